/*
 * Empty subclass of WakedResultReceiver, with its behaviour inherited unchanged from JPush.
 */
package com.sollatro.plugin.jpush;

import cn.jpush.android.service.WakedResultReceiver;

public class JPushWakedResultReceiver extends WakedResultReceiver {
}
