package pams.function.mdp.mdpcard.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * The key of an MDP card held by a person. flag "0" while the key exists, "1" once deleted;
 * state "0" while a certificate of the card is in use, "1" once revoked.
 */
@Entity
@Table(name = "T_THIRD_KEY")
public class ThirdKey {

    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid2")
    private String id;

    private String personId;

    private String cardId;

    /**
     * Serial of the newest certificate issued for the card.
     */
    private String currentCertSN;

    private String state;

    private String flag;

    /**
     * Id of the person who last changed the key.
     */
    private String operatorId;

    private Date createTime;

    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCurrentCertSN() {
        return currentCertSN;
    }

    public void setCurrentCertSN(String currentCertSN) {
        this.currentCertSN = currentCertSN;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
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
