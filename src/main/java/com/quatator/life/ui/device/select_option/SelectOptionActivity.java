/*
 * Lets the user pick options loaded by SelectOptionViewModel for a given type and robot type, and
 * returns the choice to the caller as an activity result. start launches the screen for result
 * with request code 40003, and onCreate registers the observers before loadIntentExtras triggers
 * the load. Each click records the clicked bean and toggles its checked flag; finish packs the
 * result under result code 40002. For type 3002 the options act as a seven-position mask: the
 * incoming value string pre-checks positions, and finish writes the checked flags back as a string
 * of '1' and '0'.
 */
package com.quatator.life.ui.device.select_option;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.select.SelectOptionAdapter;
import app.device.select.SelectOptionViewModel;
import app.ui.binding.LoadingListBinding;
import ui.adapter.BaseRecyclerAdapter;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.bean.SelectOptionBean;

import java.util.List;

public class SelectOptionActivity extends BaseActivity {

    public LoadingListBinding binding;
    public SelectOptionAdapter adapter;
    public SelectOptionViewModel viewModel;

    public SelectOptionBean selectOptionBean;
    public int type;
    public int robotType;
    public String value;

    /**
     * value is the current selection; for type 3002 it is a seven-character mask of '1' and '0'.
     */
    public static void start(Activity activity, int type,int robotType, String value) {
        Intent intent = new Intent(activity, SelectOptionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        intent.putExtra("robot_type",robotType);
        activity.startActivityForResult(intent, 40003);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_option);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_option);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(SelectOptionViewModel.class);
        viewModel.setContext(this);
        observeData();
        loadIntentExtras();
        initListeners();
    }

    public final void observeData() {
        viewModel.options.observe(this, data -> {
            // Pre-checking runs only when both the value string and the option list have exactly
            // seven entries. For example, "1010000" checks items 0 and 2; any other length leaves
            // every item unchecked.
            if (type == 3002 && !TextUtils.isEmpty(value) && value.length() == 7 && data.size() == 7) {
                for (int i = 0; i < data.size(); i++) {
                    if ("1".equals(value.substring(i, i + 1))) {
                        data.get(i).setChecked(true);
                    }
                }
            }
            // The first delivery builds the layout manager and adapter; later deliveries only swap
            // the adapter's data.
            if (adapter == null) {
                setupList(data);
            } else {
                adapter.setData(data);
            }
            binding.loadingLayout.showContent();
        });

        viewModel.title.observe(this, title -> binding.titleBar.setTitle(title));
    }

    public final void loadIntentExtras() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        robotType = intent.getIntExtra("robot_type",-1);
        value = intent.getStringExtra("value");
        // The type fields are assigned before load, so the observer sees the right type and value
        // when options arrive.
        viewModel.load(type,robotType);
    }

    public final void setupList(List<SelectOptionBean> data) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectOptionAdapter(this, R.layout.layout_item_option, data, value, type);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                // The last clicked bean is the one returned for types other than 3002. Its checked
                // flag is toggled for every type, not only for the mask case.
                selectOptionBean = adapter.getData().get(position);
                adapter.setSelectedValue(selectOptionBean.getValue());
                // 多选设置
                selectOptionBean.setChecked(!selectOptionBean.isChecked());
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                return false;
            }
        });
    }

    @Override
    public void finish() {
        List<SelectOptionBean> datas = viewModel.options.getValue();
        // If no item was ever clicked, setResult is never called and the caller receives the
        // default canceled result.
        if (selectOptionBean != null&&type!=3002) {
            Intent intent = new Intent();
            intent.putExtra("data", selectOptionBean);
            intent.putExtra("type", type);
            setResult(40002, intent);
        } else if (selectOptionBean != null && datas != null) {
            // Builds the mask from every option in list order. For example, checked flags [true,
            // false, true] give "101". The mask is attached to the last clicked bean through
            // setParam.
            String param = "";
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isChecked()) {
                    param += "1";
                } else {
                    param += "0";
                }
            }
            selectOptionBean.setParam(param);
            Intent intent = new Intent();
            intent.putExtra("data", selectOptionBean);
            intent.putExtra("type", type);
            setResult(40002, intent);
        }
        // The result is set before the activity actually closes, whichever branch ran.
        super.finish();
    }

    public final void initListeners() {

    }
}
