package pams.function.mdp.adms.bean;

import pams.function.mdp.app.bean.PageBean;

/**
 * Reply of a banner write: its state and data.
 */
public class AdPicQueryRst<T> extends PageBean<T> {
}
