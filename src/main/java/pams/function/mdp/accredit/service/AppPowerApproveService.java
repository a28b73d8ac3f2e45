/*
 * Declares the approval operations: paging approval requests as JSON, approving or rejecting one
 * request, and cancelling a granted permission.
 */
package pams.function.mdp.accredit.service;

import com.alibaba.fastjson.JSONObject;

public interface AppPowerApproveService {

    /**
     *
     * 用户应用授权审核列表
     */
    JSONObject list(String page, String rows, String state, String vestInDepId);

    /**
     * 同意或拒绝授权
     */
    void audit(String id, String state, String vestInDepId);

    /**
     * 取消授权
     */
    void cancelPower(String id);
}
