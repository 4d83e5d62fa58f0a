// Stand-in for the Adjust SDK (not served by any registry): attribution stand-in; tracked events are kept and printed, nothing is sent.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {

    /** Every event given to trackEvent, in order. */
    public static final List<AdjustEvent> TRACKED = Collections.synchronizedList(new ArrayList<>());

    public static void initSdk(AdjustConfig config) {
    }

    public static void trackEvent(AdjustEvent event) {
        TRACKED.add(event);
        System.out.println("Adjust trackEvent " + event);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
