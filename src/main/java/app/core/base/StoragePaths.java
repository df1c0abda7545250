/*
 * Builds directory paths under the external storage root when the class first loads. Every path
 * ends in a slash, so a file name can be appended directly. For example, CACHE_DIR is
 * EXTERNAL_STORAGE_DIR + "/umouse_robot/cache/".
 */
package app.core.base;

import android.os.Environment;

public class StoragePaths {
    public final static String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().toString();
    public final static String ROBOT_DIR = EXTERNAL_STORAGE_DIR + "/umouse_robot/";
    public final static String CACHE_DIR = ROBOT_DIR + "cache/";
    public final static String CRASH_DIR = ROBOT_DIR + "crash/";
    public final static String TEMP_DIR = ROBOT_DIR + "temp/";
    public final static String CHANNEL_DIR = ROBOT_DIR + "channell/";

    static {
        // Derived paths that are built but not stored
        String cacheImageDir = CACHE_DIR + "image/";
        String cacheVideoDir = CACHE_DIR + "video/";
        String crashLogPath = CRASH_DIR + "crash.log";
        String tempVideoDir = TEMP_DIR + "video/";
        String tempAudioDir = TEMP_DIR + "audio/";
    }
}
