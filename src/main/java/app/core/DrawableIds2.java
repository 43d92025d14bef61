/*
 * Holds integer drawable resource ids as public static final fields, grouped by name prefix. Some
 * get their value inline and some in the static block, and that split changes how other classes
 * see them.
 */
package app.core;

public final class DrawableIds2 {
   /**
    * This is a blank final with no initializer, so Java requires the static block to assign it
    * exactly once; deleting its assignment or assigning it twice fails to compile.
    */
   public static final int abc_ab_share_pack_mtrl_alpha;
   /**
    * An inline int like this is a compile-time constant. javac copies the number into each class
    * that reads it, so changing it here means rebuilding those classes, and it can serve as a
    * switch case label.
    */
   public static final int abc_action_bar_item_background_material = 2131230789;
   public static final int abc_btn_borderless_material;
   public static final int abc_btn_check_material;
   public static final int abc_btn_check_material_anim;
   /**
    * The values of the abc_ names run one apart in declaration order, so the inline and
    * static-block forms interleave: 2131230792 just above is set in the static block, while this
    * 2131230793 is inline.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230793;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230794;
   public static final int abc_btn_colored_material;
   public static final int abc_btn_default_mtrl_shape;
   public static final int abc_btn_radio_material;
   public static final int abc_btn_radio_material_anim;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230799;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230800;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230801;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230802;
   public static final int abc_cab_background_internal_bg;
   public static final int abc_cab_background_top_material;
   public static final int abc_cab_background_top_mtrl_alpha;
   public static final int abc_control_background_material = 2131230806;
   public static final int abc_dialog_material_background;
   public static final int abc_edit_text_material;
   public static final int abc_ic_ab_back_material = 2131230809;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230810;
   public static final int abc_ic_clear_material = 2131230811;
   public static final int abc_ic_commit_search_api_mtrl_alpha;
   public static final int abc_ic_go_search_api_material = 2131230813;
   public static final int abc_ic_menu_copy_mtrl_am_alpha;
   public static final int abc_ic_menu_cut_mtrl_alpha;
   public static final int abc_ic_menu_overflow_material = 2131230816;
   public static final int abc_ic_menu_paste_mtrl_am_alpha;
   public static final int abc_ic_menu_selectall_mtrl_alpha;
   public static final int abc_ic_menu_share_mtrl_alpha;
   public static final int abc_ic_search_api_material = 2131230820;
   public static final int abc_ic_voice_search_api_material = 2131230821;
   public static final int abc_item_background_holo_dark = 2131230822;
   public static final int abc_item_background_holo_light = 2131230823;
   public static final int abc_list_divider_material = 2131230824;
   public static final int abc_list_divider_mtrl_alpha;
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
   /**
    * Like the other blank finals, this field's number lives only in the static block below, so
    * check or change it there.
    */
   public static final int abc_menu_hardkey_panel_mtrl_mult;
   public static final int abc_popup_background_mtrl_mult;
   public static final int abc_ratingbar_indicator_material;
   public static final int abc_ratingbar_material;
   public static final int abc_ratingbar_small_material;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230841;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230842;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230843;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230844;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230845;
   public static final int abc_seekbar_thumb_material;
   public static final int abc_seekbar_tick_mark_material;
   public static final int abc_seekbar_track_material;
   public static final int abc_spinner_mtrl_am_alpha;
   public static final int abc_spinner_textfield_background_material;
   public static final int abc_star_black_48dp;
   public static final int abc_star_half_black_48dp;
   public static final int abc_switch_thumb_material;
   public static final int abc_switch_track_mtrl_alpha;
   public static final int abc_tab_indicator_material;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230856;
   public static final int abc_text_cursor_material;
   public static final int abc_text_select_handle_left_mtrl;
   public static final int abc_text_select_handle_middle_mtrl;
   public static final int abc_text_select_handle_right_mtrl;
   public static final int abc_textfield_activated_mtrl_alpha;
   public static final int abc_textfield_default_mtrl_alpha;
   public static final int abc_textfield_search_activated_mtrl_alpha;
   public static final int abc_textfield_search_default_mtrl_alpha;
   public static final int abc_textfield_search_material;
   public static final int abc_vector_test = 2131230866;
   /**
    * The btn_ group restarts at a higher value after a gap from abc_vector_test's 2131230866, then
    * runs one apart through 2131230883.
    */
   public static final int btn_checkbox_checked_mtrl = 2131230876;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230877;
   public static final int btn_checkbox_unchecked_mtrl = 2131230878;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230879;
   public static final int btn_radio_off_mtrl = 2131230880;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131230881;
   public static final int btn_radio_on_mtrl = 2131230882;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131230883;
   /**
    * The notification values are one apart except for a skip from 2131232951 to 2131232953 between
    * notification_bg_normal_pressed and notification_icon_background, so position alone does not
    * give the value.
    */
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
   /**
    * Both tooltip fields are inline constants, so reading them never triggers this class's static
    * initializer.
    */
   public static final int tooltip_frame_dark = 2131233032;
   public static final int tooltip_frame_light = 2131233033;

   static {
      // Reading a field assigned here from another class is a runtime field access that first runs
      // this static block, so the value is taken from this class at run time rather than copied
      // into the caller.
      abc_ab_share_pack_mtrl_alpha = 2131230788;
      abc_btn_borderless_material = 2131230790;
      abc_btn_check_material = 2131230791;
      abc_btn_check_material_anim = 2131230792;
      abc_btn_colored_material = 2131230795;
      abc_btn_default_mtrl_shape = 2131230796;
      abc_btn_radio_material = 2131230797;
      abc_btn_radio_material_anim = 2131230798;
      abc_cab_background_internal_bg = 2131230803;
      abc_cab_background_top_material = 2131230804;
      abc_cab_background_top_mtrl_alpha = 2131230805;
      abc_dialog_material_background = 2131230807;
      abc_edit_text_material = 2131230808;
      abc_ic_commit_search_api_mtrl_alpha = 2131230812;
      abc_ic_menu_copy_mtrl_am_alpha = 2131230814;
      abc_ic_menu_cut_mtrl_alpha = 2131230815;
      abc_ic_menu_paste_mtrl_am_alpha = 2131230817;
      abc_ic_menu_selectall_mtrl_alpha = 2131230818;
      abc_ic_menu_share_mtrl_alpha = 2131230819;
      abc_list_divider_mtrl_alpha = 2131230825;
      abc_menu_hardkey_panel_mtrl_mult = 2131230836;
      abc_popup_background_mtrl_mult = 2131230837;
      abc_ratingbar_indicator_material = 2131230838;
      abc_ratingbar_material = 2131230839;
      abc_ratingbar_small_material = 2131230840;
      abc_seekbar_thumb_material = 2131230846;
      abc_seekbar_tick_mark_material = 2131230847;
      abc_seekbar_track_material = 2131230848;
      abc_spinner_mtrl_am_alpha = 2131230849;
      abc_spinner_textfield_background_material = 2131230850;
      // The two star fields are set here, so neither can be used as a switch case label or in any
      // other constant expression.
      abc_star_black_48dp = 2131230851;
      abc_star_half_black_48dp = 2131230852;
      abc_switch_thumb_material = 2131230853;
      abc_switch_track_mtrl_alpha = 2131230854;
      abc_tab_indicator_material = 2131230855;
      abc_text_cursor_material = 2131230857;
      abc_text_select_handle_left_mtrl = 2131230858;
      abc_text_select_handle_middle_mtrl = 2131230859;
      abc_text_select_handle_right_mtrl = 2131230860;
      abc_textfield_activated_mtrl_alpha = 2131230861;
      abc_textfield_default_mtrl_alpha = 2131230862;
      abc_textfield_search_activated_mtrl_alpha = 2131230863;
      abc_textfield_search_default_mtrl_alpha = 2131230864;
      abc_textfield_search_material = 2131230865;
   }
}
