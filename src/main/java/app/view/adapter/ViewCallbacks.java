/*
 * Groups the callback interfaces and an abstract adapter contract for a custom view: subclasses
 * supply a count and item views, and handle enablement plus the adding, removing and notifying of
 * Callback2 observers.
 */
package app.view.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ViewCallbacks {
    public interface Callback2 {
        void run();
    }

    public interface OnPageScrollListener {
        void onPageScrolled(View view, int position, float offset);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position, int value);
    }
    /**
     * Because it is nested in an interface, this class is implicitly public and static, so
     * subclasses extend ViewCallbacks.AbstractViewAdapter without any outer instance.
     */
    public abstract class AbstractViewAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public abstract void addObserver(Callback2 observer);

        public abstract void removeObserver(Callback2 observer);

        public abstract boolean isEnabled();

        public abstract void notifyChanged();
    }

}
