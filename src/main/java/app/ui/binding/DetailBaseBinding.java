/*
 * Gives a detail screen binding twelve typed view fields, picked from 29 constructor arguments,
 * plus the mDetail field for its HomeViewModel. Once a concrete subclass has built it, callers
 * feed data through setViewModel and clicks through setClickListener, the two abstract methods.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.MediumTextView;

import app.data.HomeViewModel;

/**
 * Holds view references for the detail layout plus its HomeViewModel variable. Subclasses supply
 * the views positionally and implement setViewModel.
 */
public abstract class DetailBaseBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final Banner bannerView;
    public final ShapeableImageView avatarImage;
    public final ImageView iconImage;
    public final LinearLayout layoutLeft;
    public final LinearLayout layoutRight;
    public final LoadingLayout loadingLayout;
    public final LabelView labelFirst;
    public final LabelView labelSecond;
    public final MediumTextView textFirst;
    public final MediumTextView textSecond;
    public final MediumTextView textThird;
    public final MediumTextView textFourth;
    // variables
    public HomeViewModel mDetail;

    /**
     * Arguments are matched by position only. Seventeen of them are not stored, among them the
     * three ConstraintLayouts, most LinearLayouts, the plain TextViews and the two trailing Views.
     * Each still holds a place in the list, so a call that drops or reorders one shifts every
     * later view onto the wrong parameter.
     */
    public DetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                Banner bannerMain, ConstraintLayout layoutMapView, ConstraintLayout layoutRockerControl, ConstraintLayout layoutRobotControl, ShapeableImageView avatarImage, ImageView iconImage, LinearLayout layoutErgodicError, LinearLayout layoutErgodicLoading, LinearLayout viewLeft, LinearLayout layoutErgodicRun, LinearLayout layoutErgodicStart, LinearLayout viewRight, LoadingLayout loadingLayout, LabelView labelErgodicRun, LabelView labelErgodicContinue, LabelView labelErgodicCancel, MediumTextView textFirst, TextView textOne, MediumTextView textSecond, TextView textTwo, MediumTextView textReverse, TextView textThree, TextView textFour, TextView textFive, MediumTextView textFoldError, TextView textSix, TextView textSeven, View viewMain, View viewTen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerView = bannerMain;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        // layoutLeft and layoutRight take viewLeft and viewRight, not the layoutErgodic arguments
        // around them.
        this.layoutLeft = viewLeft;
        this.layoutRight = viewRight;
        this.loadingLayout = loadingLayout;
        this.labelFirst = labelErgodicRun;
        // Field names follow the order of the kept views, not the parameter names. labelSecond
        // takes labelErgodicCancel, the third LabelView, and skips labelErgodicContinue. Likewise
        // textThird is textReverse and textFourth is textFoldError.
        this.labelSecond = labelErgodicCancel;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textReverse;
        this.textFourth = textFoldError;
    }

    public abstract void setViewModel(HomeViewModel Detail);

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);
}
