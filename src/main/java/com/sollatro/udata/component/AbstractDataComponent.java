/*
 * Gates channel SDK initialization and filters each tracked event against a strategy configuration
 * before passing matches to the subclass's handleEvent. setFilterEntity stores that configuration
 * and saves its window in days through SPUtils. init then needs a non-null Activity, a channel id,
 * a target package and the configuration before it calls initSdk. onEventTrack checks package,
 * window and init state, merges the two property maps, and walks every strategy's events, keeping
 * those whose track_event equals the event name and whose filters all pass. Once-only state is
 * kept in the ranger_config_info SPUtils file under an MD5 of strategy, event name, action and
 * event ids.
 */
package com.sollatro.udata.component;

import android.app.Activity;
import android.text.TextUtils;

import com.sollatro.udata.config.SdkConfig;
import com.sollatro.udata.entity.RangerFilterEntity;
import com.sollatro.udata.util.SPUtils;
import com.sollatro.udata.util.ULog;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class AbstractDataComponent implements IDataComponent {
    /**
     * One SPUtils file holds both the window and all once-only flags.
     */
    protected final String FILENAME="ranger_config_info";
    private static final String WINDOW_DAY = "WINDOW_DAY";
    /**
     * Accepts an optional sign followed by any run of digits and dots, so strings like "1.2.3" or
     * "-" also match; the callers that parse such values afterwards run inside try blocks that
     * catch the NumberFormatException.
     */
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("^[-\\+]?[.\\d]*$");
    // 策略和过滤器entity
    protected RangerFilterEntity filterEntity;
    /**
     * Written only by init, and true only after initSdk succeeded; onEventTrack drops events while
     * it is false.
     */
    protected volatile boolean initFlag = false;
    protected abstract boolean initSdk(Activity context);

    /**
     * Saving the window here means checkWindowsValid reads it back through SPUtils instead of from
     * filterEntity, and init refuses to run until an entity has been set.
     */
    @Override
    public void setFilterEntity(RangerFilterEntity entity) {
        this.filterEntity = entity;
        // 存储 window
        saveWindow();
    }

    @Override
    public boolean isInit() {
        return initFlag;
    }

    /**
     * Each failed precondition writes initFlag false, so calling init again can also switch a
     * working component off; startAppEvent runs only when initSdk returns true.
     */
    @Override
    public void init(Activity context) {
        ULog.i(" channel_component_init  componetName: " + getComponentName());
        if (context == null) {
            ULog.i(" channel_component_init: context null");
            initFlag = false;
            return;
        }

        String channelName = SdkConfig.getChannelId();
        if (TextUtils.isEmpty(channelName)) {
            ULog.i("channel_component_init: ChannelName is empty");
            initFlag = false;
            return;
        }

        if (!isTargetPackage()) {
            ULog.i("channel_component_init: SubChannelName is empty");
            initFlag = false;
            return;
        }

        if (filterEntity == null) {
            ULog.i("channel_component_init: filterEntity is null");
            initFlag = false;
            return;
        }
        ULog.i("channel_component_init  start  channel:" + channelName + "   subChannelName: " + getSubChannelName());
        initFlag = initSdk(context);
        if (initFlag) {
            startAppEvent();
        }
        ULog.i("channel_component_init  end initFlag : " + initFlag);
    }
    /**
     * Empty default; GdtComponent overrides it to send an app-start action.
     */
    @Override
    public void startAppEvent() {

    }
    /**
     * 统计事件
     * @param eventName
     * @param objectProperties  原事件属性集合
     * @param eventProperties 扩展后的属性集合
     */
    @Override
    public synchronized void onEventTrack(String eventName, HashMap<String, String> objectProperties, HashMap<String, Object> eventProperties) {
        // 包名过滤
        boolean targetPackage = isTargetPackage();
        // The window check rejects events once the configured number of days since first open has
        // elapsed, even after a successful init.
        boolean checkWindowsValid = checkWindowsValid();
        // 是否在窗口期内
        if (!targetPackage || !checkWindowsValid) {
            ULog.i("componetName: " + getComponentName()
                    + ", isTargetPackage: " + targetPackage + ", checkWindowsValid: " + checkWindowsValid);
            return;
        }
        if (!initFlag) {
            ULog.i("componetName: " + getComponentName() + ", please_init_first");
            return;
        }
        HashMap<String, String> arrayMap = new HashMap<>();
        // Merged map: eventProperties values are turned into strings by concatenation and override
        // same-named keys, e.g. {level:"3"} plus {level:4, vip:true} gives {level:"4",
        // vip:"true"}; a null value becomes "null", and objectProperties must be non-null for
        // putAll.
        arrayMap.putAll(objectProperties);
        if (eventProperties != null) {
            for (String key : eventProperties.keySet()) {
                arrayMap.put(key, eventProperties.get(key) + "");
            }
        }
        // 参数过滤
        filterServer(eventName, objectProperties, arrayMap);
    }

    /**
     * 按照策略上报数据
     * @param eventName
     * @param originalParams
     * @param params
     */
    private void filterServer(String eventName, HashMap<String, String> originalParams, HashMap<String, String> params) {
        if (filterEntity == null) {
            return;
        }
        // 参数解析正常
        ArrayList<RangerFilterEntity.Strategies> strategies = filterEntity.getStrategies();
        if (strategies == null || strategies.isEmpty()) {
            return;
        }
        for (RangerFilterEntity.Strategies item : strategies) {
            // Strategies are handled independently: an exception in one, such as a number parse
            // failure, is logged and the loop continues with the next.
            try {
                reportedDataForStrategies(eventName, originalParams, item, params);
            } catch (Exception e) {
                ULog.e("reportedDataForStrategies fail: " + e.getMessage());
            }
        }
    }

    /**
     * 按照每个策略分别上报数据
     * @param eventName
     * @param item
     * @param params
     */
    private void reportedDataForStrategies(String eventName, HashMap<String, String> originalParams, RangerFilterEntity.Strategies item, HashMap<String, String> params) {
        if (item == null) {
            return;
        }
        ArrayList<RangerFilterEntity.Event> events = item.getEvents();
        if (events == null || events.isEmpty()) {
            return;
        }
        for (RangerFilterEntity.Event entity : events) {
            if (entity == null) {
                continue;
            }
            int frequency = entity.getFrequency();// 频率 frequency
            int channelEvent = entity.getChannel_event();// 事件类型

            // 判断埋点事件是否符合渠道要求
            String track_event = entity.getTrack_event();
            // Only exact name matches proceed; several events in one strategy can match the same
            // name, and each that passes its filters is handled separately.
            if (TextUtils.isEmpty(track_event) || !track_event.equals(eventName)) {
                continue;
            }
            // 判断事件是否符合过滤器要求
            boolean isReportData = isReportData(channelEvent, params, entity);

            if (isReportData) {
                String actionName = entity.getAction_name();
                // 名称
                String name = TextUtils.isEmpty(actionName) ? eventName : actionName;
                // Example: strategy id 7, event "pay", action "buy" and event id 3 give
                // "7@pay@buy@3"; without an action name the key is "7@pay@3", so once-only flags
                // are kept apart per strategy and per event entry.
                String frequencyKey = item.getId() + "@" + eventName
                        + (TextUtils.isEmpty(actionName) ? "" : "@" + actionName) + "@" + entity.getId();
                String mD5frequencyKey = md5(frequencyKey);
                int channel_event_function_type = entity.getChannel_event_function_type();
                // Only function type 2 sets isOneFrequency; GdtComponent then uploads through its
                // once-only path whatever channel_event is.
                boolean isOneFrequency = 2 == channel_event_function_type;
                ULog.i("handleEvent eventId: " + entity.getId() +
                        ", functionType: " + channel_event_function_type +
                        ", actionName: " + actionName +
                        ", eventName: " + eventName +
                        ", uploadEventName: " + name +
                        ", channelEvent: " + channelEvent +
                        ", value: " + originalParams +
                        ", frequencyKeyRaw: " + frequencyKey +
                        ", frequencyKey: " + mD5frequencyKey +
                        ", frequency: " + frequency);
                // 处理事件
                handleEvent(isOneFrequency, name, entity, originalParams, params, mD5frequencyKey, frequency);
            }
        }
    }

    // 工具方法：String MD5加密
    private static String md5(String plaintext) {
        // Yields 32 lowercase hex characters, two per digest byte via %02x; if MD5 is unavailable
        // the raw key is used instead, so flags are still stored, just unhashed.
        try {
            // 获取MessageDigest实例，使用MD5算法
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 将字符串转换为字节数组并计算摘要（指定字符集为UTF-8）
            byte[] hashBytes = digest.digest(plaintext.getBytes(StandardCharsets.UTF_8));
            // 将字节数组转换为16进制字符串
            StringBuilder sb = new StringBuilder();
            for (byte b : hashBytes) {
                // 将每个字节转换为2位16进制的小写字母（不足2位补0）
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            ULog.w("MD5_algorithm_not_found, returning input string as is :" + e.getMessage());
            return plaintext;
        }
    }

    /**
     * Called for each matching event that passed its filters; GdtComponent passes frequencyKey to
     * getForIsOneFrequency and saveForIsOneFrequency to suppress repeats.
     */
    protected abstract void handleEvent(boolean isOneFrequency, String uploadEventName, RangerFilterEntity.Event entity, HashMap<String, String> originalParams, HashMap<String, String> params, String frequencyKey, int frequency);

    /**
     * 判断是否是付费事件（由具体渠道实现）
     * @param channelEvent 渠道事件类型
     * @return true表示付费事件，false表示默认事件
     */
    protected abstract boolean isPurchaseEvent(int channelEvent);

    /**
     * 处理充值金额配置（公共方法）
     * @param entity 事件实体
     * @param params 参数集合
     * @return 金额配置，如果不存在或无效则返回null
     */
    protected RangerFilterEntity.Amount_config handlePurchaseAmount(RangerFilterEntity.Event entity, HashMap<String, String> params) {
        // A non-null result guarantees that params contains the attribute and that its value
        // matched NUMERIC_PATTERN, which lets GdtComponent parse it directly.
        RangerFilterEntity.Amount_config amount_config = entity.getAmount_config();
        if (amount_config == null) {

            return null;
        }
        String attribute = amount_config.getAttribute();
        if (!params.containsKey(attribute)) {
            return null;
        }
        // 金额校验
        if (!isNumeric(params.get(attribute))) {
            return null;
        }
        return amount_config;
    }


    /**
     * 判断是否符合过滤规则
     *
     * @param channelEvent
     * @param params       上报的内容
     * @param entity       过滤器entity
     * @return
     */
    private boolean isReportData(int channelEvent, HashMap<String, String> params, RangerFilterEntity.Event entity) {
        if (entity == null || params == null) {
            return false;
        }
        // With no filters the event is reported at once, skipping the purchase amount check below;
        // that check only applies when at least one filter exists.
        ArrayList<RangerFilterEntity.Filter> filter = entity.getFilter();
        // 不需要过滤
        if (filter == null || filter.isEmpty()) {
            return true;
        }

        // 充值事件（由具体渠道实现）如果参数中没有金额字段，这条数据作废
        if (isPurchaseEvent(channelEvent)) {
            RangerFilterEntity.Amount_config amount_config = entity.getAmount_config();
            if (amount_config == null || !params.containsKey(amount_config.getAttribute())) {
                return false;
            }
        }

        //过滤器
        for (RangerFilterEntity.Filter filterItem : filter) {
            // Filters combine with AND: a null filter, a missing attribute, an empty operator or a
            // failed comparison rejects the whole event, e.g. {level gte 10} passes for level "12"
            // but not for "9".
            if (filterItem == null) {
                return false;
            }
            String mattr = filterItem.getAttribute();
            if (!params.containsKey(mattr)) {
                return false;
            }
            String mcomparison_operator = filterItem.getComparison_operator();// Operator
            // 过滤器定义的 value 的值
            String mValue = filterItem.getValue();
            if (TextUtils.isEmpty(mcomparison_operator)) {
                return false;
            }
            boolean compare = compare(mcomparison_operator, params.get(mattr), mValue);
            if (!compare) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按操作符比较，不支持的操作符直接返回 false
     * @param operator  操作符
     * @param paramsValue  上报的值
     * @param fiterValue   过滤器定义的值
     * @return
     */
    private boolean compare(String operator, String paramsValue, String fiterValue) {
        // Numeric operators need both sides to match NUMERIC_PATTERN and compare as float, so gt
        // "10" vs "9.5" is true and gt "abc" vs "1" is false without throwing; unknown operators
        // and parse exceptions leave the result false.
        boolean result = false;
        try {
            switch (operator) {
                case "eq":
                    result = compareEquals(paramsValue, fiterValue);
                    break;
                case "ne":
                    result = compareNotEquals(paramsValue, fiterValue);
                    break;
                case "gt":
                    // 数字比较，保证参与比较的值都是数值类型
                    result = isNumeric(paramsValue) && isNumeric(fiterValue) && Float.parseFloat(paramsValue) > Float.parseFloat(fiterValue);
                    break;
                case "gte":
                    result = isNumeric(paramsValue) && isNumeric(fiterValue) && Float.parseFloat(paramsValue) >= Float.parseFloat(fiterValue);
                    break;
                case "lt":
                    result = isNumeric(paramsValue) && isNumeric(fiterValue) && Float.parseFloat(paramsValue) < Float.parseFloat(fiterValue);
                    break;
                case "lte":
                    result = isNumeric(paramsValue) && isNumeric(fiterValue) && Float.parseFloat(paramsValue) <= Float.parseFloat(fiterValue);
                    break;
                default:
                    result = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * 判断是否相等，同时兼容 过滤器传入多个值使用英文逗号隔开
     * @param paramsValue  上报的值
     * @param fiterValue  过滤器定义的值
     * @return
     */
    private boolean compareEquals(String paramsValue, String fiterValue) {
        // With an empty or null filter value there is nothing to split, so a plain
        // TextUtils.equals decides.
        if (TextUtils.isEmpty(fiterValue)) {
            return TextUtils.equals(paramsValue, fiterValue);
        }
        boolean paramsIsNum = isNumeric(paramsValue);
        // 过滤器返回的字符串按照 “,” 分割
        String[] strArray = fiterValue.split(",", -1);
        // Any single matching entry returns true; e.g. reported "2.0" against "1,2,3" matches
        // because BigDecimal.compareTo ignores scale, while pairs that are not both numeric
        // compare as exact strings.
        for (String str : strArray) {
            if (paramsIsNum && isNumeric(str)) {
                // 数值类型做值判断，忽略精度值的差距 例如 上报 1.0 和  1相等
                try {
                    BigDecimal reported = new BigDecimal(paramsValue);
                    BigDecimal filtered = new BigDecimal(str);
                    if (reported.compareTo(filtered) == 0) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    // 忽略
                }
            } else {
                // 字符串类型
                if (TextUtils.equals(paramsValue, str)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 判断是否不相等，同时兼容 过滤器传入多个值使用英文逗号隔开
     * @param paramsValue  上报的值
     * @param fiterValue  过滤器定义的值
     * @return
     */
    private boolean compareNotEquals(String paramsValue, String fiterValue) {
        // Mirror of compareEquals: true only when no entry matches, so "2.0" against "1,2" is
        // false and against "1,3" is true.
        if (TextUtils.isEmpty(fiterValue)) {
            return !TextUtils.equals(paramsValue, fiterValue);
        }
        boolean paramsIsNum = isNumeric(paramsValue);
        // 过滤器返回的字符串按照 “,” 分割
        String[] strArray = fiterValue.split(",", -1);
        for (String str : strArray) {
            if (paramsIsNum && isNumeric(str)) {
                // 数值类型做值判断，忽略精度值的差距 例如 上报 1.0 和  1相等
                try {
                    BigDecimal reported = new BigDecimal(paramsValue);
                    BigDecimal filtered = new BigDecimal(str);
                    if (reported.compareTo(filtered) == 0) {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    // 忽略
                }
            } else {
                // 字符串类型
                if (TextUtils.equals(paramsValue, str)) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 判断字符串是否是数字包含 小数
     * @param str
     * @return
     */
    protected boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // 支持整数、小数，可带正负号
        return NUMERIC_PATTERN.matcher(str).matches();
    }


    /**
    * 存储是否是频率为时一次
     *
     * @param frequencyKey
     * @param frequency
     */
    protected void saveForIsOneFrequency(String frequencyKey, int frequency) {
        if (TextUtils.isEmpty(frequencyKey)) {
            return;
        }
        // The stored flag is true only when frequency is 2; any other frequency writes false, so
        // getForIsOneFrequency keeps allowing that event every time.
        SPUtils.getInstance(FILENAME).put(frequencyKey, 2 == frequency);
    }

    /**
     * 根据上次上报的内容，判断是否是一次
     *
     * @param frequencyKey
     * @return
     */
    protected boolean getForIsOneFrequency(String frequencyKey) {
        if (TextUtils.isEmpty(frequencyKey)) {
            return false;
        }
        // A key that was never stored reads false, meaning the event has not been reported yet.
        return SPUtils.getInstance(FILENAME).getBoolean(frequencyKey, false);
    }
    /**
     * 保存有效期决策 单位 天
     */
    protected void saveWindow() {
        if (filterEntity == null) {
            return;
        }
        int window = filterEntity.getWindow();
        SPUtils.getInstance(FILENAME).put(WINDOW_DAY, window);
    }

    /**
     * 获取有效期
     * @return
     */
    protected int getWindow() {
        // Defaults to 0 when nothing was saved, and a window of 0 makes checkWindowsValid reject
        // every event, since any elapsed time is at least zero seconds.
        return SPUtils.getInstance(FILENAME).getInt(WINDOW_DAY, 0);
    }
    /**
     * 判断是否在窗口期内
     *
     * @return
     */
    private boolean checkWindowsValid() {
        int mWindow = getWindow();
        if (mWindow == -1) {// -1：无有效期限制，一直上报数据
            return true;
        }
        try {
            long firstOpenTime = SdkConfig.getFirstOpenTime();
            long timestamp = SdkConfig.getServerTimestamp();
            // Timestamps are treated as milliseconds, and their absolute difference is compared in
            // seconds; e.g. window 7 gives a limit of 604800 s, so a 6-day gap (518400 s) passes
            // and 7 days or more fails. Any exception from SdkConfig also rejects.
            long time = Math.abs(timestamp - firstOpenTime);
            long timeSecond = time / 1000 ;
            long limitTimeSecond = mWindow * 24L * 3600L;
            if (timeSecond >= limitTimeSecond) {
                return false;
            }
        } catch (Exception e) {
            ULog.e("checkWindowsValid error: " + e.getMessage());
            return false;
        }
        return true;
    }
}
