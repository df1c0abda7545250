/*
 * Has the user confirm a country and a language, then applies the stored country's server settings
 * and opens the main screen. Every onResume reads the stored country and language from
 * AppConfigStore, falls back to the system locale for the language, fills both inputs, and enables
 * the confirm button only when both are non-empty. It also saves the language abbreviation to
 * AppPrefs. A confirm click copies the country's SMS platform and host address into AppPrefs,
 * points a named RetrofitUrlManager domain at that address and opens MainActivity. An
 * "action_finish_login" event closes the screen.
 */
package com.quatator.life.ui.foreign_guide;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.core.MessageEvent;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.ClickUtil;
import app.util.LanguageUtil;
import app.util.Logger;
import app.ui.binding.PanelBinding;
import app.device.AppConfigStore;
import app.tornerix.CountryGuidePresenter;

import com.quatator.life.R;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.MainActivity;
import com.quatator.life.bean.CountryOrLanguageListBean;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class TorneRixActivity extends BaseActivity implements View.OnClickListener {

    public PanelBinding binding;

    public CountryGuidePresenter viewModel;

    public String languageAbbr;

    /**
     * The stored language entry, or null when none is stored; when present, its name and
     * abbreviation win over the system locale.
     */
    public CountryOrLanguageListBean.DataEntity selectedArea;

    /**
     * The stored country; when it is null, onResume skips the display name and confirm skips the
     * server settings.
     */
    public CountryOrLanguageListBean.DataEntity defaultArea;

    /**
     * The country name in Chinese or English, chosen from languageAbbr; it is not reset when
     * defaultArea is null.
     */
    public String displayName;

    public static void start(Context context) {
        Intent intent = new Intent(context, TorneRixActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign_guide);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_foreign_guide);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(CountryGuidePresenter.class);
        viewModel.setContext(mContext);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        initListeners();
    }

    public final void initListeners() {
        useEventBus();
        binding.confirmButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are read again on every resume, so values stored while this screen was in the
        // background show up when it returns.
        defaultArea = AppConfigStore.getInstance().getCountryInfo();
        selectedArea = AppConfigStore.getInstance().getLanguageInfo();
        String[] sysLang = LanguageUtil.getSystemLocaleInfo();
        if (selectedArea == null) {
            // With no stored language, element 1 of the system locale info becomes the
            // abbreviation.
            languageAbbr = sysLang[1];
        } else {
            languageAbbr = selectedArea.getAbbr();
        }
        LanguageUtil.isChineseLanguage(languageAbbr);
        if (defaultArea != null) {
            // Any abbreviation containing "zh", such as "zh-TW" as well as "zh-CN", picks the
            // Chinese name; "en" picks the English one.
            if (languageAbbr.equals("zh-CN") || languageAbbr.contains("zh")) {
                displayName = defaultArea.getName_zh();
            } else {
                displayName = defaultArea.getName_en();
            }
        }
        refreshInputs();
        refreshButtonState();
        // Saved on every resume, even when the value came from the system locale.
        AppPrefs.getInstance().setLanguage(languageAbbr);
    }

    @Override
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);
        String message = event.getMessage();
        switch (message) {
            case "action_finish_login":
                finish();
                break;
        }
    }

    public final void refreshButtonState() {
        Editable nameString = binding.nameInput.getText();
        Editable codeString = binding.codeInput.getText();
        // setOnClickListener in initListeners makes the button clickable, so this check, run from
        // onResume after onCreate, is what settles whether it responds.
        if (!TextUtils.isEmpty(nameString) && !TextUtils.isEmpty(codeString)) {
            binding.confirmButton.setBackgroundResource(R.drawable.shape_primary_button_bg);
            binding.confirmButton.setTextColor(AppContext.getColorRes(R.color.white));
            binding.confirmButton.setClickable(true);
        } else {
            binding.confirmButton.setBackgroundResource(R.drawable.shape_disabled_button_bg);
            binding.confirmButton.setTextColor(AppContext.getColorRes(R.color.text_disabled));
            binding.confirmButton.setClickable(false);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void refreshInputs() {
        // An empty displayName leaves the code input's current text, while the name input is
        // always overwritten.
        if (!TextUtils.isEmpty(displayName)) {
            binding.codeInput.setText(displayName);
        }
        String languageDisplayName;
        if (selectedArea != null) {
            languageDisplayName = selectedArea.getName();
        } else {
            languageDisplayName = LanguageUtil.getLanguageDisplayName(languageAbbr);
        }
        binding.nameInput.setText(languageDisplayName);
    }

    @Override
    public void onClick(View v) {
        // Handling goes on only when ClickUtil.isRepeatClick returns true for this view.
        if (!ClickUtil.isRepeatClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.primary_button:
                if (defaultArea != null) {
                    // An is_sms of 1 stores the country's SMS platform; any other value stores an
                    // empty string, so a platform saved for an earlier country does not carry
                    // over.
                    if (defaultArea.getIs_sms() == 1) {
                        AppPrefs.getInstance().setSmsPlatform(defaultArea.getSms_platform());
                    } else {
                        AppPrefs.getInstance().setSmsPlatform("");
                    }
                    AppPrefs.getInstance().setHostUrl(defaultArea.getArea_url());
                    Logger.logDebug(TAG, "host_url:" + defaultArea.getArea_url());
                    // Requests that Retrofit tags with this domain name are sent to the area URL
                    // from now on.
                    RetrofitUrlManager.getInstance().putDomain("douban", defaultArea.getArea_url());
                }
                // MainActivity opens even when no country is stored and no settings were changed.
                MainActivity.start(this, 0);
                break;
        }
    }
}
