package pams.function.mdp.app.bean;

/**
 * A picture of an app.
 */
public class TmpAppPicture {
}
