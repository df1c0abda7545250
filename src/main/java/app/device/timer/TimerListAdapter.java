/*
 * Shows a device's timers as rows with time, action text and repeat label, and lets the user
 * either toggle each timer or delete it. deleteMode chooses which control each row shows, and
 * setDeleteMode switches it and redraws. Toggles and deletes go through DeviceManager with devId
 * and a one-element list of timer ids, show loading meanwhile, and report success to the
 * TimerActionListener. The adapter does not remove a deleted row itself.
 */
package app.device.timer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;
import app.util.AppContext;
import app.util.Logger;
import app.device.FuncTextUtil;
import app.device.tuya.DeviceManager;
import com.tuya.smart.sdk.bean.Timer;
import com.quatator.life.R;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.widget.SlideSwitch;

import java.util.ArrayList;
import java.util.List;

public class TimerListAdapter extends DelegateAdapter<Timer> {
    public String devId;
    public boolean deleteMode;
    /**
     * Passed to FuncTextUtil together with each timer's value to pick the pattern and function
     * labels.
     */
    public int unit;
    public NewConfimDialog confirmDialog;
    public TimerActionListener listener;

    public TimerListAdapter(Context context, int layoutId, List<Timer> datas, int unit, String devId, boolean deleteMode) {
        super(context, layoutId, datas);
        this.unit = unit;
        this.devId = devId;
        this.deleteMode = deleteMode;
    }

    @Override
    public void convert(ViewHolder holder, final Timer data, final int position) {
        holder.setText2(R.id.tvTime, data.getTime());
        String repeatText = FuncTextUtil.getRepeatLabel(data.getLoops());
        String scene = data.getValue();
        // Action text is built only when the timer has a value; the action_content format gets the
        // pattern label first and the function label second.
        if (!TextUtils.isEmpty(scene)) {
            String funcText = FuncTextUtil.getFuncEnumDesc(unit, scene);
            String sceneText = FuncTextUtil.getPatternLabel(unit, scene);
            holder.setText2(R.id.tvContent, String.format(AppContext.getStringRes(R.string.action_content), sceneText, funcText));
        }
        holder.setText2(R.id.tvPeriod, repeatText);
        if (deleteMode) {
            holder.setVisible(R.id.switchM, false);
            holder.setVisible(R.id.btnDelete, true);
            holder.setOnClickListener2(R.id.btnDelete, (View v) -> {
                // 删除定时器
                if (confirmDialog == null) {
                    // One dialog is created on first use and reused for every row's delete button.
                    confirmDialog = new NewConfimDialog(context);
                }
                confirmDialog.showWithMessage(AppContext.getStringRes(R.string.delete_timer),
                        AppContext.getStringRes(R.string.delete_timer_message),
                        AppContext.getStringRes(R.string.delete), AppContext.getStringRes(R.string.cancel), b -> {
                            // Deletion runs only when the dialog reports confirmation, and it uses
                            // the position captured when the row was bound.
                            if (b) deleteTimer(data, position);
                        });
            });
        } else {
            holder.setVisible(R.id.switchM, true);
            holder.setVisible(R.id.btnDelete, false);
            SlideSwitch switchView = (SlideSwitch) holder.getView(R.id.switchM);
            // Status 1 shows the switch on; any other status shows it off.
            if (data.getStatus() == 1) {
                switchView.setState(true);
            } else {
                switchView.setState(false);
            }
            // The listener is set on every bind so it captures the current row's timer and
            // position.
            switchView.setSlideListener(new SlideSwitch.SlideListener() {
                @Override
                public void open() {
                    //开启定时器
                    updateStatus(1, data, switchView, position);
                }

                @Override
                public void close() {
                    updateStatus(0, data, switchView, position);
                }
            });
        }
    }

    public final void deleteTimer(Timer data, int position) {
        showLoading();
        List<String> idList = new ArrayList<String>();
        idList.add(data.getTimerId());
        DeviceManager.deleteTimer(devId, idList, new DeviceManager.DeleteTimerCallback() {
            @Override
            public void onError(String message) {
                dismissLoadingDialog();
                Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // The listener gets the bound position so it can drop the row; the adapter's own
                // data is not changed here.
                if(listener != null) listener.onDeleted(position);
                dismissLoadingDialog();
            }
        });
    }

    public final void updateStatus(int val, Timer data, SlideSwitch switchView, int position) {
        // A request is sent only when the wanted state differs from the stored status; for
        // example, status 1 with val 1 does nothing.
        if (data.getStatus() != val) {
            String devID = devId;
            List<String> timerIdList = new ArrayList<String>();
            showLoading();
            timerIdList.add(data.getTimerId());
            DeviceManager.updateTimerStatus2(devID, val, timerIdList, new DeviceManager.TimerCallback() {
                @Override
                public void onSuccess() {
                    Logger.logDebug("DeviceManager", "onSuccess");
                    if(listener != null) listener.onSwitchOn();
                    // The stored status changes only after the call succeeds, so the next toggle
                    // is compared with the confirmed state.
                    data.setStatus(val);
                    dismissLoadingDialog();
                }
                @Override
                public void onError(String message) {
                    Logger.logDebug("DeviceManager", "onError:" + message);
                    // On failure the switch is set back to the opposite of val, so a failed open
                    // (1) shows it off again, and data keeps its old status.
                    if (val == 1)
                        switchView.setState(false);
                    else
                        switchView.setState(true);
                    dismissLoadingDialog();
                    Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Redraws every row so each one swaps between its toggle and its delete button.
        notifyDataSetChanged();
    }

    public void setListener(TimerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Called after successful actions: onSwitchOn follows any status change, on or off, and
     * onDeleted gives the bound row position.
     */
    public interface TimerActionListener {
        void onSwitchOn();

        void onDeleted(int position);
    }
}
