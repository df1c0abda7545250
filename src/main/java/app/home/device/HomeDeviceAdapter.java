/*
 * Shows each device of a home as a grid cell, with its icon sized to a third of the leftover
 * screen width and its name under it. While binding, it also reads the device's live online state
 * from DeviceManager and writes it back onto the item.
 */
package app.home.device;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.device.tuya.DeviceManager;
import app.util.AppContext;
import app.util.ImageLoader;
import app.util.ScreenUtil;
import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;

import com.quatator.life.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.quatator.life.bean.HomeDeviceInfoBean;

import java.util.List;

public class HomeDeviceAdapter extends DelegateAdapter<HomeDeviceInfoBean> {
    public int itemWidth;
    public int itemSize;

    public HomeDeviceAdapter(Context context, int layoutResId, List<HomeDeviceInfoBean> data) {
        super(context, layoutResId, data);
        // Three square cells share the screen width once 112dp is taken off. For example, a 1080
        // px screen at density 3 gives (1080 - 336) / 3 = 248 px, and integer division drops any
        // remainder.
        itemSize = (ScreenUtil.getScreenWidth(context)- AppContext.dpToPx(112)) / 3;
        itemWidth = itemSize;
    }

    @Override
    public void convert(ViewHolder helper, HomeDeviceInfoBean item, int position) {
        String iconUrl=item.getPic();
        ImageView imageView = helper.getView(R.id.image_device_icon);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(itemWidth,itemSize);
        layoutParams.gravity= Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);
        ImageLoader.load(iconUrl,imageView,true);
        helper.setText2(R.id.text_device_name,item.getName());
        // The online flag is stored on the bean here and is not shown by this cell. A device that
        // DeviceManager does not know counts as offline.
        DeviceBean bean = DeviceManager.getDeviceBean2(item.getThird_dev_id());
        if (bean != null) {
            item.setIs_online(bean.getIsOnline());
        }else{
            item.setIs_online(false);
        }
    }
}
