/*
 * Resolves the distribution channel id in order: the cached preference, then a file under the
 * channel directory, then the UMENG_CHANNEL entry of the app's manifest metadata. A value read
 * from the manifest is written back to both caches, so later calls stop at the first step.
 */
package app.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.core.base.StoragePaths;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.FileUtils;
import app.util.Logger;

public class ChannelHelper {

    public static String getChannel() {
        try {
            String userChannelId = AppPrefs.getInstance().getKeyUserChannelId();
            if (TextUtils.isEmpty(userChannelId)) {
                userChannelId = loadChannelFile();
                if (TextUtils.isEmpty(userChannelId)) {
                    PackageManager pm = AppContext.getContext().getPackageManager();
                    // Reached only when both caches are empty; if the package lookup fails, the
                    // catch returns default_channel without caching it.
                    ApplicationInfo ai = pm.getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
                    userChannelId = ai.metaData.getString("UMENG_CHANNEL");
                    cacheChannel(userChannelId);
                }
            }
            return userChannelId;
        } catch (PackageManager.NameNotFoundException e){
            Logger.logError(ChannelHelper.class.getSimpleName(), e.getMessage(), e);
            return "default_channel";
        }
    }

    public static String loadChannelFile() {
        StringBuilder userChannelIds = FileUtils.readFile(StoragePaths.CHANNEL_DIR + "data.dat");
        // A null read result becomes an empty string, so getChannel falls through to the manifest.
        return userChannelIds != null ? userChannelIds.toString() : "";
    }

    public static void writeChannelFile(String userChannelId) {
        FileUtils.writeFile(StoragePaths.CHANNEL_DIR + "data.dat", userChannelId, false);
    }

    public static void cacheChannel(String userChannelId) {
        // Null becomes empty, so neither the preference nor the file receives null.
        if (userChannelId == null) userChannelId = "";
        AppPrefs.getInstance().setKeyUserChannelId(userChannelId);
        writeChannelFile(userChannelId);
    }


}
