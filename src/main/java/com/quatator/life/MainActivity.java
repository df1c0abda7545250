package com.quatator.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.data.HomeFragment;
import app.home.device.HomeDeviceFragment;
import app.notify.NotifyTabsFragment;
import app.ui.binding.MainBinding;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.quatator.library.base.BaseActivity;
import com.quatator.life.bean.MainTabBean;
import com.quatator.life.ui.main.InitDataService;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: a pager with the device tab (0), the notifications tab (1) and the mine tab (2),
 * switched by the bottom navigation bar. Opening it also starts the background sync service.
 */
public class MainActivity extends BaseActivity {

    public static final String EXTRA_TAB = "tab";

    public MainBinding binding;
    public List<Fragment> fragments;
    public List<MainTabBean> tabs;

    /**
     * Opens the main screen on the given tab; an open main screen is brought back to the front.
     */
    public static void start(Context context, int tab) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra(EXTRA_TAB, tab);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Opens a fresh main screen in a new task (every other screen closes), e.g. after the
     * language has changed.
     */
    public static void restart(Context context, int tab) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra(EXTRA_TAB, tab);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setLifecycleOwner(this);
        initTabs();
        showTab(getIntent().getIntExtra(EXTRA_TAB, 0));
        InitDataService.startService(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getIntExtra(EXTRA_TAB, 0));
    }

    public final void initTabs() {
        fragments = new ArrayList<>();
        fragments.add(new HomeDeviceFragment());
        fragments.add(new NotifyTabsFragment());
        fragments.add(new HomeFragment());

        tabs = new ArrayList<>();
        tabs.add(new MainTabBean(true, R.mipmap.main_tab_device_selected, R.mipmap.main_tab_device,
                getString(R.string.main_tab_device)));
        tabs.add(new MainTabBean(false, R.mipmap.main_tab_notify_selected, R.mipmap.main_tab_notify,
                getString(R.string.main_tab_notify)));
        tabs.add(new MainTabBean(false, R.mipmap.main_tab_mine_selected, R.mipmap.main_tab_mine,
                getString(R.string.main_tab_mine)));

        binding.mViewPager.setCanScroll(false);
        binding.mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The default behaviour keeps setUserVisibleHint calls, which the tab fragments read.
        binding.mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        BottomNavigationBar navigationBar = binding.mNavigationBar;
        navigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        navigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        navigationBar.setBarBackgroundColor(R.color.white);
        navigationBar.setActiveColor(R.color.colorPrimary);
        navigationBar.setInActiveColor(R.color.library_text_grey);
        for (MainTabBean tab : tabs) {
            navigationBar.addItem(new BottomNavigationItem(tab.getImgSelected(), tab.getTitle())
                    .setInactiveIconResource(tab.getImgNoSelected()));
        }
        navigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
        navigationBar.setFirstSelectedPosition(0).initialise();
    }

    /**
     * Shows the tab with the given index; an index out of range shows the first tab.
     */
    public final void showTab(int tab) {
        if (tab < 0 || tab >= fragments.size()) {
            tab = 0;
        }
        // Selecting the bar tab calls onTabSelected, which moves the pager.
        binding.mNavigationBar.selectTab(tab, true);
        selectPage(tab);
    }

    public final void selectPage(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        binding.mViewPager.setCurrentItem(position, false);
    }
}
