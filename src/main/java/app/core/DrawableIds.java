package app.core;

/**
 * Every constant is a compile-time int, so javac copies its value into each class that reads it.
 * Changing a value here has no effect on already-compiled callers until they are rebuilt.
 */
@SuppressWarnings("unused")
public final class DrawableIds {
    /**
     * Never derive one id from another by adding an offset. The values are not contiguous, as the
     * skips further down show.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230788;
    public static final int abc_action_bar_item_background_material = 2131230789;
    public static final int abc_btn_borderless_material = 2131230790;
    public static final int abc_btn_check_material = 2131230791;
    public static final int abc_btn_check_material_anim = 2131230792;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230793;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230794;
    public static final int abc_btn_colored_material = 2131230795;
    public static final int abc_btn_default_mtrl_shape = 2131230796;
    public static final int abc_btn_radio_material = 2131230797;
    public static final int abc_btn_radio_material_anim = 2131230798;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230799;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230800;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230801;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230802;
    public static final int abc_cab_background_internal_bg = 2131230803;
    public static final int abc_cab_background_top_material = 2131230804;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230805;
    public static final int abc_control_background_material = 2131230806;
    public static final int abc_dialog_material_background = 2131230807;
    public static final int abc_edit_text_material = 2131230808;
    public static final int abc_ic_ab_back_material = 2131230809;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230810;
    public static final int abc_ic_clear_material = 2131230811;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230812;
    public static final int abc_ic_go_search_api_material = 2131230813;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230814;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230815;
    public static final int abc_ic_menu_overflow_material = 2131230816;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230817;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230818;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230819;
    public static final int abc_ic_search_api_material = 2131230820;
    public static final int abc_ic_voice_search_api_material = 2131230821;
    public static final int abc_item_background_holo_dark = 2131230822;
    public static final int abc_item_background_holo_light = 2131230823;
    public static final int abc_list_divider_material = 2131230824;
    public static final int abc_list_divider_mtrl_alpha = 2131230825;
    public static final int abc_list_focused_holo = 2131230826;
    public static final int abc_list_longpressed_holo = 2131230827;
    public static final int abc_list_pressed_holo_dark = 2131230828;
    public static final int abc_list_pressed_holo_light = 2131230829;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230830;
    public static final int abc_list_selector_background_transition_holo_light = 2131230831;
    public static final int abc_list_selector_disabled_holo_dark = 2131230832;
    public static final int abc_list_selector_disabled_holo_light = 2131230833;
    public static final int abc_list_selector_holo_dark = 2131230834;
    public static final int abc_list_selector_holo_light = 2131230835;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230836;
    public static final int abc_popup_background_mtrl_mult = 2131230837;
    public static final int abc_ratingbar_indicator_material = 2131230838;
    public static final int abc_ratingbar_material = 2131230839;
    public static final int abc_ratingbar_small_material = 2131230840;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230841;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230842;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230843;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230844;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230845;
    public static final int abc_seekbar_thumb_material = 2131230846;
    public static final int abc_seekbar_tick_mark_material = 2131230847;
    public static final int abc_seekbar_track_material = 2131230848;
    public static final int abc_spinner_mtrl_am_alpha = 2131230849;
    public static final int abc_spinner_textfield_background_material = 2131230850;
    /**
     * The value skips two numbers after the previous line, so the constant after
     * abc_spinner_textfield_background_material is not that value plus one.
     */
    public static final int abc_switch_thumb_material = 2131230853;
    public static final int abc_switch_track_mtrl_alpha = 2131230854;
    public static final int abc_tab_indicator_material = 2131230855;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230856;
    public static final int abc_text_cursor_material = 2131230857;
    /**
     * The value skips three numbers after abc_text_cursor_material, so neighbouring names are not
     * neighbouring values.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230861;
    public static final int abc_textfield_default_mtrl_alpha = 2131230862;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230863;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230864;
    public static final int abc_textfield_search_material = 2131230865;
    public static final int abc_vector_test = 2131230866;
    public static final int avd_hide_password = 2131230871;
    public static final int avd_show_password = 2131230872;
    public static final int btn_checkbox_checked_mtrl = 2131230876;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230877;
    public static final int btn_checkbox_unchecked_mtrl = 2131230878;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230879;
    public static final int btn_radio_off_mtrl = 2131230880;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230881;
    public static final int btn_radio_on_mtrl = 2131230882;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230883;
    public static final int common_full_open_on_phone = 2131230944;
    public static final int common_google_signin_btn_icon_dark = 2131230945;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230946;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230947;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230948;
    public static final int common_google_signin_btn_icon_disabled = 2131230949;
    public static final int common_google_signin_btn_icon_light = 2131230950;
    public static final int common_google_signin_btn_icon_light_focused = 2131230951;
    public static final int common_google_signin_btn_icon_light_normal = 2131230952;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230953;
    public static final int common_google_signin_btn_text_dark = 2131230954;
    public static final int common_google_signin_btn_text_dark_focused = 2131230955;
    public static final int common_google_signin_btn_text_dark_normal = 2131230956;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230957;
    public static final int common_google_signin_btn_text_disabled = 2131230958;
    public static final int common_google_signin_btn_text_light = 2131230959;
    public static final int common_google_signin_btn_text_light_focused = 2131230960;
    public static final int common_google_signin_btn_text_light_normal = 2131230961;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230962;
    public static final int design_bottom_navigation_item_background = 2131230967;
    public static final int design_fab_background = 2131230968;
    public static final int design_ic_visibility = 2131230969;
    public static final int design_ic_visibility_off = 2131230970;
    public static final int design_password_eye = 2131230971;
    public static final int design_snackbar_background = 2131230972;
    /**
     * The value jumps by well over a thousand here, so range checks between the first and last
     * constant also match values not declared in this class.
     */
    public static final int googleg_disabled_color_18 = 2131232612;
    public static final int googleg_standard_color_18 = 2131232613;
    public static final int ic_back_title_bar_back_button = 2131232627;
    public static final int ic_mtrl_checked_circle = 2131232664;
    public static final int ic_mtrl_chip_checked_black = 2131232665;
    public static final int ic_mtrl_chip_checked_circle = 2131232666;
    public static final int ic_mtrl_chip_close_circle = 2131232667;
    public static final int icon_doctors_services = 2131232724;
    public static final int material_ic_calendar_black_24dp = 2131232747;
    public static final int material_ic_clear_black_24dp = 2131232748;
    public static final int material_ic_edit_black_24dp = 2131232749;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232750;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232753;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232754;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232755;
    public static final int mediquomd_back_icon = 2131232772;
    public static final int mediquomd_back_white_button = 2131232773;
    public static final int mediquomd_background_premium_plan = 2131232774;
    public static final int mediquomd_background_service_information_header = 2131232775;
    public static final int mediquomd_categories_header = 2131232776;
    public static final int mediquomd_circle_accent = 2131232777;
    public static final int mediquomd_circle_primary = 2131232778;
    public static final int mediquomd_circle_white = 2131232779;
    public static final int mediquomd_edit_icon = 2131232780;
    public static final int mediquomd_ic_arrow = 2131232781;
    public static final int mediquomd_ic_center = 2131232782;
    public static final int mediquomd_ic_center_search = 2131232783;
    public static final int mediquomd_ic_coverage = 2131232784;
    public static final int mediquomd_ic_directory = 2131232785;
    public static final int mediquomd_ic_doctor = 2131232786;
    public static final int mediquomd_ic_doctor_categories_list_index = 2131232787;
    public static final int mediquomd_ic_doctor_location = 2131232788;
    public static final int mediquomd_ic_navigate = 2131232789;
    public static final int mediquomd_ic_service_discounted_price = 2131232790;
    public static final int mediquomd_ic_speciality = 2131232791;
    public static final int mediquomd_logo_white = 2131232792;
    public static final int mediquomd_map_bg = 2131232793;
    public static final int mediquomd_navigate_button_dark_blue = 2131232794;
    public static final int mediquomd_service_information = 2131232795;
    public static final int mediquomd_specialities_header = 2131232796;
    public static final int mtrl_dialog_background = 2131232934;
    public static final int mtrl_dropdown_arrow = 2131232935;
    public static final int mtrl_ic_arrow_drop_down = 2131232936;
    public static final int mtrl_ic_arrow_drop_up = 2131232937;
    public static final int mtrl_ic_cancel = 2131232938;
    public static final int mtrl_ic_error = 2131232939;
    public static final int mtrl_popupmenu_background = 2131232940;
    public static final int mtrl_popupmenu_background_dark = 2131232941;
    public static final int mtrl_tabs_default_indicator = 2131232942;
    public static final int navigation_empty_icon = 2131232944;
    public static final int notification_action_background = 2131232945;
    public static final int notification_bg = 2131232946;
    public static final int notification_bg_low = 2131232947;
    public static final int notification_bg_low_normal = 2131232948;
    public static final int notification_bg_low_pressed = 2131232949;
    public static final int notification_bg_normal = 2131232950;
    public static final int notification_bg_normal_pressed = 2131232951;
    public static final int notification_icon_background = 2131232953;
    public static final int notification_template_icon_bg = 2131232954;
    public static final int notification_template_icon_low_bg = 2131232955;
    public static final int notification_tile_bg = 2131232956;
    public static final int notify_panel_notification_icon_bg = 2131232957;
    public static final int test_custom_background = 2131233031;
    public static final int tooltip_frame_dark = 2131233032;
    public static final int tooltip_frame_light = 2131233033;
}
