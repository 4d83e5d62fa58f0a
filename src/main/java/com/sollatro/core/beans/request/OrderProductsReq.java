/*
 * Request for the recharge product list, narrowed by a StoreType string that is exposed as a
 * public field and through accessors.
 */
package com.sollatro.core.beans.request;

/**
 * @Description: 获取充值产品列表网络请求参数
 */
public class OrderProductsReq {
    public String StoreType;

    public String getStoreType() {
        return StoreType;
    }

    public void setStoreType(String storeType) {
        StoreType = storeType;
    }

}
