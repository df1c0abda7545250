/*
 * Abstract binding for a picker page that holds a loading layout, four labels, a title, two
 * dividers and two wheels, with setHandler left to a subclass such as PickerPageImplBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.MediumTextView;
import com.quatator.life.widget.TitleView;
import com.quatator.life.ui.device.timing_task.TimingTaskActivity;

public abstract class PickerPageBinding extends ViewDataBinding {

    public final LoadingLayout loadingLayout;
    public final LabelView firstLabel;
    public final LabelView secondLabel;
    public final LabelView thirdLabel;
    public final LabelView fourthLabel;
    public final TitleView titleView;
    public final View dividerTop;
    public final View dividerBottom;
    public final WheelView leftWheel;
    public final WheelView rightWheel;

    /**
     * Arguments land in fields by position rather than by name. The second and third WheelView
     * arguments become leftWheel and rightWheel, and view2 and view3 become dividerTop and
     * dividerBottom. i goes to ViewDataBinding as its observed-field count.
     */
    public PickerPageBinding(Object obj, View view, int i, LoadingLayout loadingLayout2, LabelView labelView, LabelView labelView2, LabelView labelView3, LabelView labelView4, TitleView titleView2, MediumTextView mediumTextView, View view2, View view3, WheelView wheelView, WheelView wheelView2, WheelView wheelView3) {
        super(obj, view, i);
        this.loadingLayout = loadingLayout2;
        this.firstLabel = labelView;
        this.secondLabel = labelView2;
        this.thirdLabel = labelView3;
        this.fourthLabel = labelView4;
        this.titleView = titleView2;
        this.dividerTop = view2;
        this.dividerBottom = view3;
        this.leftWheel = wheelView2;
        this.rightWheel = wheelView3;
    }

    public abstract void setHandler(TimingTaskActivity handler);
}
