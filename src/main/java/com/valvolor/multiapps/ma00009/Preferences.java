/*
 * Mirrors the app's private SharedPreferences file in fields: load reads every key into memory,
 * most setters change only the fields, and save writes them all back in one commit. Besides flags
 * and the registration JSON, it tracks one import timestamp per downloaded zip. putTimestamp first
 * records values by file name in a map kept only in memory, and the set...ZipTimestamp methods
 * then copy a recorded value into the matching field. Coupon and news filters are kept as arrays
 * and stored as comma-joined strings.
 */
package com.valvolor.multiapps.ma00009;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvolor.multiapps.ma00009.config.AppConstants;

import java.util.HashMap;
import java.util.UUID;

import lombok.Getter;

public final class Preferences {

	private static String couponFilterKey = "COUPON_FILTER";
	private static String newsFilterKey = "NEWS_FILTER";
	/**
	 * Not null once load has run, since splitting a missing value gives a one-element array
	 * holding an empty string.
	 */
	private String[] couponFilter;
	private String[] newsFilter;
	
	
	private static String applicationUuidKey = "APPLICATION_UUID";
	private String applicationUuid;

	private static String loadDefaultZipKey = "LOAD_DEFAULT_ZIP";
	private boolean defaultZipLoaded;

	private static String registerUserKey = "REGISTER_USER";
	private boolean userRegistered;
		
	private static String enabledBannersKey = "ENABLED_BANNERS";
	
	/**
	 * Lombok generates isEnabledBanners() from this field.
	 */
	@Getter	private boolean enabledBanners;
	
	
	private static String contactZipTimestampKey = "CONTACT_ZIP_TIMESTAMP";
	private long contactZipTimestamp;

	private static String newsZipTimestampKey = "NEWS_ZIP_TIMESTAMP";
	private long newsZipTimestamp;

	private static String couponZipTimestampKey = "COUPON_ZIP_TIMESTAMP";
	private long couponZipTimestamp;

	private static String bannersZipTimestampKey = "BANNERS_ZIP_TIMESTAMP";
	private long bannersZipTimestamp;
	
	private static String aboutUsZipTimestampKey = "ABOUTUS_ZIP_TIMESTAMP";
	private long aboutUsZipTimestamp;

	private static String productZipTimestampKey = "PRODUCT_ZIP_TIMESTAMP";
	private long productZipTimestamp;
	
	private static String photogalleryZipTimestampKey = "PHOTOGALLERY_ZIP_TIMESTAMP";
	private long photogalleryZipTimestamp;
	
	/**
	 * Filled only by putTimestamp and never saved; it starts null, so a set...ZipTimestamp call
	 * before any putTimestamp throws.
	 */
	private HashMap<String, Long> timestamps;
	
	private static String registrationJsonKey = "REGISTRATION_JSON";
	private String registrationJson;

	private static String versionKey = "VERSION_DATABASE";
	@Getter	private int version;

	// Generic methods
	public final void setVersion( int version ){
		this.version = version; 
	}
	
	/**
	 * Until this runs, every field keeps its Java default.
	 */
	public final void load(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				AppConstants.preferencesName, Context.MODE_PRIVATE);
		this.applicationUuid = preferences.getString(applicationUuidKey, null);
		this.defaultZipLoaded = preferences.getBoolean(loadDefaultZipKey, false);
		this.userRegistered = preferences.getBoolean(registerUserKey, false);
		this.enabledBanners = preferences.getBoolean(enabledBannersKey, false);
		this.newsZipTimestamp = preferences.getLong(newsZipTimestampKey, 0L);
		this.couponZipTimestamp = preferences.getLong(couponZipTimestampKey, 0L);
		this.productZipTimestamp = preferences.getLong(productZipTimestampKey, 0L);
		this.aboutUsZipTimestamp = preferences.getLong(aboutUsZipTimestampKey, 0L);
		this.photogalleryZipTimestamp = preferences.getLong(photogalleryZipTimestampKey, 0L);
		this.contactZipTimestamp = preferences.getLong(contactZipTimestampKey, 0L);
		// Banners default to -1 where the other zips default to 0, here and in reset, so an unset
		// banners timestamp reads differently from the others.
		this.bannersZipTimestamp = preferences.getLong(bannersZipTimestampKey, -1L);
		this.registrationJson = preferences.getString(registrationJsonKey, null);
		// A stored "a,b," splits back to {"a","b"} because split drops trailing empty strings.
		this.couponFilter = preferences.getString(couponFilterKey, "").split(",");
		this.newsFilter = preferences.getString(newsFilterKey, "").split(",");
		this.version = preferences.getInt(versionKey, 0);

		// A UUID is created the first time and saved at once, so every later load returns the same
		// id.
		if (this.applicationUuid == null) {
			this.applicationUuid = UUID.randomUUID().toString();
			save(context);
		}
	}

	/**
	 * Sets the default-zip flag back to false and every zip timestamp to its load default, then
	 * saves; the UUID, registration state, banner switch, filters and version stay as they are.
	 */
	public final void reset(Context context) {
		this.defaultZipLoaded = false;
		this.newsZipTimestamp = 0L;
		this.couponZipTimestamp = 0L;
		this.productZipTimestamp = 0L;
		this.aboutUsZipTimestamp = 0L;
		this.photogalleryZipTimestamp = 0L;
		this.contactZipTimestamp = 0L;
		this.bannersZipTimestamp = -1L;
		save(context);
	}

	/**
	 * Writes every field, including those reset leaves alone; commit writes synchronously before
	 * returning.
	 */
	public final void save(Context context) {
		
		SharedPreferences preferences = context.getSharedPreferences(AppConstants.preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putString(applicationUuidKey, this.applicationUuid);
		editor.putBoolean(loadDefaultZipKey, defaultZipLoaded);
		editor.putBoolean(registerUserKey, userRegistered);
		editor.putLong(newsZipTimestampKey, newsZipTimestamp);
		editor.putLong(couponZipTimestampKey, couponZipTimestamp);
		editor.putLong(productZipTimestampKey, productZipTimestamp);
		editor.putLong(aboutUsZipTimestampKey, aboutUsZipTimestamp);
		editor.putLong(photogalleryZipTimestampKey, photogalleryZipTimestamp);
		editor.putLong(contactZipTimestampKey, contactZipTimestamp);
		editor.putLong(bannersZipTimestampKey, bannersZipTimestamp);

		editor.putBoolean(enabledBannersKey, enabledBanners);
		
		editor.putString(registrationJsonKey, registrationJson);
		
		
		editor.putInt(versionKey, version);
		
		// Each element gets a trailing comma, so {"1","2"} is stored as "1,2," and an empty array
		// as an empty string.
		StringBuilder couponFilterValue = new StringBuilder();
		for( int i=0;i<this.couponFilter.length;i++ ){
			couponFilterValue.append( this.couponFilter[i] ).append( "," );
		}
		
		editor.putString( couponFilterKey, couponFilterValue.toString() );
		
		StringBuilder newsFilterValue = new StringBuilder();
		for( int i=0;i<this.newsFilter.length;i++ ){
			newsFilterValue.append( this.newsFilter[i] ).append( "," );
		}
		
		editor.putString( newsFilterKey, newsFilterValue.toString() );
		
		editor.commit();
	}

	public final boolean isDefaultZipLoaded() {
		return this.defaultZipLoaded;
	}
	
	public final void markDefaultZipLoaded( boolean extracted ) {
		this.defaultZipLoaded = true;
	}

	public final boolean isUserRegistered() {
		return this.userRegistered;
	}

	/**
	 * Like setRegistrationJson and setVersion, this changes only the field; save must follow for
	 * the value to survive a restart.
	 */
	public final void setUserRegistered(boolean userRegistered) {
		this.userRegistered = userRegistered;
	}
	
	/**
	 * Unlike the other setters, this one saves at once.
	 */
	public final void setEnabledBanners(Context context, boolean enabled) {
		this.enabledBanners = enabled;
		save(context);
	}
	
	public final String getApplicationUuid() {
		return this.applicationUuid;
	}

	/**
	 * Creates the map on first use; a second call with the same file name overwrites the earlier
	 * timestamp.
	 */
	public final void putTimestamp(String filename, long timestamp) {
		if (this.timestamps == null) {
			timestamps = new HashMap<String, Long>();
		}
		timestamps.put(filename, Long.valueOf(timestamp));
	}

	public final long getContactZipTimestamp() {
		return this.contactZipTimestamp;
	}

	/**
	 * The file name must have been recorded with putTimestamp first, as in the six setters below:
	 * a missing key gives null, and unboxing it throws NullPointerException.
	 */
	public final void setContactZipTimestamp( String timestampFilename ) {
		this.contactZipTimestamp = timestamps.get( timestampFilename).longValue();
	}

	public final long getNewsZipTimestamp() {
		return this.newsZipTimestamp;
	}

	public final void setNewsZipTimestamp( String timestampFilename ) {
		this.newsZipTimestamp = timestamps.get( timestampFilename).longValue();
	}

	public final long getCouponZipTimestamp() {
		return this.couponZipTimestamp;
	}

	public final void setCouponZipTimestamp( String timestampFilename ) {
		this.couponZipTimestamp = timestamps.get( timestampFilename).longValue();
	}

	public final long getBannersZipTimestamp() {
		return this.bannersZipTimestamp;
	}

	public final void setBannersZipTimestamp( String timestampFilename ) {
		this.bannersZipTimestamp = timestamps.get( timestampFilename).longValue();
	}

	public final long getProductZipTimestamp() {
		return this.productZipTimestamp;
	}

	public final void setProductZipTimestamp( String timestampFilename ) {
		this.productZipTimestamp = timestamps.get( timestampFilename).longValue();
	}
	
	
	public final long getAboutUsZipTimestamp() {
		return this.aboutUsZipTimestamp;
	}

	public final void setAboutUsZipTimestamp( String timestampFilename ) {
		this.aboutUsZipTimestamp = timestamps.get( timestampFilename).longValue();
	}
	
	public final long getPhotogalleryZipTimestamp() {
		return this.photogalleryZipTimestamp;
	}

	public final void setPhotogalleryZipTimestamp( String timestampFilename ) {
		this.photogalleryZipTimestamp = timestamps.get( timestampFilename).longValue();
	}

	public final String getRegistrationJson() {
		return this.registrationJson;
	}

	public final void setRegistrationJson(String registrationJson) {
		this.registrationJson = registrationJson;
	}
	
	/**
	 * Strips every double quote, drops the first and last character and splits on commas, so the
	 * input ["3","7"] becomes [3,7], then 3,7, giving {"3","7"}. Null, or anything of two
	 * characters or fewer after stripping such as [], leaves the current filter unchanged.
	 */
	public final void setCouponFilter( String filter ){
		
		if( filter!=null ){
			
			filter = filter.replace("\"", "");
			
			if( filter.length()>2 ){
				filter = filter.substring( 1, filter.length()-1 );
				this.couponFilter = filter.split(","); 
			}	
		}
	}
	
	/**
	 * Parses the news filter the same way as setCouponFilter.
	 */
	public final void setNewsFilter( String filter ){
		
		if( filter!=null ){
			
			filter = filter.replace("\"", "");
			
			if( filter.length()>2 ){
				filter = filter.substring( 1, filter.length()-1 );
				this.newsFilter = filter.split(","); 
			}	
		}
	}
	
	/**
	 * The {"-1"} fallback is returned only while the field is null, which is before load or
	 * setCouponFilter has run.
	 */
	public final String[] getCouponFilter(){
		
		if( this.couponFilter==null ){
			return new String[]{"-1"};
		}
		
		return this.couponFilter;
	}
	
	/**
	 * Same fallback as getCouponFilter.
	 */
	public final String[] getNewsFilter(){
		
		if( this.newsFilter==null ){
			return new String[]{"-1"};
		}
		
		return this.newsFilter;
	}
}
