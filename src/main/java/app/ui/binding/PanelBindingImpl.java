/*
 * Binds a guide panel whose two rows and two edit texts pass their taps to a
 * CountryGuidePresenter. It builds one PositionClickListener per view, each carrying a position
 * from 1 to 4 and calling back into onItemClick. onItemClick sends positions 1 and 2 to
 * openCountrySelection and positions 3 and 4 to openLanguageAndFinish. executeBindings attaches
 * the listeners when bit 0x2 is set, which invalidateAll does. This class reads the presenter only
 * when a tap arrives.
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

import app.tornerix.CountryGuidePresenter;
import com.quatator.life.BR;

/**
 * Acts as the ClickHandler for its own PositionClickListeners, so each tap comes back to
 * onItemClick with that listener's position.
 */
public class PanelBindingImpl extends PanelBinding implements app.listener.PositionClickListener.ClickHandler {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIdMap;
  static {
    // These IDs cover the title, three texts and the primary button. Slots 1 to 4 hold the rows
    // and inputs, which are found by tag.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.title_view, 5);
    viewIdMap.put(R.id.guide_title_text, 6);
    viewIdMap.put(R.id.guide_country_text, 7);
    viewIdMap.put(R.id.guide_language_text, 8);
    viewIdMap.put(R.id.primary_button, 9);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  // click listeners
  @NonNull
  public final android.view.View.OnClickListener nameClickListener;

  @NonNull
  public final android.view.View.OnClickListener codeClickListener;

  @NonNull
  public final android.view.View.OnClickListener passwordClickListener;

  @NonNull
  public final android.view.View.OnClickListener phoneClickListener;

  // dirty flag bits: 0x1 view model, 0x2 click listeners
  public long dirtyFlags = -1;
  public PanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots, numbered 0 through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
  }
  public PanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[9]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.quatator.life.widget.TitleView) bindings[5]
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (com.quatator.life.widget.MediumTextView) bindings[6]
        , (android.widget.EditText) bindings[4]
        , (android.widget.TextView) bindings[8]
        );

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the tags on the four views that were mapped by tag rather than by ID.
    this.phoneRow.setTag(null);
    this.passwordRow.setTag(null);
    this.codeInput.setTag(null);
    this.nameInput.setTag(null);

    setRootTag(root);

    // listeners
    nameClickListener = new app.listener.PositionClickListener(this, 4);
    // Each position matches the slot of the view that gets this listener, so codeInput in slot 2
    // reports position 2.
    codeClickListener = new app.listener.PositionClickListener(this, 2);
    passwordClickListener = new app.listener.PositionClickListener(this, 3);
    phoneClickListener = new app.listener.PositionClickListener(this, 1);
    // Runs after the listeners are built, so the pass it schedules has them ready to attach.
    invalidateAll();
  }
  @Override
  public void setViewModel(@Nullable CountryGuidePresenter viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x1 is set here, but executeBindings tests only 0x2. A new presenter therefore
      // reattaches nothing and is picked up through the field on the next tap.
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under one lock leaves any later bit for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only invalidateAll sets 0x2, so the listeners are attached on the first pass and again after
    // each full invalidation.
    if ((dirtyFlags & 0x2L) != 0) {
      this.phoneRow.setOnClickListener(phoneClickListener);
      this.passwordRow.setOnClickListener(passwordClickListener);
      this.codeInput.setOnClickListener(codeClickListener);
      this.nameInput.setOnClickListener(nameClickListener);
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
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  // callback impls
  @Override
  public final void onItemClick(int position, android.view.View view) {
    // Reads the field once into a local, so the null check and the call use the same presenter.
    CountryGuidePresenter viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    // A tap that arrives while no presenter is set is ignored.
    if (viewModelJavaLangObjectNull) {

      // Example: tapping codeInput fires the listener built with 2, so openCountrySelection runs.
      // Tapping nameInput fires 4, so openLanguageAndFinish runs. A position outside 1 to 4
      // matches no case and does nothing.
      switch(position) {
        case 4: {

          viewModel.openLanguageAndFinish();
          break;
        }
        case 3: {

          viewModel.openLanguageAndFinish();
          break;
        }
        case 2: {

          viewModel.openCountrySelection();
          break;
        }
        case 1: {

          viewModel.openCountrySelection();
          break;
        }
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only BR.viewModel is recognised. Any other ID returns false.
    if (BR.viewModel == variableId) {
      setViewModel((CountryGuidePresenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
