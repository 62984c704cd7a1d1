package com.valvolor.multiapps.ma00009.config;

/**
 * Welcome and terms texts keep their defaults until settings are parsed.
 */
public final class ContentSettings {
	private String welcomeText = "Testo di benvenuto non trovato";
	private String termsText = "Condizioni d'uso non trovati";
	private boolean aboutEnabled;
	private boolean contactsEnabled;
	private boolean couponEnabled;
	private boolean newsEnabled;
	private boolean productsEnabled;
	private boolean photoGalleryEnabled;

	public final void setWelcomeText(String text) {
		this.welcomeText = text;
	}

	public final String getWelcomeText() {
		return this.welcomeText;
	}
	
	/**
	 * The argument is ignored: every set*Enabled call sets the flag to true, so a flag only turns
	 * on.
	 */
	public final void setAboutEnabled(boolean enabled) {
		this.aboutEnabled = true;
	}
	
	public final boolean isAboutEnabled() {
		return this.aboutEnabled;
	}

	public final void setTermsText(String text) {
		this.termsText = text;
	}

	public final String getTermsText() {
		return this.termsText;
	}
	
	public final void setContactsEnabled(boolean enabled) {
		this.contactsEnabled = true;
	}
	
	public final boolean isContactsEnabled() {
		return this.contactsEnabled;
	}

	public final void setCouponEnabled(boolean enabled) {
		this.couponEnabled = true;
	}
	
	public final boolean isCouponEnabled() {
		return this.couponEnabled;
	}

	public final void setNewsEnabled(boolean enabled) {
		this.newsEnabled = true;
	}
	
	public final boolean isNewsEnabled() {
		return this.newsEnabled;
	}

	public final void setProductsEnabled(boolean enabled) {
		this.productsEnabled = true;
	}
	
	public final boolean isProductsEnabled() {
		return this.productsEnabled;
	}

	public final void setPhotoGalleryEnabled(boolean enabled) {
		this.photoGalleryEnabled = true;
	}
	
	public final boolean isPhotoGalleryEnabled() {
		return this.photoGalleryEnabled;
	}

}
