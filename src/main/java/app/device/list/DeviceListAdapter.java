/*
 * Binds each DeviceBean in the list to the item layout given by the caller, showing only the
 * device name.
 */
package app.device.list;

import android.content.Context;
import android.widget.TextView;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.quatator.life.R;

import java.util.List;

import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;

public class DeviceListAdapter extends DelegateAdapter<DeviceBean> {


    public DeviceListAdapter(Context context, int layoutId, List<DeviceBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, DeviceBean deviceBean, int position) {
        // The layout passed in must contain tv_device_name, since every row writes its name there.
        TextView tv = holder.getView(R.id.tv_device_name);
        tv.setText(deviceBean.getName());
    }
}
