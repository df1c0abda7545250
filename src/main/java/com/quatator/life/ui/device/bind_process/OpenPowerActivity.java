/*
 * First page of the setup flow: it shows the first configured step, about powering the device, and
 * moves to the guide page once the step is confirmed. readIntentExtras takes the ProductConfigBean
 * from the intent and picks its ap list when connectType equals ValueConstants.VALUE_ONE, or its
 * ez list otherwise. Entry 0 of that list supplies the description, picture, up to four tips and
 * the confirm text. The ToggleViewModel's enabled value is disabled before that content is shown.
 * It controls the next button's look and whether a click starts DistributionNetworkActivity with
 * the whole chosen list. onNewIntent picks the list again for a new connect type and disables the
 * button, but keeps the content already shown.
 */
package com.quatator.life.ui.device.bind_process;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.core.MessageEvent;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.ImageLoader;
import app.ui.binding.DeviceInfoBindingBase;
import app.device.tuya.ValueConstants;
import app.device.bind2.ToggleViewModel;

import com.quatator.life.R;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.bean.ProductConfigBean;
import com.quatator.life.h5.AndroidH5Activity;
import com.quatator.life.widget.MediumRadioButton;

import java.util.List;

/**
 * 设备配网流程步骤1
 * 负责：
 *      设备供电；
 *      设备上电后，指示灯状态的确认；
 * 跳转：设备配网引导页
 */
public class OpenPowerActivity extends BaseActivity {
    public DeviceInfoBindingBase binding;

    public ToggleViewModel viewModel;

    public String productId;
    public int connectType;
    /**
     * Null when the page is started through startWithType; configs then stays null and no step
     * content appears.
     */
    public ProductConfigBean productConfig;
    /**
     * Either the ap or the ez list of productConfig, chosen by connectType. It is forwarded as it
     * is to the guide page, which shows its entry at index 1.
     */
    public List<ProductConfigBean.ConfigEntity> configs;
    public ProductConfigBean.ConfigEntity selectedConfig;

    /**
     * 启动开电配网页
     */
    public static void start(Context context, String productId, int connectType, ProductConfigBean productConfig) {
        Intent intent = new Intent(context, OpenPowerActivity.class);
        intent.putExtra("Product_id", productId);
        intent.putExtra("connect_type", connectType);
        intent.putExtra("config", productConfig);
        context.startActivity(intent);
    }

    /**
     * 不带设备配置，只传连接类型启动开电页
     */
    public static void startWithType(Context context, int connectType) {
        // Only the connect type is passed, so product id and config are null on the opened page;
        // no step content is loaded, and the view model stays disabled unless something else
        // enables it.
        Intent intent = new Intent(context, OpenPowerActivity.class);
        intent.putExtra("connect_type", connectType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_open_power);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_open_power);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ToggleViewModel.class);
        viewModel.setContext(this);
        binding.setViewModel(viewModel);
        //观察viewModel的数据
        observeLoading();

        readIntentExtras();
        initViews();

        useEventBus();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("Product_id");
        connectType = intent.getIntExtra("connect_type", -1);
        productConfig = (ProductConfigBean) intent.getSerializableExtra("config");
        if (productConfig != null) {
            // VALUE_ONE selects the ap list; any other value, including the -1 default for a
            // missing extra, selects the ez list.
            if (connectType == ValueConstants.VALUE_ONE) {
                configs = productConfig.getAp();
            } else {
                configs = productConfig.getEz();
            }
        }
        viewModel.disable();
        // At least one entry is required, because showConfig reads index 0.
        if (configs != null && configs.size() >= 1) {
            showConfig();
        }
    }

    public final void showConfig() {
        selectedConfig = configs.get(0);
        String text = String.format(AppContext.getStringRes(R.string.top_description), selectedConfig.getTitle());
        binding.descriptionText.setText(text);
        if (selectedConfig.getPics().size() > 0) {
            ImageLoader.load(selectedConfig.getPics().get(0), binding.iconView, true);
        }
        //确认指示文本列表初始化
        List<String> tips = selectedConfig.getTips();
        if (tips != null) {
            for (int i = 0; i < tips.size(); i++) {
                // Only tips 0 to 3 get a row; later tips are dropped.
                if (i < 4) {
                    binding.rightContainer.addView(createTipView(i, tips.get(i)));
                }
            }
        }

        String confirm = selectedConfig.getConfirm();
        // An INVISIBLE confirm row keeps its layout space. The true set here reaches the observer
        // registered in observeLoading, which turns the button blue and checks the indicator.
        if (TextUtils.isEmpty(confirm)) {
            //没有确认文案时直接允许下一步
            binding.leftContainer.setVisibility(View.INVISIBLE);
            viewModel.enabled.setValue(true);
        } else {
            binding.leftContainer.setVisibility(View.VISIBLE);
            binding.radioButton.setText(confirm);
        }
    }

    public final void observeLoading() {
        // Reacts to every change of enabled, including those made during readIntentExtras, by
        // recolouring the next button and swapping the confirm indicator.
        viewModel.enabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                Drawable leftDrawable;
                if (enabled) {
                    binding.primaryButton.setBackgroundResource(R.drawable.blue_btn_bg);
                    binding.primaryButton.setTextColor(AppContext.getColorRes(R.color.white));
                    leftDrawable = getResources().getDrawable(R.drawable.shape_cricle_check);
                } else {
                    binding.primaryButton.setBackgroundResource(R.drawable.gradient_btn_bg);
                    binding.primaryButton.setTextColor(AppContext.getColorRes(R.color.textColor3));
                    leftDrawable = getResources().getDrawable(R.drawable.shape_cricle_uncheck);
                }
                binding.radioButton.setButtonDrawable(leftDrawable);
            }
        });
    }

    public final void initViews() {
        String bindProductName = AppPrefs.getInstance().getBindProductName();
        if (!TextUtils.isEmpty(bindProductName)) {
            String title = AppContext.getFormattedString(R.string.title_format, bindProductName);
            binding.headerTitle.setTitle(title);
        }

        //绑定点击下一步
        binding.primaryButton.setOnClickListener(v -> {
            //跳转到配网引导页
            Boolean enabled = viewModel.enabled.getValue();
            // A null enabled value is treated as disabled, so the click is ignored.
            if (enabled != null && enabled)
                DistributionNetworkActivity.start(mContext, productId, connectType, configs);
        });
        //打开帮助网页
        binding.secondaryButton.setOnClickListener(v -> {
            // Needs both a shown step and a non-empty help URL; otherwise the click is ignored.
            if (selectedConfig != null && !TextUtils.isEmpty(selectedConfig.getHelp_url())) {
                AndroidH5Activity.start(mContext, selectedConfig.getHelp_url(), "");
            }
        });

        // Progress is 25 for VALUE_ONE, the first of 25/50/75/100, and 33 otherwise, the first of
        // 33/66/100.
        if (connectType == ValueConstants.VALUE_ONE) {
            binding.progressBar.setProgress(25);
        } else {
            binding.progressBar.setProgress(33);
        }
    }

    /**
     * Same row builder as on the guide page: the icon is chosen by index (0 to 3, with the fourth
     * as fallback), with 14sp text, 6dp left padding, an 8dp top margin, and no click handling.
     */
    public final TextView createTipView(int i, String text) {
        MediumRadioButton radioButton = new MediumRadioButton(this);
        //代表开电配网页左侧tip1、tip2、tip3、tip4
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        Drawable checkedDrawable;
        switch (i) {
            case 0:
                checkedDrawable = getDrawable(R.drawable.shape_cricle_tip1);
                break;
            case 1:
                checkedDrawable = getDrawable(R.drawable.shape_cricle_tip2);
                break;

            case 2:
                checkedDrawable = getDrawable(R.drawable.shape_cricle_tip3);
                break;

            case 3:
                checkedDrawable = getDrawable(R.drawable.shape_cricle_tip4);
                break;

            default:
                checkedDrawable = getDrawable(R.drawable.shape_cricle_tip4);
                break;
        }
        radioButton.setButtonDrawable(checkedDrawable);
        radioButton.setPadding(AppContext.dpToPx(6), 0, 0, 0);
        radioButton.setChecked(false);
        radioButton.setClickable(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = AppContext.dpToPx(8);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setGravity(Gravity.TOP);
        radioButton.setTextColor(AppContext.getColorRes(R.color.textColor2));
        radioButton.setText(text);
        return radioButton;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra becomes -1 and selects the ez list. Product id, productConfig and the
        // shown text, picture and tip rows are not read again, so the visible content still comes
        // from the first intent.
        connectType = intent.getIntExtra("connect_type", -1);
        if (productConfig != null) {
            if (connectType == ValueConstants.VALUE_ONE) {
                configs = productConfig.getAp();
            } else {
                configs = productConfig.getEz();
            }
        }
        // The next button is disabled again, so enabled must become true before the next click
        // does anything.
        viewModel.enabled.setValue(false);
    }

    @Override
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);
        switch (event.getMessage()) {
            // This page ignores the finish event and stays open, unlike the guide, Wi-Fi and
            // hotspot pages in this package.
            case "action_finish_binding":
                break;
            default:
                break;
        }
    }
}
