package pams.function.mdp.acms.bean;

import pams.function.mdp.app.bean.PageBean;

/**
 * Reply of a comment write: state "1" for success, else data holds the message.
 */
public class AppCommentRst extends PageBean<Object> {
}
