package com.sollatro.core.beans.response;

/**
 * The answer to order/create: the order, and the payment parameters of the chosen pay type (only
 * that one is present).
 */
public class OrderCreateEntity {
    private OrderDetailEntity.Order Order;
    private Alipay Alipay;
    private Wechat Wechat;
    private AlipayQRCode AlipayQRCode;
    private WechatQRCode WechatQRCode;

    public OrderDetailEntity.Order getOrder() {
        return Order;
    }

    public Alipay getAlipay() {
        return Alipay;
    }

    public Wechat getWechat() {
        return Wechat;
    }

    public AlipayQRCode getAlipayQRCode() {
        return AlipayQRCode;
    }

    public WechatQRCode getWechatQRCode() {
        return WechatQRCode;
    }

    /** The signed order string for the Alipay app. */
    public static class Alipay {
        private String PayParam;

        public String getPayParam() {
            return PayParam;
        }
    }

    /** The fields of a WeChat pay request. */
    public static class Wechat {
        private String Appid;
        private String Partnerid;
        private String Prepayid;
        private String PackageValue;
        private String Noncestr;
        private String Timestamp;
        private String Sign;

        public String getAppid() {
            return Appid;
        }

        public String getPartnerid() {
            return Partnerid;
        }

        public String getPrepayid() {
            return Prepayid;
        }

        public String getPackageValue() {
            return PackageValue;
        }

        public String getNoncestr() {
            return Noncestr;
        }

        public String getTimestamp() {
            return Timestamp;
        }

        public String getSign() {
            return Sign;
        }
    }

    /** The content of the Alipay QR code. */
    public static class AlipayQRCode {
        private String PayParam;

        public String getPayParam() {
            return PayParam;
        }
    }

    /** The content of the WeChat QR code. */
    public static class WechatQRCode {
        private String PayParam;

        public String getPayParam() {
            return PayParam;
        }
    }
}
