package app.notify;

import com.quatator.life.R;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.MessageEvent;
import app.core.base.BaseFragment;
import app.ui.binding.RefreshListBinding2;

import com.tuya.smart.sdk.bean.message.MessageBean;
import com.quatator.life.bean.NotifyInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One tab page. The type argument picks the source: 1 loads SDK messages, and any other value
 * loads server notifications.
 */
public class NotifyListFragment extends BaseFragment {
    public RefreshListBinding2 binding;
    public NotifyViewModel viewModel;
    public int type;
    public NotifyAdapter notifyAdapter;
    public MessageAdapter messageAdapter;

    public static NotifyListFragment newInstance(int type) {
        NotifyListFragment fragment = new NotifyListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        setContentLayout(R.layout.fragment_notify_list);
        binding = DataBindingUtil.bind(contentView);

        //初始化viewmodel
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(NotifyViewModel.class);
        viewModel.setContext(getActivity());

        binding.setLifecycleOwner(getViewLifecycleOwner());
        observeData();
        readType();
        setupRefresh();
    }

    public final void readType() {
        type = getArguments().getInt("type");
        viewModel.load(type, true);
        // Registered after the first load. From then on, action_update_notify triggers a full
        // refresh.
        registerEventBus();
    }

    public final void observeData() {
        //消息列表
        viewModel.messageList.observe(getViewLifecycleOwner(), list -> {
            // A null or empty list returns before touching the adapter, so rows already shown stay
            // as they are.
            if (list == null || list.size() == 0) {
                binding.loadingLayout.showEmpty();
                return;
            }
            // The first non-empty list creates the adapter, and later lists go through setData.
            // reload depends on that adapter existing.
            if (messageAdapter == null) {
                showMessageList(list);
            } else {
                messageAdapter.setData(list);
            }
            binding.loadingLayout.showContent();
        });

        //通知列表
        viewModel.notifyList.observe(getViewLifecycleOwner(), list -> {
            if (list == null || list.size() == 0) {
                binding.loadingLayout.showEmpty();
                return;
            }
            if (notifyAdapter == null) {
                showNotifyList(list);
            } else {
                notifyAdapter.setData(list);
            }
            binding.loadingLayout.showContent();
        });

        //未读数量
        viewModel.waitingCount.observe(getViewLifecycleOwner(), count -> {
            // A null count is posted as "0" so the tab clears its badge. Only type 2 pages set
            // waitingCount.
            if (count == null) {
                count = 0;
            }
            EventBus.getDefault().post(new MessageEvent("action_update_notify_count", String.valueOf(count)));
        });

        //是否加载更多
        viewModel.hasMore.observe(getViewLifecycleOwner(), hasMore -> {
            binding.refreshLayout.closeHeaderOrFooter();
            binding.refreshLayout.setEnableLoadMore(hasMore);
        });

        //网络请求失败
        viewModel.loadingState.observe(getViewLifecycleOwner(), error -> {
            if (error) {
                binding.loadingLayout.setRetryListener(view -> {
                    // Retry loads with isRefresh false. It appends to the current list, and for
                    // notifications it asks again for the page that failed.
                    viewModel.load(type, false);
                });
            }
        });
    }

    public final void setupRefresh() {
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            binding.refreshLayout.setNoMoreData(false);
            viewModel.load(type, true);
        });

        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            viewModel.load(type, false);
        });
    }

    public void reload() {
        // Skipped until a first non-empty list arrives; before that, the load in readType covers
        // it.
        if (viewModel != null && (messageAdapter != null || notifyAdapter != null)) {
            viewModel.load(type, true);
        }
    }

    public final void showNotifyList(List<NotifyInfoBean> list) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        notifyAdapter = new NotifyAdapter(getActivity(), R.layout.item_notify, list);
        binding.recyclerView.setAdapter(notifyAdapter);
    }

    public final void showMessageList(List<MessageBean> list) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter(getActivity(), R.layout.item_message, list);
        binding.recyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);

        String action = event.getMessage();
        switch (action) {
            case "action_update_notify":
                viewModel.load(type, true);
                break;
            default:
                break;
        }
    }
}
