package pams.function.mdp.app.bean;

/**
 * A permission an app uses.
 */
public class TmpAppUsesPermission {
}
