/*
 * Mutable holder that pairs an application ID and its division code with a person ID and that
 * person's division code, plus a type and a source area code, all as plain strings. Unlike
 * App2Police it is not Serializable. Its setters store values unchecked, so nulls and empty
 * strings pass through unchanged.
 */
package pams.function.mdp.accredit.bean;

public class AppRoamBean {

	private String appId;
	
	private String personId;
	
	/**
	 * The application and the person each keep their own division code, and this class never
	 * compares the two.
	 */
	private String appDivisionCode;
	
	private String personDivisionCode;
	
	/**
	 * Free-form string; nothing here limits which values are allowed.
	 */
	private String type;

	private String sourceAreaCode;
	
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getAppDivisionCode() {
		return appDivisionCode;
	}

	public void setAppDivisionCode(String appDivisionCode) {
		this.appDivisionCode = appDivisionCode;
	}

	public String getPersonDivisionCode() {
		return personDivisionCode;
	}

	public void setPersonDivisionCode(String personDivisionCode) {
		this.personDivisionCode = personDivisionCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSourceAreaCode() {
		return sourceAreaCode;
	}

	public void setSourceAreaCode(String sourceAreaCode) {
		this.sourceAreaCode = sourceAreaCode;
	}
}
