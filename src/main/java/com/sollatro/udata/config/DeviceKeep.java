/*
 * Sends two retention events: one on the calendar day after the first open and one six days after
 * it. checkDeviceRetention compares SdkConfig's first-open time with the supplied time through
 * differentDays. After tracking an event, it stores a flag through SPUtils under FILE_NAME, and
 * that flag keeps the event from being sent again.
 */
package com.sollatro.udata.config;

import android.content.Context;

import com.sollatro.udata.UDataSDK;
import com.sollatro.udata.util.SPUtils;
import com.sollatro.udata.util.ULog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 设备留存计算
 */
public class DeviceKeep {

    //保存当前配置信息文件名称
    public static final String FILE_NAME = "devices_config_info";
    private static final String FULL_2D = "full_2d";
    private static final String FULL_7D = "full_7d";


    /**
     * localGameCurrentTime must be in milliseconds, like getFirstOpenTime, because both go
     * straight into Date.
     */
    public static void checkDeviceRetention(Context context, long localGameCurrentTime) {

        long firstOpenTime = SdkConfig.getFirstOpenTime();
        long day = differentDays(new Date(firstOpenTime), new Date(localGameCurrentTime));
        ULog.i("设备留存: day : " + day + "  nowDay: " + localGameCurrentTime + "  firstOpenDay" + firstOpenTime);
        // Day 1 means the next calendar day, not 24 hours later; days 2 to 5, day 0 and any day
        // past 6 send nothing.
        if (1 == day) {
            //2日留存
            if (!isFull2D()) {
                UDataSDK.track(context, "#app_second_retention", new HashMap<String, String>());
                setFull2D(true);
            }
        } else if (6 == day) {
            //7日留存
            if (!isFull7D()) {
                UDataSDK.track(context, "#app_seventh_retention", new HashMap<String, String>());
                setFull7D(true);
            }
        }

    }

    private static boolean isFull2D() {
        return SPUtils.getInstance(FILE_NAME).getBoolean(FULL_2D, false);
    }

    private static void setFull2D(boolean full) {
        SPUtils.getInstance(FILE_NAME).put(FULL_2D, full);
    }

    private static boolean isFull7D() {
        return SPUtils.getInstance(FILE_NAME).getBoolean(FULL_7D, false);
    }

    private static void setFull7D(boolean full) {
        SPUtils.getInstance(FILE_NAME).put(FULL_7D, full);
    }

    /**
     * Counts calendar-day boundaries in the default time zone and ignores time of day. Across
     * years it adds the length of each year from year1 up to year2 minus one, then the day-of-year
     * difference: day 365 of a 365-day year to day 1 of the next gives 365 + (1 - 365) = 1.
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) {   //不同年
            int timeDistance = 0;
            int count = 0;
            for (int i = year1; i < year2; i++) {
                // 最多累计 101 年
                if (count++ > 100) {
                    break;
                }
                // Gregorian rule: divisible by 4 but not by 100, or divisible by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {  //闰年
                    timeDistance += 366;
                } else {  //不是闰年
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2 - day1);
        } else {    //同一年
            int day = day2 - day1;
            ULog.i("day2 - day1 : " + day);
            return day;
        }
    }
}
