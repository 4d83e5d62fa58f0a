package com.sollatro.udata.Interface;

/**
 * 统一的数据配置
 */
public interface UDataConfig {
    /**
     * 渠道ID
     * @return
     */
    String getChannelIdStr();

    /**
     * 广点通渠道的详细参数
     * @return
     */
    String getGdtDataSourceIdStr();
    /**
     * Secret key that goes with the data source id above.
     */
    String getGdtSecretKeyStr();

    /**
     *  接口地址
     * @return
     */
    String getHostUrlStr();

    /**
     * pid
     * @return
     */
    String getPidStr();
}
