/*
 * Holds registration page content: welcome and terms texts, which keep fixed fallback defaults
 * until AppSettings.parseSettings sets them from the registration header and footer, and
 * required-field flags that start false. A null text passed to a setter replaces the default with
 * null.
 */
package com.valvolor.multiapps.ma00009.config;

public final class ContentSettings {
	private String welcomeText = "Testo di benvenuto non trovato";
	private String termsText = "Condizioni d'uso non trovati";
	private boolean nameRequired;
	private boolean surnameRequired;
	private boolean emailRequired;
	private boolean telephoneRequired;
	private boolean birthdayRequired;
	private boolean provinceRequired;

	public final void setWelcomeText(String text) {
		this.welcomeText = text;
	}

	/**
	 * Returns the fallback default if setWelcomeText has not been called.
	 */
	public final String getWelcomeText() {
		return this.welcomeText;
	}
	
	/**
	 * The argument is ignored: every set*Required call sets the flag to true, so a flag only turns
	 * on.
	 */
	public final void setNameRequired(boolean enabled) {
		this.nameRequired = true;
	}
	
	public final boolean isNameRequired() {
		return this.nameRequired;
	}

	public final void setTermsText(String text) {
		this.termsText = text;
	}

	public final String getTermsText() {
		return this.termsText;
	}
	
	public final void setSurnameRequired(boolean enabled) {
		this.surnameRequired = true;
	}
	
	public final boolean isSurnameRequired() {
		return this.surnameRequired;
	}

	public final void setEmailRequired(boolean enabled) {
		this.emailRequired = true;
	}
	
	public final boolean isEmailRequired() {
		return this.emailRequired;
	}

	public final void setTelephoneRequired(boolean enabled) {
		this.telephoneRequired = true;
	}
	
	public final boolean isTelephoneRequired() {
		return this.telephoneRequired;
	}

	public final void setBirthdayRequired(boolean enabled) {
		this.birthdayRequired = true;
	}
	
	public final boolean isBirthdayRequired() {
		return this.birthdayRequired;
	}

	public final void setProvinceRequired(boolean enabled) {
		this.provinceRequired = true;
	}
	
	public final boolean isProvinceRequired() {
		return this.provinceRequired;
	}

}
