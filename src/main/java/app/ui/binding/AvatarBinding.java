/*
 * Abstract data binding for a layout with two image views, which it holds as final fields. The
 * implementing class supplies setHandler.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.quatator.life.ui.splash.SplashActivity;

public abstract class AvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  public AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  /**
   * Takes a SplashActivity as the layout's handler. The implementing class decides what is done
   * with it.
   */
  public abstract void setHandler(SplashActivity handler);
}
