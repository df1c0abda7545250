/*
 * Collects the Wi-Fi password for device network setup, and loads the saved Wi-Fi only when
 * location permission is granted. onCreate creates the binding and a WifiConfigViewModel, observes
 * canSubmit, passes the intent's product id and connect type to the view model, then sets up the
 * views. That order matters because readIntentExtras needs viewModel and initViews reads
 * connectType. Each onResume checks that Wi-Fi is on and connected; if so it requests both
 * location permissions, and otherwise it offers a dialog leading to the system Wi-Fi settings. The
 * page closes when "action_finish_binding" arrives on the event bus.
 */
package com.quatator.life.ui.device.bind_process;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.core.MessageEvent;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.ClickUtil;
import app.util.LanguageUtil;
import app.util.WifiUtil;
import app.ui.binding.FormBaseBinding;
import app.device.H5Launcher;
import app.device.tuya.ValueConstants;
import app.device.bind2.WifiConfigViewModel;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.quatator.life.R;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.dialog.NewConfimDialog;

import java.util.List;

/**
 * 输入WiFi密码配网
 * <p>
 * WiFi开关判断和定位权限申请都在配网页进行：
 * WiFi已开启且已连接时请求定位权限，否则引导到WiFi设置
 */
public class DeviceConnectActivity extends BaseActivity implements android.view.View.OnClickListener {
    public FormBaseBinding binding;

    public WifiConfigViewModel viewModel;

    /**
     * Created lazily and reused for both the permission prompt and the Wi-Fi check prompt, because
     * both paths create it only when it is still null.
     */
    public NewConfimDialog confirmDialog;

    /**
     * Read from the "connect_type" extra, with -1 when absent, and compared with
     * ValueConstants.VALUE_ONE to choose the progress value.
     */
    public int connectType;

    /**
     * 启动配网页面
     */
    public static void start(Context context, String productId, int connectType) {
        // These extra keys must match the ones read in readIntentExtras.
        Intent starter = new Intent(context, DeviceConnectActivity.class);
        starter.putExtra("Product_id", productId);
        starter.putExtra("connect_type", connectType);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_connect);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(WifiConfigViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.setContext(this);
        binding.setLifecycleOwner(this);
        //观察viewModel的数据
        observeLoading();
        //读取意图中的数据
        readIntentExtras();
        //初始化视图
        initViews();
        useEventBus();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // 读取入场的产品id
        String productId = intent.getStringExtra("Product_id");
        // 读取入场的连接类型
        connectType = intent.getIntExtra("connect_type", -1);
        viewModel.setup(productId, connectType);
    }

    public final void observeLoading() {
        // Whenever canSubmit changes, switches the action button between the blue background with
        // white text and the gradient background with grey text; the observer follows this
        // activity's lifecycle.
        viewModel.canSubmit.observe(this, bool -> {
            if (bool) {
                binding.actionButton.setBackgroundResource(R.drawable.blue_btn_bg);
                binding.actionButton.setTextColor(AppContext.getColorRes(R.color.white));
            } else {
                binding.actionButton.setBackgroundResource(R.drawable.gradient_btn_bg);
                binding.actionButton.setTextColor(AppContext.getColorRes(R.color.textColor3));
            }
        });
    }

    /**
     * 初始化页面
     */
    public final void initViews() {
        String bindProductName = AppPrefs.getInstance().getBindProductName();
        // With no stored product name, the title view is left as it is.
        if (!TextUtils.isEmpty(bindProductName)) {
            String title = AppContext.getFormattedString(R.string.title_format, bindProductName);
            binding.titleView.setTitle(title);
        }

        binding.rightIcon.setOnClickListener(this);
        //联系技术按钮点击
        binding.secondaryButton.setOnClickListener(v -> H5Launcher.launchPage(mContext, 10005));
        // Progress is 75 for VALUE_ONE and 100 otherwise, continuing the 25/50 and 33/66 values
        // set on the open-power and guide pages.
        if (connectType == ValueConstants.VALUE_ONE) {
            binding.progressBar.setProgress(75);
        } else {
            binding.progressBar.setProgress(100);
        }
        //根据当前语言显示不同的下一步引导图
        if (LanguageUtil.isChineseLocale()) {
            binding.leftIcon.setImageResource(R.drawable.img_wifi_cn);
        } else {
            binding.leftIcon.setImageResource(R.drawable.img_wifi_en);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从权限设置页返回
        if (requestCode == 1025) {
            if (XXPermissions.isHasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && XXPermissions.isHasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                viewModel.loadSavedWifi();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The password toggle runs only when ClickUtil.isRepeatClick returns true for this view;
        // any other click does nothing.
        if (ClickUtil.isRepeatClick(v)) {
            // 切换密码可见
            if (v.getId() == R.id.rightIcon) {
                togglePasswordVisibility(binding.secondInput, binding.rightIcon);
            }
        }

    }

    /** 切换密码显示 */
    public static void togglePasswordVisibility(EditText editText, ImageView view) {
        // Compares the variation part of the input type. A password variation is treated as
        // hidden; any other value switches the field to hidden.
        if ((editText.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // When the variation is the password variation, the field becomes visible: the input
            // type is set to visible-password, the hiding transformation is replaced, and the
            // eye-on icon is shown.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            view.setImageResource(R.drawable.ic_eye_on);
        } else {
            // Any other variation, including visible-password, is switched back to hidden text
            // with the eye-off icon.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            view.setImageResource(R.drawable.ic_eye_off);
        }
        // Puts the cursor after the last character, so typing continues at the end after the
        // switch.
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including returns from the Wi-Fi settings or the permission
        // page, so the check repeats until Wi-Fi is connected and permission is granted.
        checkLocationOrWifi();
    }

    // WiFi可用时申请定位权限，否则提示去WiFi设置
    public void checkLocationOrWifi() {
        boolean isWifiEnabled = WifiUtil.isWifiEnabled();
        boolean isWifiConnected = WifiUtil.isWifiConnected(this);
        if (isWifiEnabled && isWifiConnected) {
            // Both location permissions are requested together. hasPermission calls loadSavedWifi
            // without looking at allGranted. noPermission shows the explanation dialog, whose
            // confirm opens the permission settings for the denied list.
            XXPermissions job = XXPermissions.with(this);
            job.permission(Manifest.permission.ACCESS_FINE_LOCATION);
            job.permission(Manifest.permission.ACCESS_COARSE_LOCATION);
            job.request(new OnPermission() {
                @Override
                public void noPermission(List<String> deniedPermissions, boolean doNotAskAgain) {
                    if (confirmDialog == null) {
                        confirmDialog = new NewConfimDialog(mContext);
                    }
                    String message = AppContext.getStringRes(R.string.permission_desc);
                    confirmDialog.showWithTitle(message, ok -> {
                        if (ok) {
                            XXPermissions.startPermissionActivity(mContext, deniedPermissions);
                        }
                    });
                }

                @Override
                public void hasPermission(List<String> grantedPermissions, boolean allGranted) {
                    viewModel.loadSavedWifi();
                }
            });
        } else {
            // Wi-Fi is off or not connected: confirming opens the system Wi-Fi settings, and
            // cancelling leaves the page as it is.
            if (confirmDialog == null) {
                confirmDialog = new NewConfimDialog(mContext);
            }
            String title = AppContext.getStringRes(R.string.wifi_check_title);
            String message = AppContext.getStringRes(R.string.wifi_check_desc);
            String ok = AppContext.getStringRes(R.string.to_set);
            confirmDialog.showWithMessage(title, message, ok, AppContext.getStringRes(R.string.cancel), bool -> {
                if (bool) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
        }
    }

    @Override
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);
        switch (event.getMessage()) {
            // Closes this page when the binding flow signals that it is finished; other messages
            // are ignored.
            case "action_finish_binding":
                // 绑定流程结束，关闭当前页面
                finish();
                break;
            default:
                break;
        }
    }
}
