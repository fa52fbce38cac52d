package com.evlavo.advertiser.http.model;

/**
 * The server's answer to a pushed ad record.
 */
public class AdvRecordModel extends BaseModel<String> {
}
