/*
 * Runs the home tab: the user's avatar, three account totals and a banner of homes, all fed by a
 * HomeViewModel through LiveData. onInitData binds the layout and creates the view model. It then
 * attaches the observers, starts the loads and wires the click handlers, in that order. The banner
 * adapter is built from the first home list, and later lists only replace its data. onResume
 * reloads the home list, and an account-info message reloads the user info.
 */
package app.data;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import app.core.MessageEvent;
import app.core.base.BaseFragment;
import app.util.AppContext;
import app.util.ClickUtil;
import app.util.ImageLoader;
import app.ui.binding.DetailBaseBinding;
import app.device.H5Launcher;

import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.quatator.life.R;
import com.quatator.life.bean.AccountCountBean;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.bean.UserInfoBean;
import com.quatator.life.ui.device.product_list.ProductListActivity;
import com.quatator.life.ui.home.home_detail.HomeDetailActivity;
import com.quatator.life.ui.home.home_list.HomeListActivity;
import com.quatator.life.ui.personal_center.account_manager.AccountManagerActivity;
import com.quatator.life.widget.MediumTextView;

import java.util.List;

public class HomeFragment extends BaseFragment implements  View.OnClickListener {

    public HomeViewModel viewModel;
    public DetailBaseBinding binding;
    public HomeBannerAdapter bannerAdapter;

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        setContentLayout(R.layout.fragment_mine);

        // The contentView field is bound only after setContentLayout has picked the layout. The
        // lifecycle owner lets bound expressions follow LiveData changes.
        binding = DataBindingUtil.bind(contentView);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setClickListener(this);

        // NewInstanceFactory builds HomeViewModel through its no-argument constructor, scoped to
        // this fragment. setContext then hands it the activity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(HomeViewModel.class);
        binding.setViewModel(viewModel);

        viewModel.setContext(getActivity());

        observeData();
        loadData();
        bindListeners();
    }

    public final void loadData() {
        viewModel.loadAll();

        registerEventBus();
    }

    public final void observeData() {
        // Content becomes visible once user info arrives or loadingState reports true. A false
        // loadingState instead installs a retry that reruns loadAll.
        viewModel.userInfo.observe(getViewLifecycleOwner(), userInfo -> {
            showAvatar(userInfo);
            binding.loadingLayout.showContent();
        });
        viewModel.homeList.observe(getViewLifecycleOwner(), homeInfoBeans -> {
            // The first home list builds the adapter and its circle indicator. Later lists, such
            // as the ones onResume triggers, only swap the adapter's data.
            if(bannerAdapter == null) {
                setupBanner(homeInfoBeans);
            }else {
                bannerAdapter.setDatas(homeInfoBeans);
            }
        });
        viewModel.accountCount.observe(getViewLifecycleOwner(), accountCount -> showAccountCount(accountCount));
        viewModel.loadingState.observe(getViewLifecycleOwner(), isSuccess -> {
            if(isSuccess) {
                binding.loadingLayout.showContent();
            }else {
                binding.loadingLayout.setRetryListener(v -> {
                    viewModel.loadAll();
                });
            }
        });
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        String msg = event.getMessage();
        // Only the account-info update message is handled: it reloads the user info, and with it
        // the totals. Other messages match no case and are ignored.
        switch (msg) {
            case "action_account_info_update":
                viewModel.loadUserInfo();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers onResume running before onInitData has created the view model.
        if(viewModel != null) {
            viewModel.loadHomeList();
        }
    }

    public final void bindListeners() {
        // The avatar and the second label act only when ClickUtil.isRepeatClick returns true. The
        // two side layouts and the first label act on every click, the first label through
        // setOnCallback instead of a click listener.
        binding.iconImage.setOnClickListener(v -> {
            if(ClickUtil.isRepeatClick(v)) {
                AccountManagerActivity.start(getActivity(), viewModel.userInfo.getValue());
            }
        });
        binding.layoutLeft.setOnClickListener(v -> {
            HomeListActivity.start(getActivity());
        });
        binding.layoutRight.setOnClickListener(v -> {
            ProductListActivity.start(getActivity(), false, true);
        });
        binding.labelSecond.setOnClickListener(v -> {
            if(ClickUtil.isRepeatClick(v)) {
                H5Launcher.launchPage(getActivity(), 10001);
            }
        });
        binding.labelFirst.setOnCallback(v -> {
            H5Launcher.launchPage(getActivity(), 10002);
        });
    }

    public final void setupBanner(List<HomeInfoBean> datas) {
        // The adapter inflates its pages with the activity as context.
        bannerAdapter = new HomeBannerAdapter(datas, getActivity());
        binding.bannerView.setAdapter(bannerAdapter).setIndicator(new CircleIndicator(getActivity()));
        bannerAdapter.setOnBannerListener(new OnBannerListener<HomeInfoBean>() {
            @Override
            public void OnBannerClick(HomeInfoBean data, int position) {
                // Long.parseLong needs third_home_id_tuya to be a decimal long string. Anything
                // else, null included, throws NumberFormatException.
                HomeDetailActivity.launch(getActivity(), data.getHome_id(), Long.parseLong(data.getThird_home_id_tuya()), data.getName());
            }
        });
    }

    public final void showAccountCount(AccountCountBean.DataEntity bean) {
        setSpannedNumberView(binding.textFirst, R.string.home_total_area, bean.getTotal_area());
        setSpannedNumberView(binding.textSecond, R.string.home_total_number, bean.getTotal_num());
        setSpannedNumberView(binding.textThird, R.string.home_total_time, bean.getTotal_time());
    }

    /**
     * Uses the same number-first, half-size-suffix formatting as
     * HomeBannerAdapter.setSpannedNumber, applied here to the account totals.
     */
    public final void setSpannedNumberView(MediumTextView textView, int resId, String num) {
        if(TextUtils.isEmpty(num)) {
            num = "0";
        }
        String str = AppContext.getFormattedString(resId, num);
        SpannableString spannableString = new SpannableString(str);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);//0.5f表示默认字体大小的一半
        spannableString.setSpan(relativeSizeSpan, num.length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public final void showAvatar(UserInfoBean.DataEntity userInfo) {
        ImageLoader.load(userInfo.getAvatar(), binding.avatarImage, true);
    }

    @Override
    public void onClick(View v) {

    }
}
