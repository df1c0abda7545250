/*
 * Maps each layout name to a static final int resource identifier that Android calls such as
 * LayoutInflater.inflate or Activity.setContentView accept in place of the name. The class has
 * only constants and no methods, so nothing here runs or holds mutable state. A caller reads a
 * field and hands the int to the platform, which finds the layout in the packaged resource table.
 * Each field is a static final int set from a literal, so javac copies the number into every
 * caller at compile time, and a caller keeps the old number until it is itself recompiled.
 */
package com.quatator.library;

/**
 * The class is final and has only the implicit public constructor. Instances carry no data, so
 * only the static fields matter.
 */
public final class R$layout {
    /**
     * Values rise with the ASCII order of the names, so the underscore group comes first because
     * '_' (95) sorts before 'a' (97). _xpopup_adapter_text gets 2131492864, and
     * _xpopup_adapter_text_match, which has it as a prefix, gets the next value, 2131492865.
     */
    public static final int _xpopup_adapter_text = 2131492864;
    public static final int _xpopup_adapter_text_match = 2131492865;
    public static final int _xpopup_attach_impl_list = 2131492866;
    public static final int _xpopup_attach_popup_view = 2131492867;
    public static final int _xpopup_bottom_impl_list = 2131492868;
    public static final int _xpopup_bottom_popup_view = 2131492869;
    public static final int _xpopup_center_impl_confirm = 2131492870;
    public static final int _xpopup_center_impl_list = 2131492871;
    public static final int _xpopup_center_impl_loading = 2131492872;
    public static final int _xpopup_center_popup_view = 2131492873;
    public static final int _xpopup_divider = 2131492874;
    public static final int _xpopup_drawer_popup_view = 2131492875;
    public static final int _xpopup_fullscreen_popup_view = 2131492876;
    public static final int _xpopup_image_viewer_popup_view = 2131492877;
    /**
     * These two names differ only by one underscore, yet they are separate entries with separate
     * ids, 2131492878 and 2131492879. "part_" sorts before "parts" because '_' (95) is below 's'
     * (115). Nothing maps one name to the other, so a caller must name the exact layout it wants.
     */
    public static final int _xpopup_part_shadow_popup_view = 2131492878;
    public static final int _xpopup_partshadow_popup_view = 2131492879;
    /**
     * Every field here is a compile-time constant, so it can serve as a case label in a switch on
     * a layout id. A compile error follows if two labels in the same switch name constants with
     * equal values.
     */
    public static final int abc_action_bar_title_item = 2131492880;
    public static final int abc_action_bar_up_container = 2131492881;
    public static final int abc_action_menu_item_layout = 2131492882;
    public static final int abc_action_menu_layout = 2131492883;
    public static final int abc_action_mode_bar = 2131492884;
    public static final int abc_action_mode_close_item_material = 2131492885;
    public static final int abc_activity_chooser_view = 2131492886;
    public static final int abc_activity_chooser_view_list_item = 2131492887;
    public static final int abc_alert_dialog_button_bar_material = 2131492888;
    public static final int abc_alert_dialog_material = 2131492889;
    public static final int abc_alert_dialog_title_material = 2131492890;
    public static final int abc_cascading_menu_item_layout = 2131492891;
    public static final int abc_dialog_title_material = 2131492892;
    public static final int abc_expanded_menu_layout = 2131492893;
    public static final int abc_list_menu_item_checkbox = 2131492894;
    public static final int abc_list_menu_item_icon = 2131492895;
    public static final int abc_list_menu_item_layout = 2131492896;
    public static final int abc_list_menu_item_radio = 2131492897;
    public static final int abc_popup_menu_header_item_layout = 2131492898;
    public static final int abc_popup_menu_item_layout = 2131492899;
    public static final int abc_screen_content_include = 2131492900;
    public static final int abc_screen_simple = 2131492901;
    public static final int abc_screen_simple_overlay_action_mode = 2131492902;
    public static final int abc_screen_toolbar = 2131492903;
    public static final int abc_search_dropdown_item_icons_2line = 2131492904;
    public static final int abc_search_view = 2131492905;
    public static final int abc_select_dialog_material = 2131492906;
    public static final int abc_tooltip = 2131492907;
    /**
     * activity_picture jumps from 2131492907 to 2131492933, a gap of 26. Ids in this class are
     * therefore not contiguous, and no code should reach a layout by adding an offset to a
     * neighbouring constant.
     */
    public static final int activity_picture = 2131492933;
    public static final int brvah_quick_view_load_more = 2131492945;
    public static final int custom_dialog = 2131492951;
    public static final int design_bottom_navigation_item = 2131492952;
    public static final int design_bottom_sheet_dialog = 2131492953;
    public static final int design_layout_snackbar = 2131492954;
    public static final int design_layout_snackbar_include = 2131492955;
    public static final int design_layout_tab_icon = 2131492956;
    public static final int design_layout_tab_text = 2131492957;
    public static final int design_menu_item_action_area = 2131492958;
    public static final int design_navigation_item = 2131492959;
    public static final int design_navigation_item_header = 2131492960;
    public static final int design_navigation_item_separator = 2131492961;
    public static final int design_navigation_item_subheader = 2131492962;
    public static final int design_navigation_menu = 2131492963;
    public static final int design_navigation_menu_item = 2131492964;
    public static final int design_text_input_end_icon = 2131492965;
    public static final int design_text_input_start_icon = 2131492966;
    /**
     * Another gap: design_text_input_start_icon is 2131492966 but dialog_confirm is 2131492968, so
     * the value between them belongs to no field in this class.
     */
    public static final int dialog_confirm = 2131492968;
    public static final int dialog_loading = 2131492969;
    public static final int item_picture = 2131492990;
    public static final int loading_layout_empty = 2131492995;
    public static final int loading_layout_error = 2131492996;
    public static final int loading_layout_loading = 2131492997;
    public static final int mtrl_alert_dialog = 2131492998;
    public static final int mtrl_alert_dialog_actions = 2131492999;
    public static final int mtrl_alert_dialog_title = 2131493000;
    public static final int mtrl_alert_select_dialog_item = 2131493001;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493002;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493003;
    public static final int mtrl_calendar_day = 2131493004;
    public static final int mtrl_calendar_day_of_week = 2131493005;
    public static final int mtrl_calendar_days_of_week = 2131493006;
    public static final int mtrl_calendar_horizontal = 2131493007;
    public static final int mtrl_calendar_month = 2131493008;
    public static final int mtrl_calendar_month_labeled = 2131493009;
    public static final int mtrl_calendar_month_navigation = 2131493010;
    public static final int mtrl_calendar_months = 2131493011;
    public static final int mtrl_calendar_vertical = 2131493012;
    public static final int mtrl_calendar_year = 2131493013;
    public static final int mtrl_layout_snackbar = 2131493014;
    public static final int mtrl_layout_snackbar_include = 2131493015;
    public static final int mtrl_picker_actions = 2131493016;
    public static final int mtrl_picker_dialog = 2131493017;
    public static final int mtrl_picker_fullscreen = 2131493018;
    public static final int mtrl_picker_header_dialog = 2131493019;
    public static final int mtrl_picker_header_fullscreen = 2131493020;
    public static final int mtrl_picker_header_selection_text = 2131493021;
    public static final int mtrl_picker_header_title_text = 2131493022;
    public static final int mtrl_picker_header_toggle = 2131493023;
    public static final int mtrl_picker_text_input_date = 2131493024;
    public static final int mtrl_picker_text_input_date_range = 2131493025;
    /**
     * The fifteen notification_ entries run without a break from 2131493026 to 2131493040. That
     * holds only because their names sort together, not because the group is reserved as a block.
     */
    public static final int notification_action = 2131493026;
    public static final int notification_action_tombstone = 2131493027;
    public static final int notification_media_action = 2131493028;
    public static final int notification_media_cancel_action = 2131493029;
    public static final int notification_template_big_media = 2131493030;
    public static final int notification_template_big_media_custom = 2131493031;
    public static final int notification_template_big_media_narrow = 2131493032;
    public static final int notification_template_big_media_narrow_custom = 2131493033;
    public static final int notification_template_custom_big = 2131493034;
    public static final int notification_template_icon_group = 2131493035;
    public static final int notification_template_lines_media = 2131493036;
    public static final int notification_template_media = 2131493037;
    public static final int notification_template_media_custom = 2131493038;
    public static final int notification_template_part_chronometer = 2131493039;
    public static final int notification_template_part_time = 2131493040;
    public static final int select_dialog_item_material = 2131493044;
    public static final int select_dialog_multichoice_material = 2131493045;
    public static final int select_dialog_singlechoice_material = 2131493046;
    public static final int srl_classics_footer = 2131493048;
    public static final int srl_classics_header = 2131493049;
    public static final int support_simple_spinner_dropdown_item = 2131493050;
    /**
     * The test_ and text_view_ entries are ordinary ids like the rest, and nothing in this class
     * marks them as special. Removing one of these fields breaks only the callers that name it.
     */
    public static final int test_action_chip = 2131493052;
    public static final int test_chip_zero_corner_radius = 2131493053;
    public static final int test_design_checkbox = 2131493054;
    public static final int test_design_radiobutton = 2131493055;
    public static final int test_reflow_chipgroup = 2131493056;
    public static final int test_toolbar = 2131493057;
    public static final int test_toolbar_custom_background = 2131493058;
    public static final int test_toolbar_elevation = 2131493059;
    public static final int test_toolbar_surface = 2131493060;
    public static final int text_view_with_line_height_from_appearance = 2131493061;
    public static final int text_view_with_line_height_from_layout = 2131493062;
    public static final int text_view_with_line_height_from_style = 2131493063;
    public static final int text_view_with_theme_line_height = 2131493064;
    public static final int text_view_without_line_height = 2131493065;
    /**
     * The default_panel names run consecutively from 2131493066 to 2131493074. The entry at
     * 2131493075 has a different prefix, so it sorts after all of them, and a search on the shared
     * prefix misses it.
     */
    public static final int tuya_default_panel_activity_item_button_layout = 2131493066;
    public static final int tuya_default_panel_activity_item_switch_layout = 2131493067;
    public static final int tuya_default_panel_activity_layout = 2131493068;
    public static final int tuya_default_panel_base_activity_base = 2131493069;
    public static final int tuya_default_panel_bottom_dialog_layout = 2131493070;
    public static final int tuya_default_panel_dialog_item_layout = 2131493071;
    public static final int tuya_default_panel_item_button_layout = 2131493072;
    public static final int tuya_default_panel_item_switch_layout = 2131493073;
    public static final int tuya_default_panel_value_bottom_dialog_layout = 2131493074;
    public static final int tuya_defualt_panel_dialog_input_layout = 2131493075;
    public static final int upush_bar_image_notification = 2131493076;
    public static final int upush_notification = 2131493077;
    /**
     * view_webview_title holds the highest value in the class, 2131493083, six above the previous
     * entry at 2131493077.
     */
    public static final int view_webview_title = 2131493083;
}
