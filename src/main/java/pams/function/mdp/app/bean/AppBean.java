package pams.function.mdp.app.bean;

/**
 * An app as the MDP server lists it.
 */
public class AppBean extends App {

    private static final long serialVersionUID = 1L;
}
