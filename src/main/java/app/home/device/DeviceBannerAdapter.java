/*
 * Shows device tiles as pages of a banner: each banner item is one list of devices, laid out as a
 * three-column grid. onCreateHolder inflates the page view, and onBindView fills it with the list
 * for the current page. Clicks on a tile are forwarded to an OnDeviceClickListener together with
 * the device and its online flag.
 */
package app.home.device;

import com.quatator.life.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.BaseRecyclerAdapter;
import ui.adapter.delegate.ViewHolder;

import com.youth.banner.adapter.BannerAdapter;
import com.quatator.life.bean.HomeDeviceInfoBean;

import java.util.List;

public class DeviceBannerAdapter extends BannerAdapter<List<HomeDeviceInfoBean>, ViewHolder> {

    public Context context;
    public OnDeviceClickListener listener;

    public DeviceBannerAdapter(List<List<HomeDeviceInfoBean>> datas, Context context, OnDeviceClickListener listener) {
        super(datas);
        this.context = context;
        this.listener = listener;
    }

    /**
     * A new GridLayoutManager and HomeDeviceAdapter are set on every bind, so a recycled page
     * holder shows only the list passed in for this position.
     */
    @Override
    public void onBindView(ViewHolder holder, List<HomeDeviceInfoBean> data, int position, int size) {
        RecyclerView recyclerView = holder.getView(R.id.device_pager);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        BaseRecyclerAdapter<HomeDeviceInfoBean> adapter = new HomeDeviceAdapter(context, R.layout.activity_main_device_item, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position is the tile's index inside this page's list, not the banner position,
                // so it indexes data directly. With no listener set, the click is dropped.
                HomeDeviceInfoBean deviceInfoBean = data.get(position);
                if (listener != null) {
                    listener.onItemClick(deviceInfoBean, deviceInfoBean.isIs_online());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_main_device_content, parent, false);
        // The inflated page is given LinearLayout params that fill its parent in both directions.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return ViewHolder.create(context, contentView);
    }

    /**
     * Receives the clicked device together with its isIs_online value.
     */
    public interface OnDeviceClickListener {
        void onItemClick(HomeDeviceInfoBean deviceInfoBean, boolean isOnline);
    }

}
