/*
 * Shows loading dialogs that wrap an AVLoadingIndicatorView and tracks them in a static list, so
 * dismissAll can close them all at once, as HttpCallback does when a request ends. show3 and show2
 * pick the indicator by name, and createDialog builds and registers the dialog. Each dialog's
 * dismiss listener takes it back out of the list.
 */
package ui.loader;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.util.ScreenUtil;
import ui.drawable.loading.ArcLoadingDrawable;

import com.wang.avi.AVLoadingIndicatorView;
import com.quatator.library.R;
import com.quatator.library.framwork.net.ui.LoaderStyle;

import java.util.ArrayList;

public final class LoadingDialog2 {


    /**
     * Every dialog made by createDialog stays here until it is dismissed. The list has no locking, so
     * keep all calls on one thread.
     */
    private static final ArrayList<AppCompatDialog> dialogs = new ArrayList<>();

    static {
        new ArcLoadingDrawable();
    }


    public static AppCompatDialog createDialog(Context context, AVLoadingIndicatorView loadingView) {

        AppCompatDialog  dialog = new AppCompatDialog(context, R.style.dialog);


        final int deviceWidth = ScreenUtil.getScreenWidth(context);
        final int deviceHeight = ScreenUtil.getScreenHeight(context);
        final Window dialogWindow = dialog.getWindow();

        dialog.setContentView(loadingView);
        if (dialogWindow != null) {
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Sizes come from the screen. On a 1080 by 1920 screen the width is 135 and the height
            // is 240 plus 192, giving 432.
            lp.width = deviceWidth / 8;
            lp.height = deviceHeight / 8;
            lp.height = lp.height + deviceHeight / 10;
            lp.gravity = Gravity.CENTER;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Keeps the list from holding dialogs that were closed by any other route.
                dialogs.remove(d);
            }
        });
        dialogs.add(dialog);

        return dialog;

    }


    //   根据Enum 类型展示 不同提示出
    public static void show3(Context context, Enum<LoaderStyle> type) {
        // The constant's name string becomes the indicator name.
        show2(context, type.name());
    }

    public static void show2(Context context, String type) {

        AVLoadingIndicatorView appCompatImageView = new AVLoadingIndicatorView(context);
        appCompatImageView.setIndicator(type);
        createDialog(context, appCompatImageView).show();
    }


    public static void dismissAll() {

        for (AppCompatDialog dialog : dialogs) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }
        // Cleared after the loop, so dialogs that were already hidden are dropped as well; only
        // the showing ones get cancelled.
        dialogs.clear();

    }




}
