/*
 * Keeps references to the rocker control screen's views for RockerControlBinding, which passes
 * nine views by position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class RockerControlBaseBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final com.quatator.life.widget.RockerView rockerView;
    public final TextView labelFirst;
    public final TextView labelSecond;

    /**
     * Only the two images, the rocker view and the two labels are stored. The three
     * ConstraintLayouts and the TitleView are not kept, though each still fixes the position of
     * the arguments after it.
     */
    public RockerControlBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ConstraintLayout layoutMode, ConstraintLayout layoutErgodic, ConstraintLayout layoutReverse, ImageView controlList, ImageView timingList, com.quatator.life.widget.RockerView rockerView, com.quatator.life.widget.TitleView titleView, TextView labelFirst, TextView labelSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = controlList;
        this.imageSecond = timingList;
        this.rockerView = rockerView;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
    }

}
