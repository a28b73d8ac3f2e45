/*
 * Result object written as JSON by the card controller, holding a success flag, a message and an
 * optional key id, certificate and business tag. Static factories build failure results, plain
 * success results and success results carrying a certificate. No factory sets proTag; only its
 * setter does.
 */
package pams.function.mdp.mdpcard.bean;

/**
 * 定制返回结构
 */
public class Rt {
    /**
     * 操作结果
     */
    private boolean success;

    /**
     * 返回消息
     */
    private String msg;

    /**
     * 证书id
     */
    private String keyId;

    /**
     * 证书内容
     */
    private String cert;

    /**
     * 业务标签数据
     */
    private String proTag;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getProTag() {
        return proTag;
    }

    public void setProTag(String proTag) {
        this.proTag = proTag;
    }

    @Override
    public String toString() {
        // The text includes the full certificate content.
        return "Rt{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", keyId='" + keyId + '\'' +
                ", cert='" + cert + '\'' +
                ", proTag='" + proTag + '\'' +
                '}';
    }

    /**
     * Leaves keyId, cert and proTag null.
     */
    public static Rt fail(String msg) {
        Rt rt = new Rt();
        rt.setSuccess(false);
        rt.setMsg(msg);
        return rt;
    }

    public static Rt success(String msg) {
        Rt rt = new Rt();
        rt.setSuccess(true);
        rt.setMsg(msg);
        return rt;
    }

    /**
     * Parameter order is cert, keyId, msg, and the result is always marked successful.
     */
    public static Rt all(String cert, String keyId, String msg) {
        Rt rt = new Rt();
        rt.setSuccess(true);
        rt.setMsg(msg);
        rt.setCert(cert);
        rt.setKeyId(keyId);
        return rt;
    }
}
