/*
 * JPA entity for table T_THIRD_CERT recording one certificate of a card: its serial, algorithm,
 * body, state flag, validity dates and row timestamps. The string id is filled by Hibernate's
 * uuid2 generator when the row is first persisted, and cardId ties the row to its card.
 */
package pams.function.mdp.mdpcard.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A certificate issued for an MDP card. flag "0" while in use, "1" once revoked.
 */
@Entity
@Table(name = "T_THIRD_CERT")
public class ThirdCert {

    /**
     * Null on a new object until it is persisted; uuid2 then assigns a 36-character UUID string.
     */
    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid2")
    private String id;

    private String cardId;

    /**
     * Serial of this certificate; ThirdKey.currentCertSN holds the serial of the card's newest
     * one, so matching the two picks it out.
     */
    private String sn;

    private String alg;

    /**
     * The certificate's base64 body, without the PEM markers.
     */
    @Column(length = 8000)
    private String cert;

    private String flag;

    /**
     * Start of the validity; these are plain Date fields, with no check here that it comes before
     * validityEtart.
     */
    private Date validityStart;

    /**
     * The end of the validity.
     */
    private Date validityEtart;

    /**
     * Neither timestamp is filled by this entity; whoever saves a row sets them.
     */
    private Date createTime;

    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getAlg() {
        return alg;
    }

    public void setAlg(String alg) {
        this.alg = alg;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Date getValidityStart() {
        return validityStart;
    }

    public void setValidityStart(Date validityStart) {
        this.validityStart = validityStart;
    }

    public Date getValidityEtart() {
        return validityEtart;
    }

    public void setValidityEtart(Date validityEtart) {
        this.validityEtart = validityEtart;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
