package com.valvolor.multiapps.ma00009.model;

import java.util.ArrayList;

/**
 * Holds a list of image strings and a text.
 */
public final class AboutUs {

    /** The list of the images. */
    public ArrayList<String> images =  new ArrayList<String>();

    /** The text. */
    public String text;

}
