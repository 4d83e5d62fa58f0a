/*
 * Holds an Order, a Level string and an Event string. Order and Level are public fields and also
 * have accessors, while Event is private. The nested Order stores order number, amount, store and
 * pay types, and int pay, delivery and first-purchase states. These are stored exactly as given.
 */
package com.sollatro.core.beans.response;

public class OrderDetailEntity {
    /**
     * The type and the field share the name Order, so the accessors below write the type as
     * OrderDetailEntity.Order.
     */
    public  Order  Order;
    public  String Level;
    private String Event;

    public OrderDetailEntity.Order getOrder() {
        return Order;
    }

    public void setOrder(OrderDetailEntity.Order order) {
        Order = order;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getEvent() {
        return Event;
    }

    public void setEvent(String event) {
        Event = event;
    }

    /**
     * Every field is stored as given with no checks. The int states and Amount read as 0, and the
     * strings as null, until set.
     */
    public static class Order {
        private String  OrderNo;
        private int     Amount;
        private String  StoreType;
        private String  PayType;
        private int     PayState;
        private int     DeliveryState;
        private int     FirstPurchase;

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int amount) {
            Amount = amount;
        }

        public String getStoreType() {
            return StoreType;
        }

        public void setStoreType(String storeType) {
            StoreType = storeType;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String payType) {
            PayType = payType;
        }

        public int getPayState() {
            return PayState;
        }

        public void setPayState(int payState) {
            PayState = payState;
        }

        public int getDeliveryState() {
            return DeliveryState;
        }

        public void setDeliveryState(int deliveryState) {
            DeliveryState = deliveryState;
        }

        public int getFirstPurchase() {
            return FirstPurchase;
        }

        public void setFirstPurchase(int firstPurchase) {
            FirstPurchase = firstPurchase;
        }
    }
}
