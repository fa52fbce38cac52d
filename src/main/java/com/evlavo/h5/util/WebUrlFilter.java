/*
 * Process-wide singleton holding an ordered list of distinct filter strings.
 */
package com.evlavo.h5.util;

import java.util.ArrayList;
import java.util.List;

public class WebUrlFilter {
    private static final String TAG = "WebUrlFilter";

    private List<String> filters = new ArrayList<>();

    /**
     * The holder class, and so the instance, is initialized on the first get() call, which the JVM
     * does once and thread-safely.
     */
    private static class Holder {
        public static final WebUrlFilter instance = new WebUrlFilter();
    }

    public static WebUrlFilter get() {
        return Holder.instance;
    }

    public void addFilters(String filter) {
        if (!filters.contains(filter)) {
            filters.add(filter);
        }
    }

    public boolean isShouldPayUrl(String url) {
        return true;
    }
}
