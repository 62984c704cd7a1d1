package com.valvolor.multiapps.ma00009.model;

import java.util.ArrayList;

/**
 * A gallery holds its Photo entries in order of the list.
 */
public final class PhotoGallery {

    /** The date. */
    public long date;

    /** The photos. */
    public ArrayList<Photo> photos =  new ArrayList<Photo>();

    /** The title. */
    public String title;
    
    public String description;

}
