/*
 * Maps each string resource name to a final int identifier that Context.getString,
 * Resources.getString or TextView.setText(int) accept. The class only declares constants, and the
 * text itself lives in the resource table, so changing wording never touches this file. Because
 * each field is a literal static final int, javac inlines it into callers, and a changed value
 * reaches a caller only when that caller is recompiled. Ids climb with the ASCII order of the
 * names and leave gaps, so each string must be reached through its own field and not by arithmetic
 * on another.
 */
package com.quatator.library;

/**
 * The class is final, has no methods and keeps no instance state. Every field is read statically.
 */
public final class R$string {
    /**
     * TEXT_TOAST_SERVICE_ERR comes first at 2131689472 because upper-case 'T' (84) sorts before
     * lower-case 'a' (97) in ASCII. Java names are case-sensitive, so a reference must match this
     * exact casing.
     */
    public static final int TEXT_TOAST_SERVICE_ERR = 2131689472;
    public static final int abc_action_bar_home_description = 2131689473;
    public static final int abc_action_bar_up_description = 2131689474;
    public static final int abc_action_menu_overflow_description = 2131689475;
    public static final int abc_action_mode_done = 2131689476;
    public static final int abc_activity_chooser_view_see_all = 2131689477;
    public static final int abc_activitychooserview_choose_application = 2131689478;
    public static final int abc_capital_off = 2131689479;
    public static final int abc_capital_on = 2131689480;
    public static final int abc_menu_alt_shortcut_label = 2131689481;
    public static final int abc_menu_ctrl_shortcut_label = 2131689482;
    public static final int abc_menu_delete_shortcut_label = 2131689483;
    public static final int abc_menu_enter_shortcut_label = 2131689484;
    public static final int abc_menu_function_shortcut_label = 2131689485;
    public static final int abc_menu_meta_shortcut_label = 2131689486;
    public static final int abc_menu_shift_shortcut_label = 2131689487;
    public static final int abc_menu_space_shortcut_label = 2131689488;
    public static final int abc_menu_sym_shortcut_label = 2131689489;
    public static final int abc_prepend_shortcut_label = 2131689490;
    public static final int abc_search_hint = 2131689491;
    public static final int abc_searchview_description_clear = 2131689492;
    public static final int abc_searchview_description_query = 2131689493;
    public static final int abc_searchview_description_search = 2131689494;
    public static final int abc_searchview_description_submit = 2131689495;
    public static final int abc_searchview_description_voice = 2131689496;
    public static final int abc_shareactionprovider_share_with = 2131689497;
    public static final int abc_shareactionprovider_share_with_application = 2131689498;
    public static final int abc_toolbar_collapse_description = 2131689499;
    /**
     * app_name sits at 2131689503, four above abc_toolbar_collapse_description at 2131689499, so
     * consecutive fields need not hold consecutive values.
     */
    public static final int app_name = 2131689503;
    public static final int appbar_scrolling_view_behavior = 2131689504;
    public static final int banner_adapter_null_error = 2131689505;
    /**
     * There is a wider gap here: banner_adapter_null_error is 2131689505 and bottom_sheet_behavior
     * is 2131689537, a difference of 32.
     */
    public static final int bottom_sheet_behavior = 2131689537;
    public static final int brvah_load_complete = 2131689538;
    public static final int brvah_load_end = 2131689539;
    public static final int brvah_load_failed = 2131689540;
    public static final int brvah_loading = 2131689541;
    public static final int character_counter_content_description = 2131689547;
    public static final int character_counter_overflowed_content_description = 2131689548;
    public static final int character_counter_pattern = 2131689549;
    public static final int chip_text = 2131689551;
    public static final int clear_text_end_icon_content_description = 2131689552;
    public static final int common_google_play_services_unknown_issue = 2131689555;
    public static final int error_icon_content_description = 2131689574;
    public static final int exposed_dropdown_menu_content_description = 2131689576;
    public static final int fab_transformation_scrim_behavior = 2131689578;
    public static final int fab_transformation_sheet_behavior = 2131689579;
    public static final int fgh_mask_bottom = 2131689582;
    public static final int fgh_mask_top_pull = 2131689583;
    public static final int fgh_mask_top_release = 2131689584;
    public static final int fgh_text_game_over = 2131689585;
    public static final int fgh_text_loading = 2131689586;
    public static final int fgh_text_loading_failed = 2131689587;
    public static final int fgh_text_loading_finish = 2131689588;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689596;
    public static final int icon_content_description = 2131689599;
    public static final int indicator_color_error = 2131689601;
    public static final int item_view_role_description = 2131689604;
    public static final int material_slider_range_end = 2131689613;
    public static final int material_slider_range_start = 2131689614;
    public static final int mtrl_badge_numberless_content_description = 2131689620;
    public static final int mtrl_chip_close_icon_content_description = 2131689621;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131689622;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131689623;
    /**
     * The thirty-one mtrl_picker_ entries form an unbroken run from 2131689624 to 2131689654. A
     * new name sorting inside that run would take a slot in it and shift every later value.
     */
    public static final int mtrl_picker_a11y_next_month = 2131689624;
    public static final int mtrl_picker_a11y_prev_month = 2131689625;
    public static final int mtrl_picker_announce_current_selection = 2131689626;
    public static final int mtrl_picker_cancel = 2131689627;
    public static final int mtrl_picker_confirm = 2131689628;
    public static final int mtrl_picker_date_header_selected = 2131689629;
    public static final int mtrl_picker_date_header_title = 2131689630;
    public static final int mtrl_picker_date_header_unselected = 2131689631;
    public static final int mtrl_picker_day_of_week_column_header = 2131689632;
    public static final int mtrl_picker_invalid_format = 2131689633;
    public static final int mtrl_picker_invalid_format_example = 2131689634;
    public static final int mtrl_picker_invalid_format_use = 2131689635;
    public static final int mtrl_picker_invalid_range = 2131689636;
    public static final int mtrl_picker_navigate_to_year_description = 2131689637;
    public static final int mtrl_picker_out_of_range = 2131689638;
    public static final int mtrl_picker_range_header_only_end_selected = 2131689639;
    public static final int mtrl_picker_range_header_only_start_selected = 2131689640;
    public static final int mtrl_picker_range_header_selected = 2131689641;
    public static final int mtrl_picker_range_header_title = 2131689642;
    public static final int mtrl_picker_range_header_unselected = 2131689643;
    public static final int mtrl_picker_save = 2131689644;
    public static final int mtrl_picker_text_input_date_hint = 2131689645;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131689646;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131689647;
    public static final int mtrl_picker_text_input_day_abbr = 2131689648;
    public static final int mtrl_picker_text_input_month_abbr = 2131689649;
    public static final int mtrl_picker_text_input_year_abbr = 2131689650;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131689651;
    public static final int mtrl_picker_toggle_to_day_selection = 2131689652;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131689653;
    public static final int mtrl_picker_toggle_to_year_selection = 2131689654;
    public static final int password_toggle_content_description = 2131689664;
    public static final int path_password_eye = 2131689665;
    public static final int path_password_eye_mask_strike_through = 2131689666;
    public static final int path_password_eye_mask_visible = 2131689667;
    public static final int path_password_strike_through = 2131689668;
    public static final int search_menu_title = 2131689675;
    /**
     * The seventeen srl_ entries run without gaps from 2131689683 to 2131689699. The footer names
     * come before the header names because 'f' (102) sorts before 'h' (104).
     */
    public static final int srl_component_falsify = 2131689683;
    public static final int srl_content_empty = 2131689684;
    public static final int srl_footer_failed = 2131689685;
    public static final int srl_footer_finish = 2131689686;
    public static final int srl_footer_loading = 2131689687;
    public static final int srl_footer_nothing = 2131689688;
    public static final int srl_footer_pulling = 2131689689;
    public static final int srl_footer_refreshing = 2131689690;
    public static final int srl_footer_release = 2131689691;
    public static final int srl_header_failed = 2131689692;
    public static final int srl_header_finish = 2131689693;
    public static final int srl_header_loading = 2131689694;
    public static final int srl_header_pulling = 2131689695;
    public static final int srl_header_refreshing = 2131689696;
    public static final int srl_header_release = 2131689697;
    public static final int srl_header_secondary = 2131689698;
    public static final int srl_header_update = 2131689699;
    public static final int status_bar_notification_info_overflow = 2131689700;
    /**
     * The text_ group has the largest jumps in the class: 2131689760 to 2131689881 is 121, and
     * 2131689883 to 2131689993 is 110. Nearby fields are therefore no guide to a value.
     */
    public static final int text_cancel = 2131689739;
    public static final int text_commit = 2131689747;
    public static final int text_compression_faild = 2131689749;
    public static final int text_confirm = 2131689750;
    public static final int text_data_null = 2131689760;
    public static final int text_load_failed = 2131689881;
    public static final int text_load_failed_reload = 2131689882;
    public static final int text_loading = 2131689883;
    public static final int text_toast_wirte_premission_close = 2131689993;
    /**
     * The eight default_panel strings are consecutive from 2131690006 to 2131690013, thirteen
     * above the previous field at 2131689993.
     */
    public static final int tuya_default_panel_cancel = 2131690006;
    public static final int tuya_default_panel_confirm = 2131690007;
    public static final int tuya_default_panel_control_failed = 2131690008;
    public static final int tuya_default_panel_device_bean_get_failed = 2131690009;
    public static final int tuya_default_panel_dialog_hint = 2131690010;
    public static final int tuya_default_panel_empty_dev_id = 2131690011;
    public static final int tuya_default_panel_invalid_dp = 2131690012;
    public static final int tuya_default_panel_number_dialog_tip = 2131690013;
    /**
     * The xpopup_ strings close the class. xpopup_cancel at 2131690066 is 53 above the previous
     * field, and xpopup_save at 2131690068 is the highest string id here.
     */
    public static final int xpopup_cancel = 2131690066;
    public static final int xpopup_ok = 2131690067;
    public static final int xpopup_save = 2131690068;
}
