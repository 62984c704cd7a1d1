package com.valvolor.multiapps.ma00009.model;

public final class Contact {

    /** The name. */
    public String name;

    /** The address. */
    public String address;

    /** The phones. */
    public String[] phones = new String[6];

    /** The email. */
    public String email;

    /** The website. */
    public String website;

    /** The phone. */
    public String phone;

    /** The location. */
    public float[] location = new float[2];

    /** The links. */
    public String[] links = new String[5];

    /** The hours. */
    public String[] hours = new String[5];
}
