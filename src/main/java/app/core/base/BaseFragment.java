package app.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.MessageEvent;
import app.util.Logger;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment whose final onCreateView stores the inflater and container, calls onInitData, and
 * returns whatever view the subclass set through setContentLayout or setContentView. It falls back
 * to Fragment's default view when none was set. EventBus delivery is opt-in: registerEventBus
 * subscribes, onEvent forwards non-null MessageEvents to onMessageEvent on the main thread, and
 * onDestroy unsubscribes. onDestroyView drops the view references, so each new view cycle must set
 * its content again in onInitData.
 */
public class BaseFragment extends Fragment {

    /**
     * Taken from the runtime class, so log lines name the concrete subclass.
     */
    public final String TAG = getClass().getSimpleName();
    public View contentView;
    public ViewGroup container;
    public LayoutInflater inflater;

    public BaseFragment() {
        // The handler is created but not kept
        new WeakHandler(this);
    }

    /**
     * Returns null before content is set and after onDestroyView clears it.
     */
    public View findView(int id) {
        if (null != contentView) {
            return contentView.findViewById(id);
        }
        return null;
    }

    /**
     * Uses the inflater saved by onCreateView, so it only works from onInitData onward; called
     * earlier or after onDestroyView, inflater is null and this throws NullPointerException.
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    public void setContentLayout(int layoutId) {
        setContentView((ViewGroup) inflater.inflate(layoutId, container, false));
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    /**
     * EventBus throws if the same subscriber is registered twice, so the check makes repeated
     * calls harmless.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getApplicationContext();

    }

    public void onInitData(Bundle args) {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onInitData(savedInstanceState);
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fragments that never called registerEventBus skip unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view and inflater so the destroyed view is not held; a later onCreateView
        // sees contentView null until onInitData sets it again.
        contentView = null;
        container = null;
        inflater = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onHandleMessage(Message msg) {
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep it alive; the no-argument
     * Handler constructor binds to the calling thread's Looper.
     */
    public static class WeakHandler extends Handler {
        public final WeakReference<BaseFragment> activityRef;

        public WeakHandler(BaseFragment activity) {
            this.activityRef = new WeakReference<BaseFragment>(activity);
        }

        public WeakReference<BaseFragment> getActivityRef() {
            return activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the fragment has been collected are dropped, and an
            // IllegalStateException from the subclass handler is printed rather than propagated.
            if (getActivityRef() != null && getActivityRef().get() != null) {
                try {
                    getActivityRef().get().onHandleMessage(msg);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 接收EventBus消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        onMessageEvent(event);
    }

    /**
     * 消息在主线程执行
     */
    public void onMessageEvent(MessageEvent event) {

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebug(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug(TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logDebug(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logDebug(TAG, "onStop");
    }
}
