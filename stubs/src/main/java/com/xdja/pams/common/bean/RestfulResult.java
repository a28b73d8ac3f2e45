package com.xdja.pams.common.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the platform's restful reply: {"code": "200", "message": ..., "data": {...}}.
 */
public class RestfulResult {

    /**
     * The data object of the reply when its code is "200"; any other code throws with the reply's
     * message.
     */
    public static JSONObject checkCodeAndGetData(String result) {
        JSONObject reply = JSONObject.parseObject(result);
        if (!"200".equals(reply.getString("code"))) {
            throw new RuntimeException("restful call failed, code " + reply.getString("code") + ": " + reply.getString("message"));
        }
        return reply.getJSONObject("data");
    }
}
