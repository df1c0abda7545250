/*
 * Holds a LoadingLayout, a SmartRefreshLayout and a RecyclerView from one list layout as final
 * fields, which are filled once when a subclass passes them to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quatator.library.base.LoadingLayout;

public  abstract  class RefreshListBinding2 extends ViewDataBinding {

    public final LoadingLayout loadingLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

  /**
   * Arguments are matched by position: the loading layout, then the refresh layout, then the list.
   */
  public RefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount
    , LoadingLayout loadingLayout
    , SmartRefreshLayout refreshLayout
    , RecyclerView recyclerView
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingLayout = loadingLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

}
