/*
 * ViewModel holding one LoadingDialog that is built lazily from the Context last passed to
 * setContext. setContext must come before showLoading, because the dialog is built from context.
 * Passing a different context drops the reference to the old dialog, so the next show builds a new
 * one for the new context. onCleared releases both references.
 */
package app.core.base;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quatator.library.view.LoadingDialog;

public class BaseViewModel extends ViewModel {

    public BaseViewModel() {
        getClass().getSimpleName();
    }

    public Context context;
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public void setContext(Context context) {
        // Reference comparison: setting the same context again keeps the existing dialog.
        if (this.context != context) {
            loadingDialog = null;
        }
        this.context = context;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        loadingDialog = null;
        context = null;
    }

    public LoadingDialog loadingDialog;

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The listener is cleared so the dialog no longer holds the caller's callback after it
            // closes.
            loadingDialog.setBackPressListener(null);
            loadingDialog.dismiss();
        }
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(DialogInterface.OnClickListener onBackPress) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // The back-press listener is replaced even when the dialog is already showing; only the
        // show call is skipped.
        loadingDialog.setBackPressListener(onBackPress);
        if (!isLoading()) {
            loadingDialog.show();
        }
    }
}
