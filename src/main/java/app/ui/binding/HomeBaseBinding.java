/*
 * Holds typed references to the home screen's views for HomeBinding, which maps the layout and
 * hands 31 views to this constructor in a fixed order. The constructor keeps 23 of them under
 * neutral field names. The abstract setClickListener is how callers reach the views the subclass
 * wires for clicks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.youth.banner.Banner;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.HomeListView;

public abstract class HomeBaseBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final Banner bannerView;
    public final ImageView imageAvatar;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutHeader;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;
    public final ImageView imageIconOne;
    public final ImageView imageIconTwo;
    public final ImageView imageIconThree;
    public final LinearLayout layoutRowOne;
    public final LinearLayout layoutRowTwo;
    public final LinearLayout layoutRowThree;
    public final LoadingLayout loadingLayout;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final HomeListView listHome;
    public final ProgressBar progressOne;
    public final ProgressBar progressTwo;

    /**
     * Arguments go by position only. Eight are not stored: layoutMapView, imageErgodicCancel,
     * imageErgodicStop, layoutMain, textErgodicError, textFoldLoading, textFoldError and
     * textFoldPause. They must still be passed in their places, or every later view lands on the
     * wrong field.
     */
    public HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              Banner bannerMain, ImageView imageAvatar, ConstraintLayout layoutMapView, ConstraintLayout layoutRockerControl, ConstraintLayout layoutRobotControl, ImageView imageErgodic, ImageView imageErgodicError, ImageView imageErgodicStart, ImageView imageErgodicCancel, ImageView imageErgodicStop, LinearLayout layoutErgodicError, LinearLayout layoutErgodicStart, LinearLayout layoutErgodicLoading, RelativeLayout layoutMain, LoadingLayout loadingLayout, TextView textErgodicLoading, TextView textErgodicError, TextView textErgodicRun, TextView textErgodicPause, TextView textErgodicContinue, TextView textErgodicStop, TextView textErgodicFinish, TextView textFoldLoading, TextView textFoldError, TextView textFoldStop, TextView textFoldClean, TextView textFoldAuto, TextView textFoldPause, HomeListView listMain, ProgressBar progressBar, ProgressBar progressReverse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerView = bannerMain;
        this.imageAvatar = imageAvatar;
        // The layout ids are lost in the field names and can only be traced here. layoutHeader is
        // layoutRockerControl and layoutContent is layoutRobotControl. The three icon images are
        // imageErgodic, imageErgodicError and imageErgodicStart, in that order.
        this.layoutHeader= layoutRockerControl;
        this.layoutContent=layoutRobotControl;
        this.imageIconOne = imageErgodic;
        this.imageIconTwo= imageErgodicError;
        this.imageIconThree = imageErgodicStart;
        // In order, the rows are the error, start and loading layouts, and HomeBinding gives all
        // three its click listener.
        this.layoutRowOne=layoutErgodicError;
        this.layoutRowTwo=layoutErgodicStart;
        this.layoutRowThree=layoutErgodicLoading;
        this.loadingLayout = loadingLayout;
        this.textOne = textErgodicLoading;
        // textTwo skips textErgodicError and takes textErgodicRun, so textTwo to textSix are run,
        // pause, continue, stop and finish. textSeven to textNine then jump to the fold stop,
        // clean and auto views.
        this.textTwo = textErgodicRun;
        this.textThree = textErgodicPause;
        this.textFour= textErgodicContinue;
        this.textFive = textErgodicStop;
        this.textSix=textErgodicFinish;
        this.textSeven = textFoldStop;
        this.textEight = textFoldClean;
        this.textNine = textFoldAuto;
        this.listHome = listMain;
        this.progressOne = progressBar;
        this.progressTwo=progressReverse;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
