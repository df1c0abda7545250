/*
 * Resolves data-binding layouts for a module that, as created, registers none: layoutIdMap and
 * LayoutIds.nameToId start empty, so getLayoutId answers 0 and both getDataBinder overloads return
 * null. The only work the binder methods do is a guard that throws when a registered layout's root
 * view has no tag. collectDependencies hands the binding framework the library's base-adapters
 * mapper followed by a fresh instance of this class.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
    public static final SparseIntArray layoutIdMap = new SparseIntArray(0);

    public AppDataBinderMapper() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for a missing key, so the tag check runs only for layout ids
        // mapped to a positive value.
        if (layoutIdMap.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array skips the check, and only the first view's tag is tested.
        if (views != null && views.length != 0 && layoutIdMap.get(layoutId) > 0
                && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag gets 0, the same "no layout" answer as a null tag.
        Integer tmpVal = LayoutIds.nameToId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The module declares no binding variables: only _all (0) has a name.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> databinders = new ArrayList<>(2);
        databinders.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // The framework gets this mapper's own type after the base-adapters mapper.
        databinders.add(new AppDataBinderMapper());
        return databinders;
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> nameToId = new HashMap<>(0);

        public LayoutIds() {
        }
    }
}
