package pams.function.mdp.login.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An MDP login: the login code, the MDP identifier of the person and the MD5 of the password.
 */
@Entity
@Table(name = "T_MDP_USER_LOGIN")
public class MdpUserLogin {

    @Id
    private String code;

    private String identifier;

    private String password;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
