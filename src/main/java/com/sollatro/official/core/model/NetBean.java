package com.sollatro.official.core.model;

/**
 * One row of the network check: icon, label, value (delay in ms, or the device count on the
 * shared-WIFI row) and state (1 waiting, 2 checking, 3 done).
 */
public class NetBean {

    private int net_delay_iv;
    private String net_delay_tips;
    private int net_delay_tv;
    private int check_net_state;

    public int getNet_delay_iv() {
        return net_delay_iv;
    }

    public void setNet_delay_iv(int net_delay_iv) {
        this.net_delay_iv = net_delay_iv;
    }

    public String getNet_delay_tips() {
        return net_delay_tips;
    }

    public void setNet_delay_tips(String net_delay_tips) {
        this.net_delay_tips = net_delay_tips;
    }

    public int getNet_delay_tv() {
        return net_delay_tv;
    }

    public void setNet_delay_tv(int net_delay_tv) {
        this.net_delay_tv = net_delay_tv;
    }

    public int getCheck_net_state() {
        return check_net_state;
    }

    public void setCheck_net_state(int check_net_state) {
        this.check_net_state = check_net_state;
    }
}
