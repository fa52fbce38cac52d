/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that cannot be had here: just the
 * members the project calls; its ads are plain views (adstandin.StandInAd).
 */
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID("valid"), NONE_CACHE("video not cached"), OVERDUE("ad expired"), SHOWED("ad already shown");

    private final String message;

    VideoAdValidity(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
