package com.sollatro.udata;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.sollatro.udata";
    public static final String BUILD_TYPE = "sdk_release";
    public static final String SDK_VERSION_NAME = "1.28.1";
    public static final String JuLiangChannelId = "";
    public static final String GdtChannelId = "";
    public static final String SM_KEY = "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjIwMjI0MTEzMDA2WhcNNDIwMjE5MTEzMDA2WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC/QWkyuuCNWX9AtbuqIm1MEi8TGI07r78tz0Or5ocRRK+/14k0pJUgyanZkjwiENTwcU2AuVzxGfLbCj4IijZYz8hdFWFtoseyv6KKPbQ2b+qaF5DgodtuC2cNJ0zOn4oM4h96KqlQENPhFE98qRrXZ7kg4mheMQPRyLCjX+ldpArxU2cICaSojNx/Ugp6URURlR4VyfftlyKhDg7bEQ7f1CAQciscole5DFgg6avjNrv7YnwuH+f4SvsihmTX/LT0EwdiquB5Du7S5j0OSUbmPZv3/nxyIXmr9t4lORixvHMt2K0wuCxL0TnXN0MBdyJ2nImyBoYCYgpLyTiCkmKjAgMBAAGjUDBOMB0GA1UdDgQWBBT93n/oIrum+1ZPCGkQd6osmSt07jAfBgNVHSMEGDAWgBT93n/oIrum+1ZPCGkQd6osmSt07jAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQCMv+dn9TP5GqsXJywWtQtImE5M3nKQ00UKXTpgtZv3t4ZEeDbZ4zzzYqZKJmL2fqY2wOlbTYlxgDIELbvLkVuzjo+9DBe7E1Zr2boqtyz6husCAxeyXSSw3W0walUowacRJdFjPjwqloNrMhXxY2cuaHg3+ca12ZPlvUPOq8cv+t4+GyrVOkyHGqJVEy/oCGzN7b/5lnCMvbr/lRiiqxU1j4+geEfPV9b1RALCZi9qm4J6Zze3tMsUwGrvVSov3VZsQYcvI8uv0ik4DKoyqQxQAC1Rfmj6UGip94ULRoCCfCSe9x28FHaVG3lQzHTGQ2yzEZ9dWZsYQsDSlijH5ZDQ";
    public static final String SM_ORG = "YOUR_SM_ORG";
    public static final String API_KEY_SHUMENG = "YOUR_SHUMENG_API_KEY";
}
