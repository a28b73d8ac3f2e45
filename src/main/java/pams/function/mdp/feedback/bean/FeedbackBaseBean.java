package pams.function.mdp.feedback.bean;

/**
 * Base of the feedback beans.
 */
public class FeedbackBaseBean {
}
