// Stand-in for Umeng push's UTrack (com.umeng.message), which the registry does not serve: only its ICallBack is used.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
