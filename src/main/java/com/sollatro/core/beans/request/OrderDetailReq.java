/*
 * Looks up one order by OrderNo. The field is package-private, so code outside this package uses
 * the accessors.
 */
package com.sollatro.core.beans.request;

/**
 * @Description: 获取订单详情网络请求参数
 */
public class OrderDetailReq {
    String OrderNo;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
}
