/*
 * Shows the devices held by DeviceListViewModel in a vertical RecyclerView. onCreate binds the
 * layout and gets the view model. It subscribes to the deviceList LiveData before asking for a
 * load, so the first emission is not missed. The first list received builds the adapter through
 * showDevices, and each later list is pushed into that same adapter with setData.
 */
package com.quatator.life.ui.device.list;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.list.DeviceListAdapter;
import app.device.list.DeviceListViewModel;
import app.ui.binding.RecyclerBaseBinding;
import ui.adapter.BaseRecyclerAdapter;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;

import java.util.List;

/**
 * 功能  :  设备列表
 */
public class DeviceListActivity extends BaseActivity {

    /**
     * Set in onCreate before observeDevices and loadDevices run, and both of them use it.
     */
    public DeviceListViewModel viewModel;
    public RecyclerBaseBinding listBinding;
    /**
     * Null until the first deviceList emission, and observeDevices uses that to choose between
     * building the list and refreshing it.
     */
    public DeviceListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        listBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_list);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(DeviceListViewModel.class);
        listBinding.setLifecycleOwner(this);
        observeDevices();
        loadDevices();
    }

    /**
     * 加载设备列表
     */
    public final void loadDevices() {
        viewModel.loadDevices();
    }

    public final void observeDevices() {
        // This activity is the lifecycle owner, so updates arrive only while it is active and stop
        // once it is destroyed.
        viewModel.deviceList.observe(this, new Observer<List<DeviceBean>>() {
            @Override
            public void onChanged(List<DeviceBean> deviceBeans) {
                if (adapter == null) {
                    showDevices(deviceBeans);
                } else {
                    adapter.setData(deviceBeans);
                }
            }
        });
    }

    public final void showDevices(List<DeviceBean> data) {
        // The layout manager is attached only here, so the list has none until data first arrives.
        listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceListAdapter(this, R.layout.vt_item_device, data);
        listBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Looks up the clicked device in the adapter's current data by row position.
                DeviceBean deviceBean = adapter.getData().get(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
}
