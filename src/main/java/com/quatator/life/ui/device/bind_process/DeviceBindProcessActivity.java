/*
 * Hosts the device binding steps as a list of fragments in one container and moves through them by
 * index. curIndex selects the visible fragment; onCreate restores it from the saved state before
 * initFragments adds the fragments, so a recreated activity resumes at the same step. The event
 * bus message "action_device_bind_next" advances to the next step. Back presses go to the current
 * fragment first and fall back to the default handling when the fragment does not consume them or
 * the index has run past the list.
 */
package com.quatator.life.ui.device.bind_process;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.core.MessageEvent;
import app.core.common.util.FragmentUtil;
import app.ui.binding.TitleFrameBaseBinding;

import com.quatator.life.R;
import com.quatator.library.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备绑定流程
 * 使用fragment切换解决步骤迭代
 */
public class DeviceBindProcessActivity extends BaseActivity {
    public TitleFrameBaseBinding binding;

    public List<Fragment> fragments = new ArrayList<>();

    public int curIndex;

    public void showNextStep() {
        // The index is incremented even past the end; once it reaches fragments.size(), no
        // fragment is shown and onBackPressed goes straight to the default back handling.
        curIndex++;
        if (curIndex >= fragments.size())
            return;
        FragmentUtil.showFragment(curIndex, fragments);
    }

    /**
     * 初始化fragments
     */
    public final void initFragments() {
        Intent intent = getIntent();
        intent.getStringExtra("Product_id");
        intent.getIntExtra("connect_type", -1);

        FragmentUtil.addFragments(getSupportFragmentManager(), fragments, R.id.frameContainer, curIndex);

        useEventBus();
    }

    public final void setTitleText(){
        binding.titleView.setTitle("绑定流程");
    }

    @Override
    public void onBackPressed() {
        if (curIndex >= fragments.size() || !FragmentUtil.consumeBack(fragments.get(curIndex)))
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written by both onSaveInstanceState overloads; a fresh start
        // keeps the field's default of 0.
        if (savedInstanceState != null)
            curIndex = savedInstanceState.getInt("curIndex", curIndex);
        setContentView(R.layout.activity_device_bind_process);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_bind_process);
        binding.setLifecycleOwner(this);
        initFragments();
        setTitleText();
    }

    @Override
    public void onEventBus(MessageEvent event) {
        super.onEventBus(event);
        switch (event.getMessage()) {
            case "action_device_bind_next":
                showNextStep();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curIndex", curIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("curIndex", curIndex);
    }
}
