/*
 * Builds notification 7 one minute ahead and expects a notify with R_CODE 0 plus exactly one alarm
 * at that time. A second build whose title is blank, because the double space leaves that argument
 * empty, is refused with R_CODE 101113 and adds no alarm. Deleting id 7 then leaves no alarms
 * scheduled.
 */
package com.tech.sdk.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class LocalNotificationTest extends GameTest {
    @Test
    public void builtAtItsTimeRefusedWithoutTitleAndDeleted() throws Exception {
        initAndAgree();
        game.run("grant POST_NOTIFICATIONS");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.game().getSystemService(Context.ALARM_SERVICE));
        long time = System.currentTimeMillis() + 60_000;
        game.run("buildLocalNotification 7 Title Text " + time);
        JSONObject built = game.await("OnLocalNotificationBuildNotify");
        assertEquals(7, built.getInt("IDENTIFIER"));
        assertEquals(0, built.getInt("R_CODE"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(time, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        game.run("buildLocalNotification 8  Text " + time);
        assertEquals(101113, game.await("OnLocalNotificationBuildNotify").getInt("R_CODE"));
        assertEquals(1, alarms.getScheduledAlarms().size());

        game.run("deleteLocalNotification [7]");
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
