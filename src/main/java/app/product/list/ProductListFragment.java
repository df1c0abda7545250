/*
 * Shows the product models passed in the arguments as a two-column grid, or an empty state when
 * there are none. A tap opens the product's manual page when the fragment was opened for
 * directions. Otherwise it records the chosen product in AppPrefs, works out the pairing mode from
 * the product's paired type list and the EZ flag, and opens OpenPowerActivity. onInitData must
 * read the arguments before initViews, because initViews decides between the empty state and
 * content from products.
 */
package app.product.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.BaseFragment;
import app.device.tuya.ValueConstants;
import app.util.AppPrefs;

import com.quatator.library.base.LoadingLayout;
import com.quatator.life.R;
import com.quatator.life.bean.ProductConfigBean;
import com.quatator.life.bean.ProductListBean;
import com.quatator.life.h5.AndroidH5Activity;
import com.quatator.life.ui.device.bind_process.OpenPowerActivity;

import java.util.Arrays;
import java.util.List;

import ui.adapter.BaseRecyclerAdapter;
import ui.adapter.DelegateAdapter;

/**
 * 显示所有商品列表
 */


public class ProductListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public LoadingLayout loadingLayout;
    /**
     * Created once by setupAdapter; later initViews calls only hand it the current product list.
     */
    public DelegateAdapter adapter;

    public List<ProductListBean.DataEntity.ModelListEntity> products;
    /**
     * Set again on every click, starting from VALUE_ONE, so an earlier click's mode does not
     * carry into the next one.
     */
    public int pairMode = ValueConstants.VALUE_ONE; // 配网方式
    /**
     * Set from the is_ez argument; it changes which paired type wins when a product lists both "2"
     * and "3".
     */
    public boolean isEz;
    public boolean useDirections = false; // 直接跳往用户说明书页面

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        setContentLayout(R.layout.fragment_product_list);
        readArguments();
        initViews();
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_list);
        loadingLayout = (LoadingLayout) findView(R.id.loading_layout);
        // A null or empty list shows the empty state and skips adapter setup entirely, so no click
        // can index into products.
        if (products == null || products.size() == 0) {
            loadingLayout.showEmpty();
            return;
        }
        loadingLayout.showContent();
        if (adapter == null) {
            setupAdapter();
        } else {
            adapter.setData(products);
        }
    }

    public final void setupAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ProductListAdapter(getActivity(), R.layout.item_product, products);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                ProductListBean.DataEntity.ModelListEntity product = products.get(position);
                // 直接跳往用户说明书页面
                if (useDirections) {
                    String pr = product.getDevice_model_manual_configs();
                    // The current time in seconds is appended as a time parameter, e.g. 12345678
                    // ms becomes &time=12345, so each open gives a different URL.
                    String manualUrl = pr + "&time=" + System.currentTimeMillis() / 1000L;
                    AndroidH5Activity.startDoc(getActivity(), manualUrl, "", true);
                    return;
                }

                // 记录配网商品图片
                AppPrefs.getInstance().setBindDevicePic(product.getPic());
                pairMode = ValueConstants.VALUE_ONE;

                String paired_type_list = product.getPaired_type_list();

                ProductConfigBean configs = product.getDevice_network_config_step_configs();
                if (configs != null) {
                    configs.getAp();
                }

                // Worked cases: "2,3" gives VALUE_ONE with isEz false and VALUE_TWO with isEz
                // true; "3" alone gives VALUE_ONE either way; an empty or missing list leaves
                // VALUE_ONE and stores EZ support as false.
                if (!TextUtils.isEmpty(paired_type_list)) {
                    // The list is split on commas with no trimming, so "2, 3" yields " 3", which
                    // does not match "3".
                    List<String> pairedTypes = Arrays.asList(paired_type_list.split(","));
                    boolean isSupportEZ3 = pairedTypes.contains("3");
                    boolean isSupportEZ2 = pairedTypes.contains("2");
                    if (isSupportEZ3 && !isEz) {
                        pairMode = ValueConstants.VALUE_ONE;
                    } else if (isSupportEZ2) {
                        pairMode = ValueConstants.VALUE_TWO;
                        if (configs != null) {
                            configs.getEz();
                        }
                    } else { // 如果是EZ模式进入，而当前产品不支持快连
                        // If neither type is usable and the screen was not entered in EZ mode,
                        // pairMode stays VALUE_ONE.
                        if (isEz) {
                            pairMode = ValueConstants.VALUE_ONE;
                        }
                    }
                    // Records whether type "2" is listed, whichever pairing mode was chosen.
                    AppPrefs.getInstance().setBindProductSupperEz(isSupportEZ2);
                } else {
                    AppPrefs.getInstance().setBindProductSupperEz(false);
                }

                // 记录当前配网的商品名称
                AppPrefs.getInstance().setBindProductName(product.getName());

                // 跳到开启电源界面
                OpenPowerActivity.start(getActivity(), product.getId(), pairMode, configs);
            }
        });
    }

    public final void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to false for both flags; with no arguments at all, products
            // stays null and the empty state shows.
            isEz = args.getBoolean("is_ez");
            useDirections = args.getBoolean("is_use_directions");
            products = (List<ProductListBean.DataEntity.ModelListEntity>) args.getSerializable("data");
        }
    }


}
