/*
 * Abstract data binding for a list page that holds a loading layout, a filter bar, a RecyclerView
 * and a title bar as final fields. Setters for a CountryListViewModel and for a
 * SelectCountryOrLanguageActivity handler are left to ListPageBindingImpl.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.country.CountryListViewModel;

import com.quatator.library.base.LoadingLayout;
import com.quatator.life.widget.QuickLocationBar;
import com.quatator.life.widget.TitleView;
import com.quatator.life.ui.select_country_or_language.SelectCountryOrLanguageActivity;

public abstract class ListPageBinding extends ViewDataBinding {
  @NonNull
  public final LoadingLayout loadingView;

  @NonNull
  public final QuickLocationBar filterBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleView titleBar;

  public ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingLayout loadingView, QuickLocationBar filterBar, RecyclerView recyclerView,
      TitleView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.filterBar = filterBar;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  /**
   * Marked nullable. ListPageBindingImpl accepts the model without storing it.
   */
  public abstract void setListModel(@Nullable CountryListViewModel listModel);

  /**
   * Carries no nullability mark, unlike setListModel. ListPageBindingImpl stores the handler and
   * flags bit 0x4.
   */
  public abstract void setHandler(SelectCountryOrLanguageActivity handler);
}
