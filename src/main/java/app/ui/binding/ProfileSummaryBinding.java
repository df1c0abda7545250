/*
 * Abstract binding that keeps the avatar, badge image, name, title and subtitle views of a summary
 * layout in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatator.life.widget.MediumTextView;

public abstract class ProfileSummaryBinding extends ViewDataBinding {

    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final TextView nameText;
    public final MediumTextView titleText;
    public final TextView subtitleText;

    /**
     * Each argument is stored in its field by position. i goes to ViewDataBinding, and
     * ProfileSummaryPageBinding passes 0.
     */
    public ProfileSummaryBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, TextView textView, MediumTextView mediumTextView, TextView textView2) {
        super(obj, view, i);
        this.avatarImage = imageView;
        this.badgeImage = imageView2;
        this.nameText = textView;
        this.titleText = mediumTextView;
        this.subtitleText = textView2;
    }
}
