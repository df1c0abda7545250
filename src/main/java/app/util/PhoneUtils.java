/*
 * Starts phone calls in three ways: opening the dialer with the number filled in, placing the call
 * directly, or first requesting CALL_PHONE through RxPermissions. showDialDialog lets the user
 * choose between the dialer and the permission path. The permission path posts a
 * PermissionDialTask to the main looper, which requests the permission and calls callDirectly once
 * it is granted. Below Android M, callDirectly replaces a shared static CallStateListener that
 * shows a permission toast three seconds after an idle report. The toast appears only if a SIM is
 * present and no off-hook or ringing state has been seen.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.quatator.library.dialog.ConfirmDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PhoneUtils {
    /**
     * The listener is held statically so the previous one can be unregistered before the next
     * pre-M call registers a new one.
     */
    private static CallStateListener sCallStateListener;

    public static void dial(Activity activity, String phone) {
        openDialer(activity, phone);
    }

    public static void openDialer(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so this path needs no
        // CALL_PHONE grant.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void callDirectly(Activity activity, String phone) {
        try {
            Logger.logInfo("test", "走到了打电话的地方");
            // Below M there is no runtime check here, and the listener's delayed toast is the only
            // feedback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                //CALL_STATE_IDLE、CALL_STATE_OFFHOOK
                if (sCallStateListener != null) {
                    telMgr.listen(sCallStateListener, PhoneStateListener.LISTEN_NONE);
                }
                sCallStateListener = new CallStateListener(activity);
                telMgr.listen(sCallStateListener, PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR);
            } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(AppContext.getContext(), "需要拨打电话权限！", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } catch (Exception x) {
            x.printStackTrace();
            PermissionSettings.requestPermission(activity, Manifest.permission.CALL_PHONE, "拨打电话");
        }
    }

    public static void showDialDialog(final FragmentActivity activity, final String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(AppContext.getContext(), "电话号码为空，请联系客服！", Toast.LENGTH_SHORT).show();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("温馨提示");
        dialog.setText("请选择拨打电话方式？");
        dialog.setConfirmText("直接拨打");
        dialog.setCancelText("跳到拨号盘");
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A which value of 1 goes through the permission request, and every other value
                // opens the dialer.
                if (which == 1) {
                    dialWithPermission(activity, phoneNumber);
                } else {
                    dial(activity, phoneNumber);
                }
            }
        });
        dialog.show();
    }

    public static void dialWithPermission(FragmentActivity activity, String phone) {
        // Posting to the main looper runs the RxPermissions request on the UI thread, one message
        // after the current one, even when the call comes from another thread.
        new Handler(Looper.getMainLooper()).post(new PermissionDialTask(activity, phone));
    }

    public static boolean hasSimCard() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A null or empty subscriber id counts as no SIM.
        String sim = telephonyManager.getSubscriberId();
        Logger.logInfo("sim", "sim:" + sim);
        return !TextUtils.isEmpty(sim);
    }

    public static class CallStateListener extends PhoneStateListener {

        /**
         * The activity argument is not stored.
         */
        public CallStateListener(Activity activity) {

        }

        /**
         * new Handler() binds to the constructing thread's looper, so callDirectly has to run on a
         * thread that has one, such as the main thread.
         */
        public Handler handler = new Handler();

        /**
         * active starts true and is cleared by an off-hook or ringing state. Nothing sets it back,
         * so once cleared this listener shows no more toasts.
         */
        public boolean active = true;

        public Runnable delayedToast = new Runnable() {
            @Override
            public void run() {
                if (hasSimCard()) {
                    if (active) {
                        Logger.logInfo("run", "paole");
                        Toast.makeText(AppContext.getContext(), "该功能需要拨打电话权限,请前往权限管理授权后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //空闲状态
                    Logger.logInfo("PhoneStateListener", "CALL_STATE_IDLE");
                    // Each idle report schedules its own toast 3000 ms later, and none are
                    // cancelled. Because active is read only when the runnable runs, an off-hook
                    // state within those 3 seconds still suppresses a toast that was already
                    // scheduled.
                    handler.postDelayed(delayedToast, 3000);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: //接听状态
                    Logger.logInfo("PhoneStateListener", "CALL_STATE_OFFHOOK");
                    active = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //响铃状态
                    active = false;
                    Logger.logInfo("PhoneStateListener", "CALL_STATE_RINGING");
                    break;

            }
        }
    }

    private static final class PermissionDialTask implements Runnable {

        private final FragmentActivity activity;
        private final String phoneNumber;

        private PermissionDialTask(FragmentActivity activity, String phoneNumber) {
            this.activity = activity;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void run() {
            // requestEach emits one Permission per requested name, here a single result for
            // CALL_PHONE.
            new RxPermissions(activity).requestEach(Manifest.permission.CALL_PHONE)
                    .subscribe(new PermissionResultAction(this));
        }

        private static final class PermissionResultAction implements Consumer<Permission> {

            private final PermissionDialTask task;

            private PermissionResultAction(PermissionDialTask task) {
                this.task = task;
            }

            @Override
            public void accept(Permission permission) throws Exception {
                // Granted leads to the actual call. Otherwise a rationale to show selects the short
                // toast, and neither selects the toast pointing to permission management.
                if (permission.granted) {
                    // The call goes through callDirectly, which rechecks the grant from M on
                    // before starting ACTION_CALL.
                    callDirectly(task.activity, task.phoneNumber);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    Toast.makeText(AppContext.getContext(), "需要请求拨打电话权限!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AppContext.getContext(), "需要请求拨打电话权限,请前往权限管理授权后打开！", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
