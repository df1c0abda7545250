/*
 * Retrofit callback that turns one string response into calls on the listeners passed to its
 * constructor, any of which may be null. Success at the HTTP level is judged again by a status
 * field inside the JSON body. HTTP errors go to the error listener and transport failures go to
 * the failure listener. Both onResponse and onFailure finish with onRequestEnd and hideLoader.
 */
package net.melsatia;

import android.text.TextUtils;
import android.widget.Toast;

import app.config.ConfigUtils;
import app.core.MessageEvent;
import app.util.AppContext;
import app.util.JsonUtils;
import app.util.Logger;
import ui.loader.LoadingDialog2;

import com.quatator.library.R;
import com.quatator.library.framwork.net.app.ConfigKeys;
import com.quatator.library.framwork.net.ui.LoaderStyle;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 请求的回调
 */
public class HttpCallback implements Callback<String> {
    private String TAG = "rxhttp";


    private final RequestListener requestListener;
    private final SuccessListener successListener;
    private final FailureListener failureListener;
    private final ServerErrorListener errorListener;
    private final LoaderStyle loaderStyle;

    static {
        ConfigUtils.getHandler();
    }

    public HttpCallback(RequestListener requestListener,
                        SuccessListener successListener,
                        FailureListener failureListener,
                        ServerErrorListener errorListener,
                        LoaderStyle loaderStyle
    ) {
        this.requestListener = requestListener;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.errorListener = errorListener;
        this.loaderStyle = loaderStyle;
    }


    /**
     * Body status 4001 posts a logout event; 200 or 204 goes to the success listener; other
     * statuses go to errorListener or a toast. Every path ends with onRequestEnd and hideLoader.
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {


        String url = call.request().url().toString();
        Logger.logDebug(TAG, "url：" + url);

        if (response.isSuccessful()) {
            if (call.isExecuted()) {
                // With no success listener the body is never read, so even status 4001 does not
                // log out. Only onRequestEnd and hideLoader still run.
                if (successListener != null) {
                    int responseCode = response.code();
                    String response_sf = response.body();
                    Logger.logDebug(TAG, "code：" + responseCode);

                    Logger.logDebug(TAG, response_sf);


                    //200成功
                    int status = JsonUtils.getInt(response_sf, "status", -1);

                    if (status == 4001) {
                        logout();
                    } else if (status == 200 || status == 204) {
                        // A TypedCallback first parses the body into its type argument; a plain
                        // SuccessListener receives the raw string.
                        if (successListener instanceof TypedCallback) {
                            final Object result = ((TypedCallback) (successListener)).parseResult(response_sf);
                            ((TypedCallback) (successListener)).onSuccess(result);
                        } else {
                            successListener.onSuccess(response_sf);

                        }

                    } else {

                        String message = JsonUtils.getString(response_sf, "message", "");


                        // Supplying an error listener suppresses the toast. Without one, the
                        // body's message is shown, or the generic service error text when the
                        // message is empty.
                        if (errorListener != null) {

                            errorListener.onError(status, message);

                        } else {
                            if (TextUtils.isEmpty(message)) {
                                Toast.makeText(AppContext.getContext(), AppContext.getStringRes(R.string.TEXT_TOAST_SERVICE_ERR), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }
            }
        } else {
            //请求不成功
            Logger.logDebug(TAG, "onError:" + response.message());

            // Non-2xx replies pass the HTTP code and reason rather than a body status. With no
            // error listener, nothing is shown.
            if (errorListener != null) {
                errorListener.onError(response.code(), response.message());
            }
        }
        if (requestListener != null) {
            requestListener.onRequestEnd();
        }
        hideLoader();
    }

    private void hideLoader() {
        // The stored value is unboxed from a Long, so withLoaderDelay must have run during setup
        // or this line throws NullPointerException.
        long delayed = (long) ConfigUtils.getConfigs().get(ConfigKeys.LOADER_DELAYED.name());

        // This closes every open loading dialog, not only the one opened for this request.
        if (loaderStyle != null) {
            LoadingDialog2.dismissAll();
        }
    }

    private void logout() {
        // Posted on the default bus, where MessageEvent subscribers handle it.
        final MessageEvent event = new MessageEvent("LOG_OUT");
        EventBus.getDefault().post(event);
    }


    @Override
    public void onFailure(Call<String> call, Throwable t) {
        //网络不好，或未连接等
        Logger.logDebug(TAG, "onFailure:" + t.getMessage());

        // Transport failures never reach errorListener.
        if (failureListener != null) {

            failureListener.onFailure();

        }
        if (requestListener != null) {
            requestListener.onRequestEnd();
        }
        hideLoader();

    }
}
