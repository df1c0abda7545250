package app.notify;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.util.AppContext;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.quatator.life.bean.NotifyInfoBean;
import com.quatator.life.bean.NotifyListBaen;

import java.util.List;

/**
 * Serves both page types. A fragment only uses messageList or notifyList according to its type,
 * while hasMore and loadingState are shared.
 */
public class NotifyViewModel extends BaseViewModel {
    public MutableLiveData<List<MessageBean>> messageList = new MutableLiveData<>(); //消息列表
    public MutableLiveData<List<NotifyInfoBean>> notifyList = new MutableLiveData<>(); //通知列表
    public MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    public MutableLiveData<Integer> waitingCount = new MutableLiveData<>();
    public int curPage = 1;
    public NotifyListBaen.DataEntity notifyData;

    public final void loadMessages(boolean isRefresh) {
        final List<MessageBean> current = messageList.getValue();
        // The offset is the number of messages already held, and a refresh restarts at 0. With 40
        // held, load-more asks for 20 from offset 40.
        int offset = current != null && !isRefresh ? current.size() : 0;
        TuyaHomeSdk.getMessageInstance().getMessageList(offset, 20, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                List<MessageBean> datas = result.getDatas();
                if (current != null && !isRefresh) {
                    current.addAll(datas);
                    // The same list instance is set again so observers still receive it after the
                    // append.
                    messageList.setValue(current);
                } else {
                    messageList.setValue(datas);
                }
                // A page shorter than 20 ends paging. A last page of exactly 20 costs one more
                // request, which comes back short.
                if (datas.size() < 20) {
                    hasMore.setValue(false);
                } else {
                    hasMore.setValue(true);
                }

                Logger.logDebug("rxhttp", JSON.toJSONString(datas));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Toast.makeText(AppContext.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                hasMore.setValue(false);
                loadingState.setValue(true);
            }
        });
    }

    public void load(int type, boolean isRefresh) {
        Logger.logDebug("notify", "type:" + type + "---refresh:" + isRefresh);
        if (type == 1) {
            loadMessages(isRefresh);
        } else {
            loadNotifies(isRefresh);
        }
    }

    public final void loadNotifies(boolean isRefresh) {
        // The page asked for becomes curPage only when its answer arrives, so a failed request
        // is asked for again rather than skipped.
        int page = curPage;
        if (isRefresh) {
            page = 1;
        } else {
            // Before the first response notifyData is null, so load-more keeps the page.
            // The page is never advanced past total_page.
            if (notifyData != null) {
                int totalPage = notifyData.getTotal_page();
                if (curPage < totalPage) {
                    page = curPage + 1;
                }
            }
        }
        final int requestPage = page;
        RestClientBuilder restClient = RestClient.builder();
        restClient.url(ApiUrls.MESSAGE_LIST_URL);
        restClient.addParam("last_request_time", 0);
        restClient.addParam("cur_page", requestPage);
        restClient.addParam("page_size", 20);
        restClient.successCallback(new TypedCallback<NotifyListBaen>() {
            @Override
            public void onSuccess(NotifyListBaen data) {
                curPage = requestPage;
                notifyData = data.getData();

                int waitToDealNum = notifyData.getWait_to_deal_num();
                // Posted on every page, first or later. NotifyListFragment forwards it as the tab
                // badge count.
                waitingCount.setValue(waitToDealNum);

                final List<NotifyInfoBean> current = notifyList.getValue();

                List<NotifyInfoBean> newItems = notifyData.getList();
                if (current != null && !isRefresh) {
                    current.addAll(newItems);
                    notifyList.setValue(current);
                } else {
                    notifyList.setValue(newItems);
                }


                // For example, curPage 3 with total_page 3 gives hasMore false.
                if (curPage >= notifyData.getTotal_page()) {
                    hasMore.setValue(false);
                } else {
                    hasMore.setValue(true);
                }
            }
        });
        // A failure only raises loadingState; hasMore and the lists are left as they were.
        restClient.failureCallback((code, msg) -> loadingState.setValue(true));
        restClient.build().post();
    }
}
