package com.valvolor.multiapps.ma00009.model;

import java.util.ArrayList;

/**
 * Carries both date and publishedAt as separate long values.
 */
public final class News {

    /** The date. */
    public long date;

    /** The summary. */
    public String summary;

    /** The author. */
    public String author;

    /** The images. */
    public ArrayList<String> images = new ArrayList<String>();

    /** The title. */
    public String title;

    /** The body. */
    public String body;

    /** The time stamp. */
    public long publishedAt;

}
