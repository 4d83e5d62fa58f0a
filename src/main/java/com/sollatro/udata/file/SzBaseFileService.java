/*
 * Base for file-backed stores that keep plain text files under a per-pid folder in the app's files
 * directory. getDataStorageDir resolves and caches that root. Subclasses supply getDir for their
 * own subfolder and getMD5Str to map a name to a file name. writeData replaces a file's whole
 * content, and readData returns the content as one string.
 */
package com.sollatro.udata.file;

import android.text.TextUtils;

import com.sollatro.udata.UDataApplication;
import com.sollatro.udata.config.SdkConfig;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public abstract class SzBaseFileService {

    private static volatile String sCachedPid;
    private static volatile String sCachedDir;

    /**
     * Returns <files dir>/UdataSdk/<pid> and creates it on first use. The cached path is reused
     * until SdkConfig reports a different pid; then it is rebuilt under the class lock.
     */
    public static String getDataStorageDir() {
        String pid = SdkConfig.getPid();
        String cachedPid = sCachedPid;
        String cached = sCachedDir;
        // Lock-free fast path. The dir is written before the pid and read after it, so a reader
        // seeing the new pid also sees its dir.
        if (cached != null && TextUtils.equals(pid, cachedPid)) {
            return cached;
        }
        synchronized (SzBaseFileService.class) {
            if (sCachedDir != null && TextUtils.equals(pid, sCachedPid)) {
                return sCachedDir;
            }
            File dataStorageDir = UDataApplication.getInstance().getFilesDir();
            File targetFile = new File(dataStorageDir, "UdataSdk" + File.separator + pid);
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            sCachedDir = targetFile.getAbsolutePath();
            sCachedPid = pid;
            return sCachedDir;
        }
    }

    /**
     * Looks directly in getDir, not in a subfolder like the one writeData writes into.
     */
    public boolean checkFileExist(String fileName) {
        String path = getDir() + File.separator + getMD5Str(fileName);
        File file = new File(path);
        return file.exists();
    }

    /**
     * Returns null when any argument is empty or any step throws. Otherwise it returns the file at
     * getDir/dir/mapped name, whose content is now exactly data because any older content is
     * overwritten.
     */
    public File writeData(String dir, String fileName, String data) {
        if (TextUtils.isEmpty(dir)
                || TextUtils.isEmpty(fileName)
                || TextUtils.isEmpty(data)) {
            return null;
        }
        FileWriter fileWriter = null;
        File targetFile = null;
        dir += File.separator;
        try {
            String path = getDir() + File.separator + dir;

            File checkPath = new File(path);
            if (!checkPath.exists()) {
                checkPath.mkdirs();
            }

            String fileNameMd5 = getMD5Str(fileName);
            path += fileNameMd5;
            targetFile = new File(path);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            fileWriter = new FileWriter(path, false);
            fileWriter.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            targetFile = null;
        } finally {
            try {
                if (fileWriter != null)
                    fileWriter.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return targetFile;
    }

    /**
     * Returns an empty string for a null or missing file. If reading throws partway, it returns
     * whatever was read before the exception.
     */
    public String readData(File file) {
        FileReader fileReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            if (file != null && file.exists()) {
                fileReader = new FileReader(file);
                char[] chars = new char[1024];
                int num;
                while ((num = fileReader.read(chars, 0, 1024)) != -1) {
                    String data = new String(chars, 0, num);
                    stringBuilder.append(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileReader != null)
                    fileReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return stringBuilder.toString();
    }

    public abstract String getDir();

    protected abstract String getMD5Str(String key);
}
