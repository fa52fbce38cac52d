/*
 * Holds a banner slot's height and weight as read-only values, and prints itself as JSON through
 * Gson.
 */
package com.evlavo.advertiser.model;

import com.google.gson.Gson;

/**
 * The size of a banner ad slot.
 */
public class AdvBannerModel {
    private int height;
    private int weight;

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
