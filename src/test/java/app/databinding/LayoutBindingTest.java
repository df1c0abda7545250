/*
 * Inflates each layout registered in DataBinderMapperImpl's internal layout-id lookup through
 * DataBindingUtil and checks that a binding comes back. It then walks the binding's class chain
 * and reads, by reflection, every final non-static field of a View type, recording each null one
 * as "layout: Class.field". The findings are gathered across all layouts before any assertion, so
 * one run reports every layout whose binding holds a null view.
 */
package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatator.life.R;
import com.quatator.life.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Every layout the binding mapper registers inflates through DataBindingUtil into its binding, with each mapped view present. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LayoutBindingTest {

    @Test
    public void everyRegisteredLayoutInflatesIntoItsBindingWithItsViews() throws Exception {
        // Inflating through a ContextThemeWrapper with AppTheme gives the layouts a theme whose
        // attributes they can resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> missing = new ArrayList<>();
        int count = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.size();
        for (int i = 0; i < count; i++) {
            int layoutId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layoutId);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            assertNotNull(name, binding);
            // Starts at the concrete binding class and climbs its superclasses, stopping before
            // ViewDataBinding itself, so view fields declared on a parent binding class are
            // checked too.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(f.getType()) && Modifier.isFinal(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        if (f.get(binding) == null) {
                            missing.add(name + ": " + c.getSimpleName() + "." + f.getName());
                        }
                    }
                }
            }
        }
        // Pins the number of registered layouts, so adding or removing a layout makes this
        // assertion fail.
        assertTrue(count == 46);
        assertTrue(missing.toString(), missing.isEmpty());
    }
}
