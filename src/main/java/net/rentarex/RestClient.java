/*
 * Holds one request's settings, filled in by RestClientBuilder, and sends them through the shared
 * HttpService. request(HttpMethod) first notifies startListener and shows a loading dialog when
 * loaderStyle is set, then picks the endpoint for the method and enqueues the call with an
 * HttpCallback that gets the same listeners and loaderStyle. post, get and upload are shortcuts
 * that choose the method.
 */
package net.rentarex;

import android.content.Context;

import net.melsatia.FailureListener;
import net.melsatia.HttpCallback;
import net.melsatia.RequestListener;
import net.melsatia.ServerErrorListener;
import net.melsatia.SuccessListener;

import app.util.Logger;

import com.quatator.library.framwork.net.HttpMethod;
import com.quatator.library.framwork.net.ui.LoaderStyle;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import ui.loader.LoadingDialog2;

public class RestClient {
    public final String url;
    public final WeakHashMap<String, Object> params;
    public final String fileKey;
    public final RequestListener startListener;
    public final ServerErrorListener successListener;
    public final FailureListener failureListener;
    public final SuccessListener completeListener;
    public final RequestBody body;
    public final File file;
    public final Context context;
    public final LoaderStyle loaderStyle;
    public MediaType mediaType;

    public RestClient(String url, WeakHashMap<String, Object> params, RequestListener startListener,
                      ServerErrorListener successListener, FailureListener failureListener, SuccessListener completeListener,
                      RequestBody body, File file, Context context, LoaderStyle loaderStyle, String extra1, String extra2, String extra3,
                      String fileKey, MediaType mediaType) {
        this.url = url;
        this.params = params;
        this.startListener = startListener;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.completeListener = completeListener;
        this.body = body;
        this.file = file;
        this.context = context;
        this.loaderStyle = loaderStyle;
        this.fileKey = fileKey;
        this.mediaType = mediaType;
        // Only logs each parameter for debugging; params must not be null here, which the
        // builder's own map satisfies unless it is replaced.
        if (!this.params.isEmpty()) {
            Logger.logDebug("rxhttp", "params---begin");
            Iterator<Map.Entry<String, Object>> iterator = this.params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                Logger.logDebug("rxhttp", "key:" + key + "--value:" + value);
            }
            Logger.logDebug("rxhttp", "params---end");
        }
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    public final void request(HttpMethod method) {
        final HttpService service = ApiCreator.createService();
        Call<String> call = null;

        // Both this and the dialog happen before the switch, so they also happen for a method with
        // no case, where nothing is sent.
        if (startListener != null) {
            startListener.onRequestStart();
        }

        if (loaderStyle != null) {
            LoadingDialog2.show3(context, loaderStyle);
        }

        switch (method) {
            case GET:
                call = service.getWithParams(url, params);
                break;


            case POST:
                call = service.postForm(url, params);
                break;


            case POST_RAW:
                call = service.postRaw(url, body);
                break;

            case PUT:
                call = service.putForm(url, params);
                break;

            case PUT_RAW:
                call = service.putRaw(url, body);
                break;

            case DELETE:
                call = service.delete(url, params);
                break;

            case POST_FILE:
                // Builds a multipart form with the file under fileKey, typed by mediaType, then
                // each param as a text field; String.valueOf turns a null value into the text
                // "null".
                RequestBody fileRequestBody = RequestBody.create(mediaType, file);

                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(fileKey, file.getName(), fileRequestBody);

                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }

                // postJson takes any RequestBody, so the multipart body built above is sent as is.
                call = service.postJson(url, builder.build());
                break;

            case UPLOAD:
                // UPLOAD sends the file as a single named part and ignores params.
                RequestBody requestBody =
                        RequestBody.create(
                                mediaType,
                                file);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData(fileKey, file.getName(), requestBody);
                call = service.uploadFile(url, body);
                break;
            default:
                break;
        }

        // call stays null only for a method without a case.
        if (call != null) {
            call.enqueue(createCallback());
        }
    }

    /**
     * A new HttpCallback per call; Retrofit runs it through the main-thread callback executor set
     * in ApiCreator.
     */
    public final Callback<String> createCallback() {
        return new HttpCallback(startListener, completeListener, failureListener, successListener, loaderStyle);
    }

    public final void post() {
        if (body == null) {
            request(HttpMethod.POST);
        } else {
            // A raw body can't be combined with params: with body set and, say, one addParam
            // entry, this throws before any listener or dialog runs.
            if (!(params == null || params.size() <= 0)) {
                throw new RuntimeException("params must be null!");
            }
            request(HttpMethod.POST_RAW);
        }
    }

    public final void get() {
        request(HttpMethod.GET);
    }

    /**
     * POST_FILE uses both file and fileKey to build the part, so both must be set.
     */
    public final void upload() {
        request((HttpMethod.POST_FILE));
    }


}
