package com.valvolor.multiapps.ma00009.model;

/**
 * Holds a timestamp, caption and path.
 */
public final class Photo {

    /** The time stamp. */
    public long timestamp;

    /** The caption. */
    public String caption;

    /** The path. */
    public String path;

}
