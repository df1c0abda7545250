/*
 * Abstract base holding the bottom navigation bar and view pager of the main tab layout;
 * MainBinding supplies both from its mapped views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainTabsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.ashokvarma.bottomnavigation.BottomNavigationBar mNavigationBar;
    @NonNull
    public final com.quatator.library.view.viewpager.SViewPager mViewPager;

    public MainTabsBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount
        , com.ashokvarma.bottomnavigation.BottomNavigationBar navigationBar
        , com.quatator.library.view.viewpager.SViewPager viewPager
        ) {
        // Both fields are final and are set once, right after super.
        super(bindingComponent, root, localFieldCount);
        this.mNavigationBar = navigationBar;
        this.mViewPager = viewPager;
    }
}
