/*
 * A LinearLayout that inflates its wheel layout into itself and gives the inner wheel an adapter
 * with no items, so the wheel shows no entries until some other code sets a real adapter.
 */
package com.quatator.life.ui.device.timing_task;

import androidx.databinding.DataBindingUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.ui.binding.WheelPickerBaseBinding;

import com.contrarywind.adapter.WheelAdapter;

import com.quatator.life.R;

public class TimingTaskWheel extends LinearLayout {
    private WheelPickerBaseBinding binding;

    public TimingTaskWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimingTaskWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
    }

    private void initBinding(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the inflated layout directly to this view as its child.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_timing_task_wheel,this, true);
        setupAdapter();
    }

    private void setupAdapter() {
        // Reports zero items, returns null for any index and finds no index for any object.
        binding.wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return 0;
            }

            @Override
            public Object getItem(int index) {
                return null;
            }

            @Override
            public int indexOf(Object o) {
                return -1;
            }
        });
    }
}
