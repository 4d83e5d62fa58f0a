/*
 * Supplies an OAID string, either through getOaid or through the listener passed to init.
 */
package com.sollatro.udata.Interface;

public interface UDataOaid {
    void init(OnOaidGetListener onOaidGetListener);
    String getOaid();

    interface OnOaidGetListener{
        void onOaidGet(String oaid);
    }
}
