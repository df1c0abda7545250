/*
 * Hands out one cache object per directory and process. It creates the directory if needed and
 * starts a background scan that totals the size and count of files already there. getDefault and
 * getNamed place the directory under the app's files dir, with a 50,000,000-byte size limit and an
 * Integer.MAX_VALUE count limit, and both go through getInstance.
 */
package util.cache;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 通过 Context 获取 filesDir 的轻量级缓存
 */
public class ACache {
    /**
     * Cache of instances keyed by absolute directory path plus process id. Guarded by the class lock.
     */
    private static Map<String, ACache> instances = new HashMap<>();


    private ACache(File cacheDir, long max_size, int max_count) {
        // A directory that is missing and cannot be created stops construction with a
        // RuntimeException.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        new CacheSizer(cacheDir, max_size, max_count);

    }

    public static ACache getDefault(Context context) {
        return getNamed(context, "ACache");
    }

    public static ACache getNamed(Context context, String name) {
        return getInstance(new File(context.getFilesDir(), name), 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    public static synchronized ACache getInstance(File cacheDir, long max_size, int max_count) {
        // Appending getAbsoluteFile() to a string gives the same text as getAbsolutePath(), so
        // this lookup and the put below share one key, for example the absolute path followed by
        // _1234 for pid 1234.
        ACache appCache = instances.get(cacheDir.getAbsoluteFile() + processSuffix());
        if (appCache == null) {
            appCache = new ACache(cacheDir, max_size, max_count);
            instances.put(cacheDir.getAbsolutePath() + processSuffix(), appCache);
        }
        return appCache;
    }

    private static String processSuffix() {
        // Including the process id gives each process its own instance for the same directory.
        return "_" + android.os.Process.myPid();
    }

    class CacheSizer {

        private  File cacheDir;

        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;


        private CacheSizer(File cacheDir, long max_size, int max_count) {
            this.cacheDir = cacheDir;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();

            // The scan runs on a new thread, so totalSize and fileCount read zero until it
            // completes.
            scanCache();
        }

        private void scanCache() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = cacheDir.listFiles();
                    // listFiles returns null when the path is not a directory or cannot be read;
                    // the counters then stay zero.
                    if (files == null) {
                        return;
                    }
                    int totalSizeLocal = 0;
                    int fileCountLocal = 0;

                    for (File file : files) {
                        totalSizeLocal += getLength(file);
                        fileCountLocal++;
                        // Records each file's last-modified time. The map is synchronized because
                        // this background thread fills it.
                        fileTimes.put(file, file.lastModified());
                    }
                    totalSize.set(totalSizeLocal);
                    fileCount.set(fileCountLocal);
                }
            }

            ).start();

        }

        private long getLength(File f) {
            //getLength()方法获得最后一个组成部分的指定目录和文件的长度（以字节为单位）
            return f.length();
        }


    }


}
