/*
 * Builds LabelView from a Robolectric attribute set and checks where each attribute lands in the
 * binding: the label and description texts, their colours and the dot's visibility. It also checks
 * the defaults of a view built without attributes. The second test registers a callback and taps
 * three child views. A repeated tap on the same view within half a second is dropped, based on a
 * time kept in that view's tag_timestamp tag.
 */
package com.quatator.life.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quatator.life.R;
import com.quatator.life.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The label row of the settings, home and timer screens: attributes read from XML, and taps passed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LabelViewTest {

    @Test
    public void attributesFromXmlReachTheRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Both lv_label_text and lv_label_text_res are set so the test can see which one wins.
        // lv_show_dot set to true is expected to show subtitleText.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lv_label_text, "Literal")
                .addAttribute(R.attr.lv_label_text_res, "@string/pattern_spiral")
                .addAttribute(R.attr.lv_desc_text, "Kitchen")
                .addAttribute(R.attr.lv_label_color, "#FF112233")
                .addAttribute(R.attr.lv_desc_color, "#FF445566")
                .addAttribute(R.attr.lv_show_dot, "true")
                .build();
        LabelView label = new LabelView(activity, attrs);
        assertEquals("Spiral", label.getLabel()); // a resource string wins over a literal one
        assertEquals("Kitchen", label.getDesc());
        assertEquals(Color.parseColor("#FF112233"), label.binding.titleText.getCurrentTextColor());
        assertEquals(Color.parseColor("#FF445566"), label.binding.nameText.getCurrentTextColor());
        assertEquals(View.VISIBLE, label.binding.subtitleText.getVisibility());

        // Without attributes, the title takes the label_text_default colour and the dot stays
        // GONE.
        LabelView plain = new LabelView(activity);
        assertEquals(activity.getColor(R.color.label_text_default), plain.binding.titleText.getCurrentTextColor());
        assertEquals(View.GONE, plain.binding.subtitleText.getVisibility());
        // setIconVisible(false) makes badgeImage INVISIBLE rather than GONE, so the row keeps the
        // icon's space.
        plain.setIconVisible(false);
        assertEquals(View.INVISIBLE, plain.binding.badgeImage.getVisibility());
    }

    @Test
    public void tapsOnDescIconOrImageReachTheCallbackButNotARepeat() {
        LabelView label = new LabelView(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        List<View> taps = new ArrayList<>();
        // taps::add stores each View that the callback passes.
        label.setOnCallback(taps::add);
        label.binding.nameText.performClick();
        label.binding.nameText.performClick(); // a repeat within half a second is dropped
        label.binding.badgeImage.performClick();
        label.binding.avatarImage.performClick();
        // Three taps count: the first nameText tap, badgeImage and avatarImage. The repeat guard
        // works per view, so the other two count although they come within the same half second.
        assertEquals(3, taps.size());
        // Moves the stored last-tap time of nameText 600 ms into the past. The next tap is then
        // more than 500 ms after it without real waiting.
        label.binding.nameText.setTag(com.quatator.library.R.id.tag_timestamp, System.currentTimeMillis() - 600);
        label.binding.nameText.performClick(); // half a second later it counts again
        assertEquals(4, taps.size());
        // The callback receives the LabelView itself, not the child that was tapped.
        assertSame(label, taps.get(0));
    }
}
