/*
 * Supplies the file store for analytics data, rooted at a dataAnalytics folder inside the per-pid
 * storage directory, and uses names unchanged as file names.
 */
package com.sollatro.udata.file;

import java.io.File;
import java.lang.ref.WeakReference;

public class SzDataAnalyticsFileService extends SzBaseFileService {

    private SzDataAnalyticsFileService() {
    }

    /**
     * The instance is held only weakly. Once the last strong reference is gone it may be
     * collected, and getInstance then builds a new one; the class has no instance fields, so
     * nothing is lost.
     */
    private static volatile WeakReference<SzDataAnalyticsFileService> weakReference;

    public static SzDataAnalyticsFileService getInstance() {
        SzDataAnalyticsFileService sdkCacheFileService = weakReference == null ? null : weakReference.get();
        if (sdkCacheFileService == null) {
            synchronized (SzDataAnalyticsFileService.class) {
                sdkCacheFileService = weakReference == null ? null : weakReference.get();
                if (sdkCacheFileService == null) {
                    sdkCacheFileService = new SzDataAnalyticsFileService();
                    weakReference = new WeakReference<>(sdkCacheFileService);
                }
            }
        }
        return sdkCacheFileService;
    }

    @Override
    protected String getMD5Str(String key) {
        return key;
    }

    @Override
    public String getDir() {
        // Creates the folder on any call where it is missing, so a deleted folder is recreated.
        String apiStorageDir = getDataStorageDir();
        String targetFileName = "dataAnalytics";
        String targetDirPath = apiStorageDir + File.separator + targetFileName;
        File targetFile = new File(targetDirPath);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        return targetDirPath;
    }
}
