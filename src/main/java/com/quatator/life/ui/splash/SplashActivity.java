/*
 * Splash screen that shows a cached or freshly fetched launch image, gates first use behind an
 * agreement dialog, checks the server version and then routes onward. setupSplash records the
 * start time, shows the cached image or the left placeholder, asks the presenter to refresh the
 * image URL (observed in loadSplashImage), and either calls checkVersion at once or shows the
 * agreement first. checkVersion caches version info and H5 page configs; on success it shows the
 * upgrade dialog when forced or calls navigateAfterDelay, and the failure and completion callbacks
 * also call navigateAfterDelay. navigateAfterDelay keeps the splash visible for at least 2 seconds
 * before opening TorneRixActivity or MainActivity depending on whether a country has been
 * selected.
 */
package com.quatator.life.ui.splash;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.core.base.ApiUrls;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.ImageLoader;
import app.ui.binding.AvatarBinding;
import app.loading.LoadingPicPresenter;
import app.device.AppConfigStore;
import app.device.ChannelHelper;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.bean.H5PagesMapConfigsBean;
import com.quatator.life.bean.VersionInfoBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.h5.AndroidH5Activity;
import com.quatator.life.ui.foreign_guide.TorneRixActivity;
import com.quatator.life.ui.upgrade.AppUpgradeActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    LoadingPicPresenter viewModel;
    AvatarBinding binding;
    /**
     * Set at the start of setupSplash and used by navigateAfterDelay to measure how long the
     * splash has been shown.
     */
    private long startTime;
    /**
     * Reused across upgrade prompts; the agreement and privacy dialogs are created fresh each
     * time.
     */
    private NewConfimDialog dialog;

    private void initUi() {

    }

    /**
     * 初始化当前，视图和数据的绑定
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 创建与 XML 根布局绑定的实例
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        viewModel = new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()).get(LoadingPicPresenter.class);

        binding.setHandler(SplashActivity.this);

        loadSplashImage();

        setupSplash();
        initUi();
    }

    /**
     * 观察启动图地址，变化时加载图片
     */
    private void loadSplashImage() {
        // A URL from the presenter's refresh replaces whatever cached image setupSplash put into
        // the same rightImage view.
        viewModel.picUrl.observe(this, url -> {
            ImageLoader.load(url, binding.rightImage, true);
        });
    }

    private void setupSplash() {
        startTime = System.currentTimeMillis();
        String url = AppPrefs.getInstance().getLoadingPic();
        // With no cached URL the left placeholder image stays visible instead.
        if (!TextUtils.isEmpty(url)) {
            binding.leftImage.setVisibility(View.GONE);
            ImageLoader.load(url, binding.rightImage, true);
        } else {
            binding.leftImage.setVisibility(View.VISIBLE);
        }

        viewModel.refresh();
        boolean accredit = AppPrefs.getInstance().isAgreementAccredit();
        // The agreement dialog is skipped when it was accepted before or the channel equals
        // "google_channel".
        boolean equals = "google_channel".equals(ChannelHelper.getChannel());

        //已授权或谷歌渠道直接检查版本，否则先展示协议
        if (accredit || equals) {
            checkVersion();
        } else {
            showWelcomeAgreement();
        }
    }

    private void navigateToNextScreen() {
        // Without a selected country the user goes to TorneRixActivity; finish removes the splash
        // from the back stack either way.
        if (!AppPrefs.getInstance().isSelectedCountry()) {
            TorneRixActivity.start(this);
        } else {
            MainActivity.start(this, 0);
        }
        finish();
    }

    private void navigateAfterDelay() {
        //启动页至少展示2s
        long currentEslapsedTime = System.currentTimeMillis() - startTime;
        // Example: if 700 ms have passed, navigation is posted 1300 ms later; if 2500 ms have
        // passed, it runs immediately.
        if (currentEslapsedTime < 2000) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateToNextScreen();
                }
            }, 2000 - currentEslapsedTime); //剩余时间
        } else {
            navigateToNextScreen();
        }
    }

    private void checkVersion() {
        // Captured before the request so the success callback can compare the cached md5 with the
        // server's value.
        final String h5Md5 = AppPrefs.getInstance().getClientH5Md5Cache();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.VERSION_INFO_URL);
        builder.addParam("client_version_code", 10000);
        builder.addParam("client_h5_md5_cache", h5Md5);
        builder.successCallback(new TypedCallback<VersionInfoBean>() {
            @Override
            public void onSuccess(VersionInfoBean bean) {
                //保存本地，首页需要个配置文件
                VersionInfoBean.DataEntity data = bean.getData();
                data.getLatest_version_code();
                AppConfigStore.getInstance().saveUpdateVersionInfo(bean);
                //md5有变化时更新H5页面配置
                String newMd5 = data.getClient_h5_md5_cache();
                H5PagesMapConfigsBean map_configs = data.getH5_pages_map_configs();
                // Configs are saved unless a non-empty cached md5 equals the new one; e.g. on
                // first run the cache is empty, so non-null configs and their md5 are always
                // stored.
                if (!TextUtils.isEmpty(h5Md5)
                        && newMd5.equals(h5Md5)) {
                } else if (map_configs != null) {
                    AppPrefs.getInstance().setClientH5Md5Cache(newMd5);
                    AppConfigStore.getInstance().saveH5PagesMapConfigs(map_configs);
                }
                AppPrefs.getInstance().setLatestVersionDesc(data.getLatest_version_desc());
                // Only the value 2 opens the upgrade dialog; any other value proceeds to
                // navigation.
                if (data.getIs_force_update() == 2) {
                    showUpgradeDialog(data);
                } else {
                    navigateAfterDelay();
                }
            }
        });

        // A failed request still routes onward, so the user is not left on the splash screen.
        builder.failureCallback((failCode, failMessage) -> navigateAfterDelay());

        builder.completeCallback(this::navigateAfterDelay);
        builder.build().post();
    }

    private void showUpgradeDialog(final VersionInfoBean.DataEntity versionInfo) {
        if (dialog == null) {
            dialog = new NewConfimDialog(mContext);
        }
        // No negative button and no cancel, so the user can only confirm; confirming launches
        // AppUpgradeActivity with the version info.
        dialog.setShowNegative(false);
        dialog.setAllowCancel(false);
        String title = getResources().getString(R.string.new_verion);
        String sure = getResources().getString(R.string.upgrade_now);
        String cancel = getResources().getString(R.string.token_ok);
        dialog.showWithMessage(title, versionInfo.getDescription(), sure, cancel, new NewConfimDialog.ResultCallback() {
            @Override
            public void onResult(boolean isCommit) {
                if (isCommit) {
                    AppUpgradeActivity.launch(mContext, versionInfo);
                }
            }
        });
    }

    private void showPrivacyNotice() {
        // Second chance after the agreement is declined: agreeing stores consent and checks the
        // version, declining closes the splash.
        NewConfimDialog dialog = new NewConfimDialog(mContext);
        dialog.setAllowCancel(false);
        dialog.showWithMessage(
                "温馨提示",
                "您的信息仅用于为您提供服务，Nexora会坚决保障您的隐私信息安全。如果您仍不同意本协议，很遗憾我们将无法继续为您提供服务。",
                "同意并继续",
                "不同意并退出",
                new NewConfimDialog.ResultCallback() {
                    @Override
                    public void onResult(boolean isCommit) {
                        if (isCommit) {
                            AppPrefs.getInstance().setAgreementAccredit(true);
                            checkVersion();
                        } else {
                            finish();
                        }
                    }
                });
    }

    private void showWelcomeAgreement() {
        try {
            NewConfimDialog dialog = new NewConfimDialog(mContext);
            //字符区间，样式属性方法修饰
            SpannableStringBuilder spannableString = new
                    SpannableStringBuilder("欢迎来到Nexora！\n" +
                    "请您充分阅读和理解《用户协议》及《隐私政策》，以及本提示的全部内容。点击同意按钮，即代表您已经同意前述协议全部条款以及以下约定。\n" +
                    " 1.为了让您正常添加和使用机器人，我们可能会申请您的位置权限。 \n" +
                    "2.为了账号安全和信息推送，我们会申请系统设备权限，收集设备信息，日志信息。 \n" +
                    "3.为了让您自定义头像、家庭背景等信息，我们可能会申请手机存储权限。 \n" +
                    "4.我们会努力采取各种安全技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息。");

            //21-27为《用户协议》，28-34为《隐私政策》
            ForegroundColorSpan span = new ForegroundColorSpan(AppContext.getColorRes(R.color.colorPrimary));
            // Color and click spans share the ranges 21–27 and 28–34, so any edit to the text
            // above must move all four ranges together.
            spannableString.setSpan(span, 21, 27, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span1 = new ForegroundColorSpan(AppContext.getColorRes(R.color.colorPrimary));
            spannableString.setSpan(span1, 28, 34, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AndroidH5Activity.start(mContext,
                            "https://mobile.nexora.example/#/pages/center/agreement/agreement?lang=zh-CN", "");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overrides the default link styling so the spans keep the primary color
                    // without underline.
                    ds.setColor(AppContext.getColorRes(R.color.colorPrimary));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(span2, 21, 27, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ClickableSpan span3 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AndroidH5Activity.start(mContext,
                            "https://mobile.nexora.example/#/pages/center/agreement/agreement?lang=zh-CN&privacy=0", "");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(AppContext.getColorRes(R.color.colorPrimary));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(span3, 28, 34, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            dialog.setRichMessage(spannableString);
            dialog.setAllowCancel(false);
            // Agreeing stores consent so later launches skip this dialog; declining opens the
            // privacy notice rather than exiting at once.
            dialog.showDialog("温馨提示", "同意", "不同意", new NewConfimDialog.ResultCallback() {
                @Override
                public void onResult(boolean isCommit) {
                    if (isCommit) {
                        AppPrefs.getInstance().setAgreementAccredit(true);
                        checkVersion();
                    } else {
                        showPrivacyNotice();
                    }
                }
            });
        } catch (Exception e) {
            // If building or showing the dialog throws, the version check still runs, without
            // storing consent.
            e.printStackTrace();
            checkVersion();
        }
    }
}
