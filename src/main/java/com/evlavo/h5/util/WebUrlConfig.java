/*
 * Holds a single private static URL prefix for a page address.
 */
package com.evlavo.h5.util;

public class WebUrlConfig {

    private static String url_ppt_prefix_page = "http://dev1.demo-host.example/ppt-test/#/";
}
