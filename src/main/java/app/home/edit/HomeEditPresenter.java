/*
 * Creates and renames homes in two stages: a call into HomeManager first, then a request to the
 * app's own server carrying the ids or name that step settled. checkHomeName drives creation
 * through createHome2 and then createHome, and validateHomeName drives renaming through
 * updateHome2 and then updateHome. Both server calls send the head picture either as a URL
 * parameter or as a JPEG file upload. They report through the createResult or updateResult
 * LiveData plus an action_update_home event on EventBus. nameWatcher strips unwanted characters
 * from typed names and publishes the filtered text in nameInput.
 */
package app.home.edit;

import androidx.lifecycle.MutableLiveData;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.SuccessListener;
import app.core.text.FieldTextWatcher;
import app.util.AppContext;
import app.util.ClickUtil;
import app.device.tuya.HomeManager;

import org.greenrobot.eventbus.EventBus;

import okhttp3.MediaType;

import java.util.ArrayList;

public class HomeEditPresenter extends BaseViewModel {
    public HomeEditPresenter() {
    }

    /**
     * Written by the callbacks of updateHome only; validateHomeName's error path shows a toast and
     * leaves it unchanged.
     */
    public MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    /**
     * Receives the filtered name each time nameWatcher rebuilds it.
     */
    public MutableLiveData<String> nameInput = new MutableLiveData<>();
    /**
     * Written by checkHomeName's error path and by the callbacks of createHome.
     */
    public MutableLiveData<Boolean> createResult = new MutableLiveData<>();

    /**
     * Static entry that only forwards to createHome on the given presenter; a null presenter
     * throws NullPointerException.
     */
    public static void createHomeFor(HomeEditPresenter presenter, String headPic, String name, long thirdHomeId, long creatorUserId) {
        presenter.createHome(headPic, name, thirdHomeId, creatorUserId);
    }

    /**
     * url is not used by the HomeManager step; the callback holds it and passes it as headPic to
     * createHome, so it must be non-null and is either an http(s) URL or a local file path.
     */
    public void checkHomeName(String url, String name) {

        // createHome2 gets the name plus zero for both longs, an empty string and an empty list;
        // only the two ids handed to onSuccess go forward, becoming third_home_id_tuya and
        // creator_third_home_user_id_tuya in the server request.
        HomeManager.createHome2(name, 0L, 0L, "", new ArrayList<String>(), new HomeManager.HomeCreateCallback() {
            @Override
            public void onSuccess(long homeId, long ownerId) {
                createHome(url, name, homeId, ownerId);
            }

            @Override
            public void onError(String bizMsg) {
                // The server stage is never reached on this path, so createResult false is the
                // only result observers get.
                Toast.makeText(AppContext.getContext(), bizMsg, Toast.LENGTH_SHORT).show();
                createResult.setValue(false);
            }
        });
    }

    /**
     * headPic must be non-null. A URL is sent as a plain head_pic parameter through post(). Any
     * other value is treated as a local path and attached as a JPEG file part through upload(). On
     * success an action_update_home MessageEvent goes to EventBus before createResult gets true.
     */
    public final void createHome(String headPic, String name, long thirdHomeId, long creatorUserId) {
        // The test matches the scheme text anywhere in headPic, not only at its start; a value
        // without either scheme is sent as a file upload.
        if (headPic.contains("https://") || headPic.contains("http://")) {
            //network URL for createHome
            RestClientBuilder restClientBuilder = RestClient.builder();
            // The same fields are sent as in the upload branch except that head_pic is a plain
            // value; is_default is always 0 for a new home.
            restClientBuilder.url(ApiUrls.ADD_HOME_URL)
                    .addParam("third_home_id_tuya",thirdHomeId)
                    .addParam("head_pic", headPic)
                    .addParam("is_default", 0)
                    .addParam("name", name)
                    .addParam("creator_third_home_user_id_tuya",creatorUserId)
                    .successCallback(new SuccessListener<String>() {
                        @Override
                        public void onSuccess(String object) {
                            EventBus.getDefault().post(new MessageEvent("action_update_home"));
                            createResult.setValue(true);
                        }
                    })
                    .failureCallback((code, msg) -> {
                        // msg goes straight into the toast with no empty check, unlike the failure
                        // path in updateHome.
                        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                        createResult.setValue(false);
                    })
                    .completeCallback(() -> createResult.setValue(false))
                    .build().post();
        } else {
            //local file
            RestClientBuilder restClientBuilder = RestClient.builder();
            // file(headPic, "head_pic") names the multipart part head_pic, matching the parameter
            // the URL branch uses, and mediaType labels it image/jpeg whatever the file's real
            // content.
            restClientBuilder.url(ApiUrls.ADD_HOME_URL)
                    .file(headPic, "head_pic")
                    .mediaType(MediaType.parse("image/jpeg"))
                    .addParam("third_home_id_tuya",thirdHomeId)
                    .addParam("is_default", 0)
                    .addParam("name", name)
                    .addParam("creator_third_home_user_id_tuya",creatorUserId)
                    .successCallback(new SuccessListener<String>() {
                        @Override
                        public void onSuccess(String object) {
                            EventBus.getDefault().post(new MessageEvent("action_update_home"));
                            createResult.setValue(true);
                        }
                    })
                    .failureCallback((code, msg) -> {
                        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                        createResult.setValue(false);
                    })
                    .completeCallback(() -> createResult.setValue(false))
                    .build().upload();
        }
    }

    /**
     * Filters the name field on every edit: beforeTextChanged records the old text, and
     * afterTextChanged rebuilds the string keeping only characters that pass
     * ClickUtil.isValidXmlChar and are absent from invalidChars, then publishes the result to
     * nameInput. The Editable itself is not modified here.
     */
    public FieldTextWatcher nameWatcher = new FieldTextWatcher() {
        // Shared by the callbacks: holds the pre-edit text from beforeTextChanged, then the
        // filtered text after afterTextChanged.
        public String lastText = "";
        // Only membership matters, since the string is searched with indexOf, so a character
        // listed twice has no extra effect.
        public String invalidChars = "\"\n\t`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？/\\";

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String string = s.toString();
            // Skips the rebuild when the edit left the text identical to what beforeTextChanged
            // recorded, so nameInput is not set again to the same value.
            if (string.equals(lastText)) {
                return;
            }
            // Example: typing "Ho#me" yields "Home", because '#' is found in invalidChars; an
            // empty field yields an empty result.
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < string.length(); i++) {
                // filter invalid characters
                if (ClickUtil.isValidXmlChar(s.charAt(i)) && invalidChars.indexOf(string.charAt(i)) < 0) {
                    strBuffer.append(string.charAt(i));
                }
            }
            lastText = strBuffer.toString();
            nameInput.setValue(lastText);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
            // Recording the text here is what lets afterTextChanged detect an edit that changed
            // nothing.
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
        }
    };


    /**
     * homeId is the server id and thirdHomeId the HomeManager id; the server update runs only
     * after updateHome2 succeeds.
     */
    public void validateHomeName(long thirdHomeId, String homeId, String name, String headPic) {
        HomeManager.updateHome2(thirdHomeId, name, new HomeManager.HomeUpdateCallback() {

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(AppContext.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                updateHome(homeId, name, headPic);
            }
        });
    }

    /**
     * Same URL-or-file split as createHome, against UPDATE_HOME_URL with home_id in place of the
     * creation fields; headPic must be non-null.
     */
    public void updateHome(String homeId, String name, String headPic) {
        if (headPic.contains("https://") || headPic.contains("http://")) {
            //network URL for updating home
            RestClientBuilder restClientBuilder = RestClient.builder();
            restClientBuilder.url(ApiUrls.UPDATE_HOME_URL)
                    .addParam("home_id", homeId)
                    .addParam("head_pic", headPic)
                    .addParam("name", name)
                    .successCallback(new SuccessListener<String>() {
                        @Override
                        public void onSuccess(String object) {
                            EventBus.getDefault().post(new MessageEvent("action_update_home"));
                            // Unlike createHome, a fixed success toast is shown, after the event
                            // is posted and before updateResult turns true.
                            Toast.makeText(AppContext.getContext(), "更新成功", Toast.LENGTH_SHORT).show();
                            updateResult.setValue(true);
                        }
                    })
                    .failureCallback((code, msg) -> {
                        // The result is set before any toast, and an empty or null message
                        // suppresses the toast entirely.
                        updateResult.setValue(false);
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .completeCallback(() -> updateResult.setValue(false))
                    .build().post();
        } else {
            //local file for updating home
            RestClientBuilder restClientBuilder = RestClient.builder();
            restClientBuilder.url(ApiUrls.UPDATE_HOME_URL)
                    .file(headPic, "head_pic")
                    .mediaType(MediaType.parse("image/jpeg"))
                    .addParam("home_id", homeId)
                    .addParam("name", name)
                    .successCallback(new SuccessListener<String>() {
                        @Override
                        public void onSuccess(String object) {
                            EventBus.getDefault().post(new MessageEvent("action_update_home"));
                            Toast.makeText(AppContext.getContext(), "更新成功", Toast.LENGTH_SHORT).show();
                            updateResult.setValue(true);
                        }
                    })
                    .failureCallback((code, msg) -> {
                        updateResult.setValue(false);
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .completeCallback(() -> updateResult.setValue(false))
                    .build().upload();
        }
    }

}
