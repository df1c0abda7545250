/*
 * Wraps Tuya Home SDK home and member operations in static methods, each with its own small
 * callback interface. On errors only the message string is forwarded and the code is dropped.
 * createHome2 chains two SDK calls, creating the home and then reading its members, so it can
 * return both the home id and a member id. The other methods make one SDK call each and keep no
 * state.
 */
package app.device.tuya;

import android.text.TextUtils;

import app.util.Logger;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public class HomeManager {

    public interface HomeCreateCallback {
        void onSuccess(long homeId, long memberId);
        void onError(String msg);
    }

    /**
     * Creates the home, then queries its member list and reports the new home id with the id of
     * the first listed member. Failure at either step reaches onError with the message only. An
     * empty member list makes get(0) throw inside the SDK callback instead of calling onError.
     */
    public static void createHome2(String name, long lon, long lat, String address, List<String> rooms, HomeCreateCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, lon, lat, address, rooms, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                TuyaHomeSdk.getMemberInstance().queryMemberList(bean.getHomeId(), new ITuyaGetMemberListCallback() {
                    @Override
                    public void onSuccess(List<MemberBean> memberBeans) {
                        callback.onSuccess(bean.getHomeId(), memberBeans.get(0).getMemberId());
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        callback.onError(error);
                    }
                });
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    public interface HomeDismissCallback {
        void onSuccess();
        void onError(String msg);
    }

    /**
     * Dismisses the home through a fresh home handle and forwards the outcome.
     */
    public static void dismissHome2(long homeId, HomeDismissCallback callback) {
        TuyaHomeSdk.newHomeInstance(homeId).dismissHome(new IResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
            @Override
            public void onError(String code, String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Removes a member but reports through the dismiss callback type; removeMemberById makes the
     * same SDK call with its own callback type.
     */
    public static void removeMember2(long memberId, HomeDismissCallback callback) {
        TuyaHomeSdk.getMemberInstance().removeMember(memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(error);
            }
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public interface HomeDetailCallback {
        void onSuccess(HomeBean homeBean);
        void onError(String msg);
    }

    /**
     * Fetches the home detail and passes the bean on unchanged.
     */
    public static void getHomeDetail2(long homeId, HomeDetailCallback callback) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                callback.onSuccess(bean);
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    public interface HomeUpdateCallback {
        void onSuccess();
        void onError(String msg);
    }

    public static void updateHome2(long homeId, String name, HomeUpdateCallback callback) {
        // Sends the new name together with fixed zero longitude and latitude and an empty address;
        // only the name comes from the caller.
        TuyaHomeSdk.newHomeInstance(homeId).updateHome(name, 0, 0, "", new IResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
            @Override
            public void onError(String code, String error) {
                callback.onError(error);
            }
        });
    }

    public interface MemberAddCallback {
        void onSuccess(MemberBean member);
        void onError(String msg);
    }

    public static void addMember2(long homeId, String nickName, String email, String countryCode, String headPic, MemberAddCallback callback) {
        // The email is used as the account, invitations are not auto-accepted, and the role is
        // fixed at 1.
        MemberWrapperBean.Builder builder = new MemberWrapperBean.Builder()
                .setAccount(email)
                .setHomeId(homeId)
                .setCountryCode(countryCode)
                .setAutoAccept(false)
                .setRole(1);
        // Nickname and head picture are set only when they are non-empty, so null or "" leave the
        // builder's own values in place.
        if (!TextUtils.isEmpty(nickName)) {
            builder.setNickName(nickName);
        }
        if (!TextUtils.isEmpty(headPic)) {
            builder.setHeadPic(headPic);
        }

        // Logs uid and account on success, or the code and message on error, before forwarding to
        // the caller.
        TuyaHomeSdk.getMemberInstance().addMember(builder.build(), new ITuyaDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean bean) {
                Logger.logDebug("callback", "success:" + bean.getUid() + "--" + bean.getAccount());
                callback.onSuccess(bean);
            }

            @Override
            public void onError(String code, String error) {
                Logger.logDebug("callback", "onError:" + code + "--" + error);
                callback.onError(error);
            }
        });
    }

    public interface MemberUpdateCallback {
        void onSuccess();
        void onError(String msg);
    }

    /**
     * The caller builds the whole member wrapper; this method only forwards the update result.
     */
    public static void updateMember2(MemberWrapperBean bean, MemberUpdateCallback callback) {
        TuyaHomeSdk.getMemberInstance().updateMember(bean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public interface MemberRemoveCallback {
        void onSuccess();
        void onError(String msg);
    }

    public static void removeMemberById(long memberId, MemberRemoveCallback callback) {
        TuyaHomeSdk.getMemberInstance().removeMember(memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(error);
            }
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }
}
