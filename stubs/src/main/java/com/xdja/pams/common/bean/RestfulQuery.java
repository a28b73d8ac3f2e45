package com.xdja.pams.common.bean;

/**
 * Stand-in for the platform's restful request body: the parameters of a JSON POST under "param".
 */
public class RestfulQuery<T> {

    private T param;

    public static <T> RestfulQuery<T> getRestfulQuery(T param) {
        RestfulQuery<T> query = new RestfulQuery<>();
        query.setParam(param);
        return query;
    }

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}
