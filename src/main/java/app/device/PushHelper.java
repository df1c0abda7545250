/*
 * Sets up push messaging with the push and ACCS libraries. initSdks does the early setup: it
 * configures the ACCS client under the tag default, pre-initializes with the resolved channel, and
 * in non-main processes goes on to initPush. initPush initializes fully with the same channel,
 * installs the message and click handlers, and registers the device. On success it binds the
 * device to the stored account's uid as an alias. Each handler keeps the library's default
 * behaviour by calling super first and only adds logging.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.tuya.smart.android.user.bean.User;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushHelper {

    /**
     * Reads the channel again through ChannelHelper, which may touch preferences, a file or the
     * manifest.
     */
    public static void initPush(final Context ctx) {
        // 初始化友盟
        UMConfigure.init(ctx, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_SECRET");
        // setupPushHandlers obtains the agent again; the handlers are set before register is
        // called.
        final PushAgent pushAgent = PushAgent.getInstance(ctx);
        // 消息处理监听
        setupPushHandlers(ctx);
        // 注册推送服务
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i("PushHelper","deviceToken --> " + deviceToken);
                // The account info is the JSON text of the device SDK's User; with none stored,
                // registration succeeds without an alias.
                String sinfo = AppPrefs.getInstance().getThirdAccountInfo();
                if (!TextUtils.isEmpty(sinfo)) {
                    User thirdToken = JSON.parseObject(sinfo, User.class);
                    if (thirdToken != null) {
                        // Binds the account uid as an alias of type TUYA_SMART, so pushes can
                        // address the user by uid.
                        pushAgent.setAlias(thirdToken.getUid(), "TUYA_SMART", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                Log.i("PushHelper","setAlias " + isSuccess + " msg:" + message);
                            }
                        });
                    }
                }
            }
            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged; nothing here retries.
                Log.e("PushHelper","register failure：--> code:" + s + ",desc:" + s1);
            }
        });
        if (PushHelper.isMainProcess(ctx)) {
            onMainProcessInit(ctx);
        }
    }

    // 需要在主进程初始化的操作
    public static void onMainProcessInit(Context ctx) {
    }

    /**
     * 判断是否在主进程
     */
    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    /**
     * 初始化友盟相关组件
     */
    public static void initSdks(Context ctx){
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("YOUR_UMENG_APP_KEY");
            builder.setAppSecret("YOUR_UMENG_APP_SECRET");
            builder.setTag("default");
            ACCSClient.init(ctx, builder.build());
            // This tag matches the one set on the builder above.
            TaobaoRegister.setAccsConfigTag(ctx, "default");
        }catch (Exception e){
            // Any ACCS setup failure is printed and swallowed, so preInit below still runs.
            e.printStackTrace();
        }
        // Pre-initializes with the same channel that initPush later passes to init.
        UMConfigure.preInit(ctx, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannel());
        // Only non-main processes continue into initPush from here.
        if (!isMainProcess(ctx)) {
            // 子进程初始化推送
            PushHelper.initPush(ctx);
        }
    }

    /**
     * 接收消费通知
     */
    public static void setupPushHandlers(final Context mContext) {
        // 初始化和注册回调
        PushAgent pushAgent = PushAgent.getInstance(mContext);
        pushAgent.setDisplayNotificationNumber(0);
        // 设置通知处理监听
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Calling super keeps the library's default handling; the override only adds a log
                // line.
                super.dealWithCustomMessage(context, msg);
                // 应用自定义处理
                Log.i("PushHelper","custom receiver:" + msg.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                Log.i("PushHelper","notification receiver:" + uMessage.getRaw().toString());
            }
        });
        // 设置通知点击处理监听
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // Click handlers follow the same pattern: the default action first, then a log of
                // the raw message.
                super.launchApp(context, uMessage);
                Log.i("PushHelper","click launchApp: " + uMessage.getRaw().toString());
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Log.i("PushHelper","click openActivity: " + uMessage.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Log.i("PushHelper","click dismissNotification: " + uMessage.getRaw().toString());
            }
        });
    }

}
