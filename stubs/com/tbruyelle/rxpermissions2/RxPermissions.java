// Stand-in for tbruyelle RxPermissions (com.tbruyelle.rxpermissions2, RxJava 2), which the registry does not serve.
// On subscribe, asks the platform for the permissions not yet granted (from a headless fragment, which receives
// the result) and emits the answers: request() one Boolean (all granted), requestEach() one Permission each.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private static final String FRAGMENT_TAG = "RxPermissions.request";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Below Android 6.0 the library returns true without any check, while this stub asks
     * ContextCompat on every version.
     */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /**
     * The library keeps one fragment holding a subject per permission, so overlapping requests for
     * the same permission share one platform request. Here each subscription adds its own fragment
     * and asks the platform again.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                for (String p : permissions) {
                    emitter.onNext(new Permission(p, true));
                }
                emitter.onComplete();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.asked = permissions;
            fragment.emitter = emitter;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        });
    }

    /** Headless fragment that receives the request's result and emits it. */
    public static class RequestFragment extends Fragment {
        String[] asked = new String[0];
        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            ObservableEmitter<Permission> out = emitter;
            emitter = null;
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (out == null || out.isDisposed()) {
                return;
            }
            for (String p : asked) {
                boolean granted = ContextCompat.checkSelfPermission(requireContext(), p) == PackageManager.PERMISSION_GRANTED;
                out.onNext(new Permission(p, granted, !granted && shouldShowRequestPermissionRationale(p)));
            }
            out.onComplete();
        }
    }
}
