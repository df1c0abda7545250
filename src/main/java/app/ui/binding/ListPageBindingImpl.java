/*
 * Finds the title bar, loading layout, list and filter bar by ID, passes them to ListPageBinding
 * and keeps the root ConstraintLayout. setVariable accepts two IDs: the list model, which is
 * dropped, and the handler. setHandler stores the handler, flags it with 0x4 and announces it
 * under BR.handler before it schedules a rebind. Any flagging call keeps hasPendingBindings true
 * until executeBindings next runs.
 */
package app.ui.binding;

import com.quatator.life.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.country.CountryListViewModel;
import com.quatator.life.BR;
import com.quatator.life.ui.select_country_or_language.SelectCountryOrLanguageActivity;

/**
 * Concrete list page binding. Nothing is bound from data, so executeBindings only clears the flags.
 */
public class ListPageBindingImpl extends ListPageBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIdMap;
  static {
    // Slots 1 to 4 hold the title, the loading view, the list and the filter bar. Slot 0 is the
    // root.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.title_view, 1);
    viewIdMap.put(R.id.loading_view, 2);
    viewIdMap.put(R.id.list_view, 3);
    viewIdMap.put(R.id.filter_bar, 4);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  // dirty flag
  public long dirtyFlags = -1;

  public ListPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, numbered 0 through 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
  }

  public ListPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.quatator.library.base.LoadingLayout) bindings[2]
        , (com.quatator.life.widget.QuickLocationBar) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.quatator.life.widget.TitleView) bindings[1]
        );

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);

    // Flags 0x2 so that a first pass is pending as soon as construction ends.
    invalidateAll();
  }

  @Override
  public void setListModel(@Nullable CountryListViewModel listModel) {
    // nothing in this layout is bound to the list model
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Reading and clearing the flags under one lock means that a bit set after this point carries
    // over into the next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      // Overwrites all pending bits with 0x2, including 0x4 from setHandler.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Holds the handler last passed to setHandler, and is null until then.
   */
  public SelectCountryOrLanguageActivity handler;

  public void setHandler(SelectCountryOrLanguageActivity handler) {
    this.handler = handler;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    // Observers of this binding hear of the change under BR.handler before the rebind is
    // scheduled.
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Returns true for both known IDs, listModel included, and false for any other.
    if (BR.listModel == variableId) {
      setListModel((CountryListViewModel) variable);
    } else if (BR.handler == variableId) {
      setHandler((SelectCountryOrLanguageActivity) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
