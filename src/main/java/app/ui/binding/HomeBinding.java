/*
 * Turns the home layout's views into typed fields and keeps one click listener attached to six of
 * them. A static id table tells mapBindings which slot of a 33-element array each view fills, and
 * the constructor passes those slots up to HomeBaseBinding. setClickListener and invalidateAll set
 * bits in mDirtyFlags under the binding's lock and request a rebind. executeBindings reads and
 * clears those bits, then sets the listener on the views if either bit was set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatator.life.R;
import com.quatator.life.BR;

/**
 * 首页
 *
 */
public class HomeBinding extends HomeBaseBinding {

    /**
     * Binds the home layout. Its one variable, clickListener, takes the clicks of the rows and
     * icons.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings fills. The constructor reads
     * each index back with a cast to that view's class, so changing a view's type means changing
     * both places.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The root view from slot 0; the constructor clears its tag.
     */
    public final android.widget.RelativeLayout rootLayout;
    /**
     * The button_add view from slot 32, kept here rather than in HomeBaseBinding. It is one of the
     * six views that get the click listener.
     */
    public final android.widget.Button buttonAdd;
    /**
     * Starts as -1, with all bits set. The constructor's invalidateAll overwrites it with 2, and
     * hasPendingBindings reports true until executeBindings zeroes it.
     */
    public long mDirtyFlags = -1L;
    static {
        // Thirty-two ids fill slots 1 to 32, and slot 0 is the root. Adding a view means giving it
        // the next free slot and raising the count of 33 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutMain, 1);
        sViewsWithIds.put(R.id.textErgodicStop, 2);
        sViewsWithIds.put(R.id.imageErgodic, 3);
        sViewsWithIds.put(R.id.loadingLayout, 4);
        sViewsWithIds.put(R.id.layoutMapView, 5);
        sViewsWithIds.put(R.id.layoutRockerControl, 6);
        sViewsWithIds.put(R.id.textErgodicRun, 7);
        sViewsWithIds.put(R.id.textErgodicError, 8);
        sViewsWithIds.put(R.id.imageErgodicStart, 9);
        sViewsWithIds.put(R.id.textFoldClean, 10);
        sViewsWithIds.put(R.id.textErgodicPause, 11);
        sViewsWithIds.put(R.id.textErgodicContinue, 12);
        sViewsWithIds.put(R.id.imageErgodicError, 13);
        sViewsWithIds.put(R.id.imageErgodicCancel, 14);
        sViewsWithIds.put(R.id.textFoldLoading, 15);
        sViewsWithIds.put(R.id.textErgodicFinish, 16);
        sViewsWithIds.put(R.id.imageErgodicStop, 17);
        sViewsWithIds.put(R.id.textFoldPause, 18);
        sViewsWithIds.put(R.id.textFoldAuto, 19);
        sViewsWithIds.put(R.id.layoutErgodicError, 20);
        sViewsWithIds.put(R.id.progressReverse, 21);
        sViewsWithIds.put(R.id.textErgodicLoading, 22);
        sViewsWithIds.put(R.id.layoutErgodicLoading, 23);
        sViewsWithIds.put(R.id.progressBar, 24);
        sViewsWithIds.put(R.id.textFoldStop, 25);
        sViewsWithIds.put(R.id.layoutRobotControl, 26);
        sViewsWithIds.put(R.id.textFoldError, 27);
        sViewsWithIds.put(R.id.bannerMain, 28);
        sViewsWithIds.put(R.id.layoutErgodicStart, 29);
        sViewsWithIds.put(R.id.imageAvatar, 30);
        sViewsWithIds.put(R.id.listMain, 31);
        sViewsWithIds.put(R.id.button_add, 32);
    }

    public HomeBinding(DataBindingComponent bindingComponent, View view) {
        // 33 equals the root plus the 32 mapped ids. A slot at or above this count would fall
        // outside the array.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 33, sIncludes, sViewsWithIds));
    }

    /**
     * A cast that does not match the view's class throws ClassCastException here. The order must
     * match HomeBaseBinding's parameter list: for example, slot 28 (bannerMain) goes first and
     * slot 21 (progressReverse) goes last.
     */
    public HomeBinding(DataBindingComponent bindingComponent, View view,
                        Object[] bindings) {
        super(bindingComponent, view, 0
                , (com.youth.banner.Banner) bindings[28]
                , (android.widget.ImageView) bindings[30]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.quatator.library.base.LoadingLayout) bindings[4]
                , (TextView) bindings[22]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[2]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (TextView) bindings[27]
                , (TextView) bindings[25]
                , (TextView) bindings[10]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (com.quatator.life.widget.HomeListView) bindings[31]
                , (android.widget.ProgressBar) bindings[24]
                , (android.widget.ProgressBar) bindings[21]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.buttonAdd = (android.widget.Button) bindings[32];
        // The root's tag is cleared and setRootTag links this binding to the root view.
        // invalidateAll comes last, so the pending pass is requested only after every field is
        // set.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 2 stands for everything; bit 1 marks a new clickListener.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given a field count of 0, so no observed field exists and none
        // can ask for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the bits in one locked step matters when setClickListener runs
        // while the views are being updated. Its bit is then set again and triggers another pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so all six views get the same listener even if the field is replaced during
        // the pass.
        View.OnClickListener clickListener = this.clickListener;
        // The clickListener takes the clicks of these views.
        if ((dirtyFlags & (1L | 2L)) != 0) {
            // imageIconThree is not included. Only the three rows, the first two icons and
            // buttonAdd get the listener, and a null listener clears it from each.
            this.layoutRowOne.setOnClickListener(clickListener);
            this.layoutRowTwo.setOnClickListener(clickListener);
            this.layoutRowThree.setOnClickListener(clickListener);
            this.imageIconOne.setOnClickListener(clickListener);
            this.imageIconTwo.setOnClickListener(clickListener);
            this.buttonAdd.setOnClickListener(clickListener);
        }
    }

    public View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before bit 1 is set, so the pass that sees the bit reads the new
        // listener.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.clickListener is the only id handled. Any other id returns false, and a value of the
        // wrong type throws ClassCastException on the cast.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
