/*
 * Binds a layout to a HomeViewModel and writes the nickname from the model's userInfo LiveData
 * into textFourth. setViewModel and each change in that LiveData set a dirty bit and lead to a
 * rebind. executeBindings takes and clears the bits, rereads detail.userInfo, registers the
 * LiveData as local field 0 and sets the text. The constructors find 29 views through mapBindings
 * and pass them to the superclass in slot order. A click listener can also be set as a variable.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;
import com.quatator.library.base.LoadingLayout;
import com.quatator.life.R;
import com.quatator.life.bean.UserInfoBean;
import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.MediumTextView;

import app.data.HomeViewModel;
import com.quatator.life.BR;

public class MineFragmentBinding extends DetailBaseBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Indexes start at 2, so slot 0 (a LoadingLayout) and slot 1 (a MediumTextView) are not in
     * this table. Those two are the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.zhanghao_text, 3);
        sViewsWithIds.put(R.id.address_layout, 4);
        sViewsWithIds.put(R.id.feedback_layout, 5);
        sViewsWithIds.put(R.id.baoxiao_layout, 6);
        sViewsWithIds.put(R.id.failure_image, 7);
        sViewsWithIds.put(R.id.failure_text, 8);
        sViewsWithIds.put(R.id.uncollected_image, 9);
        sViewsWithIds.put(R.id.uncollected_text, 10);
        sViewsWithIds.put(R.id.finished_image, 11);
        sViewsWithIds.put(R.id.finished_text, 12);
        sViewsWithIds.put(R.id.gcoin_layout, 13);
        sViewsWithIds.put(R.id.gcoin_text, 14);
        sViewsWithIds.put(R.id.emergency_text, 15);
        sViewsWithIds.put(R.id.grid_view, 16);
        sViewsWithIds.put(R.id.appointment_text, 17);
        sViewsWithIds.put(R.id.banner, 18);
        sViewsWithIds.put(R.id.form_image, 19);
        sViewsWithIds.put(R.id.device_layout, 20);
        sViewsWithIds.put(R.id.device_text, 21);
        sViewsWithIds.put(R.id.label_layout, 22);
        sViewsWithIds.put(R.id.device_grid_view, 23);
        sViewsWithIds.put(R.id.registration_layout, 24);
        sViewsWithIds.put(R.id.clean_work, 25);
        sViewsWithIds.put(R.id.workbench_layout, 26);
        sViewsWithIds.put(R.id.user_work, 27);
        sViewsWithIds.put(R.id.maintain_work, 28);
    }

    public MineFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 29 is the size of the slot array, one above the highest index, 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(HomeViewModel detail) {
        this.mDetail = detail;
        synchronized (this) {
            // The bit is OR-ed in, so a pending 0x1 from a LiveData change is kept and handled in
            // the same pass.
            mDirtyFlags |= 0x2L;
        }
        // The property id is sent right away, so observers hear of the change before the views are
        // rewritten on the next pass.
        notifyPropertyChanged(BR.viewModel);
        // Schedules a pass instead of running it now, so several setter calls in a row end in one
        // executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the userInfo LiveData that executeBindings registers. No other id is
        // watched, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((LiveData<UserInfoBean.DataEntity>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (fieldId 0) sets 0x1. Returning true makes ViewDataBinding request
     * a rebind; returning false leaves the views as they are.
     */
    public final boolean onChangeUserInfo(LiveData<UserInfoBean.DataEntity> userInfo, int fieldId) {
        // field id 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during the pass
        // then sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoNickname = null;
        com.quatator.life.bean.UserInfoBean.DataEntity userInfoGetValue = null;

        // mDetail is read once, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        app.data.HomeViewModel detail = this.mDetail;
        androidx.lifecycle.LiveData<com.quatator.life.bean.UserInfoBean.DataEntity> userInfo = null;

        // Mask 0x7 covers every bit, so any change refreshes the nickname. For example, a LiveData
        // update sets 0x1, 0x1 & 0x7 = 1, and the text is set again.
        if ((dirtyFlags & 0x7L) != 0) {
            if (detail != null) {
                // read detail.userInfo
                userInfo = detail.userInfo;
            }
            // Registration runs even when userInfo is null, so the observer on an earlier LiveData
            // is dropped when the view model goes away or changes. Changes reach onFieldChange
            // only once a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, userInfo);


            if (userInfo != null) {
                // read detail.userInfo.getValue()
                userInfoGetValue = userInfo.getValue();
            }


            // With no view model, no LiveData or no value, userInfoNickname stays null, and null
            // is what setText receives.
            if (userInfoGetValue != null) {
                // read detail.userInfo.getValue().nickname
                userInfoNickname = userInfoGetValue.getNickname();
            }
        }
        // Checks the same mask as above, so the text is set in exactly the passes that read the
        // nickname.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.textFourth, userInfoNickname);
        }
    }
    // dirty flag: 0x1 detail.userInfo, 0x2 detail, 0x4 everything
    public  long mDirtyFlags = 0xffffffffffffffffL;

    public MineFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives userInfo its observer slot 0. The 29 views are matched to
        // the superclass parameters by position, not by id.
        super(bindingComponent, root, 1
            , (Banner) bindings[18]
            , (ConstraintLayout) bindings[13]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[22]
            , (ShapeableImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[23]
            , (LoadingLayout) bindings[0]
            , (LabelView) bindings[28]
            , (LabelView) bindings[27]
            , (LabelView) bindings[26]
            , (MediumTextView) bindings[7]
            , (TextView) bindings[8]
            , (MediumTextView) bindings[11]
            , (TextView) bindings[12]
            , (MediumTextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[21]
            , (TextView) bindings[19]
            , (MediumTextView) bindings[1]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (View) bindings[5]
            , (View) bindings[6]
            );
        // Clears the tags that mapBindings used to find these two views.
        this.loadingLayout.setTag(null);
        this.textFourth.setTag(null);
        setRootTag(root);
        // Sets 0x4 so that the first pass binds the nickname.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than OR-ed, because 0x4 alone already passes the
                // 0x7 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public View.OnClickListener clickListener;

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // No view of this layout takes the listener; it is kept for the layout's variable.
        this.clickListener = clickListener;
        // Unlike setViewModel, this sets no dirty bit and asks for no rebind, because
        // executeBindings never reads the listener.
        notifyPropertyChanged(BR.clickListener);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the viewModel and clickListener ids and false for any other. A value of
        // the wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
