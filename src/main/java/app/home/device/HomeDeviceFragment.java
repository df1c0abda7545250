/*
 * Home screen for the selected home: the first device fills a header card and the rest are paged
 * three at a time in a banner. DeviceControlViewModel loads the homes and the devices of the
 * chosen home, and it tracks the header device's live state (online, power, charging, battery,
 * standby, timers, upgrades). LiveData observers redraw the header whenever any of these change.
 * currentHome, currentDevice and currentThirdDevId record which home and header device are shown.
 * They decide when the device listener is set up, reset or unregistered, and when a reload is
 * needed.
 */
package app.home.device;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.core.MessageEvent;
import app.core.base.BaseFragment;
import app.device.DateFormatter;
import app.device.WindGearConfigHelper;
import app.ui.binding.HomeBaseBinding;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.ClickUtil;
import app.util.ImageLoader;
import app.util.Logger;

import com.quatator.life.R;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.youth.banner.indicator.CircleIndicator;
import com.quatator.life.bean.HomeDeviceInfoBean;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.device.detail.DeviceDetailActivity;
import com.quatator.life.ui.device.product_list.ProductListActivity;
import com.quatator.life.ui.device.setting.DeviceUpgradeActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeDeviceFragment extends BaseFragment implements View.OnClickListener {

    public HomeBaseBinding layoutBinding;

    public NewConfimDialog confirmDialog;
    public DeviceControlViewModel viewModel;
    public boolean upgrade;
    public DeviceBannerAdapter bannerAdapter;
    public HomeInfoBean currentHome;
    /**
     * Id of the home picked in the list, or -1 until a pick; selectHome then falls back to the
     * first home.
     */
    public int selectedHomeId =-1;
    /**
     * Cleared once the first non-empty home list arrives. From then on onResume and
     * setUserVisibleHint reload homes each time.
     */
    public boolean needQuery =true;
    /**
     * stopTask and openTask are set when a return-to-charge or power-toggle command is sent. The
     * next updateDeviceStatus call hides the matching spinner and clears the flag.
     */
    public boolean stopTask;
    public HomeDeviceInfoBean currentDevice;
    public String currentThirdDevId;
    public Drawable batteryDrawable;
    public boolean openTask;

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        setContentLayout(R.layout.fragment_index);
        // The observers are registered before refreshData starts the first load, so the first home
        // list that arrives is handled.
        layoutBinding = DataBindingUtil.bind(contentView);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(DeviceControlViewModel.class);
        viewModel.setContext(getActivity());
        layoutBinding.setClickListener(this);
        observeViewModel();
        refreshData();
        bindClickListeners();

    }

    public final void refreshData() {
        // Registers for the events handled in onMessageEvent, then requests the home list. The
        // loading layout's retry button calls this again.
        registerEventBus();
        viewModel.loadHomes(false);
    }

    public final void observeViewModel() {
        // The emitted value is ignored; each emission only attaches a retry listener that reloads
        // the homes.
        viewModel.loadingState.observe(getViewLifecycleOwner(), aBoolean -> layoutBinding.loadingLayout.setRetryListener(v -> refreshData()));
        viewModel.homeListLiveData.observe(getViewLifecycleOwner(), homeList -> {
            if (homeList != null && homeList.size() > 0) {
                layoutBinding.listHome.setData(homeList);
                selectHome(homeList);
                // From here on, resuming or becoming visible reloads the homes.
                needQuery = false;
            } else {
                layoutBinding.textFive.setText("");
            }
        });
        viewModel.deviceListLiveData.observe(getViewLifecycleOwner(), deviceList -> {
            layoutBinding.loadingLayout.showContent();
            // With no devices, the header and banner are hidden and the empty row is shown. The
            // current device is cleared, so the next non-empty list sets up the header device's
            // listener again.
            if (deviceList == null || deviceList.size() == 0) {
                layoutBinding.layoutHeader.setVisibility(View.GONE);
                layoutBinding.layoutContent.setVisibility(View.GONE);
                layoutBinding.layoutRowTwo.setVisibility(View.VISIBLE);
                currentThirdDevId = "";
                currentDevice = null;
            } else {
                showDeviceList(deviceList);
            }
        });
        viewModel.levelLiveData.observe(getViewLifecycleOwner(), v -> updateBattery());
        viewModel.onlineLiveData.observe(getViewLifecycleOwner(), online -> {
            if (online) {
                layoutBinding.imageIconThree.setImageResource(R.drawable.icon_wifi_connect);
                layoutBinding.textEight.setText(R.string.txt_connect_desc);
            } else {
                layoutBinding.imageIconThree.setImageResource(R.drawable.icon_wifi_disconnect);
                layoutBinding.textEight.setText(R.string.txt_disconnect_desc);
            }
            // Battery and status both depend on the online flag, so both are redrawn.
            updateBattery();
            updateDeviceStatus();
        });
        viewModel.timingTextLiveData.observe(getViewLifecycleOwner(), timerText -> {
            if (TextUtils.isEmpty(timerText)) {
                layoutBinding.textNine.setText("");
            } else {
                layoutBinding.textNine.setText(timerText);
            }
        });
        viewModel.switchState.observe(getViewLifecycleOwner(), isOpen -> updateDeviceStatus());
        viewModel.sleepLiveData.observe(getViewLifecycleOwner(), isSleep -> updateDeviceStatus());
        viewModel.chargingLiveData.observe(getViewLifecycleOwner(), isCharging -> updateDeviceStatus());
        viewModel.hasUpgradeLiveData.observe(getViewLifecycleOwner(), hasUpgrade -> upgrade = hasUpgrade);
        // showUpgradeDialog reads the first entry, so the upgrade info must already hold a
        // non-empty list when a forced upgrade is reported.
        viewModel.forceUpgradeLiveData.observe(getViewLifecycleOwner(), isForce -> { if (isForce) showUpgradeDialog(viewModel.upgradeInfoLiveData.getValue()); });
        // Only entering standby redraws the battery. Leaving it is handled by the next online or
        // level update.
        viewModel.standbyLiveData.observe(getViewLifecycleOwner(), isStandby -> { if (isStandby) updateBattery(); });
    }

    public final void bindClickListeners() {
        layoutBinding.textFive.setOnClickListener(this);
        layoutBinding.imageIconOne.setOnClickListener(this);
        layoutBinding.imageIconTwo.setOnClickListener(this);
        layoutBinding.imageAvatar.setOnClickListener(this);
        layoutBinding.layoutRowOne.setOnClickListener(this);
        layoutBinding.layoutRowThree.setOnClickListener(this);
        layoutBinding.listHome.setOnCallBack(item -> {
            if (currentHome == null || !currentHome.getHome_id().equals(item.getHome_id())) {
                viewModel.unregisterListener();
            }
            // home_id must parse as an int. The current device listener is dropped before
            // switching to another home; picking the shown home keeps it.
            selectedHomeId = Integer.parseInt(item.getHome_id());
            selectHome(viewModel.homeListLiveData.getValue());
        });
    }

    /**
     * Treats any unset LiveData as false. The header is then drawn in one of four states: offline
     * (grey, no second row); online and charging; online and working (powered or not); or online
     * and idle.
     */
    public final void updateDeviceStatus() {
        boolean isOnline = viewModel.onlineLiveData.getValue() != null && viewModel.onlineLiveData.getValue();
        boolean isPowered = viewModel.switchState.getValue() != null && viewModel.switchState.getValue();
        boolean isCharging = viewModel.chargingLiveData.getValue() != null && viewModel.chargingLiveData.getValue();
        // isWorking is read from sleepLiveData.
        boolean isWorking = viewModel.sleepLiveData.getValue() != null && viewModel.sleepLiveData.getValue();
        Logger.logDebug("initDeviceListener", "charging:" + isCharging + "--deviceWorking:" + isWorking);
        // These spinners were shown by onClick when the command was sent. Any status change counts
        // as the reply.
        if(openTask){
            layoutBinding.progressTwo.setVisibility(View.GONE);
            openTask=false;
        }
        if(stopTask){
            layoutBinding.progressOne.setVisibility(View.GONE);
            stopTask=false;
        }
        if (!isOnline) {
            layoutBinding.layoutRowThree.setBackgroundResource(R.drawable.border_status);
            layoutBinding.layoutRowOne.setBackgroundResource(R.drawable.border_status);
            layoutBinding.textSeven.setTextColor(AppContext.getColorRes(R.color.txtGrayLight));
            layoutBinding.textOne.setTextColor(AppContext.getColorRes(R.color.txtGrayLight));
            layoutBinding.layoutRowThree.setVisibility(View.GONE);
            layoutBinding.textOne.setText(R.string.txt_no_wind);



        } else {
            // Charging wins over the working state: it always shows the no-wind text with the
            // second row visible.
            if (isCharging) {
                layoutBinding.textOne.setText(R.string.txt_no_wind);
                layoutBinding.layoutRowThree.setVisibility(View.VISIBLE);
                layoutBinding.textSeven.setText(R.string.txt_charge_desc_two);
                layoutBinding.textSeven.setTextColor(AppContext.getColorRes(R.color.txtGrayLight));
            } else {
                if (isWorking) {
                    if (isPowered) {
                        layoutBinding.textOne.setText(R.string.txt_sweep_area);
                    } else {
                        layoutBinding.textOne.setText(R.string.txt_wind_start);
                    }
                    layoutBinding.layoutRowThree.setVisibility(View.VISIBLE);
                } else {
                    layoutBinding.textOne.setText(R.string.txt_no_wind);
                    layoutBinding.layoutRowThree.setVisibility(View.GONE);
                }
                layoutBinding.textSeven.setTextColor(AppContext.getColorRes(R.color.txtGrayDeep));
                layoutBinding.textSeven.setText(R.string.txt_charge_desc_one);
            }
            layoutBinding.layoutRowThree.setBackgroundResource(R.drawable.border_yellow);
            layoutBinding.layoutRowOne.setBackgroundResource(R.drawable.border_blue);
            layoutBinding.textOne.setTextColor(AppContext.getColorRes(R.color.white));
        }
    }

    /**
     * Shows the battery percentage and icon next to textThree. Standby is checked before online,
     * so a device in standby shows the standby icon even when online. An unset level counts as 0.
     */
    public final void updateBattery() {
        int battery = 0;
        Integer level = viewModel.levelLiveData.getValue();
        boolean isOnline = viewModel.onlineLiveData.getValue() != null && viewModel.onlineLiveData.getValue();
        boolean isStandby = viewModel.standbyLiveData.getValue() != null && viewModel.standbyLiveData.getValue();
        if (level != null) {
            battery = level;
        }
        if (isStandby) {
            batteryDrawable = getResources().getDrawable(R.drawable.icon_device_down);
            layoutBinding.textThree.setText(String.valueOf(battery).concat("%"));
            layoutBinding.textFour.setText(R.string.txt_device_down);
        } else if (isOnline) {
            if (battery == 100) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_full);
            } else if (battery > 90) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_97);
            } else if (battery > 80) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_80);
            } else if (battery > 70) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_80);
            } else if (battery > 60) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_60);
            } else if (battery > 50) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_50);
            } else if (battery > 40) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_40);
            } else if (battery > 30) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_30);
            } else if (battery > 20) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_20);
            } else if (battery > 10) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_10);
            } else if (battery > 0) {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_low);
            } else {
                batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_empty);
            }
            layoutBinding.textThree.setText(String.valueOf(battery).concat("%"));

            // The replace hint appears at 20% and below; for example, 15 shows it and 21 clears
            // it.
            if (battery <= 20) {
                layoutBinding.textFour.setText(R.string.txt_replace_bag);
            } else {
                layoutBinding.textFour.setText("");
            }
        } else {
            batteryDrawable = getResources().getDrawable(R.drawable.icon_battery_offline);
            layoutBinding.textThree.setText("");
            layoutBinding.textFour.setText("");
        }
        // setCompoundDrawables draws a drawable at its own bounds, so without them set the icon
        // would not show.
        batteryDrawable.setBounds(0, 0, batteryDrawable.getIntrinsicWidth(), batteryDrawable.getIntrinsicHeight());
        layoutBinding.textThree.setCompoundDrawables(null, null, batteryDrawable, null);

    }

    @Override
    public void onClick(View v) {
        // The cases below run only when ClickUtil.isRepeatClick returns true for this view.
        if (ClickUtil.isRepeatClick(v)) {
            switch (v.getId()) {
                case R.id.button_add:
                case R.id.layoutErgodicStart: {
                    // Adding a device needs at least one home; without one, only a toast is shown.
                    List<HomeInfoBean> homes= viewModel.homeListLiveData.getValue();
                    if(homes==null||homes.size()==0){
                        Toast.makeText(AppContext.getContext(),R.string.txt_please_add_home,Toast.LENGTH_SHORT).show();
                    }else{
                        ProductListActivity.start(getActivity(),false,false);
                    }

                    break;
                }
                case R.id.imageErgodicError: {
                    boolean isOnline = viewModel.onlineLiveData.getValue() == null ? false : viewModel.onlineLiveData.getValue();
                    // Opens the header device with isLongClick false, so its listener stays in
                    // place. If the device is offline, the delete confirmation opens instead.
                    onDeviceSelected(this.currentDevice, isOnline, false);
                    break;
                }
                case R.id.imageErgodic: {//切换家庭
                    List<HomeInfoBean> homeList = viewModel.homeListLiveData.getValue();
                    if (homeList == null || homeList.size() == 0) {
                        Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.txt_no_home), Toast.LENGTH_SHORT).show();
                    } else {
                        layoutBinding.listHome.displayHomes(homeList);
                    }
                    break;
                }
                case R.id.layoutErgodicError: {
                    // While an upgrade is pending, both action buttons open the upgrade page
                    // instead of sending a command.
                    if (upgrade) {
                        openUpgradePage();
                    } else {
                        openTask=true;
                        layoutBinding.progressTwo.setVisibility(View.VISIBLE);
                        viewModel.togglePower();
                    }
                    break;
                }
                case R.id.layoutErgodicLoading: {
                    if (upgrade) {
                        openUpgradePage();
                    } else {
                        Boolean charging = viewModel.chargingLiveData.getValue();
                        // A device that is already charging gets a toast and no command, and no
                        // spinner is shown.
                        if (charging != null && charging) {
                            Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.txt_charging), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        viewModel.returnCharge();
                        stopTask=true;
                        layoutBinding.progressOne.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty id means no header device listener was ever set up, so there is nothing to
        // unregister.
        if (!TextUtils.isEmpty(currentThirdDevId)) {
            viewModel.unregisterListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(currentThirdDevId) && currentDevice != null) {
            Logger.logDebug(TAG, "initDeviceListener:onResume" + currentThirdDevId);
        }
        // The null check covers calls before onInitData has created the view model. needQuery
        // keeps these paths from repeating the first load that refreshData already started.
        if(viewModel!=null&&!needQuery){
            layoutBinding.loadingLayout.showLoading();
            viewModel.loadHomes(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(viewModel!=null&&!needQuery){
            layoutBinding.loadingLayout.showLoading();
            viewModel.loadHomes(false);
        }
    }

    /**
     * Only the first entry's description is shown, under the "new version" title. The dialog has
     * no negative button.
     */
    public final void showUpgradeDialog(List<UpgradeInfoBean> upgradeInfoBean) {
        NewConfimDialog dlgUpgrade = new NewConfimDialog(getActivity());
        dlgUpgrade.setShowNegative(false);
        // Passing null leaves the dialog without a second button, so only a true answer opens the
        // upgrade page for the header device.
        dlgUpgrade.showWithMessage(AppContext.getStringRes(R.string.txt_find_new_version), upgradeInfoBean.get(0).getUpgradingDesc(), AppContext.getStringRes(R.string.txt_upgrade), null, yes -> {
            if (yes) {
                DeviceUpgradeActivity.start(getActivity(),currentThirdDevId);
            }
        });
    }

    public final void openUpgradePage() {
        DeviceUpgradeActivity.start(getActivity(),currentThirdDevId);
    }

    /**
     * Called only for the first non-empty banner; later lists go through setDatas on the same
     * adapter.
     */
    public final void setupBanner(List<List<HomeDeviceInfoBean>> data) {
        // The callback's isLongClick is ignored and true is passed, so banner taps always drop the
        // header device listener before opening the detail page; it is set up again on the next
        // device list.
        bannerAdapter = new DeviceBannerAdapter(data, getActivity(), (deviceInfo, isLongClick) -> onDeviceSelected(deviceInfo, deviceInfo.isIs_online(), true));
        layoutBinding.bannerView.setAdapter(bannerAdapter)
                .setIndicator(new CircleIndicator(getActivity()));
    }

    /**
     * Ids are captured before the dialog opens, and one dialog instance is created lazily and
     * reused for every delete. A false cancel argument means the user confirmed.
     */
    public void confirmDeleteDevice(HomeDeviceInfoBean item) {
        String deviceId = item.getId();
        String thirdDevId = item.getThird_dev_id();
        if (confirmDialog == null) {
            confirmDialog = new NewConfimDialog(getActivity());
        }
        String title = String.format(AppContext.getStringRes(R.string.txt_confirm_delete_device), item.getName());
        String message = String.format(AppContext.getStringRes(R.string.txt_delete_device_info), item.getName());
        String cancelText = AppContext.getStringRes(R.string.txt_cancel);
        String okText = AppContext.getStringRes(R.string.txt_yes);
        confirmDialog.showWithMessage(title, message, cancelText, okText, cancel -> {
            if (!cancel) {
                viewModel.removeDevice(deviceId, thirdDevId);
            }
        });
    }

    /**
     * Picks the home whose id equals selectedHomeId, or index 0 when nothing is picked or no id
     * matches. For example, with selectedHomeId 7 and ids "3", "7", index 1 is chosen. Devices are
     * reloaded only when there is no current home, the home changed, or the loading layout is at
     * its layout 0. The list must not be empty, and every home_id must parse as an int.
     */
    public final void selectHome(List<HomeInfoBean> homeList) {
        int index = 0;
        if (selectedHomeId != -1) {
            for (int i = 0; i < homeList.size(); i++) {
                HomeInfoBean selectHome = homeList.get(i);
                if (selectedHomeId == Integer.parseInt(selectHome.getHome_id())) {
                    index = i;
                    break;
                }
            }
        }
        HomeInfoBean selectedHome = homeList.get(index);
        showHomeInfo(selectedHome);
        int currentLayout = layoutBinding.loadingLayout.getCurrentLayout();
        if (currentHome == null || !currentHome.getHome_id().equals(selectedHome.getHome_id()) || currentLayout == 0) {
            layoutBinding.loadingLayout.showLoading();
            currentHome = selectedHome;
            viewModel.loadHomeDevices();
        }
    }

    public final void showDeviceList(List<HomeDeviceInfoBean> deviceList) {
        layoutBinding.layoutRowTwo.setVisibility(View.GONE);//无设备图片
        layoutBinding.layoutHeader.setVisibility(View.VISIBLE);
        // The first device always goes to the header, so a single device leaves the banner hidden.
        if (deviceList.size() == 1) {//只有一个设备，没有banner列表
            layoutBinding.layoutContent.setVisibility(View.GONE);
        } else {
            layoutBinding.layoutContent.setVisibility(View.VISIBLE);
            List<HomeDeviceInfoBean> bannerList = deviceList.subList(1, deviceList.size());
            List<List<HomeDeviceInfoBean>> newList = new ArrayList<>();
            List<HomeDeviceInfoBean> tempList = null;
            // Groups the remaining devices into pages of three. For example, 5 devices leave 4 for
            // the banner, giving pages [2nd, 3rd, 4th] and [5th]. A new page starts at i = 0, so
            // tempList is set before the first add.
            for (int i = 0; i < bannerList.size(); i++) {
                if (i % 3 == 0) {
                    tempList = new ArrayList<>();
                    newList.add(tempList);
                }
                tempList.add(bannerList.get(i));
            }
            if (bannerAdapter == null) {
                setupBanner(newList);
            } else {
                bannerAdapter.setDatas(newList);
            }
        }
        HomeDeviceInfoBean deviceInfo = deviceList.get(0);
        String thirdDevId = deviceInfo.getThird_dev_id();
        showDeviceInfo(deviceInfo);
        // The header device is set up again only when its id changes and is not empty. The old
        // device's state is reset first, then the listener and timers are loaded for the new one.
        if (!TextUtils.isEmpty(thirdDevId) && !thirdDevId.equals(currentThirdDevId)) {
            if (!TextUtils.isEmpty(currentThirdDevId)) {
                viewModel.resetState();
            }
            currentDevice = deviceInfo;
            currentThirdDevId = thirdDevId;
            Logger.logDebug(TAG, "initDeviceListener:main" + currentThirdDevId);
            viewModel.initDevice(currentThirdDevId, deviceInfo.getNavigation_type(), deviceInfo.getHome_device_id());
            viewModel.loadTimers(currentThirdDevId);
        }
    }

    public final void onDeviceSelected(HomeDeviceInfoBean deviceInfo, boolean isOnline, boolean isLongClick) {
        String deviceId = deviceInfo.getId();
        String thirdDevId = deviceInfo.getThird_dev_id();
        int navigationType = deviceInfo.getNavigation_type();
        // Wind gear configs are saved before either branch, so they are stored even when the
        // delete dialog opens.
        WindGearConfigHelper.saveWindGearConfigs(deviceInfo.getDevice_model_func_config_list());
        if (isOnline) {
            if (isLongClick ){
                viewModel.unregisterListener();
                // The header device lost its listener, so the next device list sets it up again.
                currentThirdDevId = "";
            }
            DeviceDetailActivity.start(getActivity(), deviceId, thirdDevId, deviceInfo.getName(), navigationType,deviceInfo.getDevice_model_name());
        } else {
            confirmDeleteDevice(deviceInfo);
        }
    }

    public final void showDeviceInfo(HomeDeviceInfoBean value) {
        layoutBinding.textTwo.setText(value.getName());
        // last_work_time holds seconds and the formatter takes milliseconds. The long factor keeps
        // large values from overflowing int, for example 90 s becomes 90000 ms.
        String lastWork = DateFormatter.formatDate(value.getLast_work_time() * 1000L, "MM-dd HH:mm");
        layoutBinding.textSix.setText(lastWork);
        String iconUrl = value.getPic();
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.load(iconUrl, layoutBinding.imageIconTwo,true);
        }
    }

    public final void showHomeInfo(HomeInfoBean home) {
        // An empty name keeps whatever name was shown before.
        if (!TextUtils.isEmpty(home.getName())) {
            layoutBinding.textFive.setText(home.getName());
        }
        long cacheHomeId = AppPrefs.getInstance().getCurrentThirdHomeId();
        // The stored ids are written only when this home's Tuya id differs from the cached one.
        // third_home_id_tuya must parse as a long.
        long tuyaHomeId = Long.parseLong(home.getThird_home_id_tuya());
        if (cacheHomeId != tuyaHomeId) {
            AppPrefs.getInstance().setCurrentHomeId(home.getHome_id());
            AppPrefs.getInstance().setCurrentThirdHomeId(tuyaHomeId);
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getMessage()) {
            case "ACTION_UPDATE_DEVICE":
                viewModel.loadHomeDevices();
                break;
            case "action_update_device_timing_task":
                // Timers are reloaded only once a header device id has been set.
                if (currentThirdDevId != null) {
                    viewModel.loadTimers(currentThirdDevId);
                }
                break;
            case "action_device_upgrade_update":
                viewModel.loadUpgradeInfo(currentThirdDevId);
                break;
        }
    }

}
