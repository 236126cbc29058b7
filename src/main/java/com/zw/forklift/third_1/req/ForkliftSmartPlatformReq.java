/*
 * Builds the request envelope sent to the platform. It holds an app id, a caller-supplied
 * signature, a JSON array of data items, a timestamp in whole seconds and a random nonce.
 */
package com.zw.forklift.third_1.req;

import com.alibaba.fastjson.JSONArray;

import org.apache.commons.lang3.RandomUtils;

public class ForkliftSmartPlatformReq {

    private String appId;
    private String signature;
    private JSONArray data;
    private Long timestamp;
    private Integer nonce;

    public ForkliftSmartPlatformReq() {
    }

    /**
     * The timestamp is in epoch seconds, so 12,345,678 ms becomes 12,345. The nonce comes from
     * RandomUtils.nextInt(1, 100000), so it lies between 1 and 99999. The signature is stored as
     * given and is not derived from these values.
     */
    public ForkliftSmartPlatformReq(String appId, String signature, JSONArray jsonArray) {
        this.data = jsonArray;
        this.appId = appId;
        this.signature = signature;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.nonce = RandomUtils.nextInt(1, 100000);
    }

    /**
     * Wraps a single item in a one-element array. Overloads are chosen by static type, so a
     * JSONArray held in an Object variable lands here and ends up nested inside another array.
     */
    public ForkliftSmartPlatformReq(String appId, String signature, Object object) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(object);
        this.data = jsonArray;
        this.appId = appId;
        this.signature = signature;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.nonce = RandomUtils.nextInt(1, 100000);
    }

    public String getAppId() {
        return appId;
    }

    public JSONArray getData() {
        return data;
    }

    public Integer getNonce() {
        return nonce;
    }

    public String getSignature() {
        return signature;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    public void setNonce(Integer nonce) {
        this.nonce = nonce;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
