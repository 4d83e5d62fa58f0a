// Stand-in for the Adjust SDK (not served by any registry): log levels.
package com.adjust.sdk;

public enum LogLevel {
    WARN, SUPPRESS
}
