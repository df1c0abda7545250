/*
 * Keeps references to the robot control screen's views for RobotControlBinding, which passes
 * eleven views by position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

public abstract class RobotControlBaseBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final android.widget.ImageView imageView;
    public final android.widget.LinearLayout linearLayout;
    public final com.quatator.life.widget.RobotHandleView handleView;
    public final com.quatator.life.widget.RobotMapView mapView;
    public final com.quatator.life.widget.TitleView titleView;
    public final TextView infoText;
    public final TextView nameText;
    public final TextView valueText;

    /**
     * Eight of the eleven views are stored, and controlList, layoutRight and workState are not
     * kept. The image field holds the second ImageView argument, timingList. The three text fields
     * take info_text, name and value, in that order.
     */
    public RobotControlBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      android.widget.ImageView controlList, android.widget.ImageView timingList, android.widget.LinearLayout layoutLeft, android.widget.LinearLayout layoutRight, com.quatator.life.widget.RobotHandleView handleView, com.quatator.life.widget.RobotMapView mapView, com.quatator.life.widget.TitleView titleView, TextView info_text, TextView name, TextView value, TextView workState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = timingList;
        this.linearLayout = layoutLeft;
        this.handleView = handleView;
        this.mapView = mapView;
        this.titleView = titleView;
        this.infoText= info_text;
        this.nameText= name;
        this.valueText=value;
    }
}
