/*
 * Appends lines to config.log in the application's files directory. The method is synchronized so
 * that lines written from different threads in this process are not interleaved. A write error is
 * only logged.
 */
package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKWrapper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The config log (config.log in the app's files dir). */
public class SDKBufDir {
    public static synchronized void writeConfigLog(String line) {
        File f = new File(SDKWrapper.getInstance().getApp().getFilesDir(), "config.log");
        // Append mode keeps the earlier lines, and the file is created on the first write.
        try (FileWriter w = new FileWriter(f, true)) {
            w.write(line + "\n");
        } catch (IOException e) {
            SDKLog.e("config log not written", e);
        }
    }
}
