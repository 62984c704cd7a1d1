package com.valvolor.multiapps.ma00009.model;

import java.util.ArrayList;

/**
 * Price is a float; images holds image strings.
 */
public final class Product {

    /** The name. */
    public String name;

    /** The code. */
    public String code;

    /** The description. */
    public String description;

    /** The price. */
    public float price;

    /** The images. */
    public ArrayList<String> images =  new ArrayList<String>();

    /** The time stamp. */
    public long timestamp;

    /** The available. */
    public boolean available;

    /** The featured. */
    public boolean featured;

}
