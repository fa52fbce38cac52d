/*
 * Constants holding the two policy page URLs.
 */
package com.evlavo.adBase.webview;

public class WebUrlConfig {

    public static final String PRIVILY_URL = "http://www.policy-pages.example/7fb9f1d2-28c1-4d84-8c9c-66cb459fd2f1.html";
    public static final String USER_PRIVILY_URL = "http://www.policy-pages.example/02926bdb-92c4-4d9b-ad92-571255356195.html";

}
