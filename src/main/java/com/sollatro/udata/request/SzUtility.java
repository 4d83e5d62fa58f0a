/*
 * Static helpers for MD5 and HMAC-SHA1 hex digests, Base64 encoding of strings, files and bitmaps,
 * time and date formatting, and simple regex checks. They also convert between Java maps or lists
 * and org.json objects or "key=value&..." strings. The map and list converters call each other for
 * nested Map and AbstractList values. They pass every Float and Double through floatSubZeroAndDot,
 * so whole numbers lose their ".0". The class holds no state, and each method stands alone.
 */
package com.sollatro.udata.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能函数, MD5加密，hmacsha1
 */
public class SzUtility {

    /**
     * Hex-encodes the MD5 of the UTF-8 bytes into 32 characters. The uppercase table is lowercased
     * at the end, so the output is lowercase.
     */
    public static String getMD5(String info) throws Exception {
        char[] hex = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        byte[] btRet = info.getBytes("UTF-8");
        MessageDigest mdTemp = MessageDigest.getInstance("MD5");
        mdTemp.update(btRet);
        byte[] digest = mdTemp.digest();
        int j = digest.length;
        char str[] = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte byte0 = digest[i];
            // byte0 is sign-extended to int before the shift, and the mask keeps only the high
            // nibble. For example, byte -85 (0xAB) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and
            // masks to 0xA.
            str[k++] = hex[byte0 >>> 4 & 0xf];
            str[k++] = hex[byte0 & 0xf];
        }
        return new String(str).toLowerCase();
    }

    /**
     * 把字符串进行base64编码
     *
     * @param info
     * @return
     */
    public static String base64(String info) {
        // Returns an empty string when encoding fails. Base64.DEFAULT inserts newlines into the
        // encoded text.
        byte[] b = null;
        try {
            b = info.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (b != null) {
            try {
                return new String(Base64.encode(b, Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Produces 40 lowercase hex characters. With %02x, a byte of -1 prints as "ff" and a byte of
     * 10 prints as "0a".
     */
    public static String hmacSha1(String info, String keyStr) throws Exception {
        byte[] keyBytes = keyStr.getBytes("UTF-8");
        SecretKeySpec secret = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(secret);
        byte[] digest = mac.doFinal(info.getBytes("UTF-8"));
        if (digest == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * 获取当前时间的时间戳
     *
     * @return 返回long型
     */
    public static long getTimestamp() {
        // Returns whole seconds, truncated, so 12345 ms gives 12.
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis() / 1000;
    }

    public static long getTimestampInMillis() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }


    public static String getFormatDate(long timestamp, String format) {
        // Always formats in the Asia/Shanghai zone with the Chinese locale, whatever the device
        // zone. The timestamp is in milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        formatter.setTimeZone(timeZone);
        return formatter.format(new Date(timestamp));
    }

    public static String getFormatDate(long time, String pattern, TimeZone timeZone) {
        // Uses the device's default locale with the given zone. The time is in milliseconds.
        DateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    public static boolean checkNull(String string) {
        return TextUtils.isEmpty(string);
    }


    /**
     * Returns the Base64 text of the file's bytes, or an empty string when the file cannot be
     * opened.
     */
    public static String imgToBase64(String imgPath) {
        InputStream in = null;
        byte[] data = null;
        try {
            in = new FileInputStream(imgPath);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (data != null) {
            try {
                return new String(Base64.encode(data, Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * base64地图片文件
     *
     * @param base64
     * @param imgPath
     * @return
     */
    public static boolean base64ToImage(String base64, String imgPath) {
        // Returns false for null input or any decode or write error. Returns true once the bytes
        // are written to imgPath, which is created or overwritten.
        if (base64 == null) {
            return false;
        }
        try {
            byte[] data = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            for (int i = 0; i < data.length; ++i) {
                if (data[i] < 0) {
                    // 调整异常数据
                    data[i] += 256;
                }
            }
            // 写入图片文件
            OutputStream output = new FileOutputStream(imgPath);
            try {
                output.write(data);
                output.flush();
            } finally {
                output.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Base64转成Bitmap对象
     *
     * @param base64Str
     * @return
     */
    public static Bitmap base64ToBitmap(String base64Str) {
        if (checkNull(base64Str)) {
            return null;
        }
        // Accepts a data URI or bare Base64. For "data:image/png;base64,AAA" only the text after
        // "base64," is decoded, and input without that marker is decoded whole.
        String[] strArr = base64Str.split("base64,");
        String base64Code;
        if (strArr.length > 1) {
            base64Code = strArr[1];
        } else {
            base64Code = strArr[0];
        }

        byte[] data;
        Bitmap bitmap = null;
        try {
            // Returns null when decoding throws or when BitmapFactory cannot read the bytes as an
            // image.
            data = Base64.decode(base64Code, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 是否仅由字母、数字、下划线组成
     *
     * @param inputString
     * @return
     */
    public static boolean isSpecialChar_(String inputString) {
        // The pattern is anchored with *, so the whole string must be letters, digits or
        // underscores, and an empty string returns true.
        String regex = "^[a-zA-Z0-9_]*$";
        Pattern patten = Pattern.compile(regex);
        Matcher matcher = patten.matcher(inputString);
        return matcher.find();
    }

    /**
     * 是否仅由字母、数字组成
     *
     * @param inputString
     * @return
     */
    public static boolean isSpecialChar(String inputString) {
        // Same check without the underscore. An empty string also returns true.
        String regex = "^[a-zA-Z0-9]*$";
        Pattern patten = Pattern.compile(regex);
        Matcher matcher = patten.matcher(inputString);
        return matcher.find();
    }


    /**
     * 判断含有字母
     *
     * @param inputString
     * @return
     */
    public static boolean isContainLetter(String inputString) {
        // Uses an unanchored find, so it returns true when any ASCII letter appears anywhere. Null
        // or empty input returns false.
        if (checkNull(inputString)) {
            return false;
        }
        String regex = "[a-zA-Z]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(inputString);
        return m.find();
    }

    /**
     * 判断含有数字
     *
     * @param inputString
     * @return
     */
    public static boolean isContainNumber(String inputString) {
        if (checkNull(inputString)) {
            return false;
        }
        // Same check as isContainLetter, applied to ASCII digits.
        String regex = "[0-9]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(inputString);
        return m.find();
    }

    /**
     * 是否是邮箱
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        if (checkNull(email)) {
            return false;
        }
        // The whole string must match. It needs a local part of letters, digits, _, - or ., then
        // "@". Next comes either "[" with three dotted 1-3 digit groups, or one or more labels
        // that each end in a dot. It closes with 2-4 letters or 1-3 digits and an optional "]".
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        return Pattern.matches(regex, email);
    }

    /**
     * Map 转化为 json对象
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public static JSONObject map2Json(Map<String, Object> data) throws JSONException {
        // A null map gives an empty object. Null values are skipped, so their keys are absent from
        // the result.
        JSONObject json = new JSONObject();
        if (data == null)
            return json;
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            // Nested Map and AbstractList values, such as ArrayList, are converted recursively.
            // Other collections and objects are put unchanged.
            if (value instanceof Map) {
                json.put(key, map2Json((Map<String, Object>) value));
            } else if (value instanceof AbstractList) {
                json.put(key, list2json((AbstractList<Object>) value));
            } else {
                // Whole floating values become Integer, so 3.0 becomes 3, while 2.5 stays a
                // Double.
                if (value instanceof Float || value instanceof Double) {
                    value = floatSubZeroAndDot(value);
                }
                json.put(key, value);
            }
        }
        return json;
    }

    public static JSONArray list2json(AbstractList<Object> data) throws JSONException {
        JSONArray arr = new JSONArray();
        // Unlike map2Json, this method keeps null elements. The data argument itself must not be
        // null.
        for (Object value : data) {
            if (value instanceof Map) {
                arr.put(map2Json((Map<String, Object>) value));
            } else if (value instanceof AbstractList) {
                arr.put(list2json((AbstractList<Object>) value));
            } else {
                if (value instanceof Float || value instanceof Double) {
                    value = floatSubZeroAndDot(value);
                }
                arr.put(value);
            }
        }
        return arr;
    }

    public static JSONArray list2json(AbstractCollection<HashMap<String, Object>> data) throws JSONException {
        JSONArray arr = new JSONArray();
        // Only Map elements are converted. Other elements are put unchanged, with no float
        // trimming and no list recursion.
        for (Object value : data) {
            if (value instanceof Map) {
                arr.put(map2Json((Map<String, Object>) value));
            } else {
                arr.put(value);
            }
        }
        return arr;
    }

    public static ArrayList<TreeMap<String, Object>> jsonArrayToList(JSONArray arr) throws JSONException {
        ArrayList<TreeMap<String, Object>> list = new ArrayList<>();
        // Null input gives an empty list. Each element must be a JSONObject, because it is cast
        // before conversion.
        if (arr != null) {
            int length = arr.length();
            for (int i = 0; i < length; i++) {
                list.add(jsonObjToMap((JSONObject) arr.get(i)));
            }
        }
        return list;
    }

    public static TreeMap<String, Object> jsonObjToMap(JSONObject json) throws JSONException {
        // The TreeMap keeps keys sorted, so any later iteration or serialisation follows key
        // order.
        TreeMap<String, Object> map = new TreeMap<>();
        JSONArray names = json.names();
        // names() 对空对象返回 null
        int len = names == null ? 0 : names.length();
        for (int i = 0; i < len; i++) {
            Object item = json.get(names.getString(i));
            // Nested arrays go through jsonArrayToList, so they must hold objects. JSON nulls are
            // stored as JSONObject.NULL.
            if (item instanceof JSONArray) {
                map.put(names.getString(i), jsonArrayToList((JSONArray) item));
            } else if (item instanceof JSONObject) {
                map.put(names.getString(i), jsonObjToMap((JSONObject) item));
            } else {
                map.put(names.getString(i), item);
            }
        }
        return map;
    }

    /**
     * Builds key=value pairs joined by "&" in the map's iteration order, then strips the final
     * "&". For example, the TreeMap {a=1.0, b=x} gives "a=1&b=x" and an empty map gives "".
     */
    public static String MapToString(Map<String, Object> map) {
        StringBuilder build = new StringBuilder();
        String tempStr = "&", result;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Nested maps and lists are written inline with the same "&" joining, so {a={c=2}}
            // gives "a=c=2". Null values print as "null".
            if (value instanceof Map) {
                Map<String, Object> obj = ((Map<String, Object>) value);
                build.append(entry.getKey())
                        .append("=").append(SzUtility.MapToString(obj)).append(tempStr);
            } else if (value instanceof AbstractList) {
                AbstractList arr = ((AbstractList) value);
                build.append(entry.getKey())
                        .append("=").append(SzUtility.ArrayToString(arr)).append(tempStr);
            } else {
                if (value instanceof Float || value instanceof Double) {
                    value = floatSubZeroAndDot(value);
                }
                build.append(entry.getKey())
                        .append("=").append(value).append(tempStr);
            }
        }
        result = build.toString();
        if (result.endsWith(tempStr)) {
            result = result.substring(0, result.length() - tempStr.length());
        }
        return result;
    }

    public static String ArrayToString(AbstractList<Object> arr) {
        StringBuilder build = new StringBuilder();
        String tempStr = "&", result;
        // Joins elements with "&" and no keys, so [1, 2.5, x] gives "1&2.5&x".
        for (Object value : arr) {
            if (value instanceof Map) {
                Map<String, Object> obj = ((Map<String, Object>) value);
                build.append(SzUtility.MapToString(obj)).append(tempStr);
            } else if (value instanceof AbstractList) {
                AbstractList arrIn = ((AbstractList) value);
                build.append(SzUtility.ArrayToString(arrIn)).append(tempStr);
            } else {
                if (value instanceof Float || value instanceof Double) {
                    value = floatSubZeroAndDot(value);
                }
                build.append(value).append(tempStr);
            }
        }
        result = build.toString();
        if (result.endsWith(tempStr)) {
            result = result.substring(0, result.length() - tempStr.length());
        }
        return result;
    }

    public static int getCurrentTimeOffset() {
        // Returns the raw offset in seconds, without daylight saving, so UTC+8 gives 28800.
        TimeZone tz = TimeZone.getDefault();
        return tz.getRawOffset() / 1000;
    }

    public static int getDayInYear(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        // Takes seconds, not milliseconds, and returns a day from 1 to 366 in the device's default
        // zone.
        calendar.setTimeInMillis(timestamp * 1000);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static Object floatSubZeroAndDot(Object value) {
        // value + "" calls toString, so 3.0 becomes "3.0", then "3", and is returned as Integer 3.
        // 0.25f becomes "0.25" and is returned as a Double. Text with an exponent such as "1.0E10"
        // is left as it is and parsed as a Double.
        value = SzUtility.subZeroAndDot(value + "");
        return value.toString().contains(".") ? Double.valueOf((String) value) : Integer.valueOf((String) value);
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     *
     * @param s
     * @return
     */
    private static String subZeroAndDot(String s) {
        // This only acts when a dot appears after the first character and there is no exponent. The
        // anchored "0+?$" still removes every trailing zero, so "2.500" becomes "2.5" and then
        // "2.000" becomes "2".
        if (s.indexOf(".") > 0 && s.indexOf("E") < 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

}
