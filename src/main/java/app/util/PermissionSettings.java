/*
 * Tells the user a permission is missing and helps them reach a settings screen to grant it.
 * requestPermission picks a dialog by Build.MANUFACTURER. For one manufacturer, a WarnDialog lists
 * manual steps. For all others, a ConfirmDialog's confirm button calls a manufacturer-specific
 * opener. Each opener tries that manufacturer's permission screen and falls back to
 * openDefaultSettings if the screen cannot be started.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;

import com.quatator.library.R;
import com.quatator.library.dialog.ConfirmDialog;
import com.quatator.library.dialog.WarnDialog;

public class PermissionSettings {

    /**
     * context must be an Activity because it is cast for the isFinishing check; any other Context
     * throws a ClassCastException. The confirmDialog built here is shown only on the else branch.
     */
    public static void requestPermission(final Context context, String permissionDesc, String permissionType) {
        final String manufacturer = Build.MANUFACTURER;
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle("权限设置提示");
        // This branch sets no click listener, so the dialog only displays instructions and opens
        // no settings screen.
        if (manufacturer.equalsIgnoreCase("vivo")) {
            ConfirmDialog warnDialog = new WarnDialog(context);
            warnDialog.setTitle("权限设置提示");
            warnDialog.setText("由于您没有" + permissionType + "权限，是否现在去设置？" +
                    "\n1.请在桌面打开i管家" +
                    "\n2.选择软件管理" +
                    "\n3.再选择软件权限管理" +
                    "\n4.最后选择相应权限打开即可" +
                    "\n5.选择示例应用打开权限");
            warnDialog.setTextGravity(Gravity.LEFT);
            warnDialog.setConfirmTextRes(R.string.text_confirm);
            // Skipping show while the activity is finishing avoids attaching a window to an
            // activity that is closing.
            if (!((Activity) context).isFinishing())
                warnDialog.show();
        } else {
            confirmDialog.setText("由于您没有授予" + permissionType + "权限，是否现在去设置？");
            confirmDialog.setTextGravity(Gravity.LEFT);
            confirmDialog.setCancelTextRes(R.string.text_cancel);
            confirmDialog.setConfirmTextRes(R.string.text_confirm);
            confirmDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int btnId) {
                    // Only button id 1 opens settings; any other id does nothing here.
                    if (btnId == 1) {
                        Logger.logInfo("carrier", manufacturer);
                        // Matching ignores case, and any unmatched manufacturer goes to the
                        // default settings screen.
                        if (manufacturer.equalsIgnoreCase("xiaomi")) {
                            openXiaomiSettings(context);
                        } else if (manufacturer.equalsIgnoreCase("meizu")) {
                            openMeizuSettings(context);
                        } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                            openHuaweiSettings(context);
                        } else {
                            openDefaultSettings(context);
                        }
                    }
                }
            });
            if (!((Activity) context).isFinishing())
                confirmDialog.show();
        }
    }

    public static void openHuaweiSettings(Context context) {
        Logger.logInfo("permission", "huawei");
        try {
            Intent intent = new Intent();
            // NEW_TASK allows starting from a non-activity context. The other two openers do not
            // set this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Starting a component that is absent on the device throws, which routes to the
            // general settings screen instead.
            openDefaultSettings(context);
        }
    }


    public static void openMeizuSettings(Context context) {
        Logger.logInfo("permission", "meizu");
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Passes this app's package name as an extra for the target screen.
        intent.putExtra("packageName", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openDefaultSettings(context);
        }
    }

    public static void openXiaomiSettings(Context context) {
        Logger.logInfo("permission", "xiaomi");
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        intent.putExtra("extra_pkgname", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openDefaultSettings(context);
        }
    }

    /**
     * 默认的权限界面
     *
     * @param context context
     */
    public static void openDefaultSettings(Context context) {
        try {
            Logger.logInfo("permission", "default");
            // GINGERBREAD_MR1 is API 10, so API 11 and above open the general Settings screen.
            // Older versions start the settings component explicitly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } else {
                Intent intent = new Intent("/");
                ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.Settings");
                intent.setComponent(cm);
                intent.setAction("android.intent.action.VIEW");
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures are only printed, so if no settings screen can be opened, nothing is shown
            // to the user.
            e.printStackTrace();
        }
    }
}
