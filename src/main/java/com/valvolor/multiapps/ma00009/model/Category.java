package com.valvolor.multiapps.ma00009.model;

/**
 * Holds an image string and a name.
 */
public final class Category {

    /** The image. */
    public String image;

    /** The name. */
    public String name;

}
