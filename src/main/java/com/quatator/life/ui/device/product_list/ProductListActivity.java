/*
 * Shows product categories as tabs over a ViewPager, with one ProductListFragment per category.
 * onCreate registers the observers first, then asks the view model for products and reads the two
 * intent flags to pick the title, and then creates the pager adapter. When the product LiveData
 * delivers a non-empty list whose size differs from the current one, the fragment list is rebuilt
 * and the adapter is notified. Each page gets its arguments (both flags and that category's model
 * list) in getItem. A null or empty list shows the empty state, and any loading-state emission
 * shows an error whose retry reloads.
 */
package com.quatator.life.ui.device.product_list;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.base.BaseFragment;
import app.product.list.ProductListFragment;
import app.product.list.ProductListViewModel;
import app.ui.binding.TabsBaseBinding;
import app.util.AppContext;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.bean.ProductListBean;
import com.quatator.life.widget.TitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity {

    public TabsBaseBinding binding;
    public ProductListViewModel viewModel;
    public List<ProductListBean.DataEntity> productList;
    public ArrayList<BaseFragment> fragments;
    public ProductPagerAdapter pagerAdapter;
    public boolean isEz;
    public boolean isUseDirections;

    /**
     * Both flags travel as extras; initData reads them back with false as the default, and getItem
     * forwards them to every page.
     */
    public static void start(Context context, boolean isEz, boolean isUseDirections) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("is_ez", isEz);
        intent.putExtra("is_use_directions", isUseDirections);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_list);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ProductListViewModel.class);
        viewModel.setContext(this);
        observeData();
        initData();
        initViews();
    }

    public final void observeData() {
        // Any emission shows the error view, whatever its value; the retry listener is set again
        // each time and only calls loadProducts.
        viewModel.loadingState.observe(this, isNetError -> {
            binding.loadingLayout.setRetryListener(view -> viewModel.loadProducts());
            binding.loadingLayout.showError();
        });
        viewModel.productList.observe(this, dataEntities -> {
            if (dataEntities == null || dataEntities.size() == 0) {
                binding.loadingLayout.showEmpty();
            } else {
                // Fragments are rebuilt only when the count changes. A new list of the same size
                // keeps the old productList reference, so titles and arguments still come from the
                // earlier data. For example, 3 categories followed by 3 means no rebuild, while 3
                // followed by 4 creates four fresh fragments.
                if (productList == null || productList.size() != dataEntities.size()) {
                    productList = dataEntities;
                    initFragments();
                    pagerAdapter.notifyDataSetChanged();
                    // The offscreen limit equals the page count, so every tab is kept alive once
                    // it has been created.
                    binding.viewPager.setOffscreenPageLimit(fragments.size());
                }
                binding.loadingLayout.showContent();
            }
        });
    }

    public final void initData() {
        viewModel.loadProducts();
        isEz = getIntent().getBooleanExtra("is_ez", false);
        isUseDirections = getIntent().getBooleanExtra("is_use_directions", false);
        if (isUseDirections) {
            binding.titleView.setTitle(AppContext.getStringRes(R.string.use_directions));
        } else {
            binding.titleView.setTitle(AppContext.getStringRes(R.string.select_product_type));
        }
    }

    public final void initViews() {
        pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.titleView.setClickListener(new TitleView.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightTextClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    /**
     * The same list object is cleared and refilled, and getCount reads it directly, so the adapter
     * sees the new size after notifyDataSetChanged. The fragments are created bare; their
     * arguments are attached later in getItem.
     */
    public final void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        for (int i = 0; i < productList.size(); i++) {
            ProductListFragment fragment = new ProductListFragment();
            fragments.add(fragment);
        }
    }

    public class ProductPagerAdapter extends FragmentPagerAdapter {

        public ProductPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // There are zero pages until the first non-empty list arrives.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Position i reads both fragments and productList at i, so the two lists must stay the
            // same size, which initFragments ensures by creating exactly one fragment per product.
            BaseFragment fragment = fragments.get(i);
            ProductListBean.DataEntity productListBean = productList.get(i);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_ez", isEz);
            bundle.putBoolean("is_use_directions", isUseDirections);
            // The model list is cast to Serializable, so the list that getModel_list returns must
            // implement it or the cast throws.
            bundle.putSerializable("data", (Serializable) productListBean.getModel_list());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the category name, or an empty string before any data has arrived.
            return productList == null ? "" : productList.get(position).getName();
        }
    }
}
