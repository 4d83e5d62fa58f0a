package com.sollatro.core.http.utils.dotUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by the reported events: the ids bound to the current user.
 */
public class Dot {

    private static final Dot instance = new Dot();

    private final List<String> userBindIds = new ArrayList<>();

    public static Dot getInstance() {
        return instance;
    }

    public List<String> getUserBindIds() {
        return userBindIds;
    }
}
