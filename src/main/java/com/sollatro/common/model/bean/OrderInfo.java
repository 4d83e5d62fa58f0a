/*
 * Holds one order's fields as strings, with plain getters and setters and a toString that prints
 * every field quoted. Each value, including the amount, is a String, so callers parse numbers
 * themselves. Apart from the amount, every field is null until its setter runs.
 */
package com.sollatro.common.model.bean;

public class OrderInfo {

    private String OrderNo;
    /**
     * Starts at "0" rather than null, so getAmount returns a number-shaped value before any setter
     * runs.
     */
    private String Amount = "0";
    private String PayType;
    private String PayState;
    private String DeliveryState;
    private String FirstPurchase;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getPayState() {
        return PayState;
    }

    public void setPayState(String payState) {
        PayState = payState;
    }

    public String getDeliveryState() {
        return DeliveryState;
    }

    public void setDeliveryState(String deliveryState) {
        DeliveryState = deliveryState;
    }

    public String getFirstPurchase() {
        return FirstPurchase;
    }

    public void setFirstPurchase(String firstPurchase) {
        FirstPurchase = firstPurchase;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "OrderNo='" + OrderNo + '\'' +
                ", Amount='" + Amount + '\'' +
                ", PayType='" + PayType + '\'' +
                ", PayState='" + PayState + '\'' +
                ", DeliveryState='" + DeliveryState + '\'' +
                ", FirstPurchase='" + FirstPurchase + '\'' +
                '}';
    }
}
