/*
 * Holds final references to the six widgets of a card layout so code can use them directly instead
 * of finding them by id. The constructor hands its first three arguments to ViewDataBinding and
 * stores each widget; nothing here binds data or reacts to changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.MediumTextView;

public abstract class CardBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView badgeIcon;
    public final TextView titleText;
    public final MediumTextView subtitleText;

    public CardBaseBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, MediumTextView mediumTextView) {
        super(obj, view, i);
        this.rootView = constraintLayout;
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.badgeIcon = imageView3;
        this.titleText = textView;
        this.subtitleText = mediumTextView;
    }
}
