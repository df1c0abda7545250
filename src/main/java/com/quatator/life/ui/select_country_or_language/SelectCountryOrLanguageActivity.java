/*
 * Shows a list of countries or languages, chosen by the "type" extra, and stores the user's pick.
 * onCreate binds the layout to a CountryListViewModel, registers observers, reads the extras
 * (which starts the load) and then sets the title and letter bar from the type. Each list update
 * builds the RecyclerView adapter on first arrival or swaps its data, and re-registers the
 * letter-bar listener against that list. Tapping an item saves it to AppConfigStore and AppPrefs,
 * clears initialSelection and calls finish, whose override picks the next screen from fromType and
 * type.
 */
package com.quatator.life.ui.select_country_or_language;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.BaseRecyclerAdapter;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.LanguageUtil;
import app.util.Logger;
import app.ui.binding.ListPageBinding;
import app.country.CountryListViewModel;
import app.country.CountryOrLanguageAdapter;
import app.device.AppConfigStore;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.MainActivity;
import com.quatator.life.R;
import com.quatator.life.bean.CountryOrLanguageListBean;
import com.quatator.life.bean.VersionInfoBean;
import com.quatator.life.ui.foreign_guide.TorneRixActivity;

import java.util.List;

/**
 * 选择国家或者语言界面
 */

public class SelectCountryOrLanguageActivity extends BaseActivity {

    /**
     * Values of the "type" extra; a missing extra leaves type at -1, which matches neither, so
     * initTitleBar shows the country title and a tap takes the language branch.
     */
    public static int TYPE_COUNTRY = 1;
    public static int TYPE_LANGUAGE = 2;

    /**
     * Values of the "from_type" extra, used only by finish to decide whether to reopen the guide
     * or restart MainActivity.
     */
    public static int FROM_MAIN = 1;
    public static int FROM_GUIDE = 2;

    int fromType;
    ListPageBinding binding;
    CountryListViewModel viewModel;
    private int type = -1;
    private CountryOrLanguageAdapter adapter;
    /**
     * Stays true until an item is tapped, so backing out of language selection opened from
     * MainActivity just closes the page without a restart.
     */
    boolean initialSelection = true;

    @Override
    public void finish() {
        // From the guide, the guide is reopened whether or not a language was picked; from
        // MainActivity, a restart happens only after a tap saved a new language.
        if (fromType == FROM_GUIDE && type == TYPE_LANGUAGE) { //从引导页进入的语言选择，返回引导页
            TorneRixActivity.start(mContext);
        } else if (fromType == FROM_MAIN && type == TYPE_LANGUAGE && !initialSelection) { //首页语言切换
            MainActivity.restart(mContext, 0);
        }
        super.finish();
    }

    /**
     * 读取传递过来的参数：类型type和来源from_type
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Keys must match those written by start; this must run after viewModel is created because
        // it triggers loadCountries.
        type = intent.getIntExtra("type", -1);
        fromType = intent.getIntExtra("from_type", -1);
        //按类型加载列表数据
        viewModel.loadCountries(type);
    }

    private void observeData() {
        viewModel.countries.observe(this, new Observer<List<CountryOrLanguageListBean.DataEntity>>() {
            @Override
            public void onChanged(final List<CountryOrLanguageListBean.DataEntity> list) {
                if (type == TYPE_COUNTRY) {
                    binding.filterBar.setVisibility(View.VISIBLE);
                }
                //列表从null到有内容
                if (adapter == null) {
                    // The first delivered list creates the adapter and layout manager; later lists
                    // reuse the adapter through setData.
                    setupRecyclerView(list);
                } else {
                    adapter.setData(list);
                }

                binding.loadingView.showContent();//停止加载

                //下面是点击首字母列表，滚动到指定位置
                binding.filterBar.setOnTouchLitterChangedListener((y, letter) -> {
                    for (int i = 0; i < list.size(); i++) {
                        CountryOrLanguageListBean.DataEntity dataEntity = list.get(i);
                        String alter = "";
                        if (LanguageUtil.isChineseLocale()) {
                            alter = dataEntity.getAbbr_zh(); // 中文名
                        } else {
                            alter = dataEntity.getAbbr_en(); // 英文以及其他名字
                        }
                        //找到以该字母开头的第一项
                        if (alter.indexOf(letter) == 0) {
                            Logger.logDebug("locationBar", alter);
                            binding.recyclerView.scrollToPosition(i);
                            //强制移动到最上边
                            LinearLayoutManager mLayoutManager =
                                    (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                            if (mLayoutManager != null) {
                                // scrollToPosition alone may leave the item at the bottom edge; an
                                // offset of 0 pins it to the top.
                                mLayoutManager.scrollToPositionWithOffset(i, 0);
                            }
                            break;
                        }
                    }
                });
            }
        });

        // The retry listener is only installed after a failure and reloads with the same type.
        viewModel.loadingState.observe(this, loadFailed -> {
            if (loadFailed) {
                binding.loadingView.setRetryListener(v -> viewModel.loadCountries(type));
            }
        });
    }

    private void initTitleBar() {
        if (type == TYPE_LANGUAGE) {
            binding.filterBar.setVisibility(View.GONE);
            binding.titleBar.setTitle(AppContext.getStringRes(R.string.select_language_please));
            //选择语言时清除缓存
            AppConfigStore.getInstance().saveProductNetMsg("");
            AppConfigStore.getInstance().saveProductList("");
        } else {
            binding.filterBar.setVisibility(View.VISIBLE);
            binding.titleBar.setTitle(AppContext.getStringRes(R.string.select_country_please));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_or_language);
        // 创建与 XML 根布局绑定的 ListPageBinding实例
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_country_or_language);
        // Order below matters: the view model must exist before readIntentExtras loads data, and
        // initTitleBar needs the type read from the extras.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(CountryListViewModel.class);
        // 将 ViewModel 实例与绑定的变量绑定
        binding.setListModel(viewModel);
        binding.setHandler(SelectCountryOrLanguageActivity.this);
        //观察数据变化
        observeData();
        //调用接口准备数据
        readIntentExtras();
        //国家+语言
        initTitleBar();
    }

    /**
     * 启动当前页面
     */
    public static void start(Context context, int type, int fromType) {
        Intent starter = new Intent(context, SelectCountryOrLanguageActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("from_type", fromType);
        context.startActivity(starter);
    }

    private void setupRecyclerView(List<CountryOrLanguageListBean.DataEntity> countryCodes) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryOrLanguageAdapter(this, R.layout.item_contry_code, countryCodes, type);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //保存当前选的，然后关闭当前页面
                CountryOrLanguageListBean.DataEntity showingEntity = countryCodes.get(position);
                // A country pick stores the whole entity plus its phone code; any other type
                // stores the abbreviation as the language and clears the cached version info.
                if (type == TYPE_COUNTRY) {
                    AppConfigStore.getInstance().saveCountryInfo(showingEntity);
                    AppPrefs.getInstance().setCountryCode(showingEntity.getPhoneCode());
                } else {
                    AppPrefs.getInstance().setLanguage(showingEntity.getAbbr());
                    AppConfigStore.getInstance().saveLanguageInfo(showingEntity);
                    AppPrefs.getInstance().setLanguage(showingEntity.getAbbr());
                    AppConfigStore.getInstance().saveUpdateVersionInfo(null); //清除缓存的版本信息
                }
                //标记已经做出选择
                initialSelection = false;
                // initialSelection is cleared before this so the finish override sees that a
                // choice was made.
                SelectCountryOrLanguageActivity.this.finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
