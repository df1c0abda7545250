/*
 * Lets the user create or edit a timed job for a robot device: a start time chosen on two number
 * wheels, and options chosen on separate option screens. readIntent decides the mode: with no
 * "timer" extra it seeds defaults for a new task, and otherwise it copies the existing timer's
 * values and keeps originals for later comparison. Each picked option returns through
 * onActivityResult into applyResult, which updates a description field and the shared dps map.
 * submit then serialises dps and the padded time into JSON and hands it to DeviceManager to add or
 * update the timer. finish asks for confirmation when an edited timer has unsaved changes.
 */
package com.quatator.life.ui.device.timing_task;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.MessageEvent;
import app.device.AppConfigStore;
import app.device.FuncTextUtil;
import app.device.number.NumberPickerViewModel;
import app.device.number.NumberWheelAdapter;
import app.device.tuya.DeviceManager;
import app.device.tuya.PatternConstants;
import app.ui.binding.PickerPageBinding;
import app.util.AppContext;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.bean.DeviceFunConfigBean;
import com.quatator.life.bean.SelectOptionBean;
import com.quatator.life.bean.TimingTaskInfoBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.ui.device.select_option.SelectOptionActivity;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.TitleView;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives label taps through LabelView.LabelCallback and forwards each one to an option screen.
 */
public class TimingTaskActivity extends BaseActivity implements LabelView.LabelCallback {
    private PickerPageBinding mBinding;
    /**
     * Device id passed to DeviceManager for adding and updating timers and written to the debug
     * log.
     */
    private String thirdDeviceId;
    /**
     * Robot type from the intent (-1 if absent); it selects which dp ids are seeded and is
     * forwarded to the option screen and the label helpers.
     */
    private  int mRobotType;

    /**
     * Map from dp id to value that becomes the "dps" object of the submitted payload; defaults,
     * the stored timer and applyResult all write into it.
     */
    private HashMap<String,Object> dps=new HashMap<>();
    /**
     * Request codes passed to SelectOptionActivity; the option screen hands one back as the "type"
     * extra, and applyResult uses it to pick the field to update.
     */
    private static final int MODE=3001;
    private static final int LOOP=3002;
    private static final int CLEAR_WAY=3003;
    private static final int CLEAN_RANGE=3004;

    private  static final String ACT_CLEAN ="smart";


    /**
     * Defaults of 14:30 only last until readIntent replaces them with the current time or the
     * stored timer's time.
     */
    private int hour=14;//小时
    private int minute=30;//分

    /**
     * TRUE: 需要新建计划
     * FALSE:需要修改计划
     */
    private boolean isNewTask=true;

    /**
     * Seven-character repeat pattern sent as its own argument beside the JSON payload.
     */
    private String loops;//循环 数据格式
    private String dpDesc;//功能的描述

    private String loopDesc;//循环描述
    private String valueDesc;//档位描述
    private String clearWay;//清扫方式
    private TimingTaskInfoBean timerInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_task);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_timing_task);
        NumberPickerViewModel mViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(NumberPickerViewModel.class);
        mBinding.setHandler(this);
        initEmpty();
        readIntent();
        initViews();
    }
    /**
     * Picks the default gear from the app config: with three entries such as low, mid and high it
     * takes mid, with one entry it takes that one, and with none or no config it leaves dps and
     * dpDesc unchanged.
     */
    private void loadFuncConfig() {
        DeviceFunConfigBean wind = AppConfigStore.getInstance().getWindPowerGear();
        if(wind==null) return;
        String funcId = String.valueOf(wind.getFunc_dp_id());//获取DP id
        List<DeviceFunConfigBean.FuncDpValueEnumListEntity> enums = wind.getFunc_dp_value_enum_list();
        DeviceFunConfigBean.FuncDpValueEnumListEntity defaultEnum = null;
        if (enums == null || enums.size() == 0) {
        } else if (enums.size() == 1) {
            defaultEnum = enums.get(0);
        } else if (enums.size() >= 2) {
            defaultEnum = enums.get(1);//默认取第二档
        }
        if (defaultEnum != null) {
            dps.put(funcId, defaultEnum.getFunc_id_enum());
            dpDesc = defaultEnum.getFunc_id_enum_desc();
        }
    }
    /**
     * Places two 1px dividers one item height below and above the shared centre line so they frame
     * the selected row; with an item height of 48 each margin is 48.
     */
    private void adjustDividers() {
        float itemHeight = mBinding.rightWheel.getItemHeight();
        // Under 10px the wheel is treated as not yet measured, so the dividers are hidden rather
        // than drawn on the centre line.
        if (itemHeight < 10.0F) {
            mBinding.dividerBottom.setVisibility(View.GONE);
            mBinding.dividerTop.setVisibility(View.GONE);
            return;
        }
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 1);
        lp.topMargin = (int) itemHeight;
        lp.topToTop = R.id.divider_line;
        lp.bottomToBottom = R.id.divider_line;
        mBinding.dividerBottom.setLayoutParams(lp);

        lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 1);
        lp.bottomMargin = (int) itemHeight;
        lp.topToTop = R.id.divider_line;
        lp.bottomToBottom = R.id.divider_line;
        mBinding.dividerTop.setLayoutParams(lp);
    }


    protected void initEmpty() {
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 40002 carries a selection; other results, such as backing out, leave
        // the screen's state as it was.
        if(resultCode== 40002){
            applyResult(data);
        }
    }

    /**
     * Launches the option screen with the matching request code and the current value, so that
     * screen can show what is already chosen.
     */
    @Override
    public void onCallBack(View view) {
        switch (view.getId()){
            case R.id.first_label:
                SelectOptionActivity.start(mContext,MODE,mRobotType,dpDesc);
                break;
            case R.id.second_label:
                SelectOptionActivity.start(mContext,LOOP,mRobotType,loops);
                break;
            case R.id.third_label:
                SelectOptionActivity.start(mContext,CLEAN_RANGE,mRobotType,valueDesc);
                break;
            case R.id.fourth_label:
                SelectOptionActivity.start(mContext,CLEAR_WAY,mRobotType,clearWay);
                break;
        }
    }

    /**处理返回的数据*/
    private void applyResult(Intent data) {
        // A missing "data" extra is ignored, and an unknown type still lets the dp key and value
        // below be stored.
        SelectOptionBean option= (SelectOptionBean) data.getSerializableExtra("data");
        int type=data.getIntExtra("type",-1);
        if(option!=null){
            switch (type){
                case MODE:
                    dpDesc= option.getValue();
                    break;
                case LOOP:
                    loops=option.getParam();
                    loopDesc= FuncTextUtil.getRepeatLabel(loops);
                    break;
                case CLEAR_WAY:
                    clearWay= option.getValue();
                    break;
                case CLEAN_RANGE:
                    valueDesc= option.getValue();
                    break;
            }
            String dp_id=option.getKey();
            String param=option.getParam();
            // Writes the dp only when both key and param are present, replacing any earlier value
            // for that id; for example key "4" with param "smart" sets dps {"4":"smart"}.
            if(!TextUtils.isEmpty(dp_id)&&!TextUtils.isEmpty(param)){
                dps.put(dp_id,param);
            }
            refreshDescs();
        }
    }
    /**刷新界面需要显示的内容*/
    private void refreshDescs() {
        // Each label falls back to the "please select" text when its description is empty.
        if(!TextUtils.isEmpty(dpDesc)){
            mBinding.firstLabel.setDesc(dpDesc);
        }else{
            mBinding.firstLabel.setDesc(AppContext.getStringRes(R.string.please_select));
        }
        if(!TextUtils.isEmpty(loopDesc)){
            mBinding.secondLabel.setDesc(loopDesc);
        }else{
            mBinding.secondLabel.setDesc(AppContext.getStringRes(R.string.please_select));
        }
        if(!TextUtils.isEmpty(valueDesc)){
            mBinding.thirdLabel.setDesc(valueDesc);
        }else{
            mBinding.thirdLabel.setDesc(AppContext.getStringRes(R.string.please_select));
        }
        if(!TextUtils.isEmpty(clearWay)){
            mBinding.fourthLabel.setDesc(clearWay);
        }else{
            mBinding.fourthLabel.setDesc(AppContext.getStringRes(R.string.please_select));
        }
    }

    private void initViews() {
        setupWheels();
        styleWheel(mBinding.leftWheel);
        mBinding.leftWheel.setGravity(Gravity.RIGHT);
        styleWheel(mBinding.rightWheel);
        mBinding.rightWheel.setGravity(Gravity.LEFT);
        // Posted so the dividers are measured after the wheel has been laid out and its item
        // height is known.
        mBinding.rightWheel.post(this::adjustDividers);
        mBinding.firstLabel.setOnCallback(this);
        mBinding.secondLabel.setOnCallback(this);
        // The third label only hides its icon here and is not given this activity as its callback.
        mBinding.thirdLabel.setIconVisible(false);
        mBinding.fourthLabel.setOnCallback(this);
        mBinding.titleView.setClickListener(new TitleView.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
            @Override
            public void onRightClick() {
                // The title's right action saves the timer, and its left action goes through the
                // overridden finish.
                submit();
            }
            @Override
            public void onTitleClick() {

            }
            @Override
            public void onRightTextClick() {

            }
        });
        refreshDescs();
    }
    private void readIntent() {
        Intent intent = getIntent();
        String appDevId=intent.getStringExtra("dev_id");
        thirdDeviceId = intent.getStringExtra("third_device_id");
        // A null "timer" extra means a new task, and a non-null one means editing that timer.
        mRobotType=intent.getIntExtra("robot_type",-1);
        timerInfo = (TimingTaskInfoBean) intent.getSerializableExtra("timer");
        if (timerInfo == null) {
            isNewTask=true;
            loadFuncConfig();
            // Alternate-mode robots get dp ids "1" and "4", and every other type gets "2" and "3";
            // each pair is set to true and ACT_CLEAN.
            if(mRobotType== PatternConstants.MODE_ALTERNATE){
                dps.put("1",true);
                dps.put("4",ACT_CLEAN);
            }else {
                dps.put("2",true);
                dps.put("3",ACT_CLEAN);
            }
            // Seven-character loop string ("0000000" runs once). Its label follows from it.
            loops="0000000";
            loopDesc=FuncTextUtil.getRepeatLabel(loops);

            // A new task starts with the floor label, so isValid already passes with the defaults.
            valueDesc=AppContext.getStringRes(R.string.floor);

            // A new task starts at the current wall-clock hour and minute.
            Calendar calendar = Calendar.getInstance();
            hour= calendar.get(Calendar.HOUR_OF_DAY);
            minute= calendar.get(Calendar.MINUTE);
        } else {
            isNewTask=false;
            fillFromTimerInfo();
        }
        mBinding.loadingLayout.showContent();
    }

        /**
         * Field initialisers run in declaration order, so these start at 14 and 30;
         * fillFromTimerInfo replaces them only when the stored time parses.
         */
        private int originalHour=hour;
        private int originalMinute=minute;
        private String originalDpDesc;
        private String originalLoopDesc;
        private String originalValueDesc;

    private void fillFromTimerInfo() {
        // This local JSON string hides the dps field, which is why the map below is reached
        // through this.
        String dps=timerInfo.getDps();
        dpDesc=FuncTextUtil.getFuncEnumDesc(mRobotType,dps);
        originalDpDesc=dpDesc;
        loopDesc= FuncTextUtil.getRepeatLabel(timerInfo.getLoops());
        originalLoopDesc=loopDesc;
        valueDesc= FuncTextUtil.getPatternLabel(mRobotType,dps);
        originalValueDesc=valueDesc;

        clearWay=timerInfo.getClearWay();


        String time=timerInfo.getTime();
        // Only an "H:M" string with exactly two parts is applied; for example "09:05" gives hour 9
        // and minute 5, and anything else keeps the defaults.
        if(!TextUtils.isEmpty(time)&&time.split(":").length==2){
            String[] t=time.split(":");
            hour =Integer.parseInt(t[0]);
            originalHour=hour;
            minute=Integer.parseInt(t[1]);
            originalMinute=minute;
        }
        loops=timerInfo.getLoops();
        // The field is replaced by the stored timer's dps, so later picks in applyResult override
        // individual ids on top of it.
        Map map=JSON.parseObject(dps,Map.class);
        this.dps.clear();
        this.dps.putAll(map);
    }

    private void setupWheels() {


        // Each wheel index is used directly as the hour or minute value, both when reading a
        // selection and when positioning the wheel.
        mBinding.leftWheel.setAdapter(new NumberWheelAdapter(1));
        mBinding.leftWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                    hour = index;

            }
        });

        mBinding.rightWheel.setAdapter(new NumberWheelAdapter(2));
        mBinding.rightWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                    minute = index;
            }
        });
        // 上一次选择的位置，回显出现
        mBinding.leftWheel.setCurrentItem(hour);
        mBinding.rightWheel.setCurrentItem(minute);
    }

    public static void start(Context context, String appDevId, String thirdDeviceId, int robotType, TimingTaskInfoBean timer) {
        Intent intent = new Intent(context, TimingTaskActivity.class);
        intent.putExtra("dev_id", appDevId);
        intent.putExtra("third_device_id", thirdDeviceId);
        intent.putExtra("robot_type", robotType);
        intent.putExtra("timer", timer);
        context.startActivity(intent);
    }
    /**
     * Nothing happens when validation fails, so the screen stays open; for an edited timer the
     * dialog in finish also leads here.
     */
    private void submit() {
        if(!isValid()){

            return ;
        }
        // Tuya timers take "HH:mm" (the list shows it as is): 9:05 was sent unpadded as "9:5"; padded now.
        String time = String.format(java.util.Locale.ROOT, "%02d:%02d", hour, minute);

        JSONObject job=new JSONObject();
        JSONObject dp_job=new JSONObject();
        // Entries are copied one by one into a fastjson object so they nest as the "dps" object.
        if(dps.size()>0){
            Set<String> dpKeys=dps.keySet();
            for(String key:dpKeys){
                dp_job.put(key,dps.get(key));
            }
        }
        // Payload shape is {"dps":{...},"time":"09:05"}. loops is sent as a separate argument.
        job.put("dps",dp_job);
        job.put("time",time);
        String dps_json=job.toJSONString();
        Logger.logDebug(TAG,"devId:"+thirdDeviceId+"--dps:"+dps_json+"--loop:"+loops);
        // The mode decided in readIntent picks add or update; both report errors as a toast and
        // leave the screen open.
        if (isNewTask) {
            createTask(dps_json);
        } else {
            updateTask(dps_json);
        }
    }
    private boolean isValid() {
        // Mode, repeat and range descriptions are required, while the cleaning way is not checked.
        if(TextUtils.isEmpty(loopDesc)||TextUtils.isEmpty(valueDesc)||TextUtils.isEmpty(dpDesc)){
            return  false;
        }
        return true;
    }
    private void createTask(String json) {
            DeviceManager.addTimer2(thirdDeviceId, json, loops, new DeviceManager.AddTimerCallback() {
                @Override
                public void onError(String error) {
                    Toast.makeText(AppContext.getContext(), error, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onSuccess() {
                    // Posts an event so the timer list can refresh before this screen closes;
                    // isNewTask is already true here, so finish closes at once.
                    EventBus.getDefault().post(new MessageEvent("action_update_device_timing_task_list"));
                    finish();
                }
            });
    }
    private void updateTask(String json) {
        // Sends the existing timer's id and its current status unchanged with the new payload.
        int status = timerInfo.getStatus();
        DeviceManager.updateTimer2(thirdDeviceId, timerInfo.getId(), status, json, loops, new DeviceManager.TimerCallback() {
                @Override
                public void onError(String error) {
                    Toast.makeText(AppContext.getContext(), error, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onSuccess() {
                    EventBus.getDefault().post(new MessageEvent("action_update_device_timing_task_list"));
                    // Set so the finish below closes directly instead of comparing against the
                    // originals and asking again.
                    isNewTask=true;
                    finish();
                }
            });
    }
    /**
     * When editing, a change to mode, repeat, range or time opens a dialog; confirming saves
     * through submit, and declining closes without saving.
     */
    public void finish() {
        if(isNewTask){
            super.finish();
        }else if(!originalDpDesc.equals(dpDesc)||!originalLoopDesc.equals(loopDesc)
                ||!originalValueDesc.equals(valueDesc)
                ||originalHour!=hour
                ||originalMinute!=minute){
            NewConfimDialog dlg = new NewConfimDialog(mContext);
            String sContent = AppContext.getStringRes(R.string.tishi);
            String tishi= AppContext.getStringRes(R.string.tishi_1);
            String cancel=AppContext.getStringRes(R.string.txt_cancel);
            dlg.showDialog(sContent, tishi, cancel, (sure) -> {
                if(sure){
                    submit();
                }else{
                    super.finish();
                }
            });
        }else{
            super.finish();
        }

    }

    /**
     * Shared look for both wheels: five visible rows, text size 24, separate colours for the
     * centre and outer rows, and a font loaded from assets.
     */
    private void styleWheel(WheelView view) {
        view.setDividerColor(AppContext.getColorRes(R.color.color_divider));
        view.setItemsVisibleCount(5);
        view.setTextSize(24);
        view.setTextColorOut(AppContext.getColorRes(R.color.color_text_unselected));
        view.setTextColorCenter(AppContext.getColorRes(R.color.color_text_selected));
        view.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Poppins-Medium.ttf"));
    }
}
