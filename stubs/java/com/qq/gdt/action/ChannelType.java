// Stand-in for the Tencent GDT action SDK (not served by any registry): the channel types.
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
