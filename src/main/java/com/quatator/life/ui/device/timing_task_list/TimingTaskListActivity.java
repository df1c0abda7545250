/*
 * Shows one device's timers in a pull-to-refresh list and opens the task editor, either empty for
 * a new timer or filled from an existing timer while edit mode is on. onCreate attaches the view
 * model observers first, then reads the intent extras, which start the first loadTimers call and
 * call useEventBus. Each load ends in the timers observer, which builds the adapter on the first
 * delivery and only swaps its data after that. The editMode flag is shared by the title's right
 * button, the add button, item clicks and the adapter's delete mode. An
 * "action_update_device_timing_task_list" event reloads the list, and finishing posts
 * "action_update_device_timing_task".
 */
package com.quatator.life.ui.device.timing_task_list;

import com.quatator.life.R;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MessageEvent;
import app.util.AppContext;
import ui.adapter.BaseRecyclerAdapter;
import app.ui.binding.RefreshListPageBinding;
import app.device.timer.TimerListAdapter;
import app.device.timer.TimerListViewModel;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.tuya.smart.sdk.bean.Timer;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.bean.TimingTaskInfoBean;
import com.quatator.life.ui.device.timing_task.TimingTaskActivity;
import com.quatator.life.widget.TitleView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class TimingTaskListActivity extends BaseActivity {

    public RefreshListPageBinding binding;

    public TimerListAdapter adapter;

    /**
     * True while the list is in delete mode; it is only flipped inside toggleEditMode, so the
     * title icon and the adapter change together.
     */
    public boolean editMode = false;

    public String devId;

    public String thirdDeviceId;

    /**
     * Holds -1 when the launching intent has no "robot_type" extra; it is passed unchanged to the
     * adapter and to TimingTaskActivity.
     */
    public int robotType;

    /**
     * Set to true by the adapter callbacks when a timer is switched on or deleted.
     */
    public boolean needRefresh = false;

    public TimerListViewModel viewModel;

    /**
     * The extra keys written here must match the ones readIntentExtras reads back.
     */
    public static void start(Context context, String devId, String thirdDeviceId, int robotType) {
        Intent intent = new Intent(context, TimingTaskListActivity.class);
        intent.putExtra("dev_id", devId);
        intent.putExtra("third_device_id", thirdDeviceId);
        intent.putExtra("robot_type", robotType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_task_list);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_timing_task_list);
        // NewInstanceFactory builds TimerListViewModel through its no-argument constructor, and
        // the provider returns the same instance to this activity across configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(TimerListViewModel.class);
        binding.setLifecycleOwner(this);
        // Observers are attached before readIntentExtras starts the first load, so the first
        // result already has somewhere to go.
        observeViewModel();
        readIntentExtras();
        setListeners();
    }

    public final void observeViewModel() {
        viewModel.timers.observe(this, new Observer<ArrayList<Timer>>() {
            @Override
            public void onChanged(ArrayList<Timer> timer) {
                // The adapter is created lazily from the first delivered list, because its
                // constructor takes that list; later deliveries only replace its data.
                if (adapter == null) {
                    setupTimerList(timer);
                } else {
                    adapter.setData(timer);
                }
                // Stops the refresh spinner for every load, whether it came from a pull, from
                // startup or from an event.
                binding.refreshLayout.finishRefresh();
                binding.loadingLayout.showContent();
            }
        });
        // Only a true value switches to the empty view, and its retry reloads the same device; a
        // false value leaves the current view in place.
        viewModel.loadFinished.observe(this, isEmpty -> {
            if (isEmpty) {
                binding.loadingLayout.setRetryListener(v -> viewModel.loadTimers(thirdDeviceId));
                binding.loadingLayout.showEmpty();
            }
        });
    }

    public final void toggleEditMode() {
        // Example: false becomes true, the title shows icon_edit_on and the adapter enters delete
        // mode. While the adapter is still null only the flag changes, and setupTimerList later
        // passes that flag to the constructor.
        editMode = !editMode;
        if (editMode) {
            binding.titleView.setRightImg(R.mipmap.icon_edit_on);
        } else {
            binding.titleView.setRightImg(R.mipmap.icon_edit_off);
        }
        if (adapter != null) {
            adapter.setDeleteMode(editMode);
        }
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("dev_id");
        thirdDeviceId = intent.getStringExtra("third_device_id");
        robotType = intent.getIntExtra("robot_type", -1);
        // The view model is keyed by thirdDeviceId, not devId.
        viewModel.loadTimers(thirdDeviceId);
        useEventBus();
    }

    public final void setListeners() {
        binding.avatarImage.setOnClickListener((v) -> {
            // A null task info opens the editor for a new timer; edit mode is switched off if it
            // was on.
            TimingTaskActivity.start(mContext, devId, thirdDeviceId, robotType, null);
            if (editMode) {
                toggleEditMode();
            }
        });
        binding.titleView.setClickListener(new TitleView.TitleClickListener() {
            @Override
            public void onLeftClick() {
                TimingTaskListActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                toggleEditMode();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightTextClick() {

            }
        });
        // Load-more is disabled, so a pull always reloads the whole list for the same device.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            binding.refreshLayout.setNoMoreData(false);
            viewModel.loadTimers(thirdDeviceId);
        });
    }

    @Override
    public void finish() {
        // Posted before super.finish on every call to finish, including the title's left button,
        // so other screens hear that this device's timing tasks may have changed.
        EventBus.getDefault().post(new MessageEvent("action_update_device_timing_task"));
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void setupTimerList(ArrayList<Timer> timerList) {
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        // The current editMode is passed in, so a toggle made before the first list arrived still
        // applies.
        adapter = new TimerListAdapter(this, R.layout.layout_item_timer, timerList, robotType, thirdDeviceId, editMode);
        binding.listView.setAdapter(adapter);
        adapter.setListener(new TimerListAdapter.TimerActionListener() {
            @Override
            public void onSwitchOn() {
                needRefresh = true;
            }

            // Removes the entry from timerList, which item clicks index by position, and then
            // redraws every row.
            @Override
            public void onDeleted(int position) {
                needRefresh = true;
                timerList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks are ignored outside edit mode; in edit mode an item opens the editor
                // filled from that timer.
                if (!editMode) {
                    return;
                }
                Timer data = timerList.get(position);
                TimingTaskInfoBean taskInfo = new TimingTaskInfoBean();
                taskInfo.setDps(data.getValue());
                taskInfo.setId(data.getTimerId());
                taskInfo.setLoops(data.getLoops());
                taskInfo.setTime(data.getTime());
                taskInfo.setStatus(data.getStatus());
                // The clear way does not come from the Timer; it is always the default string
                // resource.
                taskInfo.setClearWay(AppContext.getStringRes(R.string.clear_way_default));
                TimingTaskActivity.start(mContext, devId, thirdDeviceId, robotType, taskInfo);
                // Leave edit mode once the detail screen has been opened
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on mUiHandler 300 ms after the editor launch has been requested.
                        toggleEditMode();
                    }
                }, 300);
            }
        });
    }

    @Override
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);
        String message = event.getMessage();
        switch (message) {
            // Reloads the current device's timers, which again ends in the timers observer; any
            // other message is ignored.
            case "action_update_device_timing_task_list":
                viewModel.loadTimers(thirdDeviceId);
                break;
            default:
                break;
        }
    }
}
