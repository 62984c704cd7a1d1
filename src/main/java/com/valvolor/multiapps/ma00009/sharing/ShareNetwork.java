package com.valvolor.multiapps.ma00009.sharing;

/**
 * Networks the share menu hands to the DataStore; the name travels as the "PROVIDER" string.
 */
public enum ShareNetwork {
	TWITTER, GOOGLEPLUS, LINKEDIN
}
