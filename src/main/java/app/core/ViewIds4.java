/*
 * Declares 421 public static final int values and nothing else: there are no methods, no instance
 * fields and no mutable state, so callers only read constants by name and there is no call order
 * to follow. Each value is a compile-time constant, every value is positive and distinct, and
 * reading down the declarations the values strictly increase, which is the one ordering rule the
 * whole list keeps. The values do not form one contiguous run, so code must name a field rather
 * than derive one from another by arithmetic, except inside the short runs noted below.
 */
package app.core;

/**
 * The class is final but declares no constructor, so Java supplies a public no-argument one; an
 * instance can be created yet holds nothing, and every member is reached statically. Because each
 * field is a static final int initialised with a literal, the Java compiler copies the value into
 * any class that references it, so changing a number here reaches other classes only once they are
 * recompiled as well.
 */
public final class ViewIds4 {
	/**
	 * The uppercase names open the list because they carry the smallest values, from 2131296257
	 * up; the list is arranged by value, not by case-sensitive name. From BOTTOM_START
	 * (2131296258) to NO_DEBUG (2131296267) eight numbers are skipped, the first of many gaps, so
	 * BOTTOM_START + 1 is not the value of any field in this class.
	 */
	public static final int BOTTOM_END = 2131296257;
	public static final int BOTTOM_START = 2131296258;
	public static final int NO_DEBUG = 2131296267;
	public static final int SHOW_ALL = 2131296269;
	public static final int SHOW_PATH = 2131296270;
	public static final int SHOW_PROGRESS = 2131296271;
	public static final int TOP_END = 2131296273;
	public static final int TOP_START = 2131296274;
	/**
	 * From accelerate through accessibility_custom_action_9 the values run without a gap from
	 * 2131296275 to 2131296308, which is 34 consecutive numbers.
	 */
	public static final int accelerate = 2131296275;
	public static final int accessibility_action_clickable_span = 2131296276;
	/**
	 * The 32 numbered actions 0 to 31 hold the consecutive values 2131296277 to 2131296308, but
	 * they follow the textual order of their suffix (0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to
	 * 9), not numeric order. Worked example: the first value plus 2 is 2131296279, which is
	 * accessibility_custom_action_10, while accessibility_custom_action_2 is 2131296289. Mapping
	 * an index n to a field therefore needs an explicit table of these names, not first value plus
	 * n.
	 */
	public static final int accessibility_custom_action_0 = 2131296277;
	public static final int accessibility_custom_action_1 = 2131296278;
	public static final int accessibility_custom_action_10 = 2131296279;
	public static final int accessibility_custom_action_11 = 2131296280;
	public static final int accessibility_custom_action_12 = 2131296281;
	public static final int accessibility_custom_action_13 = 2131296282;
	public static final int accessibility_custom_action_14 = 2131296283;
	public static final int accessibility_custom_action_15 = 2131296284;
	public static final int accessibility_custom_action_16 = 2131296285;
	public static final int accessibility_custom_action_17 = 2131296286;
	public static final int accessibility_custom_action_18 = 2131296287;
	public static final int accessibility_custom_action_19 = 2131296288;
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
	 * action_bar through action_bar_title take seven consecutive values, 2131296311 to 2131296317.
	 * The values 2131296318 and 2131296319 belong to no field here, so action_container resumes at
	 * 2131296320.
	 */
	public static final int action_bar = 2131296311;
	public static final int action_bar_activity_content = 2131296312;
	public static final int action_bar_container = 2131296313;
	public static final int action_bar_root = 2131296314;
	public static final int action_bar_spinner = 2131296315;
	public static final int action_bar_subtitle = 2131296316;
	public static final int action_bar_title = 2131296317;
	public static final int action_container = 2131296320;
	public static final int action_context_bar = 2131296321;
	public static final int action_divider = 2131296322;
	public static final int action_image = 2131296323;
	public static final int action_menu_divider = 2131296324;
	public static final int action_menu_presenter = 2131296325;
	public static final int action_mode_bar = 2131296326;
	public static final int action_mode_bar_stub = 2131296327;
	public static final int action_mode_close_button = 2131296328;
	public static final int action_text = 2131296329;
	public static final int actions = 2131296330;
	public static final int activity_chooser_view_content = 2131296332;
	public static final int activity_content = 2131296333;
	/**
	 * add at 2131296351 follows activity_content at 2131296333, a jump of 18, so names that are
	 * close in the alphabet can sit far apart in value.
	 */
	public static final int add = 2131296351;
	public static final int adjust_height = 2131296355;
	public static final int adjust_width = 2131296356;
	public static final int alertTitle = 2131296357;
	public static final int aligned = 2131296359;
	public static final int animateToEnd = 2131296363;
	public static final int animateToStart = 2131296364;
	public static final int asConfigured = 2131296367;
	public static final int async = 2131296368;
	public static final int auto = 2131296370;
	public static final int autoComplete = 2131296371;
	public static final int autoCompleteToEnd = 2131296372;
	public static final int autoCompleteToStart = 2131296373;
	public static final int automatic = 2131296374;
	public static final int baseline = 2131296380;
	public static final int blocking = 2131296383;
	public static final int bottom = 2131296384;
	public static final int bottom_gradient = 2131296386;
	public static final int bounce = 2131296387;
	/**
	 * Two prefixes appear side by side: bt followed by a capital letter (btCancel) and btn_ with
	 * underscores (btn_end_call). Any lookup by field name, such as reflection on this class, has
	 * to use the exact spelling and case declared here.
	 */
	public static final int btCancel = 2131296398;
	public static final int btInitVideoCall = 2131296402;
	public static final int btSend = 2131296408;
	public static final int btSettings = 2131296409;
	/**
	 * The four btn_ names take the consecutive values 2131296410 to 2131296413, directly after
	 * btSettings at 2131296409.
	 */
	public static final int btn_end_call = 2131296410;
	public static final int btn_flip_camera = 2131296411;
	public static final int btn_mute_microphone = 2131296412;
	public static final int btn_mute_video = 2131296413;
	public static final int buttonPanel = 2131296417;
	public static final int cancel_button = 2131296421;
	public static final int center = 2131296426;
	public static final int chain = 2131296429;
	public static final int checkbox = 2131296435;
	public static final int checked = 2131296436;
	public static final int chip = 2131296437;
	/**
	 * chip, chip1, chip2, chip3 and chip_group take five consecutive values from 2131296437 to
	 * 2131296441. Within this run chip3 equals chip1 + 2, but that arithmetic holds only inside
	 * the run.
	 */
	public static final int chip1 = 2131296438;
	public static final int chip2 = 2131296439;
	public static final int chip3 = 2131296440;
	public static final int chip_group = 2131296441;
	public static final int chronometer = 2131296442;
	public static final int clEstimatedTime = 2131296449;
	public static final int clTimeout = 2131296452;
	public static final int clear_text = 2131296453;
	/**
	 * confirm_button at 2131296532 lies 79 above clear_text at 2131296453, the widest gap up to
	 * this point in the list.
	 */
	public static final int confirm_button = 2131296532;
	public static final int container = 2131296538;
	public static final int content = 2131296539;
	public static final int contentPanel = 2131296540;
	public static final int coordinator = 2131296543;
	public static final int cos = 2131296544;
	public static final int custom = 2131296551;
	public static final int customPanel = 2131296552;
	public static final int cut = 2131296555;
	public static final int dark = 2131296556;
	public static final int date_picker_actions = 2131296557;
	public static final int decelerate = 2131296558;
	public static final int decelerateAndComplete = 2131296559;
	public static final int decor_content_parent = 2131296560;
	public static final int default_activity_button = 2131296561;
	public static final int deltaRelative = 2131296565;
	public static final int design_bottom_sheet = 2131296568;
	public static final int design_menu_item_action_area = 2131296569;
	public static final int design_menu_item_action_area_stub = 2131296570;
	public static final int design_menu_item_text = 2131296571;
	public static final int design_navigation_view = 2131296572;
	public static final int dialog_button = 2131296573;
	/**
	 * The six drag names, dragDown to dragUp, hold 2131296614 to 2131296619 in alphabetical order,
	 * and drawer_layout and dropdown_menu continue the run to 2131296621.
	 */
	public static final int dragDown = 2131296614;
	public static final int dragEnd = 2131296615;
	public static final int dragLeft = 2131296616;
	public static final int dragRight = 2131296617;
	public static final int dragStart = 2131296618;
	public static final int dragUp = 2131296619;
	public static final int drawer_layout = 2131296620;
	public static final int dropdown_menu = 2131296621;
	public static final int easeIn = 2131296622;
	public static final int easeInOut = 2131296623;
	public static final int easeOut = 2131296624;
	public static final int edit_query = 2131296627;
	/**
	 * end at 2131296649 is 22 above edit_query at 2131296627, which shows again that adjacent
	 * declarations are not adjacent values.
	 */
	public static final int end = 2131296649;
	public static final int expand_activities_button = 2131296667;
	public static final int expanded_menu = 2131296668;
	public static final int fade = 2131296676;
	public static final int fill = 2131296678;
	public static final int filled = 2131296681;
	public static final int fixed = 2131296684;
	public static final int flip = 2131296687;
	public static final int floating = 2131296688;
	public static final int forever = 2131296690;
	public static final int fragment_container_view_tag = 2131296692;
	public static final int ghost_view = 2131296695;
	public static final int ghost_view_holder = 2131296696;
	public static final int glide_custom_view_target_tag = 2131296697;
	public static final int gone = 2131296698;
	public static final int groupCheckPermissions = 2131296701;
	public static final int groupSettings = 2131296702;
	public static final int group_call_controls = 2131296703;
	public static final int group_divider = 2131296704;
	public static final int hardware = 2131296709;
	public static final int home = 2131296713;
	public static final int honorRequest = 2131296718;
	public static final int icon = 2131296728;
	public static final int icon_group = 2131296729;
	public static final int icon_only = 2131296730;
	public static final int ignore = 2131296737;
	public static final int ignoreRequest = 2131296738;
	public static final int image = 2131296739;
	public static final int info = 2131296743;
	public static final int invisible = 2131296745;
	public static final int italic = 2131296761;
	public static final int item_touch_helper_previous_elevation = 2131296768;
	/**
	 * ivCamera, ivClose and ivError are consecutive (2131296773 to 2131296775). The value
	 * 2131296776 belongs to no field before ivHeaderBackground at 2131296777.
	 */
	public static final int ivCamera = 2131296773;
	public static final int ivClose = 2131296774;
	public static final int ivError = 2131296775;
	public static final int ivHeaderBackground = 2131296777;
	public static final int ivOnboarding = 2131296780;
	public static final int ivPermission = 2131296781;
	public static final int ivProfessionalAvatar = 2131296782;
	/**
	 * ivStep1 to ivStep3 and ivStepGif hold 2131296783 to 2131296786. So ivStep1 + k gives the
	 * step field numbered k + 1 for k of 0, 1 or 2, while k of 3 lands on ivStepGif rather than on
	 * a fourth step.
	 */
	public static final int ivStep1 = 2131296783;
	public static final int ivStep2 = 2131296784;
	public static final int ivStep3 = 2131296785;
	public static final int ivStepGif = 2131296786;
	public static final int jumpToEnd = 2131296788;
	public static final int jumpToStart = 2131296789;
	public static final int labeled = 2131296793;
	public static final int largeLabel = 2131296795;
	public static final int layout = 2131296797;
	public static final int lbl_doctor_name = 2131296801;
	public static final int lbl_doctor_speciality = 2131296802;
	public static final int left = 2131296804;
	public static final int light = 2131296806;
	public static final int line1 = 2131296807;
	public static final int line2 = 2131296808;
	public static final int line3 = 2131296809;
	public static final int linear = 2131296810;
	public static final int linearCallControls = 2131296811;
	public static final int listMode = 2131296812;
	public static final int list_item = 2131296813;
	public static final int loadingContainer = 2131296817;
	public static final int loadingView = 2131296819;
	public static final int lottie_layer_name = 2131296825;
	public static final int masked = 2131296834;
	/**
	 * seldano_home_title breaks the otherwise alphabetical run of names by sitting between masked
	 * and message. Its value, 2131296880, lies between theirs (2131296834 and 2131296891), which
	 * confirms that declaration order tracks value, not name.
	 */
	public static final int seldano_home_title = 2131296880;
	public static final int message = 2131296891;
	public static final int middle = 2131296896;
	public static final int mini = 2131296897;
	public static final int month_grid = 2131296898;
	public static final int month_navigation_bar = 2131296899;
	public static final int month_navigation_fragment_toggle = 2131296900;
	public static final int month_navigation_next = 2131296901;
	public static final int month_navigation_previous = 2131296902;
	public static final int month_title = 2131296903;
	public static final int motion_base = 2131296904;
	/**
	 * The mtrl_ entries from mtrl_calendar_day_selector_frame to mtrl_picker_title_text form an
	 * unbroken run of 21 values, 2131296906 to 2131296926. multiply follows at 2131296928, after
	 * one value that belongs to no field.
	 */
	public static final int mtrl_calendar_day_selector_frame = 2131296906;
	public static final int mtrl_calendar_days_of_week = 2131296907;
	public static final int mtrl_calendar_frame = 2131296908;
	public static final int mtrl_calendar_main_pane = 2131296909;
	public static final int mtrl_calendar_months = 2131296910;
	public static final int mtrl_calendar_selection_frame = 2131296911;
	public static final int mtrl_calendar_text_input_frame = 2131296912;
	public static final int mtrl_calendar_year_selector_frame = 2131296913;
	public static final int mtrl_card_checked_layer_id = 2131296914;
	public static final int mtrl_child_content_container = 2131296915;
	public static final int mtrl_internal_children_alpha_tag = 2131296916;
	public static final int mtrl_motion_snapshot_view = 2131296917;
	public static final int mtrl_picker_fullscreen = 2131296918;
	public static final int mtrl_picker_header = 2131296919;
	public static final int mtrl_picker_header_selection_text = 2131296920;
	public static final int mtrl_picker_header_title_and_selection = 2131296921;
	public static final int mtrl_picker_header_toggle = 2131296922;
	public static final int mtrl_picker_text_input_date = 2131296923;
	public static final int mtrl_picker_text_input_range_end = 2131296924;
	public static final int mtrl_picker_text_input_range_start = 2131296925;
	public static final int mtrl_picker_title_text = 2131296926;
	public static final int multiply = 2131296928;
	public static final int navigation_header_container = 2131296932;
	public static final int none = 2131296939;
	public static final int normal = 2131296940;
	public static final int notification_background = 2131296941;
	public static final int notification_main_column = 2131296942;
	public static final int notification_main_column_container = 2131296943;
	public static final int off = 2131296957;
	public static final int on = 2131296958;
	public static final int outline = 2131296968;
	public static final int packed = 2131296970;
	public static final int parallax = 2131296973;
	public static final int parent = 2131296974;
	public static final int parentPanel = 2131296975;
	public static final int parentRelative = 2131296976;
	public static final int parent_matrix = 2131296977;
	public static final int password_toggle = 2131296978;
	public static final int path = 2131296979;
	public static final int pathRelative = 2131296980;
	public static final int pbReconnect = 2131296982;
	public static final int percent = 2131296986;
	public static final int pin = 2131296990;
	public static final int position = 2131296991;
	public static final int postLayout = 2131296992;
	/**
	 * progress_circular at 2131297036 is 44 above postLayout at 2131296992, and here the values
	 * pass 2131297000. The ascending rule still holds across the jump.
	 */
	public static final int progress_circular = 2131297036;
	public static final int progress_horizontal = 2131297037;
	public static final int publisher_container = 2131297051;
	public static final int publisher_container_view = 2131297052;
	public static final int radio = 2131297063;
	/**
	 * rb1 to rb5 hold 2131297076 to 2131297080 with no gap, and rectangles follows at 2131297081,
	 * so rb1 + 4 is rb5 but rb1 + 5 is already a different name. Worked example: rb3 is 2131297076
	 * + 2 = 2131297078.
	 */
	public static final int rb1 = 2131297076;
	public static final int rb2 = 2131297077;
	public static final int rb3 = 2131297078;
	public static final int rb4 = 2131297079;
	public static final int rb5 = 2131297080;
	public static final int rectangles = 2131297081;
	public static final int restart = 2131297146;
	public static final int reverse = 2131297147;
	public static final int reverseSawtooth = 2131297148;
	/**
	 * rgReasons, at 2131297149, is declared between reverseSawtooth and right, which is again
	 * consistent with ascending value.
	 */
	public static final int rgReasons = 2131297149;
	public static final int right = 2131297150;
	public static final int right_icon = 2131297152;
	public static final int right_side = 2131297153;
	public static final int rounded = 2131297154;
	public static final int row_index_key = 2131297155;
	public static final int save_non_transition_alpha = 2131297161;
	public static final int save_overlay_view = 2131297162;
	public static final int sawtooth = 2131297163;
	public static final int scale = 2131297164;
	public static final int screen = 2131297166;
	public static final int scrollIndicatorDown = 2131297168;
	public static final int scrollIndicatorUp = 2131297169;
	public static final int scrollView = 2131297170;
	public static final int scrollable = 2131297172;
	public static final int search_badge = 2131297173;
	public static final int search_bar = 2131297174;
	public static final int search_button = 2131297175;
	public static final int search_close_btn = 2131297177;
	public static final int search_edit_frame = 2131297178;
	public static final int search_go_btn = 2131297180;
	public static final int search_mag_icon = 2131297184;
	public static final int search_plate = 2131297185;
	public static final int search_src_text = 2131297186;
	public static final int search_voice_btn = 2131297187;
	public static final int select_dialog_listview = 2131297188;
	public static final int selected = 2131297190;
	public static final int shortcut = 2131297201;
	public static final int sin = 2131297205;
	public static final int slide = 2131297207;
	public static final int smallLabel = 2131297209;
	public static final int snackbar_action = 2131297210;
	public static final int snackbar_text = 2131297211;
	public static final int software = 2131297214;
	public static final int spacer = 2131297215;
	public static final int spinner = 2131297220;
	public static final int spline = 2131297223;
	public static final int split_action_bar = 2131297224;
	public static final int spread = 2131297226;
	public static final int spread_inside = 2131297227;
	public static final int square = 2131297228;
	public static final int src_atop = 2131297229;
	public static final int src_in = 2131297230;
	public static final int src_over = 2131297231;
	public static final int standard = 2131297232;
	public static final int start = 2131297239;
	public static final int startHorizontal = 2131297240;
	public static final int startVertical = 2131297242;
	public static final int staticLayout = 2131297243;
	public static final int staticPostLayout = 2131297244;
	public static final int stop = 2131297247;
	public static final int stretch = 2131297248;
	public static final int submenuarrow = 2131297249;
	public static final int submit_area = 2131297250;
	public static final int subscriber_container = 2131297251;
	public static final int switchCamera = 2131297257;
	public static final int switchMicro = 2131297258;
	public static final int switchNotis = 2131297259;
	public static final int switchStateCall = 2131297260;
	public static final int tabMode = 2131297261;
	/**
	 * The thirteen tag_ names, from tag_accessibility_actions to
	 * tag_window_insets_animation_callback, take 2131297262 to 2131297274 in a row. tabMode, just
	 * before them, holds 2131297261.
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
	 * The four test_ names hold 2131297297 to 2131297300. The 22 values from 2131297275 to
	 * 2131297296 between them and the tag_ run belong to no field here.
	 */
	public static final int test_checkbox_android_button_tint = 2131297297;
	public static final int test_checkbox_app_button_tint = 2131297298;
	public static final int test_radiobutton_android_button_tint = 2131297299;
	public static final int test_radiobutton_app_button_tint = 2131297300;
	public static final int text = 2131297301;
	public static final int text2 = 2131297302;
	public static final int textSpacerNoButtons = 2131297304;
	public static final int textSpacerNoTitle = 2131297305;
	/**
	 * text_input_end_icon (2131297309) and text_input_start_icon (2131297311) leave 2131297310
	 * without a field. The six textinput_ names, with no underscore after text, run from
	 * 2131297312 to 2131297317. The two spellings are separate fields with different values.
	 */
	public static final int text_input_end_icon = 2131297309;
	public static final int text_input_start_icon = 2131297311;
	public static final int textinput_counter = 2131297312;
	public static final int textinput_error = 2131297313;
	public static final int textinput_helper_text = 2131297314;
	public static final int textinput_placeholder = 2131297315;
	public static final int textinput_prefix_text = 2131297316;
	public static final int textinput_suffix_text = 2131297317;
	public static final int time = 2131297318;
	public static final int title = 2131297319;
	public static final int titleDividerNoCustom = 2131297320;
	public static final int title_bar = 2131297321;
	public static final int title_template = 2131297322;
	public static final int top = 2131297329;
	public static final int topPanel = 2131297330;
	public static final int touch_outside = 2131297332;
	public static final int transition_current_scene = 2131297335;
	public static final int transition_layout_save = 2131297336;
	public static final int transition_position = 2131297337;
	public static final int transition_scene_layoutid_cache = 2131297338;
	public static final int transition_transform = 2131297339;
	public static final int triangle = 2131297340;
	public static final int tvAllowPermissions = 2131297342;
	public static final int tvBullet1 = 2131297344;
	public static final int tvBullet2 = 2131297345;
	public static final int tvBullet3 = 2131297346;
	/**
	 * Several tv names come in adjacent pairs whose second member adds Required: tvCamera and
	 * tvCameraRequired, tvMicro and tvMicroRequired, and tvStateCall and tvStateCallRequired. Each
	 * pair differs by exactly 1, for example 2131297351 minus 2131297350.
	 */
	public static final int tvCamera = 2131297350;
	public static final int tvCameraRequired = 2131297351;
	public static final int tvDescription = 2131297362;
	public static final int tvEstimatedTitle = 2131297374;
	public static final int tvHeaderProfessional = 2131297377;
	public static final int tvInfoTitle = 2131297381;
	public static final int tvInitVideoCall = 2131297382;
	public static final int tvLoading = 2131297384;
	public static final int tvMicro = 2131297386;
	public static final int tvMicroRequired = 2131297387;
	public static final int tvNotis = 2131297390;
	public static final int tvQuestion = 2131297398;
	public static final int tvReconnect = 2131297399;
	public static final int tvStateCall = 2131297408;
	public static final int tvStateCallRequired = 2131297409;
	/**
	 * tvStep1 to tvStep3 hold 2131297410 to 2131297412, like the ivStep run. Nothing in the class
	 * ties the two runs together, so the difference of 627 between tvStep1 and ivStep1 is not
	 * something to build on.
	 */
	public static final int tvStep1 = 2131297410;
	public static final int tvStep2 = 2131297411;
	public static final int tvStep3 = 2131297412;
	public static final int tvSubtitleQueue = 2131297414;
	public static final int tvSubtitleReady = 2131297415;
	public static final int tvTimeTitle = 2131297417;
	public static final int tvTimeout = 2131297418;
	public static final int tvTimeoutTitle = 2131297419;
	public static final int tvTitle = 2131297420;
	public static final int tvTryingConnect = 2131297425;
	public static final int unchecked = 2131297432;
	public static final int uniform = 2131297433;
	public static final int unlabeled = 2131297435;
	public static final int up = 2131297440;
	public static final int viewReconnect = 2131297469;
	/**
	 * view_offset_helper at 2131297470 is followed by 2131297471, which has no field, and then
	 * four view_tree_ names take 2131297472 to 2131297475 in a row.
	 */
	public static final int view_offset_helper = 2131297470;
	public static final int view_tree_lifecycle_owner = 2131297472;
	public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297473;
	public static final int view_tree_saved_state_registry_owner = 2131297474;
	public static final int view_tree_view_model_store_owner = 2131297475;
	public static final int visible = 2131297476;
	public static final int visible_removing_fragment_view_tag = 2131297477;
	public static final int webview = 2131297479;
	public static final int wide = 2131297483;
	public static final int withinBounds = 2131297485;
	public static final int wrap = 2131297486;
	public static final int wrap_content = 2131297487;
	/**
	 * zero_corner_chip closes the list with the largest value, 2131297488. The smallest is
	 * BOTTOM_END at 2131296257, so all 421 values fit in a span of 1231, and subtracting any two
	 * fields can never overflow an int. Every value is above zero, so none equals 0 or -1 if
	 * callers use those as a no-value marker. Since no two are equal, all of them can serve as
	 * case labels in a single switch.
	 */
	public static final int zero_corner_chip = 2131297488;
}
