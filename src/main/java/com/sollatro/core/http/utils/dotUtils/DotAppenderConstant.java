package com.sollatro.core.http.utils.dotUtils;

/**
 * Keys of the reported event fields.
 */
public class DotAppenderConstant {

    public static final String event_userID = "userID";
}
