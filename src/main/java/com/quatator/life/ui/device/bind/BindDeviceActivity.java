/*
 * Shows a progress screen while BindDeviceViewModel pairs a device with the Wi-Fi name and
 * password passed in, then switches to a success or failure view. onCreate binds the layout and
 * view model and observes resultLiveData. loadIntentData then fetches an activator token when none
 * was passed, starts pairing in the mode picked by connectType and starts a one-second progress
 * ticker on mUiHandler. A result stops the ticker and clears confirmOnExit; until then finish asks
 * before abandoning pairing. An "action_finish_binding" event is posted on EventBus when the
 * screen is created.
 */
package com.quatator.life.ui.device.bind;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.core.MessageEvent;
import app.util.AppPrefs;
import app.ui.binding.ProgressDetailBinding;
import app.device.H5Launcher;
import app.device.tuya.DeviceManager;
import app.device.tuya.ValueConstants;
import app.device.bind.BindDeviceViewModel;

import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.device.product_list.ProductListActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class BindDeviceActivity extends BaseActivity {


    private BindDeviceViewModel viewModel;
    private ProgressDetailBinding binding;

    private int connectType;
    private String token;
    private String ssid,psd;
    private String productId;
    /**
     * Whole percent shown in the progress view and text; the ticker writes it and a success sets
     * it to 100.
     */
    private int progress = 0;
    /**
     * This is true while binding runs, so leaving asks for confirmation. It is cleared after a result
     * (success or failure) so that exit skips the dialog.
     */
    private boolean confirmOnExit = true;

    /**
     * The "Product_id" key, with a capital P, must match the key read in loadIntentData.
     */
    public static void start(Context context, String ssid, String psd, String productId, int connectType, String token) {
        Intent starter = new Intent(context, BindDeviceActivity.class);
        starter.putExtra("ssid", ssid);
        starter.putExtra("psd", psd);
        starter.putExtra("token", token);
        starter.putExtra("Product_id", productId);
        starter.putExtra("connect_type", connectType);

        context.startActivity(starter);
    }

    @Override
    public void finish(){

        if(confirmOnExit) {
            new NewConfimDialog(mContext).showWithTitleRes(R.string.dialog_title_exit_adding_device, isConfirm -> {
                // Confirming releases the view model, opens MainActivity with 0 and closes;
                // cancelling leaves pairing running.
                if (isConfirm) {
                    viewModel.release();
                    MainActivity.start(mContext, 0);
                    BindDeviceActivity.super.finish();
                }});

        } else {
            // After a result the view model is released and the screen closes without asking.
            viewModel.release();
            super.finish();
        }
    }

    /**
     * Counts ticks starting at 1; progressValue keeps the fractional part so that small steps add
     * up between ticks.
     */
    private int timeCounter = 1;
    private float progressValue = 0;
    // Advances the displayed progress once per second while binding runs
    private Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            // Ticks 1 to 10 give 6, 12 … 60. Ticks 11 to 15 hold at 60. Ticks 16 to 40 add 0.72
            // each, reaching about 78, and ticks 41 to 50 hold. Ticks 51 to 80 add 0.23 each,
            // reaching about 84, and the value then holds, so only a success shows 100.
            if (timeCounter <= 10) {
                progress = 6 * timeCounter;
                progressValue = progress;
            } else if (timeCounter <= 40 && timeCounter > 15) {
                progressValue += (72f / 100f);
                progress = (int) progressValue;
            } else if (timeCounter <= 80 && timeCounter > 50) {
                progressValue += (23f / 100f);
                progress = (int) progressValue;
            }
            timeCounter++;
            refreshProgress();
            // Reposts itself on every run; only removeCallbacks in stopProgressTimer ends the
            // chain.
            mUiHandler.postDelayed(progressTask, 1000);
        }
    };

    public void stopProgressTimer(){
        mUiHandler.removeCallbacks(progressTask);
    }

    public void startConnect(){

        // Any other connectType, including the -1 default, starts no pairing while the ticker
        // still runs.
        if(connectType == ValueConstants.VALUE_ONE){
            viewModel.startBind(token,productId,ssid,psd, ActivatorModelEnum.TY_AP);

        } else if(connectType == ValueConstants.VALUE_TWO){
            viewModel.startBind(token,productId,ssid,psd, ActivatorModelEnum.TY_EZ);
        }
    }

    private void loadIntentData(){
        Intent intent = getIntent();

        ssid = intent.getStringExtra("ssid");
        psd = intent.getStringExtra("psd");
        token = intent.getStringExtra("token");
        connectType = intent.getIntExtra("connect_type", -1);
        productId = intent.getStringExtra("Product_id");

        // Without a passed token, one is requested for the current third home id from prefs, and
        // pairing starts from that callback.
        if(TextUtils.isEmpty(token)){
            DeviceManager.getActivatorToken2(AppPrefs.getInstance().getCurrentThirdHomeId(), new DeviceManager.ActivatorTokenCallback() {
                @Override
                public void onSuccess(String token) {
                    BindDeviceActivity.this.token = token;
                    startConnect();
                }

                @Override
                public void onError(String msg) {
                    // The failure handling goes through mUiHandler so that the view changes run on
                    // the thread it serves.
                    mUiHandler.post(() -> {
                        stopProgressTimer();
                        showFailedState();
                        confirmOnExit = false;
                    });

                }
            });

        } else {
            startConnect();
        }

        // The ticker starts whether or not the token is ready yet; its first tick comes one second
        // later.
        startProgressTimer();
    }

    private void observeResults(){

        viewModel.stepCount.observe(this, count -> {
        });

        // Success fills the bar to 100 but stays on the screen; either result lets the user leave
        // without the dialog.
        viewModel.resultLiveData.observe(this, isSuccess -> {
            if(isSuccess){
                progress = 100;
                refreshProgress();
                confirmOnExit = false;
            } else {
                showFailedState();
                confirmOnExit = false;
            }

            stopProgressTimer();
        });
    }

    private void refreshProgress(){
        binding.progressView.setProgress(progress);
        binding.thirdText.setText(String.valueOf(progress).concat("%"));
        // The progress layout is reapplied on every tick.
        showProgressState();
    }

    private void showFailedState(){
        // Resetting the counter means a restarted ticker would begin its schedule again from 0
        // percent.
        timeCounter = 0;
        binding.iconImage.setVisibility(View.VISIBLE);
        binding.thirdText.setVisibility(View.INVISIBLE);
        binding.progressView.setVisibility(View.INVISIBLE);
        binding.primaryButton.setVisibility(View.VISIBLE);
        binding.secondaryButton.setVisibility(View.VISIBLE);
        binding.secondText.setText(R.string.tip_failure);
        binding.firstText.setText(R.string.tip_failure_to_add_device);
        binding.titleView.setProgressVisible(false);

        binding.secondaryButton.setOnClickListener(view-> ProductListActivity.start(mContext, false, false));

        // For connectType VALUE_ONE this opens H5 page 10009, adding isQuickly "0" when
        // isBindProductSupperEz is set; otherwise it opens page 10012 with no params.
        binding.primaryButton.setOnClickListener(view ->{
            HashMap<String, String> params = new HashMap<>();
            if(connectType == ValueConstants.VALUE_ONE){

                if(AppPrefs.getInstance().isBindProductSupperEz()){
                    params.put("isQuickly", "0");
                }

                H5Launcher.launchPage(mContext, 10009, params);

            } else {
                H5Launcher.launchPage(mContext, 10012, params);
            }
        });
    }

    private void showProgressState(){
        binding.iconImage.setVisibility(View.GONE);
        binding.thirdText.setVisibility(View.VISIBLE);
        binding.progressView.setVisibility(View.VISIBLE);
        binding.primaryButton.setVisibility(View.GONE);
        binding.secondaryButton.setVisibility(View.GONE);
        binding.secondText.setText(R.string.progress_text);
        binding.firstText.setText(R.string.progress_text2);
        binding.titleView.setProgressVisible(true);
    }


    private void startProgressTimer(){
        mUiHandler.postDelayed(progressTask,1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_robot);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_robot);

        // NewInstanceFactory builds the view model, and setContext hands it this activity before
        // it is bound to the layout.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BindDeviceViewModel.class);
        viewModel.setContext(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        observeResults();
        loadIntentData();
        EventBus.getDefault().post(new MessageEvent("action_finish_binding"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the pending tick keeps the self-posting runnable from running after the
        // activity is destroyed.
        if(progressTask != null){
            stopProgressTimer();
            progressTask = null;
        }
    }
}
