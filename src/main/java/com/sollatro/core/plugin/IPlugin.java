package com.sollatro.core.plugin;

/**
 * 第三方插件基类
 */
public abstract class IPlugin {
}
