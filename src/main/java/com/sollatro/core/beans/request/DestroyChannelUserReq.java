/*
 * Request for deleting a channel user that holds only a NotifyURL, null until set.
 */
package com.sollatro.core.beans.request;

/**
 * @Description: 注销渠道用户参数
 */
public class DestroyChannelUserReq {
    private String NotifyURL;

    public String getNotifyURL() {
        return NotifyURL;
    }

    public void setNotifyURL(String notifyURL) {
        NotifyURL = notifyURL;
    }
}
