/*
 * Shows the second configured step of the network setup guide and lets the user go on to the Wi-Fi
 * password page once the step is confirmed. The step list arrives from the open-power page as a
 * serializable intent extra. readIntentExtras first disables the ToggleViewModel. Then, when at
 * least two entries exist, it fills the description, picture, up to four tips and the confirm text
 * from the entry at index 1. The view model's enabled value drives the next button's look, and it
 * decides whether a click starts DeviceConnectActivity with the same product id and connect type.
 * The page closes on the "action_finish_binding" event.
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
import app.ui.binding.ProgressFormBinding;
import app.device.tuya.ValueConstants;
import app.device.bind2.ToggleViewModel;

import com.quatator.life.R;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.bean.ProductConfigBean;
import com.quatator.life.h5.AndroidH5Activity;
import com.quatator.life.widget.MediumRadioButton;

import java.io.Serializable;
import java.util.List;

/**
 * 设备配网引导页
 */
public class DistributionNetworkActivity extends BaseActivity {

    public ProgressFormBinding binding;

    public ToggleViewModel viewModel;

    public String productId;
    public int connectType;
    /**
     * Full step list received from the previous page; only the entry at index 1 is shown here. It
     * is null when the "config" extra is missing, and then no step content appears.
     */
    public List<ProductConfigBean.ConfigEntity> configs;
    //分配网络页面需要显示的话
    public ProductConfigBean.ConfigEntity selectedConfig;

    /**
     * 启动设备配网引导页
     */
    public static void start(Context context, String productId, int connectType, List<ProductConfigBean.ConfigEntity> configs) {
        Intent intent = new Intent(context, DistributionNetworkActivity.class);
        intent.putExtra("Product_id", productId);
        intent.putExtra("connect_type", connectType);
        // The list is cast to Serializable to fit the intent extra, so callers must pass a list
        // implementation that really is serializable, or the cast throws at runtime.
        intent.putExtra("config", (Serializable) configs);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_distribution_network_guide);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_distribution_network_guide);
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
        //上一页通过Intent传入的配网步骤配置
        configs = (List<ProductConfigBean.ConfigEntity>) intent.getSerializableExtra("config");
        // Starts disabled, so the next button stays inactive until enabled becomes true, for
        // example through showConfig when there is no confirm text. With fewer than two entries it
        // stays disabled here.
        viewModel.disable();
        // 本页显示第二步配置
        if (configs != null && configs.size() >= 2) {
            showConfig();
        }
    }

    public final void showConfig() {
        selectedConfig = configs.get(1);
        String text = String.format(AppContext.getStringRes(R.string.first_step_content), selectedConfig.getTitle());
        binding.mTextView.setText(text);
        // Only the first picture is loaded; any further pictures are ignored.
        if (selectedConfig.getPics().size() > 0) {
            ImageLoader.load(selectedConfig.getPics().get(0), binding.mImageView, true);
        }
        List<String> tips = selectedConfig.getTips();
        if (tips != null) {
            //初始化需要查看的配网指南
            for (int i = 0; i < tips.size(); i++) {
                // At most four tips get a row, at indices 0 to 3; with six tips, indices 4 and 5
                // are skipped.
                if (i < 4) {
                    //创建文本，添加图标
                    binding.mLayoutBottom.addView(createTipView(i, tips.get(i)));
                }
            }
        }
        String confirm = selectedConfig.getConfirm();
        // With no confirm text, the confirm row is hidden with INVISIBLE, which keeps its space,
        // and the next step is enabled at once. Otherwise the row shows the confirm text, and the
        // button waits for enabled to become true.
        if (TextUtils.isEmpty(confirm)) {
            binding.mLayoutTop.setVisibility(View.INVISIBLE);
            viewModel.enabled.setValue(true);
        } else {
            binding.mLayoutTop.setVisibility(View.VISIBLE);
            binding.mRadioButton.setText(confirm);
        }
    }

    public final void observeLoading() {
        // Runs on each change of enabled, including the setValue in showConfig. It recolours the
        // next button and swaps the confirm indicator between the check and uncheck shapes.
        viewModel.enabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                Drawable leftDrawable;
                if (enabled) {
                    //启用可以点击之后，变成蓝色背景，白色文字
                    binding.mButtonFirst.setBackgroundResource(R.drawable.blue_btn_bg);
                    binding.mButtonFirst.setTextColor(AppContext.getColorRes(R.color.white));
                    //确认指示变成实心勾
                    leftDrawable = getResources().getDrawable(R.drawable.shape_cricle_check);
                } else {
                    binding.mButtonFirst.setBackgroundResource(R.drawable.gradient_btn_bg);
                    binding.mButtonFirst.setTextColor(AppContext.getColorRes(R.color.textColor3));
                    //空心圆圈，显示未确认状态
                    leftDrawable = getResources().getDrawable(R.drawable.shape_cricle_uncheck);
                }
                binding.mRadioButton.setButtonDrawable(leftDrawable);
            }
        });
    }

    public final void initViews() {
        String bindProductName = AppPrefs.getInstance().getBindProductName();
        if (!TextUtils.isEmpty(bindProductName)) {
            String title = AppContext.getFormattedString(R.string.title_format, bindProductName);
            binding.mTitleView.setTitle(title);
        }

        binding.mButtonFirst.setOnClickListener(v -> {
            //只有启用时点击才生效
            Boolean enabled = viewModel.enabled.getValue();
            // A null value counts as disabled, so clicks before enabled is ever set do nothing.
            if (enabled != null && enabled)
                //页面跳转：进入设备连接页，传入productId和connectType
                DeviceConnectActivity.start(mContext, productId, connectType);
        });
        binding.mButtonSecond.setOnClickListener(v -> {
            //打开帮助网页链接
            if (selectedConfig != null && !TextUtils.isEmpty(selectedConfig.getHelp_url())) {
                AndroidH5Activity.start(mContext, selectedConfig.getHelp_url(), "");
            }
        });

        // Progress is 50 for VALUE_ONE and 66 otherwise: the middle of the 25/50/75/100 and
        // 33/66/100 sequences used across the binding pages.
        if (connectType == ValueConstants.VALUE_ONE) {
            binding.mProgressBar.setProgress(50);
        } else {
            binding.mProgressBar.setProgress(66);
        }
    }

    /**
     * Builds an unchecked, non-clickable row for tip i, with a numbered circle icon for indices 0
     * to 3. Any other index reuses the fourth icon, though showConfig never passes one. The row is
     * full width, with 14sp text, 6dp left padding and an 8dp top margin.
     */
    public final TextView createTipView(int i, String text) {
        MediumRadioButton radioButton = new MediumRadioButton(this);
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
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);
        switch (event.getMessage()) {
            // The binding flow has finished, so this guide page closes too.
            case "action_finish_binding":
                // 绑定流程结束，关闭当前页面
                finish();
                break;
            default:
                break;
        }
    }
}
