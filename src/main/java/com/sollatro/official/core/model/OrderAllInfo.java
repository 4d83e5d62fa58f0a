package com.sollatro.official.core.model;

import com.sollatro.common.model.bean.OrderInfo;
import com.sollatro.common.model.bean.PayInfo;
import com.sollatro.core.beans.model.GameRole;

/**
 * The pending order kept across restarts (stored as JSON), with the role and the user it was made
 * for, so its result can be checked on the next start.
 */
public class OrderAllInfo {

    private OrderInfo orderInfo;
    private PayInfo payInfo;
    private GameRole gameRole;
    private long sdkuid;
    private long yId;
    private String token;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public GameRole getGameRole() {
        return gameRole;
    }

    public void setGameRole(GameRole gameRole) {
        this.gameRole = gameRole;
    }

    public long getSdkuid() {
        return sdkuid;
    }

    public void setSdkuid(long sdkuid) {
        this.sdkuid = sdkuid;
    }

    public long getyId() {
        return yId;
    }

    public void setyId(long yId) {
        this.yId = yId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
