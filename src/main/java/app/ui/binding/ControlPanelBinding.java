/*
 * Holds an ImageButton, a RobotMapView and a RockerView from one layout as final fields, which are
 * filled once when a subclass passes the views it has found to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.RobotMapView;
import com.quatator.life.widget.RockerView;

public  abstract  class ControlPanelBinding extends ViewDataBinding {

    public final ImageButton controlButton;
    public final RobotMapView robotMap;
    public final RockerView rocker;

  /**
   * Views are matched by position, so a caller must pass the button, then the map, then the
   * rocker.
   */
  public ControlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ImageButton controlButton
    , RobotMapView robotMap
    , RockerView rocker
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlButton = controlButton;
    this.robotMap = robotMap;
    this.rocker = rocker;
  }

}
