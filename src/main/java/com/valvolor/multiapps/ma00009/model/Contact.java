package com.valvolor.multiapps.ma00009.model;

public final class Contact {

    /** The name. */
    public String name;

    /** The id of the contact's map marker. */
    public String markerId;

    /** The social links. */
    public String[] socialLinks = new String[6];

    /** The website. */
    public String website;

    /** The address. */
    public String address;

    /** The email. */
    public String email;

    /** The location. */
    public float[] location = new float[2];

    /** The phone numbers. */
    public String[] phoneNumbers = new String[5];

    /** The phone labels. */
    public String[] phoneLabels = new String[5];
}
