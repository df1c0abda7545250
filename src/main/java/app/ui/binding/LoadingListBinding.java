/*
 * Abstract data binding for a screen with a title bar, a loading layout and a RecyclerView, held
 * as final fields, with no variables to set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.TitleView;

public abstract class LoadingListBinding extends ViewDataBinding {
  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleView titleBar;

  /**
   * loadingView is stored as loadingLayout, while the list and the title bar keep their names.
   */
  public LoadingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingLayout loadingView, RecyclerView recyclerView, TitleView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingLayout = loadingView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }
}
