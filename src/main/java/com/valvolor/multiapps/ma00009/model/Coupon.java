package com.valvolor.multiapps.ma00009.model;

import java.util.ArrayList;

/**
 * Carries both date and expiresAt as separate long values.
 */
public final class Coupon {

    /** The date. */
    public long date;

    /** The expires at. */
    public long expiresAt;

    /** The summary. */
    public String summary;

    /** The shop. */
    public String shop;

    /** The images. */
    public ArrayList<String> images = new ArrayList<String>();

    /** The code. */
    public String code;

    /** The title. */
    public String title;

}
