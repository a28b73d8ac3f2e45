package pams.function.mdp.app.bean;

/**
 * A resource of an app.
 */
public class TmpAppRes {
}
