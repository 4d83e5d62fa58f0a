package com.sollatro.common.model.bean;

/**
 * The purchase in progress: what the game asked for (product, notify URL, extra data) and the
 * store product chosen for it. The price is in cents.
 */
public class PayInfo {
    private String gameProductID;
    private String storeProductID;
    private String name;
    private String productDesc;
    private int price;
    private String notifyUrl;
    private String extraData;

    public String getGameProductID() {
        return gameProductID;
    }

    public void setGameProductID(String gameProductID) {
        this.gameProductID = gameProductID;
    }

    public void setStoreProductID(String storeProductID) {
        this.storeProductID = storeProductID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
