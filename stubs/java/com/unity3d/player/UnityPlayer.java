// Stand-in for Unity's UnityPlayer (the host engine is not served): records and prints every message Unity would receive.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** Every message sent and not yet taken, in order, as "gameObject.method message". */
    public static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String text = gameObject + "." + method + " " + message;
        MESSAGES.add(text);
        System.out.println("UnitySendMessage " + text);
    }

    /** The messages received so far, which are removed from MESSAGES. */
    public static List<String> takeMessages() {
        synchronized (MESSAGES) {
            List<String> taken = new ArrayList<>(MESSAGES);
            MESSAGES.clear();
            return taken;
        }
    }
}
