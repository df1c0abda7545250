/*
 * Collects request settings through chained setters that each return this, and build() passes them
 * into a new RestClient. Fields left unset stay null, except params, which starts as an empty map,
 * and mediaType, which defaults to multipart form data. The builder hands its own params map to
 * RestClient rather than a copy, so params added after build() also change what that client sends.
 */
package net.rentarex;

import android.content.Context;

import net.melsatia.FailureListener;
import net.melsatia.RequestListener;
import net.melsatia.ServerErrorListener;
import net.melsatia.SuccessListener;

import com.quatator.library.framwork.net.ui.LoaderStyle;

import java.io.File;
import java.util.HashSet;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RestClientBuilder {
    public String url = null;
    /**
     * A WeakHashMap that also holds its keys strongly, so entries stay until removed, including
     * keys built at runtime.
     */
    public WeakHashMap<String, Object> params = new WeakHashMap<String, Object>() {
        private final HashSet<Object> keys = new HashSet<>();

        @Override
        public Object put(String key, Object value) {
            keys.add(key);
            return super.put(key, value);
        }

        @Override
        public Object remove(Object key) {
            keys.remove(key);
            return super.remove(key);
        }

        @Override
        public void clear() {
            keys.clear();
            super.clear();
        }
    };
    public RequestBody body;
    public File file = null;
    public Context context = null;
    public String extra1 = null;
    public String extra2 = null;
    public String extra3 = null;

    public String fileKey = null;

    public LoaderStyle loaderStyle = null;
    /**
     * Used for the file part in RestClient's POST_FILE and UPLOAD cases; mediaType() replaces it.
     */
    public MediaType mediaType = MediaType.parse(MultipartBody.FORM.toString());

    public RequestListener startListener;
    public ServerErrorListener successListener;
    public FailureListener failureListener;
    public SuccessListener completeListener;

    public final RestClientBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Goes through the overridden put, so the key is also held in the strong key set.
     */
    public final RestClientBuilder addParam(final String key, final Object value) {
        this.params.put(key, value);
        return this;
    }

    public final RestClientBuilder addParams(WeakHashMap<String, Object> params) {
        this.params.putAll(params);
        return this;
    }


    /**
     * Each callback setter stores its listener in the field of the same type; this one fills
     * completeListener, which build passes on to RestClient and from there to HttpCallback.
     */
    public final RestClientBuilder successCallback(SuccessListener completeListener) {
        this.completeListener = completeListener;
        return this;
    }

    public final RestClientBuilder completeCallback(FailureListener failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    public final RestClientBuilder failureCallback(ServerErrorListener successListener) {
        this.successListener = successListener;
        return this;
    }

    /**
     * Only records the path; the File is first used when RestClient builds the request body.
     */
    public final RestClientBuilder file(String filePath, String fileKey) {
        this.file = new File(filePath);
        this.fileKey = fileKey;
        return this;
    }

    public final RestClientBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }


    /**
     * Each call makes a new RestClient sharing this builder's params map and listeners.
     */
    public final RestClient build() {

        return new RestClient(url, params, startListener, successListener, failureListener,
                completeListener, body, file, context, loaderStyle, extra1, extra2, extra3, fileKey, mediaType);

    }
}
