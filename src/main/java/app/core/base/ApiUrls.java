/*
 * Holds the server host and the relative API route paths. Each route is built by putting
 * API_VERSION_PREFIX in front of a path under a segment such as /home, /client, /user or /device.
 * All fields are non-final statics, so each is computed once when the class is first initialized.
 * Reassigning API_VERSION_PREFIX later does not change paths already built from it. BASE_HOST is
 * not part of any path, so a full address needs the host and path joined.
 */
package app.core.base;

import app.util.AppPrefs;

public class ApiUrls {
    /**
     * Read from AppPrefs only once, at class initialization; a host saved to AppPrefs later is not
     * seen unless this field is reassigned.
     */
    public static String BASE_HOST = AppPrefs.getInstance().getHostUrl();
    public static String API_VERSION_PREFIX = "/v1";
    /**
     * For example, "/v1" + "/home/add" gives "/v1/home/add".
     */
    public static String ADD_HOME_URL = API_VERSION_PREFIX + "/home/add";
    public static String HOME_LIST_URL = API_VERSION_PREFIX + "/home/list";
    public static String HOME_DETAIL_URL = API_VERSION_PREFIX + "/home/detail-info";
    public static String DELETE_HOME_URL = API_VERSION_PREFIX + "/home/del-home";
    public static String QUIT_HOME_URL = API_VERSION_PREFIX + "/home/quit-home";
    public static String UPDATE_HOME_URL = API_VERSION_PREFIX + "/home/update-home-info";
    public static String HOME_MEMBER_LIST_URL = API_VERSION_PREFIX + "/home/member-list";
    public static String INVITE_MEMBER_URL = API_VERSION_PREFIX + "/home/invite-member";
    public static String REMOVE_MEMBER_URL = API_VERSION_PREFIX + "/home/remove-member";
    public static String TRANSFER_ADMIN_URL = API_VERSION_PREFIX + "/home/transfer-admin";
    public static String REGISTER_AND_LOGIN_URL = API_VERSION_PREFIX + "/client/register-and-login";
    public static String USER_INFO_BY_ACCOUNT_URL = API_VERSION_PREFIX + "/user/get-user-info-by-account";
    public static String FIND_PASSWORD_URL = API_VERSION_PREFIX + "/client/find-password";
    public static String LOADING_PIC_URL = API_VERSION_PREFIX + "/client/get-loading-pic";
    public static String VERSION_INFO_URL = API_VERSION_PREFIX + "/client/get-version-info";
    public static String COUNTRY_LIST_URL = API_VERSION_PREFIX + "/client/get-country-list";
    public static String LANGUAGE_LIST_URL = API_VERSION_PREFIX + "/client/get-language-list";
    /**
     * Resolves to the same path as UPDATE_USER_PROFILE_URL, "/v1/user/update-user-info".
     */
    public static String UPDATE_USER_INFO_URL = API_VERSION_PREFIX + "/user/update-user-info";
    public static String JOIN_INVITATION_CONFIRM_URL = API_VERSION_PREFIX + "/home/join-invitation-confirm";
    public static String ADD_DEVICE_URL = API_VERSION_PREFIX + "/home/add-device";
    public static String UPDATE_DEVICE_URL = API_VERSION_PREFIX + "/home/update-device";
    public static String UPDATE_DEVICE_WORK_TIME_URL = API_VERSION_PREFIX + "/home/update-device-last-work-time";
    public static String REMOVE_DEVICE_URL = API_VERSION_PREFIX + "/home/remove-device";
    public static String DEVICE_LIST_URL = API_VERSION_PREFIX + "/home/device-list";
    public static String CATEGORY_MODEL_TREE_URL = API_VERSION_PREFIX + "/device/category-model-tree";
    public static String USER_DEVICES_BY_HOME_URL = API_VERSION_PREFIX + "/device/user-all-device-list-group-by-home";
    public static String DEVICE_WORK_RECORD_URL = API_VERSION_PREFIX + "/home/device-report-work-record";
    public static String MESSAGE_LIST_URL = API_VERSION_PREFIX + "/user/get-message-list";
    public static String DEVICE_DETAIL_URL = API_VERSION_PREFIX + "/home/device-detail-info";
    public static String UPDATE_USER_PROFILE_URL = API_VERSION_PREFIX + "/user/update-user-info";
    public static String USER_INFO_URL = API_VERSION_PREFIX + "/user/get-user-info";

    public static String WORK_RECORD_ACCOUNT_URL = API_VERSION_PREFIX + "/user/get-work-record-account";

    public static String SMS_CAPTCHA_URL = API_VERSION_PREFIX + "/client/send-sms-captcha";
    public static String DEFAULT_BG_CONFIG_URL = API_VERSION_PREFIX + "/home/default-name-bg-config-list";
    public static String UPLOAD_AVATAR_URL = API_VERSION_PREFIX + "/user/upload-avatar";
}
