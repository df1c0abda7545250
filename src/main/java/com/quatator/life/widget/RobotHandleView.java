/*
 * Drives a robot device's control panel through the Tuya SDK: an eight-cell action grid plus a
 * slide-up list of cleaning modes. bindDevice stores the device, seeds state from the cached
 * DeviceBean and registers an IDevListener. Dp reports from the cache or the listener go through
 * applyDps or dispatchJsonString. These route the level dp to applyLevel and every other dp to
 * handleDpByCode (normal mode) or handleDp (alternate mode). The handlers update shared fields
 * such as powerOn, charging, muteOn and the labels, then redraw the grid, whose adapter reads
 * those fields for every cell. Taps publish dp JSON through the device, so bindDevice must run
 * before any action or option is used.
 */
package com.quatator.life.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.BaseRecyclerAdapter;
import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;
import app.util.AppContext;
import app.util.Logger;
import app.ui.binding.ProfileDetailBinding;
import app.device.AppConfigStore;
import app.device.tuya.DeviceCommands;
import app.device.tuya.DeviceManager;
import app.device.tuya.PatternConstants;
import app.device.select.SelectOptionAdapter;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.quatator.life.R;
import com.quatator.life.bean.DeviceFunConfigBean;
import com.quatator.life.bean.RobotHandleBean;
import com.quatator.life.bean.SelectOptionBean;
import com.quatator.life.ui.device.setting.DeviceSettingActivity;
import com.quatator.life.ui.device.timing_task_list.TimingTaskListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RobotHandleView extends RelativeLayout {

    /**
     * Kept for building the adapters and for starting the timing and settings activities.
     */
    public Context context;

    /**
     * Holds the inflated layout: rootLayout is the sliding option panel, firstList the option
     * list, secondList the action grid, and labelView, iconImage, primaryText and secondaryText
     * the header views.
     */
    public ProfileDetailBinding binding;
    /**
     * Null until bindDevice. Every publish path dereferences it without a check.
     */
    public ITuyaDevice device;
    public PanelListener listener;
    /**
     * Created once by buildOptions during the first bindDevice. It stays null before that, so the
     * option panel cannot be filled earlier.
     */
    public List<SelectOptionBean> optionList;
    /**
     * Always eight beans in fixed order. A bean's position is what the click switch and
     * ActionAdapter.convert use to decide its behaviour, so reordering the arrays changes which
     * command a cell sends.
     */
    public List<RobotHandleBean> actionList;
    /**
     * Online icons, index-aligned with actionImagesNormal and actionTitles. buildActions reads all
     * three arrays up to actionTitles.length, so each needs at least that many entries.
     */
    public int[] actionImages = 
        {R.mipmap.icon_device_power, R.mipmap.icon_device_charge, 
        R.mipmap.icon_device_level, R.mipmap.icon_device_mute,
        R.mipmap.icon_device_timer, R.mipmap.icon_device_stop, 
        R.mipmap.icon_device_close, R.mipmap.icon_device_settings};
    /**
     * Icons drawn for every cell while the device is offline, and for the level cell when no level
     * config exists.
     */
    public int[] actionImagesNormal =
            {R.mipmap.icon_device_power_normal, R.mipmap.icon_device_charge_normal,
            R.mipmap.icon_device_level_normal, R.mipmap.icon_device_mute_normal,
            R.mipmap.icon_device_timer_normal, R.mipmap.icon_device_stop_normal,
            R.mipmap.icon_device_close_normal, R.mipmap.icon_device_settings_normal};
    /**
     * Title order fixes the grid positions: 0 power, 1 charge, 2 level, 3 mute, 4 timer, 5 stop, 6
     * close, 7 settings, matching the switch in setupActionGrid.
     */
    public int[] actionTitles = {R.string.action_power, R.string.action_charge, R.string.action_level, R.string.action_mute, R.string.action_timer, R.string.action_stop, R.string.action_close, R.string.action_settings};
    
    public ActionAdapter actionAdapter;
    public SelectOptionAdapter optionAdapter;
    public String homeId;
    public String devId;
    /**
     * Starts false, so the grid shows offline icons and ignores taps until setDeviceStatus(true)
     * runs.
     */
    public boolean online;
    /**
     * True when no level config was stored or its dp id is 0. It makes changeLevel return early
     * and gives the level cell its offline-style icon.
     */
    public boolean noFuncDp;
    /**
     * Level config read once from AppConfigStore. Its dp id is the key that dispatchJsonString and
     * applyDps send to applyLevel, and its enum list gives the selectable levels.
     */
    public DeviceFunConfigBean funcConfig;

    /**
     * Callbacks to the host screen. Every call site checks for a null listener first, so an
     * unbound view silently skips them.
     */
    public interface PanelListener {
        void onStatusText(String text);
        void onOnlineChanged(boolean online);
        void onCountChanged(int count);
        void onLevelChanged(int level);
        void onOptionSelected(String key, String value);
        void onStopRequested();
        void onCloseRequested();
    }

    /**
     * Selects the dp ids used for every command and report. A tag other than MODE_NORMAL or
     * MODE_ALTERNATE makes report handling ignore all but the level dp.
     */
    public int productTag;
    /**
     * Position in enumList of the last reported level. changeLevel steps forward from it.
     */
    public int enumIndex;
    /**
     * Filled only by applyLevel, so changeLevel does nothing until at least one level dp has been
     * reported.
     */
    public List<DeviceFunConfigBean.FuncDpValueEnumListEntity> enumList;
    /**
     * Set only from status reports, plus locally by sendDp. It decides the power cell's icon and
     * label and whether handleStop switches the device off first.
     */
    public boolean powerOn = false;
    /**
     * Last reported mute dp. sendMuteToggle publishes its inverse.
     */
    public boolean muteOn; 
    /**
     * Mode label shown in labelView. It is also passed to the option adapter as the selected
     * value, so it must equal one option's display value to highlight it.
     */
    public String descText = AppContext.getStringRes(R.string.option_mode_smart);
    public String levelDesc = AppContext.getStringRes(R.string.action_level);
    /**
     * Both counters are filled from dp reports and shown by refreshStats, which prints 0 before
     * any report.
     */
    public int areaCleaned;
    public int durationCleaned;
    public String powerLabel = AppContext.getStringRes(R.string.action_power);
    public String chargeLabel = AppContext.getStringRes(R.string.action_charge);
    public boolean charging = false;
    /**
     * Drives the red dot on grid position 6.
     */
    public boolean newVersion = false;
    /**
     * actionAdapter exists from construction on, so the check only matters if this is called from
     * inside the constructor chain.
     */
    public void setHasNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both animators are created on first use and reused afterwards, keeping their first start and
     * end values.
     */
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    /**
     * Never reset, so onCountChanged fires at most once per view instance even across several
     * bindDevice calls.
     */
    public boolean firstReport = true;

    /**
     * Defaults to the first level icon until a level report with an enum index of 1 to 4 arrives.
     * Other indexes keep the previous icon.
     */
    public int levelIconRes = R.mipmap.icon_level_1;

    public RobotHandleView(Context context) {
        this(context, null);
    }

    public RobotHandleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: bindListeners needs the binding, and setupActionGrid needs the list that
     * buildActions fills.
     */
    public RobotHandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;        
        // attachToRoot is true, so the inflated layout becomes this view's child and the binding
        // fields are usable immediately.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), 2131493080, this, true);
        bindListeners();
        // buildActions also calls loadFuncConfig, so noFuncDp is known before the grid first draws
        // the level cell.
        buildActions();
        
        setupActionGrid();

    }

    /**
     * Grid position that shows the busy indicator; -1 means none.
     */
    public int selectedIndex = -1;
    /**
     * Cleared only by refreshPowerLabel or applyLevel. Either one clears it whichever cell set it,
     * and it stays set if no report arrives.
     */
    public boolean busy = false;
    public final void setupActionGrid() {
        // Four columns, so the eight actions form two rows.
        binding.secondList.setLayoutManager(new GridLayoutManager(this.context, 4));
        actionAdapter = new ActionAdapter(context, R.layout.item_robot_handle, actionList);
        binding.secondList.setAdapter(actionAdapter);
        actionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Offline taps do nothing at all, not even the busy marker.
                if (!online)
                    return;
                // 开关和档位按钮在等待设备回报期间显示busy状态
                if (position == 0 || position == 2) {
                    busy = true;
                    selectedIndex = position;
                    actionAdapter.notifyDataSetChanged();
                }
                switch (position) {
                    case 0: togglePower(); break;
                    case 1: sendPowerDps(); break;
                    case 2: changeLevel(); break;
                    case 3: sendMuteToggle(); break;
                    case 4: openTimingTaskList(); break;
                    case 5: handleStop(); break;
                    case 6: notifyCloseListener(); break;
                    case 7: openDeviceSettings(); break;
                    default: break;
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Called lazily the first time labelView's callback fires, so the adapter sees the options
     * bindDevice already built.
     */
    public final void setupOptionList() {
        binding.firstList.setLayoutManager(new LinearLayoutManager(this.context));
        optionAdapter = new SelectOptionAdapter(context, R.layout.layout_item_option, optionList, descText, 3004);
        binding.firstList.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SelectOptionBean option = optionList.get(position);
                // The label changes right away, before the device confirms the mode. A later mode
                // report overwrites it.
                descText = option.getValue();
                refreshDesc();
                String key = option.getKey();
                String value = option.getParam();
                // In alternate mode, picking "pose" is handed to the host instead of being
                // published. The panel closes either way.
                if (productTag == PatternConstants.MODE_ALTERNATE && "pose".equals(value) && listener != null) {
                    listener.onOptionSelected(key, value);
                } else {
                    sendDp(key, value);
                }
                hidePanel();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Runs once per instance; the productTag of the first bindDevice decides the keys. Alternate
     * mode gets dp "4" with params "smart" and "pose", and any other tag gets dp "3" with "smart"
     * and "spiral".
     */
    public final void buildOptions() {
        if (this.optionList != null) {
            return;
        }
        this.optionList = new ArrayList<>();
        
        if (productTag == PatternConstants.MODE_ALTERNATE) {
            this.optionList.add(new SelectOptionBean("4", AppContext.getStringRes(R.string.option_mode_smart), "smart"));
            this.optionList.add(new SelectOptionBean("4", AppContext.getStringRes(R.string.option_mode_pose), "pose"));
        } else {
            this.optionList.add(new SelectOptionBean("3", AppContext.getStringRes(R.string.option_mode_smart), "smart"));
            this.optionList.add(new SelectOptionBean("3", AppContext.getStringRes(R.string.option_mode_pose), "spiral"));
        }
        // At this point optionAdapter is usually still null, so only the label is updated.
        refreshDesc();
    }

    /**
     * Fills the list only when empty, so repeated calls do not add duplicate cells.
     */
    public final void buildActions() {
        if (actionList == null)
            actionList = new ArrayList<>();
        if (actionList.size() < 1) {
            for (int i = 0; i < actionTitles.length; i++) {
                RobotHandleBean bean = 
                    new RobotHandleBean(actionImages[i], actionImagesNormal[i],actionTitles[i]);
                this.actionList.add(bean);
            }
        
        }
        loadFuncConfig();
    }

    /**
     * The dp id 0 counts as having no level dp, the same as a missing config.
     */
    public final void loadFuncConfig() {
        this.funcConfig = AppConfigStore.getInstance().getWindPowerGear();
        if (this.funcConfig != null && this.funcConfig.getFunc_dp_id()!=0) {
            noFuncDp = false;
        } else {
            noFuncDp = true;
        }
    }

    /**
     * Tapping the label opens the option panel while online, creating its adapter on the first
     * open. Tapping the icon closes it.
     */
    public final void bindListeners() {
        binding.labelView.setOnCallback((view)->{
            if(!online)return ;
            if(this.optionAdapter == null){
                setupOptionList();
                showPanel();
            }else{
                showPanel();
                this.optionAdapter.notifyDataSetChanged();
            }
        });
        binding.iconImage.setOnClickListener((view)->{
            hidePanel();
        });
    }

    public final void openDeviceSettings() {
        DeviceSettingActivity.start(context, homeId, devId);
    }

    /**
     * Slides the panel down by its height and sets it GONE when the slide ends. The distance is
     * the measured height at the first hide, reused for every later hide.
     */
    public final void hidePanel() {
        if(hideAnimator == null){
            ViewGroup scrollLayout= binding.rootLayout;
            hideAnimator = ObjectAnimator.ofFloat(scrollLayout, View.TRANSLATION_Y, 0, scrollLayout.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    getBinding().rootLayout.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // A hide already in progress is not restarted. A running show is ended first so the two
        // animators do not both drive translationY.
        if(!hideAnimator.isRunning()){
            if(showAnimator!=null&&showAnimator.isRunning()){
                showAnimator.end();
            }
            hideAnimator.start();
        }
    }

    /**
     * Slides the panel up from 1500 px below its place. The distance is fixed rather than taken
     * from the panel's height.
     */
    public final void showPanel() {
        if(hideAnimator!=null&&hideAnimator.isRunning()){
            // cancel() also fires onAnimationEnd, whose listener sets the panel GONE. That is why
            // this runs before the show starts: the show's onAnimationStart then sets it VISIBLE
            // again.
            hideAnimator.cancel();
        }
        if(showAnimator == null){
            ViewGroup scrollLayout = binding.rootLayout;
            showAnimator = ObjectAnimator.ofFloat(scrollLayout, View.TRANSLATION_Y, 1500, 0);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    getBinding().rootLayout.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        showAnimator.start();
    }

    /**
     * Charge cell command. Alternate mode sends dp "3" as the inverse of charging. Normal mode
     * sends dp "2" false while charging, else dp "3" "chargego". Other tags publish an empty
     * object.
     */
    public final void sendPowerDps() {
        JSONObject dps = new JSONObject();
        if (productTag == PatternConstants.MODE_ALTERNATE) {
            dps.put("3", !this.charging);
        } else if (productTag == PatternConstants.MODE_NORMAL) {
            if (charging) {
                dps.put("2", false);
            } else {
                dps.put("3", "chargego");
            }
        }
            // Logs powerOn, not the dps being sent.
            Logger.logDebug("RobotHandleView", "power--"+powerOn);
            this.device.publishDps(dps.toJSONString(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Logger.logDebug("RobotHandleView", "onError"+code+"--"+error);
                }
                @Override
                public void onSuccess() {
                    Logger.logDebug("RobotHandleView", "onSuccess");
                }
            });
    }

    /**
     * Both counters go through setSpanText, so the formatted strings must begin with the number.
     */
    public final void refreshStats() {
        setSpanText(binding.primaryText, R.string.area_cleaned_format, String.valueOf(areaCleaned));
        setSpanText(binding.secondaryText, R.string.duration_cleaned_format, String.valueOf(durationCleaned));
    }

    public final void refreshDesc() {
        binding.labelView.setDesc(descText);
        if (optionAdapter != null)
            optionAdapter.setSelectedValue(descText);
    }

    /**
     * The label offers the opposite of the reported state: the power label while off, the
     * power-off label while on. It also ends any busy marker and redraws every cell.
     */
    public final void refreshPowerLabel() {
        if (!powerOn) {
            powerLabel = AppContext.getStringRes(R.string.action_power);
        } else {
            powerLabel = AppContext.getStringRes(R.string.action_power_off);
        }
        if (busy) {
            busy = false;
        }
        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Without a listener nothing happens, not even the power-off. With one, a device reported as
     * on is sent a power toggle before the host is told.
     */
    public final void handleStop() {
        if (listener != null) {
            if (powerOn) {
                togglePower();
            }
            listener.onStopRequested();
        }
        
    }

    public final void openTimingTaskList() {
        TimingTaskListActivity.start(context, homeId, devId, productTag);
    }

    /**
     * Uses the charging label only while charging is true. The status handlers set it true only
     * for the goto-charge state, not for the charging state.
     */
    public final void refreshChargeLabel() {
        if (charging) {
            chargeLabel = AppContext.getStringRes(R.string.charge_label_charging);
        } else {
            chargeLabel = AppContext.getStringRes(R.string.action_charge);
        }
        actionAdapter.notifyDataSetChanged();
    }

    /**
     * The dp sent is the inverse of the last reported state, not of what the user last pressed. In
     * the alternate mode, DeviceCommands.requestBothDps runs before publishing when switching on. The log
     * shows the state before the toggle.
     */
    public final void togglePower() {
        JSONObject dps = new JSONObject();
        if (productTag == PatternConstants.MODE_ALTERNATE) {
            dps.put("1", !powerOn);
            if (!powerOn) {
                DeviceCommands.requestBothDps(this.device);
            }
        } else {
            // Every tag other than alternate toggles dp "2".
            dps.put("2", !powerOn);
        }
            Logger.logDebug("RobotHandleView", "power--"+powerOn);
            this.device.publishDps(dps.toJSONString(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Logger.logDebug("RobotHandleView", "onError"+code+"--"+error);
                }
                @Override
                public void onSuccess() {
                    Logger.logDebug("RobotHandleView", "onSuccess");
                }
            });
    }

    /**
     * Alternate mode uses dp "11" and normal mode dp "13", matching the ids the handlers read back
     * into muteOn. A toast confirms only a successful publish, and other tags publish an empty
     * object.
     */
    public final void sendMuteToggle() {
        JSONObject dps = new JSONObject();
        if (productTag == PatternConstants.MODE_ALTERNATE) {
            dps.put("11", !this.muteOn);
        } else if (productTag == PatternConstants.MODE_NORMAL) {
            dps.put("13", !this.muteOn);
        }
        this.device.publishDps(dps.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Logger.logDebug("RobotHandleView", "onError"+code+"--"+error);
            }
            @Override
            public void onSuccess() {
                Toast.makeText(AppContext.getContext(), R.string.toast_command_sent, Toast.LENGTH_SHORT).show();
                Logger.logDebug("RobotHandleView", "onSuccess");
            }
        });
    }

    /**
     * These private getters let the inner ActionAdapter read the view's state.
     */
    private boolean isOnline() {
        return online;
    }

    /**
     * State is seeded from the cached DeviceBean when one exists. Without cached dps only a dp
     * query is sent and nothing is applied here. Without a cached bean, online keeps its previous
     * value. Each call replaces the listener registered by the previous call.
     */
    public void bindDevice(String homeId, String devId, ITuyaDevice device, int productTag, PanelListener listener) {
        this.listener = listener;
        this.homeId = homeId;
        this.devId = devId;
        // Drops the old device's listener before the field is replaced, so it no longer updates
        // this view.
        if (this.device != null) {
            this.device.unRegisterDevListener();
        }
        this.device = device;
        this.productTag = productTag;
        DeviceBean deviceBean = DeviceManager.getDeviceBean2(devId);
        if(deviceBean!=null){
            // setDeviceStatus acts only on a change, so binding an offline device to a fresh view
            // redraws nothing.
            setDeviceStatus(deviceBean.getIsOnline());
            Map<String, Object> dps = deviceBean.getDps();
            if (dps == null) {
                requestDpList(this.device);
            } else {
                applyDps(dps);
            }
        }

        // Runs even without a cached bean, showing 0 for both counters.
        refreshStats();
        // Must follow the productTag assignment, because buildOptions picks dp keys from it.
        buildOptions();
        devListener = new IDevListener() {
            @Override
            public void onDevInfoUpdate(String devId) {
                Logger.logDebug("RobotHandleView", "onDevInfoUpdate--"+devId);
            }

            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Logger.logDebug("RobotHandleView", "onDpUpdate--"+devId+"--"+dpStr);
                // Live reports take the same routing as the cached dps in applyDps.
                dispatchJsonString(dpStr);
            }

            @Override
            public void onRemoved(String devId) {
                Logger.logDebug("RobotHandleView", "onRemoved--"+devId);
                // A removed device is shown as offline, and the host gets the offline status text.
                setDeviceStatus(false);
                if (RobotHandleView.this.listener != null) {
                    RobotHandleView.this.listener.onOnlineChanged(false);
                    RobotHandleView.this.listener.onStatusText(AppContext.getStringRes(R.string.status_offline));
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Logger.logDebug("RobotHandleView", "onStatusChanged--"+devId+"--"+online);
                if (RobotHandleView.this.listener != null) {
                    // The host is told on every status callback, even when online is unchanged.
                    // The view's own state and colors update only on a change.
                    RobotHandleView.this.listener.onOnlineChanged(online);
                    if (!online) {
                        RobotHandleView.this.listener.onStatusText(AppContext.getStringRes(R.string.status_offline));
                    }
                }
                setDeviceStatus(online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                Logger.logDebug("RobotHandleView", "onNetworkStatusChanged--"+devId+"--"+status);
            }
        };
        // Registers on the new device; onAttachedToWindow re-registers the same listener object.
        device.registerDevListener(devListener);
    }

    /**
     * Kept so the listener can be registered again after the view is re-attached.
     */
    private IDevListener devListener;

    /**
     * Unregistering first prevents a second registration. It does nothing until bindDevice has set
     * both device and listener.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (device != null && devListener != null) {
            device.unRegisterDevListener();
            device.registerDevListener(devListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (device != null) {
            device.unRegisterDevListener();
        }
    }

    /**
     * Recolors the counters and label and redraws the grid, which switches every cell between
     * online and offline icons. A call with an unchanged value does nothing.
     */
    private void setDeviceStatus(boolean online) {
        if (online != this.online) {
            this.online = online;
            if (this.online) {
                binding.primaryText.setTextColor(AppContext.getColorRes(R.color.text_online));
                binding.secondaryText.setTextColor(AppContext.getColorRes(R.color.text_online));
                binding.labelView.setLabelColor(AppContext.getColorRes(R.color.text_online));
            } else {
                binding.primaryText.setTextColor(AppContext.getColorRes(R.color.text_disabled));
                binding.secondaryText.setTextColor(AppContext.getColorRes(R.color.text_disabled));
                binding.labelView.setLabelColor(AppContext.getColorRes(R.color.text_disabled));
            }
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only JSONException is caught. The handlers cast values, so a value of a type they do not
     * expect throws out of this method.
     */
    public final void dispatchJsonString(String json) {
        try {
            org.json.JSONObject root = new org.json.JSONObject(json);
            Iterator<?> keys = root.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                Object value = root.get(key);
                // The level dp is checked first and for every productTag. For example, with a
                // config dp id of 9, key "9" always reaches applyLevel and never the mode-specific
                // handlers.
                if (this.funcConfig != null && key.equals(String.valueOf(this.funcConfig.getFunc_dp_id()))) {
                    applyLevel(value);
                    continue;
                }
                if (productTag == PatternConstants.MODE_NORMAL) {
                    handleDpByCode(key, value);
                } else if (productTag == PatternConstants.MODE_ALTERNATE) {
                    handleDp(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same routing as dispatchJsonString, applied to the cached map, so any change to one should
     * be made to the other.
     */
    public final void applyDps(Map<String, Object> dps) {
        if (dps == null)
            return;
        Iterator<Map.Entry<String, Object>> iterator = dps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            String key = next.getKey();
            Object value = next.getValue();
            if (this.funcConfig != null && key.equals(String.valueOf(this.funcConfig.getFunc_dp_id()))) {
                applyLevel(value);
                continue;
            }
            if (productTag == PatternConstants.MODE_NORMAL) {
                handleDpByCode(key, value);
            } else if (productTag == PatternConstants.MODE_ALTERNATE) {
                handleDp(key, value);
            }
        }
    }

    /**
     * Callers check that funcConfig is non-null first. The value is matched with equals against
     * each enum's value, so a reported value of another type, such as an Integer against a String,
     * matches nothing and leaves the level unchanged.
     */
    public final void applyLevel(Object value) {
        enumList = funcConfig.getFunc_dp_value_enum_list();
        for (int i = 0; i < enumList.size(); i++) {
            DeviceFunConfigBean.FuncDpValueEnumListEntity entity =
                enumList.get(i);
            if (value.equals(entity.getFunc_id_enum())) {
                levelDesc = entity.getFunc_id_enum_desc();
                int levelIndex = entity.getFunc_id_enum_index();
                if (levelIndex == 1) {
                    levelIconRes = R.mipmap.icon_level_1;
                } else if (levelIndex == 2) {
                    levelIconRes = R.mipmap.icon_level_2;
                } else if (levelIndex == 3) {
                    levelIconRes = R.mipmap.icon_level_3;
                } else if (levelIndex == 4) {
                    levelIconRes = R.mipmap.icon_level_4;
                }
                // Stores the list position, not the entity's own enum index, because changeLevel
                // steps through the list by position.
                enumIndex = i;
                if (busy) {
                    busy = false;
                }
                actionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cycles through the configured levels. With three entries, enumIndex 0 sends entry 1, and
     * enumIndex 2 wraps to entry 0. enumIndex advances locally before publishing, and the next
     * level report overwrites it.
     */
    public final void changeLevel() {
        if (noFuncDp || enumList == null) {
            return;
        }
        if (enumIndex < enumList.size() - 1) {
            enumIndex+=1;
        } else {
            enumIndex = 0;
        }
        DeviceFunConfigBean.FuncDpValueEnumListEntity newEntity = enumList.get(enumIndex);
        String key = String.valueOf(funcConfig.getFunc_dp_id());
        String value = newEntity.getFunc_id_enum();
        JSONObject dps = new JSONObject();
        dps.put(key, value);
        Logger.logDebug("RobotHandleView", "changeLevel--"+key+"--"+value);
        this.device.publishDps(dps.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Logger.logDebug("RobotHandleView", "onError"+code+"--"+error);
            }
            @Override
            public void onSuccess() {
                Logger.logDebug("RobotHandleView", "onSuccess");
            }
        });
    }

    /**
     * Asks the device for the listed dps; alternate and normal modes use different id sets. Both
     * callbacks are empty, so a failed request goes unnoticed here.
     */
    public final void requestDpList(ITuyaDevice device) {
        ArrayList<String> dps = new ArrayList<>();
        if (productTag == PatternConstants.MODE_ALTERNATE) {
            dps.add("1");
            dps.add("4");
            dps.add("5");
            dps.add("8");
            dps.add("6");
            dps.add("7");
            dps.add("11");
        } else {
            dps.add("2");
            dps.add("3");
            dps.add("5");
            dps.add("6");
            dps.add("17");
            dps.add("16");
            dps.add("13");
        }
        device.getDpList(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Normal-mode report handler: "3" mode, "5" status, "6" level to the host, "13" mute, "16"
     * area, "17" duration. Other ids are ignored, and values are cast without checks.
     */
    public final void handleDpByCode(String dpCode, Object value) {
        switch (dpCode) {
        case "3":
            applySpiralDesc(dpCode, value);
            break;
        case "5":
            applyStatusCode(value);
            break;
        case "6":
            if (listener != null) {
                listener.onLevelChanged(((Integer)value).intValue());
            }
            break;
        case "13":
            muteOn = ((Boolean)value).booleanValue();
            break;
        case "16":
            areaCleaned = ((Integer)value).intValue();
            refreshStats();
            // 只在第一次上报时通知
            if (listener != null) {
                if (firstReport) {
                    firstReport = false;
                    listener.onCountChanged(areaCleaned);
                }
            }
            break;
        case "17":
            durationCleaned = ((Integer)value).intValue();
            refreshStats();
            break;
        default:
            break;
        }
    }

    /**
     * Alternate-mode report handler. Unlike normal mode, "6" is duration and "7" is area, "8" goes
     * to the host as the level, and "11" is mute.
     */
    public final void handleDp(String dpCode, Object value) {
        switch (dpCode) {
        case "4":
            applyPoseDesc(dpCode, value);
            break;
        case "5":
            applyPowerStatus(value);
            break;
        case "6":
            durationCleaned = ((Integer)value).intValue();
            refreshStats();
            break;
        case "7":
            areaCleaned = ((Integer)value).intValue();
            refreshStats();
            break;
        case "8":
            if (listener != null) {
                listener.onLevelChanged(((Integer)value).intValue());
            }
            break;
        case "11":
            muteOn = ((Boolean)value).booleanValue();
          break;
        default:
            break;
        }
    }

    /**
     * Both flags are cleared first, so at most one of them ends set. For example, "4" or
     * "goto_charge" gives charging true and powerOn false, while any unlisted value, such as
     * "smart", counts as working with powerOn true.
     */
    public final void applyStatusCode(Object value) {
        String statusText;
        charging = false;
        powerOn = false;
        switch ((String)value) {
            case "0":
            case "standby":
            case "sleep":
                statusText = AppContext.getStringRes(R.string.status_sleep);
                break;
            case "4":
            case "goto_charge":
                statusText = AppContext.getStringRes(R.string.status_goto_charge);
                charging = true;
                break;
            case "5":
            case "charging":
                statusText = AppContext.getStringRes(R.string.status_charging);
                break;
            default:
                powerOn = true;
                statusText = AppContext.getStringRes(R.string.status_working);
                break;
        }
        if (listener != null) {
            listener.onStatusText(statusText);
        }
        refreshChargeLabel();
        refreshPowerLabel();
    }

    /**
     * Same as applyStatusCode but without the numeric codes. A value such as "0" falls to the
     * default and counts as working.
     */
    public final void applyPowerStatus(Object value) {
        String infoText;
        charging = false;
        powerOn = false;
        switch ((String)value) {
            case "standby":
            case "sleep":
                infoText = AppContext.getStringRes(R.string.status_sleep);
                break;
            case "charging":
                infoText = AppContext.getStringRes(R.string.status_charging);
                break;
            case "goto_charge":
                infoText = AppContext.getStringRes(R.string.status_goto_charge);
                charging = true;
                break;
            default:
                powerOn = true;
                infoText = AppContext.getStringRes(R.string.status_working);
                break;
        }
        if (listener != null) {
            listener.onStatusText(infoText);
        }
        refreshChargeLabel();
        refreshPowerLabel();
    }

    /**
     * Only "pose" shows the pose label; every other value shows the smart label.
     */
    public final void applyPoseDesc(String dpCode, Object value) {
        String desc;
        switch ((String)value) {
            case "pose":
                desc = AppContext.getStringRes(R.string.option_mode_pose);
                break;
            default:
                desc = AppContext.getStringRes(R.string.option_mode_smart);
                break;
        }
        descText = desc;
        refreshDesc();
        
    }

    /**
     * "spiral" shows the pose label, matching the normal-mode option whose param is "spiral".
     * Every other value shows smart.
     */
    public final void applySpiralDesc(String dpCode, Object value) {
        String desc;
        switch ((String)value) {
            case "spiral":
                desc = AppContext.getStringRes(R.string.option_mode_pose);
                break;
            default:
                desc = AppContext.getStringRes(R.string.option_mode_smart);
                break;
        }
        descText = desc;
        refreshDesc();
        
    }

    /**
     * Publishes the chosen option together with power-on in one object. For example, normal mode
     * with key "3" and value "spiral" gives {"3":"spiral","2":true}. powerOn is set locally but
     * the grid is not redrawn here.
     */
    public void sendDp(String key, String value) {
        JSONObject dps = new JSONObject();
        dps.put(key, value);
        powerOn = true;
        if (productTag == PatternConstants.MODE_ALTERNATE) {
            dps.put("1", powerOn);
        } else {
            dps.put("2", powerOn);
        }
            this.device.publishDps(dps.toJSONString(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Logger.logDebug("RobotHandleView", "onError"+code+"--"+error);
                }
                @Override
                public void onSuccess() {
                    Logger.logDebug("RobotHandleView", "onSuccess");
                }
            });
    }

    /**
     * Shrinks everything after the first aged.length() characters to half size. For example, aged
     * "12" with a formatted text of "12 m" leaves "12" full size and shrinks " m". Empty input
     * shows "0".
     */
    public final void setSpanText(MediumTextView textView, int textId, String aged) {
        if (TextUtils.isEmpty(aged)) {
            aged = "0";
        }
        String fullText = AppContext.getFormattedString(textId, aged);
        Spannable spannable = new SpannableString(fullText);
        spannable.setSpan(new RelativeSizeSpan(0.5f), aged.length(),
                fullText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }


    /**
     * Inner adapter that rebuilds each cell entirely from the outer view's fields, so every state
     * change needs notifyDataSetChanged to appear.
     */
    public class ActionAdapter extends DelegateAdapter<RobotHandleBean> {

        public ActionAdapter(Context context, int layoutId, List<RobotHandleBean> datas) {
            super(context, layoutId, datas);
        }
        
        @Override
        public void convert(ViewHolder holder, RobotHandleBean bean, int position) {
            String title = AppContext.getStringRes(bean.getTitle());
            // Offline cells always use the normal icon; the position overrides below apply only
            // while online.
            int iconRes = isOnline() ? bean.getImage() : bean.getImageNor() ;
            holder.setVisible(R.id.red_point, false);
            if (position == 0) {
                if (isPowerOn() && isOnline()) {
                    iconRes = R.mipmap.icon_device_power_on;
                }
                title = getPowerLabel();
            } else if (position == 1) {
                if (isCharging() && isOnline()) {
                    iconRes = R.mipmap.icon_device_charging;
                }
                title = getChargeLabel();
            } else if (position == 2) {
                title = getLevelDesc();
                if (isOnline()) {
                    // With no level config the level cell keeps the normal icon even online;
                    // otherwise it shows the icon chosen by applyLevel.
                    iconRes = hasNoFuncDp() ? bean.getImageNor() : getLevelIconRes();
                }
            } else if (position == 6) {
                // The red dot must be set both ways because recycled holders keep their previous
                // visibility.
                if (hasNewVersion()) {
                    holder.setVisible(R.id.red_point, true);
                } else {
                    holder.setVisible(R.id.red_point, false);
                }
            }
            holder.setImageResource(R.id.action_image, iconRes);
            holder.setText2(R.id.action_title, title);

            ProgressBar progressBar = ((ProgressBar) holder.getView(R.id.loadingBar));
            // The busy indicator is the action_text view, shown only on the tapped cell while busy
            // is set.
            if (isBusy() && (getSelectedIndex() == position)) {
                holder.setVisible(R.id.action_text, true);
            } else {
                holder.setVisible(R.id.action_text, false);
            }
        }

    }

    private String getPowerLabel() {
        return powerLabel;
    }

    private String getChargeLabel() {
        return chargeLabel;
    }

    private boolean isCharging() {
        return charging;
    }

    private boolean hasNoFuncDp() {
        return noFuncDp;
    }

    private String getLevelDesc() {
        return levelDesc;
    }

    private int getLevelIconRes() {
        return levelIconRes;
    }

    private boolean hasNewVersion() {
        return newVersion;
    }

    private int getSelectedIndex() {
        return selectedIndex;
    }

    private boolean isBusy() {
        return busy;
    }

    private boolean isPowerOn() {
        return powerOn;
    }

    private ProfileDetailBinding getBinding() {
        return binding;
    }

    /**
     * Does nothing without a listener.
     */
    public final void notifyCloseListener() {
        if (listener != null) {
            listener.onCloseRequested();
        }
    }
}
