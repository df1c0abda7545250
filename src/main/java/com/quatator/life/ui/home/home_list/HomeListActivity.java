/*
 * Shows the user's homes in a list backed by HomeListPresenter. loadHomes asks the view model for
 * the list and registers for event-bus messages. The homeList observer reveals the content, builds
 * the adapter on the first emission, and pushes later lists into that same adapter. A false
 * loading state installs a retry action that calls loadHomes again. An "action_update_home"
 * message reloads the list without registering again.
 */
package com.quatator.life.ui.home.home_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.MessageEvent;
import app.util.ClickUtil;
import app.ui.binding.ListPageBinding2;
import app.home.list.HomeListAdapter;
import app.home.list.HomeListPresenter;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.ui.home.add_or_update_home.AddOrUpdateHomeActivity;

import java.util.List;

/**
 * 家庭列表页。
 */
public class HomeListActivity extends BaseActivity implements View.OnClickListener {

    public ListPageBinding2 binding;
    public HomeListPresenter viewModel;
    public HomeListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_list);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(HomeListPresenter.class);
        binding.setHandler(this);
        observeViewModel();
        bindClickListeners();
        loadHomes();
    }

    /**
     * 拉取家庭数据并注册事件总线。
     */
    public final void loadHomes() {
        viewModel.loadHomeList();
        // Runs on the first load and again on every retry, so each retry also reaches useEventBus.
        useEventBus();
    }

    /**
     * 观察家庭列表数据与加载状态，加载失败时提供重试入口。
     */
    public final void observeViewModel() {
        viewModel.homeList.observe(this, new Observer<List<HomeInfoBean>>() {
            @Override
            public void onChanged(List<HomeInfoBean> homeInfoBeans) {
                // Content is shown for every emission, even an empty list, because this page has
                // no empty-state branch.
                binding.loadingLayout.showContent();
                // The adapter is built only once, from the first list; after that, setData
                // replaces its rows.
                if (adapter == null) {
                    setupList(homeInfoBeans);
                    return;
                }
                adapter.setData(homeInfoBeans);
            }
        });
        viewModel.loadingState.observe(this, loadingState -> {
            // The retry listener is attached only when the loading state turns false.
            if (!loadingState) {
                binding.loadingLayout.setRetryListener(v -> loadHomes());
            }

        });
    }

    public final void bindClickListeners() {
        binding.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The add/update home page opens with type 1 only for the back button, and only when
        // ClickUtil.isRepeatClick returns true for it.
        if (ClickUtil.isRepeatClick(v) && v.getId() == R.id.back_button) {
            AddOrUpdateHomeActivity.launchWithType(mContext, 1);
        }
    }

    /**
     * 收到家庭更新事件时刷新列表。
     *
     * @param msg 事件消息
     */
    @Override
    public void onEventBus(MessageEvent msg) {
        super.onEventBus(msg);
        switch (msg.getMessage()) {
            case "action_update_home":
                // Reloads through the view model, so the homeList observer then updates the
                // existing adapter.
                viewModel.loadHomeList();
                break;
        }
    }

    /**
     * 初始化家庭列表。
     */
    public final void setupList(List<HomeInfoBean> list) {
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built in HomeListAdapter.modeManage mode, with one item_home row per
        // HomeInfoBean.
        adapter = new HomeListAdapter(this, R.layout.item_home, list, HomeListAdapter.modeManage);
        binding.listView.setAdapter(adapter);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, HomeListActivity.class);
        context.startActivity(starter);
    }
}
