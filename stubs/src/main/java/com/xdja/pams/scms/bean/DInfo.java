package com.xdja.pams.scms.bean;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in for the platform's certificate-server settings (url, device card and its password) and
 * its certificate helpers.
 */
public class DInfo {

    private String url;

    private String devCardNo;

    private String devPassword;

    /**
     * The message for an error code of the certificate server.
     */
    public static String getCertIssueErr(String code) {
        switch (code) {
            case "-1":
                return "设备卡号或口令错误";
            case "-2":
                return "公钥格式错误";
            case "-3":
                return "签发参数不完整";
            default:
                return "证书签发失败, 错误码: " + code;
        }
    }

    /**
     * The serial number, in hex, of a PEM certificate; null when it cannot be read.
     */
    public static String getSN(String pem) {
        X509Certificate certificate = read(pem.getBytes(StandardCharsets.US_ASCII));
        return certificate == null ? null : certificate.getSerialNumber().toString(16);
    }

    /**
     * The validity of a certificate given as its bare base64 body; null when it cannot be read.
     */
    public static CertValidity getCertValidity(String base64) {
        try {
            X509Certificate certificate = read(Base64.getMimeDecoder().decode(base64));
            return certificate == null ? null : new CertValidity(certificate.getNotBefore(), certificate.getNotAfter());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The hex SM3 digest of the UTF-8 text.
     */
    public static String tagSm3(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return Hex.toHexString(hash);
    }

    private static X509Certificate read(byte[] encoded) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
        } catch (Exception e) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDevCardNo() {
        return devCardNo;
    }

    public void setDevCardNo(String devCardNo) {
        this.devCardNo = devCardNo;
    }

    public String getDevPassword() {
        return devPassword;
    }

    public void setDevPassword(String devPassword) {
        this.devPassword = devPassword;
    }
}
