/*
 * Shows a bottom panel that lists homes and lets the user pick one. displayHomes toggles it: if
 * the panel is visible it slides out; otherwise the adapter is filled or refreshed, the list is
 * sized from the number of homes, and the content slides up from below. Choosing a row loads that
 * home's details through HomeManager, notifies the HomeSelectListener and hides the panel. The
 * backdrop, confirm button and avatar image also hide it, while the footer first opens the
 * add-home screen. Both animators are built once and reused, and hideList ends a running show so
 * the hide starts from the fully shown position.
 */
package com.quatator.life.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.DelegateAdapter;
import app.util.AppContext;
import app.util.ClickUtil;
import app.util.Logger;
import app.util.ScreenUtil;
import app.device.tuya.HomeManager;
import app.ui.binding.ProfileListBinding;
import app.home.list.HomeListAdapter;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.quatator.life.R;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.ui.home.add_or_update_home.AddOrUpdateHomeActivity;

import java.util.List;

public class HomeListView extends ConstraintLayout implements View.OnClickListener {
    public Context context;
    public ProfileListBinding binding;
    public HomeListAdapter adapter;
    public ValueAnimator showAnimator, hideAnimator;
    /**
     * Holds the full screen height in pixels. The panel's cap is 75% of it.
     */
    public int maxHeight;
    public HomeSelectListener listener;

    public interface HomeSelectListener {
        void onHomeSelected(HomeInfoBean home);
    }

    public HomeListView(Context context) {
        this(context, null);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflated with attachToRoot true, so the layout becomes this view's content.
        binding = (ProfileListBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_home_list, this, true);
        binding.rootLayout.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.footerLayout.setOnClickListener(this);
        // The panel is full width and wraps its content, with its height capped at 75% of the
        // screen. On a 2000 px screen the cap is 1500 px.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        maxHeight = ScreenUtil.getScreenHeight(context);
        layoutParams.matchConstraintMaxHeight = (int) (maxHeight * 0.75);
        setLayoutParams(layoutParams);
    }

    public void displayHomes(List<HomeInfoBean> homes) {
        // Acts as a toggle: a call while the panel is shown only hides it, and the passed list is
        // ignored.
        if (getVisibility() == View.VISIBLE) {
            hideList();
        } else {
            if (adapter == null) {
                setupAdapter(homes);
            } else {
                adapter.setData(homes);
            }
            // Each row counts as 57 dp, so 10 homes need 570 dp.
            int height = AppContext.dpToPx(homes.size() * 57);
            // Room left is 75% of the screen minus 145 dp. At 2 px per dp on a 2000 px screen that
            // is 1500 − 290 = 1210 px. Ten homes take 1140 px and the list wraps; eleven take 1254
            // px, so the list is fixed at 1210 px, scrolls, and shows the ic_more icon.
            int maxH = (int) (ScreenUtil.getScreenHeight(context) * 0.75) - AppContext.dpToPx(145);
            LinearLayout.LayoutParams lp;
            if (height > maxH) {
                lp = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, maxH);
                binding.avatarImage.setImageResource(R.mipmap.ic_more);
            } else {
                lp = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                binding.avatarImage.setImageResource(R.mipmap.ic_more_gray);
            }
            // A new params object is built on each show, so the margins must be set again every
            // time.
            lp.leftMargin = AppContext.dpToPx(16);
            lp.bottomMargin = AppContext.dpToPx(25);
            binding.itemList.setLayoutParams(lp);
            showList();
        }
    }

    public final void setupAdapter(List<HomeInfoBean> list) {
        binding.itemList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeListAdapter(context, R.layout.item_home, list, HomeListAdapter.modeBrowse);
        binding.itemList.setAdapter(adapter);
        adapter.setOnItemClickListener(new DelegateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                HomeInfoBean home = list.get(position);
                // The tapped home's details are requested before the listener is told and the
                // panel hides.
                initHome(home, true);
                if (listener != null) {
                    listener.onHomeSelected(home);
                }
                hideList();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public final void showList() {
        if (showAnimator == null) {
            // Slides contentLayout up from 1500 px below its resting place to 0. The panel and
            // backdrop are made visible when the slide starts, because both are GONE while hidden.
            showAnimator = ObjectAnimator.ofFloat(binding.contentLayout, View.TRANSLATION_Y, 1500f, 0f);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setVisibility(View.VISIBLE);
                    binding.rootLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        showAnimator.start();
    }

    public final void hideList() {
        if (hideAnimator == null) {
            // The end offset is read from rootLayout's measured height when the animator is first
            // built, and that value is kept for every later hide.
            hideAnimator = ObjectAnimator.ofFloat(binding.contentLayout, View.TRANSLATION_Y, 0f, binding.rootLayout.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility changes only after the slide-out ends, so the content stays
                    // visible while it moves.
                    binding.rootLayout.setVisibility(View.GONE);
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Hide requests during a running hide are ignored. A running show is jumped to its end so
        // the hide always starts from 0.
        if (!hideAnimator.isRunning()) {
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.end();
            }
            hideAnimator.start();
        }
    }

    public void setData(List<HomeInfoBean> homeList) {
        // Only the first home is used, so the list must not be empty.
        HomeInfoBean home = homeList.get(0);
        initHome(home, false);
    }

    public void setOnCallBack(HomeSelectListener listener) {
        this.listener = listener;
    }

    public void initHome(HomeInfoBean home, boolean isSwitch) {
        String thirdHomeId = home.getThird_home_id_tuya();
        // The Tuya home id must parse as a long, or parseLong throws NumberFormatException.
        // Success and failure are only logged.
        HomeManager.getHomeDetail2(Long.parseLong(thirdHomeId), new HomeManager.HomeDetailCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                Logger.logDebug("HomeListView", "initHome-onSuccess:" + thirdHomeId);
            }

            @Override
            public void onError(String errorMessage) {
                Logger.logDebug("HomeListView", "initHome-onError:" + thirdHomeId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are acted on only when ClickUtil.isRepeatClick returns true for the view.
        if (ClickUtil.isRepeatClick(v)) {
            switch (v.getId()) {
                case R.id.root_layout:
                case R.id.submit_button:
                case R.id.list_avatar_image:
                    hideList();
                    break;
                case R.id.footer_layout:
                    // The add-home screen opens with type 1, and the panel hides behind it.
                    AddOrUpdateHomeActivity.launchWithType(context, 1);
                    hideList();
                    break;
            }
        }
    }
}
