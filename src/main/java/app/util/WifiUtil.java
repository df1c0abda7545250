/*
 * Queries Wi-Fi state through the system WifiManager and ConnectivityManager: whether Wi-Fi is on,
 * whether a Wi-Fi network is connected, and the current network name. The name lookup falls back
 * through several sources when the first one is empty.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Wifi工具类
 */
public class WifiUtil {

    /**
     * Wifi是否打开
     *
     * @return 已经打开返回true，反之返回false
     */
    public static boolean isWifiEnabled() {
        WifiManager mWifiManager = (WifiManager) AppContext.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager service reads as Wi-Fi being off rather than throwing.
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    /**
     * 获取Wifi名字
     */
    public static String getWifiSsid() {
        // 返回当前网络名字
        WifiManager wifiManager = (WifiManager) AppContext.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Tries three sources in order: the connection info's SSID, then the Wi-Fi NetworkInfo
        // extra info, then the saved configuration whose network id matches the current
        // connection.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String SSID = wifiInfo.getSSID();
        if (TextUtils.isEmpty(SSID)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext()
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (activeNetInfo != null) {
                    String extraInfo = activeNetInfo.getExtraInfo();
                    if (TextUtils.isEmpty(extraInfo)) {
                        int netID = wifiInfo.getNetworkId();
                        // A current activity must be set in AppContext for this check. Without
                        // fine location permission, the saved configurations are not read and the
                        // empty SSID is returned.
                        if (ContextCompat.checkSelfPermission(AppContext.getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return SSID.replace("\"", "");
                        }
                        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                        if (configuredNetworks != null)
                            for (int i = 0; i < configuredNetworks.size(); i++) {   //遍历
                                WifiConfiguration config = configuredNetworks.get(i);
                                if (config.networkId == netID) {    //找出
                                    SSID = config.SSID;
                                }
                            }
                    } else {
                        SSID = extraInfo;
                    }
                }
            }
        }
        // Removes the double quotes that SSIDs are often wrapped in, so a name reported with
        // quotes around Home becomes Home.
        return SSID.replace("\"", "");
    }

    /**
     * wifi是否连接
     *
     * @param context 上下文
     * @return 已经连接返回true,反之返回false
     */
    public static boolean isWifiConnected(Context context) {
        // 获得网络连接服务
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the Wi-Fi network type is checked, so a connected mobile network on its own gives
        // false.
        return networkInfo != null && networkInfo.isConnected();
    }

}
