/*
 * Decides which generated binding class the data binding runtime builds for an inflated layout,
 * and answers the two reverse lookups: from tag to layout id, and from BR id to variable name. A
 * layout resource id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a small dense index. The
 * switch in getDataBinder then picks the binding class for that index, but only after the root
 * view's tag equals the expected "layout/<name>_0" string. getLayoutId reads the tag table in
 * InnerLayoutIdLookup, convertBrIdToString reads InnerBrLookup, and collectDependencies lists
 * further mappers. All tables are static and filled once by static initializers, so every instance
 * answers the same way.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatator.life.BR;
import com.quatator.life.R;

import app.ui.binding.PanelBindingImpl;
import app.ui.binding.ListPageBindingImpl;
import app.ui.binding.StatsBindingImpl;
import app.ui.binding.LabelBindingImpl;
import app.ui.binding.ListBindingImpl;
import app.ui.binding.LoadingListBindingImpl;
import app.ui.binding.ProgressFooterBindingImpl;
import app.ui.binding.SettingsPageBinding;
import app.ui.binding.ImagePairPageBinding;
import app.ui.binding.ProfileListPageBinding;
import app.ui.binding.ListPageBinding22;
import app.ui.binding.PickerPageImplBinding;
import app.ui.binding.ProfileSummaryPageBinding;
import app.ui.binding.ProgressPageImplBinding;
import app.ui.binding.FormPageImplBinding;
import app.ui.binding.RefreshListBinding;
import app.ui.binding.ProfileDetailBinding2;
import app.ui.binding.ProgressDialogBinding;
import app.ui.binding.FormBinding;
import app.ui.binding.PdfBinding;
import app.ui.binding.SearchBarBinding;
import app.ui.binding.WheelPickerBinding;
import app.ui.binding.TitleBarBinding;
import app.ui.binding.LoginFormBinding;
import app.ui.binding.InputFormBinding;
import app.ui.binding.GuideBinding;
import app.ui.binding.VerifyInputBinding;
import app.ui.binding.MainBinding;
import app.ui.binding.PanelSettingBinding;
import app.ui.binding.RobotControlBinding;
import app.ui.binding.RockerControlBinding;
import app.ui.binding.HomeBinding;
import app.ui.binding.RecyclerBinding;
import app.ui.binding.TabsBinding;
import app.ui.binding.MineFragmentBinding;
import app.ui.binding.ControlPanelBindingImpl;
import app.ui.binding.PhoneLoginBindingImpl;
import app.ui.binding.TabPagerBindingImpl;
import app.ui.binding.DeviceSettingsBindingImpl;
import app.ui.binding.PasswordBindingImpl;
import app.ui.binding.RefreshListBindingImpl;
import app.ui.binding.DeviceBindBinding;
import app.ui.binding.LabelGridBinding;
import app.ui.binding.DeviceInfoBinding;
import app.ui.binding.EditFormBindingImpl;
import app.ui.binding.EditFormPageBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers only for the 46 layouts held in its tables. For any other layout id, getDataBinder
 * returns null and getLayoutId returns 0, so a miss never throws. Only a known layout whose view
 * has a missing or wrong tag throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Indices run densely from 1 to 46 and 0 is never used. SparseIntArray.get returns 0 for a key
     * it does not hold, and getDataBinder reads that 0 as "not a layout of this mapper". A new
     * layout needs the next free number here, a put in the static block below, an entry in
     * InnerLayoutIdLookup and a case in the switch.
     */
    private static final int LAYOUT_ACTIVITYACCOUNTMANAGER = 1;
    private static final int LAYOUT_ACTIVITYADDHOME = 2;
    private static final int LAYOUT_ACTIVITYALTERPASSWORD = 3;
    private static final int LAYOUT_ACTIVITYAPPUPGRADE = 4;
    private static final int LAYOUT_ACTIVITYBINDROBOT = 5;
    private static final int LAYOUT_ACTIVITYCONNECT = 6;
    private static final int LAYOUT_ACTIVITYDEVICEBINDPROCESS = 7;
    private static final int LAYOUT_ACTIVITYDEVICEBINDSUCCESS = 8;
    private static final int LAYOUT_ACTIVITYDEVICEDETAIL = 9;
    private static final int LAYOUT_ACTIVITYDEVICELIST = 10;
    private static final int LAYOUT_ACTIVITYDEVICEMANUALOPERATION = 11;
    private static final int LAYOUT_ACTIVITYDEVICEUPGRADE = 12;
    private static final int LAYOUT_ACTIVITYDEVICEWELCOME = 13;
    private static final int LAYOUT_ACTIVITYFOREIGNGUIDE = 14;
    private static final int LAYOUT_ACTIVITYHOMEBG = 15;
    private static final int LAYOUT_ACTIVITYHOMEDETAIL = 16;
    private static final int LAYOUT_ACTIVITYHOMELIST = 17;
    private static final int LAYOUT_ACTIVITYHOMEMEMBER = 18;
    private static final int LAYOUT_ACTIVITYLOADH5 = 19;
    private static final int LAYOUT_ACTIVITYLOGIN = 20;
    /**
     * Numbers follow the alphabetical order of the layout names: activity_ layouts take 1 to 32.
     * The constants are private, but INTERNAL_LAYOUT_ID_LOOKUP is public and exposes the same
     * numbers as its values.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 21;
    private static final int LAYOUT_ACTIVITYNEWMANUALOPERATION = 22;
    private static final int LAYOUT_ACTIVITYPRODUCTLIST = 23;
    private static final int LAYOUT_ACTIVITYREGISTER = 24;
    private static final int LAYOUT_ACTIVITYRETRIEVEPASSWORD = 25;
    private static final int LAYOUT_ACTIVITYROBOTSETTING = 26;
    private static final int LAYOUT_ACTIVITYSELECTCOUNTRYORLANGUAGE = 27;
    private static final int LAYOUT_ACTIVITYSELECTOPTION = 28;
    private static final int LAYOUT_ACTIVITYSPLASH = 29;
    private static final int LAYOUT_ACTIVITYTIMINGTASK = 30;
    private static final int LAYOUT_ACTIVITYTIMINGTASKLIST = 31;
    private static final int LAYOUT_ACTIVITYUPDATETEXT = 32;
    /**
     * Fragment layouts continue the sequence at 33 and end at 40.
     */
    private static final int LAYOUT_FRAGMENTCONNECTWIFI = 33;
    private static final int LAYOUT_FRAGMENTDISTRIBUTIONNETWORKGUIDE = 34;
    private static final int LAYOUT_FRAGMENTINDEX = 35;
    private static final int LAYOUT_FRAGMENTMINE = 36;
    private static final int LAYOUT_FRAGMENTNOTIFY = 37;
    private static final int LAYOUT_FRAGMENTNOTIFYLIST = 38;
    private static final int LAYOUT_FRAGMENTOPENPOWER = 39;
    private static final int LAYOUT_FRAGMENTWIFIHOTCONFIGURATION = 40;
    /**
     * 41 is the only item_ layout; 42 to 46 are the view_ layouts.
     */
    private static final int LAYOUT_ITEMROBOTHANDLE = 41;
    private static final int LAYOUT_VIEWHOMELIST = 42;
    private static final int LAYOUT_VIEWLABEL = 43;
    private static final int LAYOUT_VIEWROBOTHANDLE = 44;
    private static final int LAYOUT_VIEWTIMINGTASKWHEEL = 45;
    /**
     * The highest index equals the layout count, which is also the initial capacity given to
     * INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys. A larger count than the capacity
     * would only make the tables grow, not lose entries.
     */
    private static final int LAYOUT_VIEWTITLE = 46;

    // Maps layout resource ids to the index used by the switch in getDataBinder.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray( 46 );
    /**
     * Runs once when the class is initialized, so the table is full before any getDataBinder call
     * can read it. Each resource id is put once; a second put for the same id would replace the
     * earlier index rather than add another.
     */
    static
    {
        // Example: R.layout.activity_account_manager maps to 1, so getDataBinder enters the first
        // case and expects the tag "layout/activity_account_manager_0".
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_account_manager, LAYOUT_ACTIVITYACCOUNTMANAGER );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_add_home, LAYOUT_ACTIVITYADDHOME );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_alter_password, LAYOUT_ACTIVITYALTERPASSWORD );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_app_upgrade, LAYOUT_ACTIVITYAPPUPGRADE );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_bind_robot, LAYOUT_ACTIVITYBINDROBOT );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_connect, LAYOUT_ACTIVITYCONNECT );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_device_bind_process, LAYOUT_ACTIVITYDEVICEBINDPROCESS );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_device_bind_success, LAYOUT_ACTIVITYDEVICEBINDSUCCESS );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_device_detail, LAYOUT_ACTIVITYDEVICEDETAIL );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_device_list, LAYOUT_ACTIVITYDEVICELIST );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_device_manual_operation, LAYOUT_ACTIVITYDEVICEMANUALOPERATION );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_device_upgrade, LAYOUT_ACTIVITYDEVICEUPGRADE );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_device_welcome, LAYOUT_ACTIVITYDEVICEWELCOME );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_foreign_guide, LAYOUT_ACTIVITYFOREIGNGUIDE );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_home_bg, LAYOUT_ACTIVITYHOMEBG );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_home_detail, LAYOUT_ACTIVITYHOMEDETAIL );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_home_list, LAYOUT_ACTIVITYHOMELIST );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_home_member, LAYOUT_ACTIVITYHOMEMEMBER );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_load_h5, LAYOUT_ACTIVITYLOADH5 );
        // Example used below: R.layout.activity_login maps to 20, which selects the case returning
        // a LoginFormBinding.
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_login, LAYOUT_ACTIVITYLOGIN );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_main, LAYOUT_ACTIVITYMAIN );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_new_manual_operation, LAYOUT_ACTIVITYNEWMANUALOPERATION );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_product_list, LAYOUT_ACTIVITYPRODUCTLIST );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_register, LAYOUT_ACTIVITYREGISTER );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_retrieve_password, LAYOUT_ACTIVITYRETRIEVEPASSWORD );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_robot_setting, LAYOUT_ACTIVITYROBOTSETTING );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_select_country_or_language, LAYOUT_ACTIVITYSELECTCOUNTRYORLANGUAGE );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_select_option, LAYOUT_ACTIVITYSELECTOPTION );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_timing_task, LAYOUT_ACTIVITYTIMINGTASK );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_timing_task_list, LAYOUT_ACTIVITYTIMINGTASKLIST );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.activity_update_text, LAYOUT_ACTIVITYUPDATETEXT );
        // The first fragment entry, index 33; fragment layouts are looked up exactly like activity
        // layouts because only the resource id matters here.
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.fragment_connect_wifi, LAYOUT_FRAGMENTCONNECTWIFI );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.fragment_distribution_network_guide, LAYOUT_FRAGMENTDISTRIBUTIONNETWORKGUIDE );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.fragment_index, LAYOUT_FRAGMENTINDEX );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.fragment_mine, LAYOUT_FRAGMENTMINE );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.fragment_notify, LAYOUT_FRAGMENTNOTIFY );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.fragment_notify_list, LAYOUT_FRAGMENTNOTIFYLIST );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.fragment_open_power, LAYOUT_FRAGMENTOPENPOWER );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.fragment_wifi_hot_configuration, LAYOUT_FRAGMENTWIFIHOTCONFIGURATION );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.item_robot_handle, LAYOUT_ITEMROBOTHANDLE );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.view_home_list, LAYOUT_VIEWHOMELIST );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.view_label, LAYOUT_VIEWLABEL );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.view_robot_handle, LAYOUT_VIEWROBOTHANDLE );
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.view_timing_task_wheel, LAYOUT_VIEWTIMINGTASKWHEEL );
        // Last entry, index 46; the map now holds 46 keys, matching its capacity.
        INTERNAL_LAYOUT_ID_LOOKUP.put( R.layout.view_title, LAYOUT_VIEWTITLE );
    
    }

    // Maps layout tags to layout resource ids.
    public static class InnerLayoutIdLookup
    {
        /**
         * Keys are the same tag strings that getDataBinder compares against, and values are the
         * R.layout ids that key INTERNAL_LAYOUT_ID_LOOKUP. Both tables must therefore spell every
         * tag identically for getLayoutId and getDataBinder to agree.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);
        /**
         * As a static nested class, InnerLayoutIdLookup is initialized on first access to sKeys,
         * which is the first non-null getLayoutId call, not when the outer class loads.
         */
        static
        {
            // The "_0" suffix is part of the key. A tag with any other suffix, such as
            // "layout/activity_account_manager_1", is absent here and getLayoutId returns 0 for
            // it.
            sKeys.put("layout/activity_account_manager_0" , R.layout.activity_account_manager);
            sKeys.put("layout/activity_add_home_0" , R.layout.activity_add_home);
            sKeys.put("layout/activity_alter_password_0" , R.layout.activity_alter_password);
            sKeys.put("layout/activity_app_upgrade_0" , R.layout.activity_app_upgrade);
            sKeys.put("layout/activity_bind_robot_0" , R.layout.activity_bind_robot);
            sKeys.put("layout/activity_connect_0" , R.layout.activity_connect);
            sKeys.put("layout/activity_device_bind_process_0" , R.layout.activity_device_bind_process);
            sKeys.put("layout/activity_device_bind_success_0" , R.layout.activity_device_bind_success);
            sKeys.put("layout/activity_device_detail_0" , R.layout.activity_device_detail);
            sKeys.put("layout/activity_device_list_0" , R.layout.activity_device_list);
            sKeys.put("layout/activity_device_manual_operation_0" , R.layout.activity_device_manual_operation);
            sKeys.put("layout/activity_device_upgrade_0" , R.layout.activity_device_upgrade);
            sKeys.put("layout/activity_device_welcome_0" , R.layout.activity_device_welcome);
            sKeys.put("layout/activity_foreign_guide_0" , R.layout.activity_foreign_guide);
            sKeys.put("layout/activity_home_bg_0" , R.layout.activity_home_bg);
            sKeys.put("layout/activity_home_detail_0" , R.layout.activity_home_detail);
            sKeys.put("layout/activity_home_list_0" , R.layout.activity_home_list);
            sKeys.put("layout/activity_home_member_0" , R.layout.activity_home_member);
            sKeys.put("layout/activity_load_h5_0" , R.layout.activity_load_h5);
            sKeys.put("layout/activity_login_0" , R.layout.activity_login);
            // Example: getLayoutId("layout/activity_main_0") returns R.layout.activity_main, and
            // feeding that id back to getDataBinder gives index 21.
            sKeys.put("layout/activity_main_0" , R.layout.activity_main);
            sKeys.put("layout/activity_new_manual_operation_0" , R.layout.activity_new_manual_operation);
            sKeys.put("layout/activity_product_list_0" , R.layout.activity_product_list);
            sKeys.put("layout/activity_register_0" , R.layout.activity_register);
            sKeys.put("layout/activity_retrieve_password_0" , R.layout.activity_retrieve_password);
            sKeys.put("layout/activity_robot_setting_0" , R.layout.activity_robot_setting);
            sKeys.put("layout/activity_select_country_or_language_0" , R.layout.activity_select_country_or_language);
            sKeys.put("layout/activity_select_option_0" , R.layout.activity_select_option);
            sKeys.put("layout/activity_splash_0" , R.layout.activity_splash);
            sKeys.put("layout/activity_timing_task_0" , R.layout.activity_timing_task);
            sKeys.put("layout/activity_timing_task_list_0" , R.layout.activity_timing_task_list);
            sKeys.put("layout/activity_update_text_0" , R.layout.activity_update_text);
            sKeys.put("layout/fragment_connect_wifi_0" , R.layout.fragment_connect_wifi);
            sKeys.put("layout/fragment_distribution_network_guide_0" , R.layout.fragment_distribution_network_guide);
            sKeys.put("layout/fragment_index_0" , R.layout.fragment_index);
            sKeys.put("layout/fragment_mine_0" , R.layout.fragment_mine);
            sKeys.put("layout/fragment_notify_0" , R.layout.fragment_notify);
            sKeys.put("layout/fragment_notify_list_0" , R.layout.fragment_notify_list);
            sKeys.put("layout/fragment_open_power_0" , R.layout.fragment_open_power);
            sKeys.put("layout/fragment_wifi_hot_configuration_0" , R.layout.fragment_wifi_hot_configuration);
            sKeys.put("layout/item_robot_handle_0" , R.layout.item_robot_handle);
            sKeys.put("layout/view_home_list_0" , R.layout.view_home_list);
            sKeys.put("layout/view_label_0" , R.layout.view_label);
            sKeys.put("layout/view_robot_handle_0" , R.layout.view_robot_handle);
            sKeys.put("layout/view_timing_task_wheel_0" , R.layout.view_timing_task_wheel);
            // Last of the 46 tag entries; every key of INTERNAL_LAYOUT_ID_LOOKUP has exactly one
            // tag here.
            sKeys.put("layout/view_title_0" , R.layout.view_title);
        }
    }


    /**
     * Keeps no instance state; every method reads only the static tables.
     */
    public DataBinderMapperImpl() {
    }

    /**
     * Builds the binding for a layout with a single root view. It returns null when layoutId is
     * not one of the 46 layouts here. It throws RuntimeException when the view has no tag, and
     * IllegalArgumentException when the tag is not the one expected for that layout.
     * bindingComponent is passed unchanged to the binding constructor.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
    {
        // An unknown id comes back as 0, and every stored index is at least 1. A positive result
        // therefore means the layout belongs to this mapper.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0)
        {
            // The tag is read only after the index check, so views of layouts this mapper does not
            // know are never required to carry one.
            final Object tag = view.getTag();
            // A missing tag fails before the switch, so each case compares only against a non-null
            // value.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every index from 1 to 46 has its own case, and each case ends in a return or a
            // throw. For a known layout, control therefore never falls through to the final return
            // null. Each case calls equals on the string literal, so a tag that is not a String
            // fails the comparison and reaches the throw.
            switch(localizedLayoutId)
            {
                // Index 1. The tag must equal "layout/activity_account_manager_0" exactly;
                // String.equals is case-sensitive, so a tag differing only in letter case is
                // rejected.
                case  LAYOUT_ACTIVITYACCOUNTMANAGER:
                {
                    // Trace: getDataBinder(c, v, R.layout.activity_account_manager) gives index 1.
                    // With v's tag equal to "layout/activity_account_manager_0" it returns a new
                    // LabelBindingImpl built on v; with any other non-null tag it throws below.
                    if("layout/activity_account_manager_0".equals(tag)) {
                        return new LabelBindingImpl(bindingComponent, view);
                    }
                    // The message names the layout and includes the received tag, so a view
                    // carrying the wrong tag can be told apart in the failure.
                    throw new IllegalArgumentException("The tag for activity_account_manager is invalid. Received: " + tag);
                }
                // Index 2 follows the same pattern: one exact tag, one binding class, a new
                // instance on each call.
                case  LAYOUT_ACTIVITYADDHOME:
                {
                    if("layout/activity_add_home_0".equals(tag)) {
                        return new EditFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYALTERPASSWORD:
                {
                    if("layout/activity_alter_password_0".equals(tag)) {
                        return new EditFormPageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_alter_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYAPPUPGRADE:
                {
                    if("layout/activity_app_upgrade_0".equals(tag)) {
                        return new ProgressPageImplBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_app_upgrade is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBINDROBOT:
                {
                    if("layout/activity_bind_robot_0".equals(tag)) {
                        return new ProgressDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bind_robot is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCONNECT:
                {
                    if("layout/activity_connect_0".equals(tag)) {
                        return new FormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_connect is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEVICEBINDPROCESS:
                {
                    if("layout/activity_device_bind_process_0".equals(tag)) {
                        return new TitleBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_bind_process is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEVICEBINDSUCCESS:
                {
                    if("layout/activity_device_bind_success_0".equals(tag)) {
                        return new VerifyInputBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_bind_success is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEVICEDETAIL:
                {
                    if("layout/activity_device_detail_0".equals(tag)) {
                        return new RobotControlBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_detail is invalid. Received: " + tag);
                }
                // Index 10. Each successful call constructs a fresh binding; nothing is cached per
                // view or per layout.
                case  LAYOUT_ACTIVITYDEVICELIST:
                {
                    if("layout/activity_device_list_0".equals(tag)) {
                        return new RecyclerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEVICEMANUALOPERATION:
                {
                    if("layout/activity_device_manual_operation_0".equals(tag)) {
                        return new ControlPanelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_manual_operation is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEVICEUPGRADE:
                {
                    if("layout/activity_device_upgrade_0".equals(tag)) {
                        return new DeviceSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_upgrade is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEVICEWELCOME:
                {
                    if("layout/activity_device_welcome_0".equals(tag)) {
                        return new DeviceBindBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_welcome is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFOREIGNGUIDE:
                {
                    if("layout/activity_foreign_guide_0".equals(tag)) {
                        return new PanelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_foreign_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOMEBG:
                {
                    if("layout/activity_home_bg_0".equals(tag)) {
                        return new ListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home_bg is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOMEDETAIL:
                {
                    if("layout/activity_home_detail_0".equals(tag)) {
                        return new SettingsPageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOMELIST:
                {
                    if("layout/activity_home_list_0".equals(tag)) {
                        return new ListPageBinding22(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOMEMEMBER:
                {
                    if("layout/activity_home_member_0".equals(tag)) {
                        return new FormPageImplBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home_member is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOADH5:
                {
                    if("layout/activity_load_h5_0".equals(tag)) {
                        return new PdfBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_load_h5 is invalid. Received: " + tag);
                }
                // Index 20, as traced from R.layout.activity_login: only the tag
                // "layout/activity_login_0" yields a LoginFormBinding.
                case  LAYOUT_ACTIVITYLOGIN:
                {
                    if("layout/activity_login_0".equals(tag)) {
                        return new LoginFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                // Index 21, reached from the "layout/activity_main_0" example; any other tag on
                // that root ends in IllegalArgumentException.
                case  LAYOUT_ACTIVITYMAIN:
                {
                    if("layout/activity_main_0".equals(tag)) {
                        return new MainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNEWMANUALOPERATION:
                {
                    if("layout/activity_new_manual_operation_0".equals(tag)) {
                        return new RockerControlBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_manual_operation is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPRODUCTLIST:
                {
                    if("layout/activity_product_list_0".equals(tag)) {
                        return new TabsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_product_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREGISTER:
                {
                    if("layout/activity_register_0".equals(tag)) {
                        return new PhoneLoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRETRIEVEPASSWORD:
                {
                    if("layout/activity_retrieve_password_0".equals(tag)) {
                        return new PasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_retrieve_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYROBOTSETTING:
                {
                    if("layout/activity_robot_setting_0".equals(tag)) {
                        return new LabelGridBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_robot_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSELECTCOUNTRYORLANGUAGE:
                {
                    if("layout/activity_select_country_or_language_0".equals(tag)) {
                        return new ListPageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_country_or_language is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSELECTOPTION:
                {
                    if("layout/activity_select_option_0".equals(tag)) {
                        return new LoadingListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_option is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH:
                {
                    if("layout/activity_splash_0".equals(tag)) {
                        return new ImagePairPageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTIMINGTASK:
                {
                    if("layout/activity_timing_task_0".equals(tag)) {
                        return new PickerPageImplBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_timing_task is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTIMINGTASKLIST:
                {
                    if("layout/activity_timing_task_list_0".equals(tag)) {
                        return new RefreshListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_timing_task_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYUPDATETEXT:
                {
                    if("layout/activity_update_text_0".equals(tag)) {
                        return new SearchBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_update_text is invalid. Received: " + tag);
                }
                // First fragment case, index 33. The mapper sees only a resource id and a root
                // view, so fragment layouts go through the same tag check as activity layouts.
                case  LAYOUT_FRAGMENTCONNECTWIFI:
                {
                    if("layout/fragment_connect_wifi_0".equals(tag)) {
                        return new InputFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_connect_wifi is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDISTRIBUTIONNETWORKGUIDE:
                {
                    if("layout/fragment_distribution_network_guide_0".equals(tag)) {
                        return new PanelSettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_distribution_network_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINDEX:
                {
                    if("layout/fragment_index_0".equals(tag)) {
                        return new HomeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMINE:
                {
                    if("layout/fragment_mine_0".equals(tag)) {
                        return new MineFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOTIFY:
                {
                    if("layout/fragment_notify_0".equals(tag)) {
                        return new TabPagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notify is invalid. Received: " + tag);
                }
                // Index 38. This case is kept separate from index 37 because the two layouts map
                // to different binding classes and different tags.
                case  LAYOUT_FRAGMENTNOTIFYLIST:
                {
                    if("layout/fragment_notify_list_0".equals(tag)) {
                        return new RefreshListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notify_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOPENPOWER:
                {
                    if("layout/fragment_open_power_0".equals(tag)) {
                        return new DeviceInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_open_power is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWIFIHOTCONFIGURATION:
                {
                    if("layout/fragment_wifi_hot_configuration_0".equals(tag)) {
                        return new StatsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wifi_hot_configuration is invalid. Received: " + tag);
                }
                // Index 41, the single item_ layout; its root view needs the tag
                // "layout/item_robot_handle_0" like every other root here.
                case  LAYOUT_ITEMROBOTHANDLE:
                {
                    if("layout/item_robot_handle_0".equals(tag)) {
                        return new ProgressFooterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_robot_handle is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWHOMELIST:
                {
                    if("layout/view_home_list_0".equals(tag)) {
                        return new ProfileListPageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_home_list is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWLABEL:
                {
                    if("layout/view_label_0".equals(tag)) {
                        return new ProfileSummaryPageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_label is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWROBOTHANDLE:
                {
                    if("layout/view_robot_handle_0".equals(tag)) {
                        return new ProfileDetailBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_robot_handle is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTIMINGTASKWHEEL:
                {
                    if("layout/view_timing_task_wheel_0".equals(tag)) {
                        return new WheelPickerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_timing_task_wheel is invalid. Received: " + tag);
                }
                // Index 46, the highest. A new layout would take 47 and need a case after this
                // one.
                case  LAYOUT_VIEWTITLE:
                {
                    // A view_title root carrying any tag other than this literal, including one
                    // with another suffix, is rejected below.
                    if("layout/view_title_0".equals(tag)) {
                        return new GuideBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_title is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup gave 0, meaning layoutId is not one of this mapper's
        // layouts; null tells the caller this mapper has no binding for it.
        return null;
    }

    /**
     * Variant for layouts with several root views. It returns null for a null or empty array and
     * throws when the first view of a known layout has no tag. Otherwise it returns null for every
     * layout id, because none of the 46 layouts has a case here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId)
    {
        // Checking the array first keeps views[0] below from failing on a null or empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view method: 0 means the layout is not one of this mapper's.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0)
        {
            // Only the first view's tag is read; the remaining views are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned for unknown layouts and also for known ones whose first view has a tag.
        return null;
    }

    /**
     * Inverse of the tag check: turns a tag string into its R.layout id through
     * InnerLayoutIdLookup.sKeys. Null and unknown tags both give 0, so callers see a single "not
     * found" value. Example: "layout/view_title_0" gives R.layout.view_title, while
     * "layout/view_title_1" gives 0.
     */
    @Override
    public int getLayoutId(String tag)
    {
        // The early return also means a null tag does not trigger initialization of
        // InnerLayoutIdLookup.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0
        // before the conversion.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a BR id into the variable name used in the layouts, for example BR.viewModel into
     * "viewModel". An id outside the nine entries gives null, because SparseArray.get returns null
     * for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId)
    {
        return InnerBrLookup.sKeys.get(localId);
    }

    // Maps BR ids to the names of the layouts' variables.
    private static class InnerBrLookup
    {
        /**
         * Capacity 9 matches the nine puts below. Each stored name is spelled exactly like the BR
         * field it is keyed by.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(9);
        /**
         * Runs on first access to sKeys, which is the first convertBrIdToString call.
         */
        static
        {
            // _all is stored like any other id, so convertBrIdToString(BR._all) returns "_all"
            // rather than null.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.activity, "activity");
            sKeys.put(BR.clickListener, "clickListener");
            sKeys.put(BR.detailModel, "detailModel");
            sKeys.put(BR.formModel, "formModel");
            sKeys.put(BR.handler, "handler");
            sKeys.put(BR.itemModel, "itemModel");
            sKeys.put(BR.listModel, "listModel");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * Returns three mappers, in this order: the base adapters mapper from the data binding
     * library, the library module's mapper, and a new instance of the class named
     * app.databinding.DataBinderMapperImpl. Each call builds new instances and a new mutable
     * ArrayList.
     */
    @Override
    public List<DataBinderMapper> collectDependencies()
    {
        // Capacity 3 equals the number of adds below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // Mapper shipped with the data binding library's base adapters package.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Mapper of the library module (its data binding has no layouts of its own).
        result.add(new app.core.AppDataBinderMapper());
        // The fully qualified name is this class's own, so the list holds a fresh instance of the
        // same mapper type that builds it.
        result.add(new app.databinding.DataBinderMapperImpl());
        return result;
    }
}
