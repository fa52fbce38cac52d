package com.evlavo.advertiser.model;

import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;

/**
 * A default H5 tab page, ordered by sort.
 */
public class TabH5Model extends LitePalSupport {
    private long id;
    private String url;
    private int sort;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
