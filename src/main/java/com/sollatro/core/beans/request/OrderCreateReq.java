/*
 * Request for creating a recharge order. It holds the payment platform as PayType, a product ID
 * used for large recharges, pass-through ExtraData and a notification URL.
 */
package com.sollatro.core.beans.request;

/**
 * @Description: 创建充值订单网络请求参数
 */
public class OrderCreateReq {
    //充值平台
    private String PayType;
    //大额充值的产品ID
    private int ProductId;
    //透传信息
    private String ExtraData;
    //通知地址
    private String NotifyURL;

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    /**
     * ProductId is a primitive int, so an order built without setProductId carries 0 rather than
     * null.
     */
    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getExtraData() {
        return ExtraData;
    }

    public void setExtraData(String extraData) {
        ExtraData = extraData;
    }

    public String getNotifyURL() {
        return NotifyURL;
    }

    public void setNotifyURL(String notifyURL) {
        NotifyURL = notifyURL;
    }
}
