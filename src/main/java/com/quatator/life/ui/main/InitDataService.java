/*
 * Background sync run once per started intent: binds the stored third-party account id to the app
 * server, resends a pending nickname, downloads home config lists, registers the FCM token for
 * push, and pulls each device's new work history. Device history follows navigation_type: one mode
 * queries a named cloud API directly, the other walks HistoryFetchCallback, HistoryResultCallback
 * and ByteDataCallback, which hand raw record bytes back to uploadSweeperRecord. The time window
 * runs from each device's last_sync_time to the current time in seconds. Each step starts its own
 * requests and reacts in callbacks, and no step uses another's results.
 */
package com.quatator.life.ui.main;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.core.base.ApiUrls;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppPrefs;
import app.util.Logger;
import app.device.AppConfigStore;
import app.device.tuya.DeviceManager;
import app.device.tuya.PatternConstants;
import app.device.tuya.UserManager;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKit;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.quatator.life.bean.AllDeviceListBean;
import com.quatator.life.bean.BaseInfoBean;
import com.quatator.life.bean.ConfigBean;
import com.quatator.life.bean.HistoryClearListBean;
import com.quatator.life.bean.HomeDeviceInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * Runs on the IntentService worker thread and holds no fields; the state it uses comes from
 * AppPrefs, AppConfigStore and the callback objects.
 */
public class InitDataService extends IntentService {
    public InitDataService() {
        // The string names the IntentService worker thread.
        super("InitDataService");
    }

    /**
     * Fetches home config and stores the default background list and default device-name list,
     * each as a JSON array string, in AppConfigStore.
     */
    public final void loadHomeConfig() {
        //获取首页轮播背景图命令
        RestClientBuilder clientBuilder = RestClient.builder();
        clientBuilder.url(ApiUrls.DEFAULT_BG_CONFIG_URL);
        clientBuilder.successCallback(new TypedCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean response) {
                ConfigBean.DataEntity home_config_info = response.getData();
                // Each list is saved only when present, so a missing list leaves whatever was
                // stored before untouched.
                if (home_config_info != null) {
                    List<String> home_default_bg_config_list = home_config_info.getHome_default_bg_config_list();
                    if (home_default_bg_config_list != null) {
                        String configBackgrounds = JSON.toJSONString(home_default_bg_config_list);
                        AppConfigStore.getInstance().saveDefaultHomeBg(configBackgrounds);
                    }
                    List<String> home_device_default_name_config_list = home_config_info.getHome_device_default_name_config_list();
                    if (home_device_default_name_config_list != null) {
                        String configDefaultDeviceNames = JSON.toJSONString(home_device_default_name_config_list);
                        AppConfigStore.getInstance().saveDefaultDeviceNames(configDefaultDeviceNames);
                    }
                }
            }
        });
        clientBuilder.build().post();
    }

    /**
     * 向FCM请求token,用于FCM推送
     */
    @SuppressWarnings("all")
    public final void uploadFcmToken() {
        // Gets the FCM registration token and registers it with the Tuya user manager for push;
        // failures at either step are only logged and nothing is retried in this run.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(InitDataService.class.getSimpleName(), "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                String fcmToken = task.getResult();
                if (fcmToken == null || TextUtils.isEmpty(fcmToken)) {
                    return;
                }
                Log.d(InitDataService.class.getSimpleName(), fcmToken);
                //将token传递给涂鸦用于通知
                UserManager.registerPush(fcmToken, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Logger.logDebug(InitDataService.class.getSimpleName(), "setFcmTokenToTuya--onError:" + error);
                    }

                    @Override
                    public void onSuccess() {
                        Logger.logDebug(InitDataService.class.getSimpleName(), "setFcmTokenToTuya--success");

                    }
                });
            }
        });
    }

    /**
     * 同步修改涂鸦昵称
     */
    public final void syncPendingFcmToken() {
        // Resends a nickname left pending in AppPrefs to the Tuya account; an empty value means
        // nothing is pending.
        String nickName = AppPrefs.getInstance().getNeedUpdateNickName();
        if (!TextUtils.isEmpty(nickName)) {
            UserManager.updateNickName2(nickName, new UserManager.NickNameCallback() {
                @Override
                public void onSuccess() {
                    // Clearing the pending value on success stops the next run from sending it
                    // again.
                    AppPrefs.getInstance().setNeedUpdateNickName("");
                }

                // On error the value stays pending, so the next service run sends it again.
                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /**
     * 同步设备列表
     */
    public final void syncAllDevices() {
        //获取所有家庭的设备列表
        RestClientBuilder clientBuilder = RestClient.builder();
        // Lists the devices of every home of the user and checks each device for unsynced work
        // records.
        clientBuilder.url(ApiUrls.USER_DEVICES_BY_HOME_URL);
        clientBuilder.successCallback(new TypedCallback<AllDeviceListBean>() {
            @Override
            public void onSuccess(AllDeviceListBean response) {
                List<AllDeviceListBean.DataEntity> allDevices = response.getData();
                // A null or empty home list ends the sync with nothing done.
                if (allDevices != null && allDevices.size() > 0) {
                    Logger.logDebug(InitDataService.class.getSimpleName(), "AllDeviceListBean:" + allDevices.size());

                    for (int i = 0; i < allDevices.size(); i++) {
                        AllDeviceListBean.DataEntity allDevice = allDevices.get(i);
                        List<HomeDeviceInfoBean> device_list = allDevice.getDevice_list();
                        if (device_list != null) {
                            Logger.logDebug(InitDataService.class.getSimpleName(), "HomeDeviceInfoBean:" + device_list.size());
                            // Every device is passed with its home's ids, e.g. two homes with
                            // three and two devices give five updateDeviceWorkRecord calls; a home
                            // whose device list is null is only logged.
                            for (int i1 = 0; i1 < device_list.size(); i1++) {
                                HomeDeviceInfoBean homeDeviceInfoBean = device_list.get(i1);
                                updateDeviceWorkRecord(allDevice.getHome_id(), allDevice.getThird_home_id_tuya(), homeDeviceInfoBean);
                            }
                        } else {
                            Logger.logDebug(InitDataService.class.getSimpleName(), "HomeDeviceInfoBean:null");
                        }

                    }
                }
            }
        });
        clientBuilder.build().post();
    }


    /**
     * Account binding runs first and the rest follow; each call starts its own requests and
     * returns without waiting on the others.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        //同步涂鸦uid
        uploadTuyaUid();
        //同步用户信息
        syncPendingFcmToken();
        syncAllDevices();
        loadHomeConfig();
        uploadFcmToken();

    }

    /**
     * Starts the service for one sync run; a start that throws is caught and logged instead of
     * reaching the caller.
     */
    public static void startService(Context context) {
        try {
            Intent intent = new Intent(context, InitDataService.class);
            context.startService(intent);
            Logger.logInfo(InitDataService.class.getSimpleName(), InitDataService.class.getSimpleName() + "服务开启了");
        } catch (Exception e) {
            Log.w(InitDataService.class.getSimpleName(), "startService failed", e);
        }
    }


    /**
     * 从涂鸦获取激光扫地机历史工作记录
     *
     * @param homeDeviceInfoBean
     */
    public final void fetchSweeperHistory(HomeDeviceInfoBean homeDeviceInfoBean) {
        // The window is in seconds and starts one second after the last sync, e.g. last_sync_time
        // 1000 gives 1001 up to now, so the last synced second is left out.
        long startTime = homeDeviceInfoBean.getLast_sync_time() + 1;
        long endTime = System.currentTimeMillis() / 1000L;
        ITuyaSweeperKit iTuyaSweeperKit = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance();
        // History is requested only after initCloudConfig reports success, from
        // HistoryFetchCallback, which carries this service, the kit, the device and the window
        // down the callback chain.
        DeviceManager.initCloudConfig(iTuyaSweeperKit, homeDeviceInfoBean.getThird_dev_id(), new HistoryFetchCallback(this, iTuyaSweeperKit, homeDeviceInfoBean, startTime, endTime));
    }

    /**
     * 更新设备运行记录
     *
     * @param homeDeviceInfoBean
     */
    public final void updateDeviceWorkRecord(int homeId, String thirdHomeId, HomeDeviceInfoBean homeDeviceInfoBean) {
        //遍历每个设备，查询设备上是否有未同步的记录，有则同步
        int navigation_type = homeDeviceInfoBean.getNavigation_type();
        Logger.logDebug(InitDataService.class.getSimpleName(), "updateDeviceWorkRecord:" + navigation_type);
        // Navigation types other than these two get no history sync.
        if (navigation_type == PatternConstants.MODE_NORMAL) {
            //陀螺仪导航模式
            fetchCleaningHistory(homeDeviceInfoBean);
        } else if (navigation_type == PatternConstants.MODE_ALTERNATE) {
            //激光导航模式
            fetchSweeperHistory(homeDeviceInfoBean);
        }
    }

    /**
     * 服务上传一条历史工作记录
     *
     * @param bytes
     * @param sweeperHistoryBean
     */
    public final void uploadSweeperRecord(byte[] bytes, SweeperHistoryBean sweeperHistoryBean, HomeDeviceInfoBean homeDeviceInfoBean) {
        // The record's extend string holds underscore-separated fields: field 3 is work time, 4
        // work area, 5 map byte length and 6 path byte length, and the downloaded bytes are the
        // map followed by the path.
        String extend = sweeperHistoryBean.getExtend();
        if (!TextUtils.isEmpty(extend)) {
            // Records with an empty extend or fewer than seven fields are dropped without upload.
            if (extend.split("_").length >= 7) {
                String[] workInfos = extend.split("_");
                int pathLenth = Integer.parseInt(workInfos[6]);
                int mapLenth = Integer.parseInt(workInfos[5]);
                // The two lengths must add up to the byte count, which also keeps both arraycopy
                // calls in range; a mismatch is logged and the record skipped.
                if (mapLenth + pathLenth != bytes.length) {
                    Logger.logDebug(InitDataService.class.getSimpleName(), "激光机器人历史记录长度不一致,mapLenth:" + mapLenth + "--pathLenth:" + pathLenth + "--length:" + bytes.length);
                    return;
                }
                // E.g. map 300 and path 100 with 400 bytes: bytes 0 to 299 become the map and 300
                // to 399 the path, each Base64 encoded.
                byte[] mapBytes = new byte[mapLenth];
                System.arraycopy(bytes, 0, mapBytes, 0, mapBytes.length);
                // Base64.DEFAULT inserts line breaks into long output, so the server receives
                // wrapped text.
                String work_map_data = Base64.encodeToString(mapBytes, Base64.DEFAULT);
                byte[] pathBytes = new byte[pathLenth];
                System.arraycopy(bytes, mapLenth, pathBytes, 0, pathBytes.length);
                String work_trace_data = Base64.encodeToString(pathBytes, Base64.DEFAULT);
                //将数据保存到服务器上
                RestClientBuilder clientBuilder = RestClient.builder();
                clientBuilder.url(ApiUrls.DEVICE_WORK_RECORD_URL);
                // The upload ties the record to the server's home and device ids plus the
                // third-party device and record ids.
                clientBuilder.addParam("home_id", homeDeviceInfoBean.getHome_id());//家庭ID
                clientBuilder.addParam("home_device_id", homeDeviceInfoBean.getHome_device_id());//设备ID
                clientBuilder.addParam("third_dev_id", homeDeviceInfoBean.getThird_dev_id());//第三方设备ID
                clientBuilder.addParam("third_work_id", sweeperHistoryBean.getId());//第三方工作记录ID
                // The record time is sent both as work start and as third-party creation time.
                clientBuilder.addParam("work_start_time", sweeperHistoryBean.getTime());//工作开始时间
                clientBuilder.addParam("work_time", workInfos[3]);//工作总时长
                clientBuilder.addParam("work_area", workInfos[4]);//工作总面积
                clientBuilder.addParam("work_trace_data", work_trace_data);//工作路径
                clientBuilder.addParam("work_map_data", work_map_data);//工作地图
                clientBuilder.addParam("third_create_time", sweeperHistoryBean.getTime());//第三方工作创建时间
                clientBuilder.addParam("device_hardware_id", homeDeviceInfoBean.getDevice_hardware_id());//设备硬件ID
                // The response is not checked, and last_sync_time is not changed here.
                clientBuilder.successCallback(new TypedCallback<BaseInfoBean>() {
                    @Override
                    public void onSuccess(BaseInfoBean response) {

                    }
                });
                clientBuilder.build().post();

            }

        }

    }

    /**
     * 从涂鸦获取指定设备的历史清扫记录
     *
     * @param homeDeviceInfoBean
     */
    public final void fetchCleaningHistory(HomeDeviceInfoBean homeDeviceInfoBean) {
        // Asks the named cleaning-history API for up to 20 records from offset 0, from
        // last_sync_time up to the current time in seconds, and hands each returned record to
        // saveClearRecord.
        long last_sync_time = homeDeviceInfoBean.getLast_sync_time();
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("devId", homeDeviceInfoBean.getThird_dev_id());
        postData.put("offset", 0);
        postData.put("limit", 20);
        postData.put("startTime", last_sync_time);
        // Unlike the laser path, the window here starts at last_sync_time itself, not one second
        // after.
        postData.put("endTime", System.currentTimeMillis() / 1000);
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.sweeper.cleaning.history.get", "1.0", postData, HistoryClearListBean.class, new ITuyaDataCallback<HistoryClearListBean>() {
            @Override
            public void onSuccess(HistoryClearListBean result) {
                List<HistoryClearListBean.DatasEntity> dataList = result.getDatas();
                // A null list means no records, so nothing is handed on.
                if (dataList == null) {
                    return;
                }
                for (int i = 0; i < dataList.size(); i++) {
                    HistoryClearListBean.DatasEntity datasBean = dataList.get(i);
                    saveClearRecord(datasBean);

                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

                // Logs the device's own id, not the third-party id used in the request.
                Logger.logDebug(InitDataService.class.getSimpleName(), "updateGyroscopeWorkRecord:errorCode--" + errorCode + "---" + errorMessage + "--devid:" + homeDeviceInfoBean.getId());
            }
        });

    }

    /**
     * 将涂鸦的账号ID上传到服务器
     */
    public final void uploadTuyaUid() {
        // Binds the stored third-party account uid to the app user on the server, only while the
        // bind flag is 1 and a uid can be read from the saved account JSON.
        int needBundAccount = AppPrefs.getInstance().getNeedBindAccount();
        User user = null;
        String userStr = AppPrefs.getInstance().getThirdAccountInfo();
        String uid = "";
        if (!TextUtils.isEmpty(userStr)) {
            // The saved account info is JSON parsed into the SDK User; an empty string leaves uid
            // empty and skips binding.
            user = JSON.parseObject(userStr, User.class);
            if (user != null) {
                uid = user.getUid();
            }
        }
        if (needBundAccount == 1 && !TextUtils.isEmpty(uid)) {
            //有新账号创建，需要进行绑定
            RestClientBuilder clientBuilder = RestClient.builder();
            clientBuilder.url(ApiUrls.UPDATE_USER_INFO_URL);
            clientBuilder.addParam("param", "third_uuid_tuya");//更新user表字段名
            clientBuilder.addParam("value", uid);//更新user表字段值
            clientBuilder.successCallback(new TypedCallback<BaseInfoBean>() {
                @Override
                public void onSuccess(BaseInfoBean response) {
                    // Resetting the flag on success stops later runs from binding again; on
                    // failure it stays 1 and the next run tries again.
                    AppPrefs.getInstance().setNeedBindAccount(0);

                }
            });
            clientBuilder.build().post();
        }
    }

    /**
     * Receives each cleaning record from fetchCleaningHistory.
     */
    public final void saveClearRecord(HistoryClearListBean.DatasEntity datasEntity) {
        // 清扫记录不做处理
    }
}
