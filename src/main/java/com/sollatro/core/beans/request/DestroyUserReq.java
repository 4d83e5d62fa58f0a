/*
 * Public-field deletion request: real name and ID card number, plus delete and recover
 * notification URLs.
 */
package com.sollatro.core.beans.request;

public class DestroyUserReq {
    //姓名
    public String RealName;
    //身份证号
    public String IDCard;
    //删除通知地址
    public String DeleteNotifyURL;
    //恢复通知地址
    public String RecoverNotifyURL;
}
