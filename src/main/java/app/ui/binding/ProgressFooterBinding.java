/*
 * Abstract data binding for a footer layout with an image, a title row, a text, a plain view and a
 * progress bar. The constructor passes only the root and the field count on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressFooterBinding extends ViewDataBinding {
  public ProgressFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mainImage, LinearLayout title, TextView textView, View line, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
