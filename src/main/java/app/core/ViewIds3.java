/*
 * Declares int fields whose values rise strictly in declaration order, and that order follows the
 * sort order of the names. Most fields are constants set where they are declared. The rest are
 * blank finals assigned in the static initializer at the end, which makes them ordinary static
 * fields rather than compile-time constants.
 */
package app.core;

/**
 * The class is final and has only static fields, so it cannot be subclassed and acts only as a
 * holder of values.
 */
public final class ViewIds3 {

   /**
    * Neighbouring names here have neighbouring values. For example,
    * accessibility_action_clickable_span is 2131296276 and accessibility_custom_action_0 is
    * 2131296277.
    */
   public static final int accessibility_action_clickable_span = 2131296276;
   public static final int accessibility_custom_action_0 = 2131296277;
   public static final int accessibility_custom_action_1 = 2131296278;
   public static final int accessibility_custom_action_10 = 2131296279;
   public static final int accessibility_custom_action_11 = 2131296280;
   public static final int accessibility_custom_action_12 = 2131296281;

   /**
    * The numbered names run from 0 to 31 but are ordered as text, so _10 to _19 come before _2.
    */
   public static final int accessibility_custom_action_13 = 2131296282;
   public static final int accessibility_custom_action_14 = 2131296283;
   public static final int accessibility_custom_action_15 = 2131296284;
   public static final int accessibility_custom_action_16 = 2131296285;

   public static final int accessibility_custom_action_17 = 2131296286;
   public static final int accessibility_custom_action_18 = 2131296287;
   public static final int accessibility_custom_action_19 = 2131296288;
   /**
    * Following that text order, _2 gets 2131296289, one above _19 at 2131296288, and not a value
    * next to _1 at 2131296278.
    */
   public static final int accessibility_custom_action_2 = 2131296289;

   public static final int accessibility_custom_action_20 = 2131296290;
   public static final int accessibility_custom_action_21 = 2131296291;
   public static final int accessibility_custom_action_22 = 2131296292;
   public static final int accessibility_custom_action_23 = 2131296293;

   public static final int accessibility_custom_action_24 = 2131296294;
   public static final int accessibility_custom_action_25 = 2131296295;
   public static final int accessibility_custom_action_26 = 2131296296;
   public static final int accessibility_custom_action_27 = 2131296297;

   public static final int accessibility_custom_action_28 = 2131296298;
   public static final int accessibility_custom_action_29 = 2131296299;
   /**
    * Likewise _3 (2131296300) sits between _29 and _30, and _4 to _9 close the run at 2131296303
    * to 2131296308.
    */
   public static final int accessibility_custom_action_3 = 2131296300;
   public static final int accessibility_custom_action_30 = 2131296301;
   public static final int accessibility_custom_action_31 = 2131296302;
   public static final int accessibility_custom_action_4 = 2131296303;
   public static final int accessibility_custom_action_5 = 2131296304;
   public static final int accessibility_custom_action_6 = 2131296305;
   public static final int accessibility_custom_action_7 = 2131296306;
   public static final int accessibility_custom_action_8 = 2131296307;
   public static final int accessibility_custom_action_9 = 2131296308;
   /**
    * Declared without a value and given 2131296311 in the static block, so it is not a
    * compile-time constant and cannot serve as a switch case label.
    */
   public static final int action_bar;
   public static final int action_bar_activity_content;
   public static final int action_bar_container;
   /**
    * action_bar_root keeps a constant initializer while its neighbours are set later. Across both
    * kinds the values still run from 2131296311 to 2131296317 without a gap.
    */
   public static final int action_bar_root = 2131296314;
   public static final int action_bar_spinner = 2131296315;
   public static final int action_bar_subtitle;
   public static final int action_bar_title;
   /**
    * The step from action_bar_title (2131296317) to action_container (2131296320) skips two
    * values, and no field here holds 2131296318 or 2131296319.
    */
   public static final int action_container = 2131296320;
   public static final int action_context_bar;
   public static final int action_divider = 2131296322;
   public static final int action_image = 2131296323;

   /**
    * From here through action_text the values rise by one per field, mixing constants with blank
    * finals such as action_menu_presenter.
    */
   public static final int action_menu_divider = 2131296324;
   public static final int action_menu_presenter;
   public static final int action_mode_bar = 2131296326;
   public static final int action_mode_bar_stub;
   public static final int action_mode_close_button;

   public static final int action_text = 2131296329;
   public static final int actions = 2131296330;
   /**
    * Larger gaps start here: activity_chooser_view_content is 2131296332, and add jumps to
    * 2131296351.
    */
   public static final int activity_chooser_view_content = 2131296332;
   public static final int add = 2131296351;
   public static final int alertTitle;
   public static final int async = 2131296368;
   public static final int blocking = 2131296383;
   public static final int buttonPanel;
   public static final int checkbox = 2131296435;
   public static final int checked = 2131296436;
   public static final int chronometer = 2131296442;
   /**
    * content, contentPanel, custom and customPanel are assigned in the static block as 2131296539,
    * 2131296540, 2131296551 and 2131296552.
    */
   public static final int content;
   public static final int contentPanel;
   public static final int custom;
   public static final int customPanel;
   public static final int decor_content_parent;
   public static final int default_activity_button = 2131296561;
   public static final int dialog_button = 2131296573;
   public static final int edit_query;
   public static final int expand_activities_button = 2131296667;
   public static final int expanded_menu = 2131296668;

   public static final int forever = 2131296690;
   public static final int fragment_container_view_tag = 2131296692;
   public static final int group_divider;
   public static final int home = 2131296713;
   public static final int icon = 2131296728;
   public static final int icon_group = 2131296729;
   public static final int image = 2131296739;

   public static final int info = 2131296743;
   public static final int italic = 2131296761;
   public static final int line1 = 2131296807;
   public static final int line3 = 2131296809;
   public static final int listMode = 2131296812;
   public static final int list_item = 2131296813;
   /**
    * message is a blank final. Its static value, 2131296891, still lies between list_item
    * (2131296813) and multiply (2131296928).
    */
   public static final int message;

   public static final int multiply = 2131296928;
   public static final int none = 2131296939;
   public static final int normal = 2131296940;
   public static final int notification_background = 2131296941;
   public static final int notification_main_column = 2131296942;
   public static final int notification_main_column_container = 2131296943;

   public static final int off = 2131296957;
   public static final int on = 2131296958;
   /**
    * parentPanel gets 2131296975 in the static block, after on (2131296958) and before
    * progress_circular (2131297036).
    */
   public static final int parentPanel;
   public static final int progress_circular = 2131297036;
   public static final int progress_horizontal = 2131297037;

   public static final int radio = 2131297063;
   public static final int right_icon = 2131297152;
   public static final int right_side = 2131297153;
   public static final int screen = 2131297166;
   /**
    * The three scroll fields are blank finals whose static values, 2131297168 to 2131297170,
    * follow screen at 2131297166.
    */
   public static final int scrollIndicatorDown;
   public static final int scrollIndicatorUp;
   public static final int scrollView;

   public static final int search_badge = 2131297173;
   public static final int search_bar = 2131297174;
   /**
    * The eight search fields after search_bar are all assigned in the static block. Their values
    * from 2131297175 to 2131297187 have gaps; for example, search_close_btn is 2131297177 and
    * search_go_btn is 2131297180.
    */
   public static final int search_button;
   public static final int search_close_btn;
   public static final int search_edit_frame;
   public static final int search_go_btn;
   public static final int search_mag_icon;
   public static final int search_plate;
   public static final int search_src_text;
   public static final int search_voice_btn;
   /**
    * This constant takes 2131297188, directly after search_voice_btn.
    */
   public static final int select_dialog_listview = 2131297188;
   public static final int shortcut;
   public static final int spacer;
   public static final int special_effects_controller_view_tag = 2131297216;
   public static final int split_action_bar;
   public static final int src_atop = 2131297229;
   public static final int src_in = 2131297230;
   public static final int src_over = 2131297231;
   public static final int submenuarrow;
   public static final int submit_area;
   public static final int tabMode = 2131297261;
   /**
    * The tag_ fields form one unbroken run from 2131297262 to 2131297274, across the blank line
    * that splits the group.
    */
   public static final int tag_accessibility_actions = 2131297262;
   public static final int tag_accessibility_clickable_spans = 2131297263;
   public static final int tag_accessibility_heading = 2131297264;
   public static final int tag_accessibility_pane_title = 2131297265;
   public static final int tag_on_apply_window_listener = 2131297266;
   public static final int tag_on_receive_content_listener = 2131297267;
   public static final int tag_on_receive_content_mime_types = 2131297268;

   public static final int tag_screen_reader_focusable = 2131297269;
   public static final int tag_state_description = 2131297270;
   public static final int tag_transition_group = 2131297271;
   public static final int tag_unhandled_key_event_manager = 2131297272;
   public static final int tag_unhandled_key_listeners = 2131297273;
   public static final int tag_window_insets_animation_callback = 2131297274;
   /**
    * text and text2 are consecutive. The blank finals textSpacerNoButtons and textSpacerNoTitle
    * follow at 2131297304 and 2131297305.
    */
   public static final int text = 2131297301;
   public static final int text2 = 2131297302;
   public static final int textSpacerNoButtons;
   public static final int textSpacerNoTitle;
   public static final int time = 2131297318;
   /**
    * title, titleDividerNoCustom and title_template sort with uppercase before underscore, which
    * gives 2131297319, 2131297320 and 2131297322.
    */
   public static final int title;
   public static final int titleDividerNoCustom;
   public static final int title_template;
   public static final int topPanel;

   public static final int unchecked = 2131297432;
   public static final int uniform = 2131297433;

   public static final int up = 2131297440;

   public static final int view_tree_lifecycle_owner = 2131297472;
   public static final int view_tree_saved_state_registry_owner = 2131297474;
   public static final int view_tree_view_model_store_owner = 2131297475;
   public static final int visible_removing_fragment_view_tag = 2131297477;
   /**
    * This is the largest value in the class, 2131297487, and it belongs to the last name in sort
    * order.
    */
   public static final int wrap_content = 2131297487;

   static {
      // Assigns every blank final declared above. Each must be assigned exactly once here or the
      // class does not compile, and these assignments run when the class is initialized.
      action_bar                     = 2131296311;
      action_bar_activity_content    = 2131296312;
      action_bar_container           = 2131296313;
      action_bar_subtitle            = 2131296316;
      action_bar_title               = 2131296317;
      action_context_bar             = 2131296321;
      action_menu_presenter          = 2131296325;
      action_mode_bar_stub           = 2131296327;
      action_mode_close_button       = 2131296328;
      alertTitle                     = 2131296357;
      buttonPanel                    = 2131296417;
      content                        = 2131296539;
      contentPanel                   = 2131296540;
      custom                         = 2131296551;
      customPanel                    = 2131296552;
      decor_content_parent           = 2131296560;
      edit_query                     = 2131296627;
      group_divider                  = 2131296704;
      message                        = 2131296891;

      // The statements follow declaration order from action_bar to topPanel, although Java only
      // requires each field to be assigned once.
      parentPanel                        = 2131296975;
      scrollIndicatorDown                = 2131297168;

      scrollIndicatorUp                  = 2131297169;
      scrollView                         = 2131297170;
      search_button                      = 2131297175;
      search_close_btn                   = 2131297177;

      search_edit_frame                  = 2131297178;
      search_go_btn                      = 2131297180;
      search_mag_icon                    = 2131297184;
      search_plate                       = 2131297185;
      search_src_text                    = 2131297186;
      search_voice_btn                   = 2131297187;
      shortcut                           = 2131297201;
      spacer                             = 2131297215;
      split_action_bar                   = 2131297224;
      submenuarrow                       = 2131297249;
      submit_area                        = 2131297250;

      textSpacerNoButtons                = 2131297304;

      textSpacerNoTitle                  = 2131297305;
      title                              = 2131297319;
      titleDividerNoCustom               = 2131297320;
      title_template                     = 2131297322;
      // topPanel, the last blank final, gets 2131297330, which stays below unchecked, a constant
      // declared as 2131297432.
      topPanel                           = 2131297330;
   }

}
