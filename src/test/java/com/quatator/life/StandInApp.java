package com.quatator.life;

import android.content.Context;

import app.device.AppConfigStore;
import app.util.AppContext;
import app.util.AppPrefs;

import backend.BackendServer;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/** MyApplication with its host setting pointed at the backend stand-in on loopback, started once for the run. */
public class StandInApp extends MyApplication {
    private static BackendServer backend;

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = new BackendServer();
                backend.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    @Override
    public void onCreate() {
        // the app's singletons outlive a test's application: start them afresh with this one
        AppContext.setCurrentActivity(null);
        AppPrefs.instance = null;
        AppConfigStore.mInstance = null;
        String url = backend().getUrl();
        getSharedPreferences(getPackageName() + "_preference", Context.MODE_PRIVATE).edit().putString("host_url", url).commit();
        super.onCreate();
        // the REST client is built once per process; requests carry the "douban" domain, which is pointed here too
        RetrofitUrlManager.getInstance().putDomain("douban", url);
    }
}
