package app.core;

import a.k.d_2;
import a.k.f_2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * If layoutIdMap holds no entry for a layout, get returns 0 and the tag check is skipped. Both
 * binding lookups return null in every case.
 */
public class AppDataBinderMapper extends d_2 {
    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    public AppDataBinderMapper() {
    }

    @Override
    public ViewDataBinding a(f_2 bindingComponent, View view, int layoutId) {
        // A tag is required only for layouts mapped to a positive value.
        if (layoutIdMap.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding a(f_2 bindingComponent, View[] views, int layoutId) {
        // Only the first view's tag is checked. A null or empty array skips the check.
        if (views != null && views.length != 0 && layoutIdMap.get(layoutId) > 0
                && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int a(String tag) {
        // A null tag maps to 0, the same as an unknown name.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.nameToId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public List<d_2> a() {
        // Capacity matches the two mappers added below.
        ArrayList<d_2> databinders = new ArrayList<>(2);
        databinders.add(new a.k.p.a.a_2());
        databinders.add(new c.d.a.a_2());
        return databinders;
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> nameToId = new HashMap<>(0);

        public LayoutIds() {
        }
    }
}
