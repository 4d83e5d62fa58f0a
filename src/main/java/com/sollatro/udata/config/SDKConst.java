/*
 * Holds SDK-wide constants: the service base URL, the SDK version string, a send-package size
 * limit, the SharedPreferences key names under which SdkConfig stores its values, and a signature
 * tag and certificate text. All fields are static final, so their values are fixed once the class
 * is initialized.
 */
package com.sollatro.udata.config;

import com.sollatro.udata.util.DataSourceFactoryHelper;

public class SDKConst {

    /**
     * Computed once by getHostUrl when SDKConst first initializes; a later change in what that
     * helper returns is not picked up.
     */
    public static final String BASE_URL = DataSourceFactoryHelper.getHostUrl();
    public static final String SDK_V ="1.28.1";
    public static final boolean PACKAGE_SIZE_LIMIT=false;
    /**
     * 2 × 1024 = 2048 bytes; it goes with PACKAGE_SIZE_LIMIT, which is false here.
     */
    public static final long PACKAGE_SIZE_MAX_B=1024*2;//发送包允许的最大的大小 byte
    public static final String SP_PID = "pid";
    public static final String SP_Channel = "channel";
    public static final String SP_ACCOUNT_ID = "account_id";
    public static final String SP_UD_ID = "ud_id";
    public static final String SP_CERT = "sdk_oiad_cert";
    // 是否首次启动
    public static final String SP_IS_FIRST_OPEN = "is_first_open";
    // 最初启动时间
    public static final String SP_TIME_FIRST_OPEN = "time_first_open";
    /**
     * SdkConfig stores this as a long and reads a 10-digit value back as seconds, multiplying it
     * by 1000.
     */
    public static final String SP_LAST_START_TIME = "last_start_time";//上次启动时间
    public static final String SP_CUR_START_TIME = "cur_start_time";//当前次启动时间
    public static final String SP_INITED_FAILED_TIME = "inited_failed_time";//初始化失败记录
    // 设备号是否已上传至服务器
    public static final String SP_BOX_ID_POST = "box_id_post_flag";
    /**
     * Written by SdkConfig.updateServerTimestamp and used as the base when event times are
     * converted to server time.
     */
    public static final String SP_SERVER_TIME = "cur_server_time";//服务器时间
    // 记录当前应用的版本
    public static final String SP_APP_VERSION_CODE = "cur_app_version_code";
    public static final String SP_IS_DEBUGS = "is_debug";//是否是debug 模式
    public static final String SP_OCEAN_ENIGNE_APPID = "oceanenigne_appid";

    public static final String SIGN_TAG = "4aeb195cd69ed93520b9b4129636264e0cdc0153";


    public static final String SM_ORG ="YOUR_SM_ORG";
    // 证书（公钥）
    public  static final String SM_KEY="MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjIwMjI0MTEzMDA2WhcNNDIwMjE5MTEzMDA2WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC/QWkyuuCNWX9AtbuqIm1MEi8TGI07r78tz0Or5ocRRK+/14k0pJUgyanZkjwiENTwcU2AuVzxGfLbCj4IijZYz8hdFWFtoseyv6KKPbQ2b+qaF5DgodtuC2cNJ0zOn4oM4h96KqlQENPhFE98qRrXZ7kg4mheMQPRyLCjX+ldpArxU2cICaSojNx/Ugp6URURlR4VyfftlyKhDg7bEQ7f1CAQciscole5DFgg6avjNrv7YnwuH+f4SvsihmTX/LT0EwdiquB5Du7S5j0OSUbmPZv3/nxyIXmr9t4lORixvHMt2K0wuCxL0TnXN0MBdyJ2nImyBoYCYgpLyTiCkmKjAgMBAAGjUDBOMB0GA1UdDgQWBBT93n/oIrum+1ZPCGkQd6osmSt07jAfBgNVHSMEGDAWgBT93n/oIrum+1ZPCGkQd6osmSt07jAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQCMv+dn9TP5GqsXJywWtQtImE5M3nKQ00UKXTpgtZv3t4ZEeDbZ4zzzYqZKJmL2fqY2wOlbTYlxgDIELbvLkVuzjo+9DBe7E1Zr2boqtyz6husCAxeyXSSw3W0walUowacRJdFjPjwqloNrMhXxY2cuaHg3+ca12ZPlvUPOq8cv+t4+GyrVOkyHGqJVEy/oCGzN7b/5lnCMvbr/lRiiqxU1j4+geEfPV9b1RALCZi9qm4J6Zze3tMsUwGrvVSov3VZsQYcvI8uv0ik4DKoyqQxQAC1Rfmj6UGip94ULRoCCfCSe9x28FHaVG3lQzHTGQ2yzEZ9dWZsYQsDSlijH5ZDQ";


}
