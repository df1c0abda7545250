/*
 * Keeps references to a tabbed screen's loading layout, title bar, TabLayout and ViewPager.
 * TabsBinding passes them in that order from its mapped slots 2, 1, 3 and 4.
 */
package app.ui.binding;

import android.view.View;

import com.quatator.library.base.LoadingLayout;

public abstract class TabsBaseBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final LoadingLayout loadingLayout;
    public final com.quatator.life.widget.TitleView titleView;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * All four arguments are stored, so the parameter order is the whole contract with the
     * subclass.
     */
    public TabsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LoadingLayout loadingLayout, com.quatator.life.widget.TitleView titleView, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingLayout = loadingLayout;
        this.titleView = titleView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
