package com.evlavo.webview.intercept;

import org.litepal.crud.LitePalSupport;

/**
 * A URL that web pages intercept.
 */
public class UrlInterceptModel extends LitePalSupport {
    private long id;
    private String url;
}
