/*
 * Edits one text value (a device name, the user's nickname or a home name, chosen by the integer
 * type extra) and saves it both through a manager call and to the server. start packs the extras
 * and launches for a result. onCreate then runs initData, which reads the extras and seeds the
 * field, and initUi, which sets the hint and title for the type and attaches a watcher that keeps
 * currentText as a filtered copy of the input. Saving goes through submit, which calls the device,
 * user or home manager and, when that succeeds, sends the value through postUpdate. On server
 * success it posts an EventBus event, returns the text as result 20001 and closes, and the
 * overridden finish offers to save when leaving with an edited value.
 */
package com.quatator.life.ui;

import androidx.databinding.DataBindingUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.core.MessageEvent;
import app.core.base.ApiUrls;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;
import net.melsatia.TypedCallback;
import app.core.text.FieldTextWatcher;
import app.util.AppContext;
import app.util.AppPrefs;
import app.util.ClickUtil;
import app.ui.binding.SearchBarBaseBinding;
import app.device.tuya.DeviceManager;
import app.device.tuya.HomeManager;
import app.device.tuya.UserManager;

import com.quatator.library.base.BaseActivity;
import com.quatator.life.R;
import com.quatator.life.bean.BaseInfoBean;
import com.quatator.life.dialog.NewConfimDialog;
import com.quatator.life.widget.TitleView;

import org.greenrobot.eventbus.EventBus;

import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class UpdateTextActivity extends BaseActivity {
    private NewConfimDialog confirmDialog;
    private SearchBarBaseBinding binding;

    /**
     * Starting value, replaced by the saved value after a successful save; finish compares
     * currentText against it to decide whether to prompt.
     */
    private String oldText;
    /**
     * Chooses the branch in initUi, submit and postUpdate; only 10001, 10002 and 10003 are
     * handled, so the -1 default from a missing extra leaves the defaults in place and submit
     * sends nothing.
     */
    private int type;
    /**
     * homeOrDevId goes into the server request, while thirdHomeOrDevId is what the manager calls
     * receive.
     */
    private String homeOrDevId;
    private String thirdHomeOrDevId;
    /**
     * Filtered text that submit saves; it is null when the screen opens without a starting value.
     */
    private String currentText;

    /**
     * The caller gets request code 10002 back in onActivityResult and, after a save, result code
     * 20001 with the text under "data"; the oldId argument becomes the starting text.
     */
    public static void start(
            Activity activity, String title, String oldId, String homeOrDevId, String thirdHomeOrDevId, int type) {
        Intent starter = new Intent(activity, UpdateTextActivity.class);
        starter.putExtra("old_text", oldId);
        starter.putExtra("title", title);
        starter.putExtra("home_or_dev_id", homeOrDevId);
        starter.putExtra("third_home_or_dev_id", thirdHomeOrDevId);
        starter.putExtra("type", type);
        activity.startActivityForResult(starter, 10002);
    }

    @Override
    public void finish() {

        // Unsaved changes: ask whether to save before leaving
        if (!TextUtils.isEmpty(oldText) && !oldText.equals(currentText)) {
            if(confirmDialog == null){
                confirmDialog = new NewConfimDialog(mContext);
            }
            confirmDialog.showWithTitleRes(R.string.str_dialog_title_save_prompt, isConfirm -> {
                if (isConfirm) {
                    submit();
                } else {
                    // Calls the superclass finish directly, because calling this.finish would run
                    // the same comparison and show the dialog again.
                    UpdateTextActivity.super.finish();
                }
            });

        } else {
            super.finish();
        }
    }

    private void initData() {
        Intent intent = getIntent();

        type = intent.getIntExtra("type", -1);
        homeOrDevId = intent.getStringExtra("home_or_dev_id");
        thirdHomeOrDevId = intent.getStringExtra("third_home_or_dev_id");
        oldText = intent.getStringExtra("old_text");

        // The text is set here before initUi attaches the watcher, so seeding skips the filter and
        // currentText has to be assigned by hand.
        if (!TextUtils.isEmpty(oldText)) {
            binding.inputField.setText(oldText);
            binding.inputField.setSelection(oldText.length());
            currentText = oldText;
        }

        refreshClearButton();
    }

    private void initUi() {
        if (type == 10003) {
            binding.inputField.setHint(R.string.str_hint_home_name);
            binding.actionText.setVisibility(View.GONE);
            binding.titleView.setTitle(AppContext.getStringRes(R.string.str_title_home_preferences));

        } else if (type == 10002) {
            binding.inputField.setHint(R.string.str_hint_input_nickname);
            binding.actionText.setVisibility(View.GONE);
            binding.titleView.setTitle(AppContext.getStringRes(R.string.str_title_account_preferences));

        } else if (type == 10001) {
            binding.inputField.setHint(R.string.str_hint_input_nickname);
            binding.actionText.setVisibility(View.GONE);
            binding.titleView.setTitle(AppContext.getStringRes(R.string.str_title_device_preferences));
        }

        // Clearing fires the watcher, which sets currentText to "" and switches save to its
        // disabled image through refreshClearButton.
        binding.clearIcon.setOnClickListener(view -> binding.inputField.setText(""));

        binding.inputField.addTextChangedListener(new FieldTextWatcher() {
            // Holds the text as it was before each edit (set in beforeTextChanged) and, once the
            // edit is processed, the filtered result.
            private String lastText = "";
            private String forbiddenChars = "\"\n\t`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？/\\";

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                String str = s.toString();
                // Returns early when the edit left the text equal to what beforeTextChanged
                // recorded.
                if (str.equals(lastText)) {
                    return;
                }
                // Keep only characters not rejected by isValidXmlChar and not in forbiddenChars
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < str.length(); i++) {
                    if (!ClickUtil.isValidXmlChar(s.charAt(i)) || forbiddenChars.indexOf(str.charAt(i)) >= 0) {
                        continue;
                    }
                    buffer.append(str.charAt(i));
                }
                // Only this copy is filtered; the Editable is not rewritten, so the field can
                // still show characters that will not be saved. For example, '#' is in
                // forbiddenChars, so it is dropped from "Hall#2" before saving.
                lastText = buffer.toString();

                // submit() saves currentText, the filtered text, for every type.
                currentText = lastText;
                refreshClearButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }

        });

        // The left button goes through the overridden finish, so unsaved edits prompt; the right
        // icon saves.
        binding.titleView.setClickListener(new TitleView.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                submit();
            }

            @Override
            public void onRightTextClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    /**
     * Follows currentText rather than the visible field, so save is disabled whenever the filtered
     * value is empty.
     */
    private void refreshClearButton(){

        if (TextUtils.isEmpty(currentText)) {
            binding.clearIcon.setVisibility(View.GONE);
            binding.titleView.setRightImg(R.drawable.s_main_menu_save_unable);
        } else {
            binding.clearIcon.setVisibility(View.VISIBLE);
            binding.titleView.setRightImg(R.drawable.s_main_menu_save);
        }
    }

    private void submit(){

        if (TextUtils.isEmpty(currentText)) {
            Toast.makeText(AppContext.getContext(), R.string.tip_not_empty, Toast.LENGTH_SHORT).show();

        } else {
            // The loading dialog stays up until a manager error, or postUpdate's success or
            // failure callback, closes it.
            showLoadingDialog();
            // Entries are added only inside the success callbacks, so the server request carries
            // the values as they stand when the manager call succeeds.
            WeakHashMap<String, Object> param = new WeakHashMap<>();

            if (type == 10001) {
                // The current home id is read from prefs when saving and sent along with the
                // device update.
                String currentHomeId = AppPrefs.getInstance().getCurrentHomeId();
                // The device is renamed by thirdHomeOrDevId first; the server record, keyed by
                // homeOrDevId, is updated only after that succeeds.
                DeviceManager.renameDevice2(thirdHomeOrDevId, currentText, new DeviceManager.RenameCallback() {
                    @Override
                    public void onSuccess() {
                        param.put("name", currentText);
                        param.put("home_device_id", homeOrDevId);
                        param.put("home_id", currentHomeId);

                        postUpdate(ApiUrls.UPDATE_DEVICE_URL, param);
                    }

                    @Override
                    public void onError(String msg) {
                        // Shows the manager's own message; no server call is made and the screen
                        // stays open for another attempt.
                        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                        closeLoadingDialog();
                    }
                });

            } else if (type == 10002) {
                // Captured into a local so that the manager call and the server request send the
                // same string.
                String nickname = currentText;
                Pattern.matches("^[\\w_]{4,20}$", nickname);
                UserManager.updateNickName2(nickname, new UserManager.NickNameCallback(){
                    @Override
                    public void onSuccess() {
                        param.put("param", "nickname");
                        param.put("value", nickname);

                        postUpdate(ApiUrls.UPDATE_USER_PROFILE_URL, param);
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                        closeLoadingDialog();
                    }
                });

            } else if (type == 10003) {
                String nickname = currentText;
                Pattern.matches("^[\\w_]{4,20}$", nickname);

                // thirdHomeOrDevId must parse as a decimal long; otherwise Long.parseLong throws
                // NumberFormatException before any request is made.
                HomeManager.updateHome2(Long.parseLong(thirdHomeOrDevId), nickname,
                        new HomeManager.HomeUpdateCallback() {
                            @Override
                            public void onSuccess() {
                                param.put("home_id", homeOrDevId);
                                param.put("name", nickname);

                                postUpdate(ApiUrls.UPDATE_HOME_URL, param);
                            }

                            @Override
                            public void onError(String msg) {
                                Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                                closeLoadingDialog();
                            }
                        });
            }
        }
    }

    /**
     * Sends the params as a POST to url; this is the shared last step for all three types once the
     * manager call has succeeded.
     */
    private void postUpdate(String url, WeakHashMap<String, Object> param) {

        RestClientBuilder builder = RestClient.builder();
        builder.url(url);
        builder.addParams(param);
        builder.successCallback(new TypedCallback<BaseInfoBean>() {
            @Override
            public void onSuccess(BaseInfoBean response) {
                closeLoadingDialog();
                // Only the device event carries the new name; the account and home events carry
                // just an action string.
                if (type == 10001) {
                    EventBus.getDefault().post(
                            new MessageEvent("ACTION_UPDATE_DEVICE", currentText));

                } else if (type == 10002) {
                    EventBus.getDefault().post(new MessageEvent("action_account_info_update"));

                } else if (type == 10003) {
                    EventBus.getDefault().post(new MessageEvent("action_update_home"));

                }

                // Updating oldText before finish makes the overridden finish see no unsaved
                // change, so it closes without the dialog.
                oldText = currentText;
                Intent intent = new Intent();
                intent.putExtra("data", currentText);
                setResult(20001, intent);

                finish();
            }
        });
        // On failure the screen stays open with currentText intact so the user can save again; the
        // manager-side change made in submit has already happened.
        builder.failureCallback((code, msg) -> {
            closeLoadingDialog();
            Toast.makeText(AppContext.getContext(), R.string.tip_fail_to_save, Toast.LENGTH_SHORT).show();
        });
        builder.build().post();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_text);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_text);
        binding.setLifecycleOwner(this);

        // initData must run first, because initUi branches on type, which initData sets.
        initData();
        initUi();
    }
}
