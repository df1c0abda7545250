/*
 * Abstract binding for a detail layout that keeps its root, an icon, a label, two lists and two
 * medium text views in final fields, with no variables or setters of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatator.life.widget.LabelView;
import com.quatator.life.widget.MediumTextView;

public abstract class ProfileDetailBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final LabelView labelView;
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final MediumTextView primaryText;
    public final MediumTextView secondaryText;

    /**
     * The first ConstraintLayout becomes rootLayout. The two RecyclerView and two MediumTextView
     * arguments fill firstList, secondList, primaryText and secondaryText in order, and i goes to
     * ViewDataBinding.
     */
    public ProfileDetailBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, LabelView labelView2, RecyclerView recyclerView, RecyclerView recyclerView2, MediumTextView mediumTextView, TextView textView, MediumTextView mediumTextView2, TextView textView2, View view2, View view3) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.iconImage = imageView;
        this.labelView = labelView2;
        this.firstList = recyclerView;
        this.secondList = recyclerView2;
        this.primaryText = mediumTextView;
        this.secondaryText = mediumTextView2;
    }
}
