/*
 * Empty subclass of JCommonService; all of its behaviour comes from the JPush SDK.
 */
package com.sollatro.plugin.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
