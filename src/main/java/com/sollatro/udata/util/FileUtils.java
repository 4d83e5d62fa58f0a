/*
 * Reads a whole text file from the app's assets into one string and returns null if opening or
 * reading fails.
 */
package com.sollatro.udata.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * description ：  读取assets
 */
public class FileUtils {

    //读取 assets 文件夹内文件
    public static String getFromAssets(Context context, String fileName) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;

        try {
            // Uses the platform's default charset, because none is given.
            inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));

            bufReader = new BufferedReader(inputReader);

            String line;

            String result = "";

            // readLine drops line endings, so lines are joined with no separator: "a" and "b"
            // become "ab".
            while ((line = bufReader.readLine()) != null)

                result += line;

            return result;

        } catch (Exception exception) {

            exception.printStackTrace();

        } finally {

            // Each reader is checked for null because the exception may occur before it was
            // created.
            if (inputReader != null) {

                try {
                    inputReader.close();
                } catch (IOException e) {

                    e.printStackTrace();

                }

            }

            if (bufReader != null) {

                try {

                    bufReader.close();

                } catch (IOException e) {

                    e.printStackTrace();

                }
            }
        }
        // Reached only after an exception, because a successful read returns inside the try block.
        return null;
    }
}
