/*
 * Holds one app category record as a serializable bean with getters and setters, and Jackson fills
 * it from JSON. Sequence number and status are kept as strings rather than numbers. Sorting on
 * typeSequence as text would therefore put "10" before "2".
 */
package pams.function.mdp.app.entity;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown properties in incoming JSON are skipped instead of raising an error, so extra fields
 * from a remote payload do not break reading this bean.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppType implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as later
     * field changes stay serialization-compatible.
     */
    private static final long serialVersionUID = 1345566123592381250L;
    private String appTypeId;
    // 分类名称
    private String typeName;
    // 排序号
    private String typeSequence;
    // 分类Logo文件名称
    private String typeLogoFileName;
    // 分类描述
    private String typeDescription;
    // 创建时间
    private Date createTime;
    // 创建用户id
    private String createUserId;
    // 创建用户名称
    private String createUserName;
    // 分类状态 0是逻辑删除
    private String typeStatus;
    // 更新时间
    private Date modifyTime;


    public String getAppTypeId() {
        return appTypeId;
    }

    public void setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeSequence() {
        return typeSequence;
    }

    public void setTypeSequence(String typeSequence) {
        this.typeSequence = typeSequence;
    }

    public String getTypeLogoFileName() {
        return typeLogoFileName;
    }

    public void setTypeLogoFileName(String typeLogoFileName) {
        this.typeLogoFileName = typeLogoFileName;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date object itself, not a copy, so mutating that Date later also changes
     * this bean's createTime; setModifyTime behaves the same way.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getTypeStatus() {
        return typeStatus;
    }

    public void setTypeStatus(String typeStatus) {
        this.typeStatus = typeStatus;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
