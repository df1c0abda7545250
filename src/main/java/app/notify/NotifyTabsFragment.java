package app.notify;

import com.quatator.life.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.core.MessageEvent;
import app.core.base.BaseFragment;
import app.util.Logger;
import app.ui.binding.TabPagerBinding;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Hosts two NotifyListFragment pages. Page 0 is created with type 1 and page 1 with type 2, and
 * tabTitles is indexed in that same order.
 */
public class NotifyTabsFragment extends BaseFragment {
    public TabPagerBinding binding;
    public int[] tabTitles = new int[]{R.string.notification, R.string.messages};
    public ArrayList<NotifyListFragment> fragments;
    public FragmentPagerAdapter pagerAdapter;
    public boolean hasUnread = false;

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        setContentLayout(R.layout.fragment_notify);
        binding = DataBindingUtil.bind(contentView);
        initView();
        setupTabs();
    }

    public final void initView() {
        registerEventBus();
    }

    public final void setupTabs() {
        setupViewPager();
    }

    public final void setupViewPager() {
        fragments = new ArrayList<>();
        // The order matters: getItem returns by index, and the tabs are titled and badged by the
        // same index.
        fragments.add(NotifyListFragment.newInstance(1));
        fragments.add(NotifyListFragment.newInstance(2));

        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // setupWithViewPager creates plain tabs from the adapter. They are removed here so
        // custom-view tabs can take their place.
        binding.tabLayout.removeAllTabs();

        TabLayout.Tab tab1 = binding.tabLayout.newTab();
        tab1.setCustomView(R.layout.item_nav_tab);
        TextView tabText = tab1.getCustomView().findViewById(R.id.title_textView);
        tabText.setText(tabTitles[0]);
        // The first tab added becomes selected before the listener below is registered. Its
        // starting colour therefore comes from the layout, not from onTabSelected.
        binding.tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = binding.tabLayout.newTab();
        tab2.setCustomView(R.layout.item_nav_tab);
        TextView tabText2 = tab2.getCustomView().findViewById(R.id.title_textView);
        tabText2.setText(tabTitles[1]);
        // Added second, so getTabAt(1) in updateBadge finds this tab.
        binding.tabLayout.addTab(tab2);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.title_textView);
                    tabText.setTextColor(getResources().getColor(R.color.color_text_g2));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.title_textView);
                    tabText.setTextColor(getResources().getColor(R.color.ripple_white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    // Re-inserts the second tab with its custom view so the badge visibility change is shown
    public final void updateBadge() {
        if (binding.tabLayout == null)
            return;

        TabLayout.Tab tab2 = binding.tabLayout.getTabAt(1);
        if (tab2 == null)
            return;

        View view = tab2.getCustomView();
        // Both branches end in selectTab, so every badge change also switches the pager to the
        // second page.
        if (hasUnread && view != null) {
            TextView tabText = view.findViewById(R.id.badge_textView);
            tabText.setVisibility(View.VISIBLE);

            // The same custom view, with its badge already updated, is moved onto the new tab at
            // index 1.
            binding.tabLayout.removeTab(tab2);
            TabLayout.Tab ltTab = binding.tabLayout.newTab();
            ltTab.setCustomView(view);
            binding.tabLayout.addTab(ltTab, 1);
            binding.tabLayout.selectTab(ltTab);

        } else if (view != null) {
            TextView tabText = view.findViewById(R.id.badge_textView);
            tabText.setVisibility(View.GONE);

            binding.tabLayout.removeTab(tab2);
            TabLayout.Tab ltTab = binding.tabLayout.newTab();
            ltTab.setCustomView(view);
            binding.tabLayout.addTab(ltTab, 1);
            binding.tabLayout.selectTab(ltTab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // fragments and pagerAdapter stay null until setupViewPager runs, and these callbacks can
        // arrive earlier.
        if (fragments != null && pagerAdapter != null) {
            for (int i = 0; i < fragments.size(); i++) {
                // reload does nothing in a child that has not yet shown a non-empty list.
                fragments.get(i).reload();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.logDebug(TAG, "setUserVisibleHint");
        if (fragments != null && pagerAdapter != null) {
            if (isVisibleToUser) {
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).reload();
                }
            }
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);

        String action = event.getMessage();
        switch (action) {
            case "action_update_notify_count":
                String pageC = event.getTag();
                // A null or empty tag is ignored. A non-numeric tag makes Integer.parseInt throw,
                // and negative counts change nothing.
                if (!TextUtils.isEmpty(pageC)) {
                    int count = Integer.parseInt(pageC);
                    if (count > 0) {
                        // updateBadge runs only when hasUnread flips, because each call rebuilds
                        // and reselects the tab.
                        if (!hasUnread) {
                            hasUnread = true;
                            updateBadge();
                        }
                    } else if (count == 0) {
                        if (hasUnread) {
                            hasUnread = false;
                            updateBadge();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
