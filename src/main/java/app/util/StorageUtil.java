/*
 * Reports whether external storage is mounted. Only MEDIA_MOUNTED counts, so a read-only mount
 * returns false.
 */
package app.util;

import android.os.Environment;

/**
 * 其他工具类
 */
public class StorageUtil {
    /**
     * 判断外部储存是否挂载
     *
     * @return 外部储存挂载返回true，反之返回false
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }
}
