package com.evlavo.advertiser.http.model;

/**
 * A request body sent AES-encrypted.
 */
public class AdEncryptModel {
    private String data;

    public AdEncryptModel(String data) {
        this.data = data;
    }
}
