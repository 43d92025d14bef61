/*
 * Holds 1233 int constants, each naming one identifier, with values that climb by exactly one in
 * declaration order from 0x7f090000 at ALT to 0x7f0904d0 at zero_corner_chip. There are no
 * methods, no instances in use and no mutable state: every member is a public static final int
 * with a literal initializer, so callers read the fields directly and no call has to come first.
 * Each initializer is a constant expression, so the Java compiler copies the number into every
 * class that reads the field instead of loading it from here at run time. The names mostly follow
 * character-code order, uppercase before lowercase, and that order decides where each value falls.
 */
package app.core;

/**
 * View resource identifiers (R.id).
 */
public final class R_id {
    /**
     * ALT sits at position zero and takes the base value 0x7f090000, which is 2131296256 in
     * decimal. Every later field holds that base plus its zero-based position, so a value can be
     * checked by counting fields. FUNCTION is the eighth field, at position 7, and holds
     * 0x7f090007; text is at position 1045, which is 0x415, and holds 0x7f090415.
     */
    public static final int ALT = 0x7f090000;
    /**
     * Because these fields are constant variables in the Java sense, a class that reads BOTTOM_END
     * keeps the literal 0x7f090001 in its own compiled form. If a value here changes and a reader
     * is not recompiled, that reader keeps using the old number while this class reports the new
     * one, and the two no longer agree.
     */
    public static final int BOTTOM_END = 0x7f090001;
    /**
     * Constant variables can serve as case labels in a switch and as annotation element values. No
     * two fields here share a value, because the values run consecutively without gaps, so a
     * switch that uses several of them as labels compiles without a duplicate-label error. Two
     * equal values would make such a switch fail to compile.
     */
    public static final int BOTTOM_START = 0x7f090002;
    /**
     * Under the base-plus-position rule, placing a new name in sorted order would raise the value
     * of every later field by one. For example, one insertion ahead of CLIENT would move it from
     * 0x7f090003 to 0x7f090004. Every reader that inlined the old numbers would then need
     * recompiling, as with any other value change.
     */
    public static final int CLIENT = 0x7f090003;
    public static final int CTRL = 0x7f090004;
    /**
     * Emoji_GridView mixes cases, but it sorts among the all-uppercase names because strings
     * compare on the first character that differs. Its 'E' (69) comes after the 'C' (67) of CTRL
     * and before the 'F' (70) of FULL_FORM_STATE, which gives it position 5 and the value
     * 0x7f090005.
     */
    public static final int Emoji_GridView = 0x7f090005;
    public static final int FULL_FORM_STATE = 0x7f090006;
    public static final int FUNCTION = 0x7f090007;
    public static final int LABEL_ONLY_STATE = 0x7f090008;
    public static final int META = 0x7f090009;
    public static final int NOT_CLIENT = 0x7f09000a;
    public static final int NO_DEBUG = 0x7f09000b;
    public static final int SHIFT = 0x7f09000c;
    public static final int SHOW_ALL = 0x7f09000d;
    public static final int SHOW_PATH = 0x7f09000e;
    public static final int SHOW_PROGRESS = 0x7f09000f;
    public static final int SYM = 0x7f090010;
    public static final int TOP_END = 0x7f090011;
    public static final int TOP_START = 0x7f090012;
    /**
     * The names from ALT to TOP_START begin with uppercase letters, whose codes run from 65 to 90.
     * Lowercase letters run from 97 to 122, so all of those names come first. TOP_START ends that
     * run at 0x7f090012, position 18, and accelerate opens the lowercase names at 0x7f090013,
     * position 19.
     */
    public static final int accelerate = 0x7f090013;
    public static final int accessibility_action_clickable_span = 0x7f090014;
    /**
     * The 32 accessibility_custom_action fields, with suffixes 0 to 31, take 0x7f090015 through
     * 0x7f090034, and 0x34 minus 0x15 plus one is 32. The suffixes are ordered as text, not as
     * numbers. After _1 at 0x7f090016 come _10 through _19, at 0x7f090017 through 0x7f090020,
     * before _2 appears.
     */
    public static final int accessibility_custom_action_0 = 0x7f090015;
    public static final int accessibility_custom_action_1 = 0x7f090016;
    public static final int accessibility_custom_action_10 = 0x7f090017;
    public static final int accessibility_custom_action_11 = 0x7f090018;
    public static final int accessibility_custom_action_12 = 0x7f090019;
    public static final int accessibility_custom_action_13 = 0x7f09001a;
    public static final int accessibility_custom_action_14 = 0x7f09001b;
    public static final int accessibility_custom_action_15 = 0x7f09001c;
    public static final int accessibility_custom_action_16 = 0x7f09001d;
    public static final int accessibility_custom_action_17 = 0x7f09001e;
    public static final int accessibility_custom_action_18 = 0x7f09001f;
    public static final int accessibility_custom_action_19 = 0x7f090020;
    /**
     * Inside the accessibility_custom_action group the suffix cannot be added to the group's first
     * value to get a field's value. Suffix 2 is the thirteenth entry, at offset 12, because _0, _1
     * and the ten two-digit suffixes from _10 to _19 come before it. So _2 holds 0x15 plus 12,
     * which is 0x7f090021.
     */
    public static final int accessibility_custom_action_2 = 0x7f090021;
    public static final int accessibility_custom_action_20 = 0x7f090022;
    public static final int accessibility_custom_action_21 = 0x7f090023;
    public static final int accessibility_custom_action_22 = 0x7f090024;
    public static final int accessibility_custom_action_23 = 0x7f090025;
    public static final int accessibility_custom_action_24 = 0x7f090026;
    public static final int accessibility_custom_action_25 = 0x7f090027;
    public static final int accessibility_custom_action_26 = 0x7f090028;
    public static final int accessibility_custom_action_27 = 0x7f090029;
    public static final int accessibility_custom_action_28 = 0x7f09002a;
    public static final int accessibility_custom_action_29 = 0x7f09002b;
    public static final int accessibility_custom_action_3 = 0x7f09002c;
    public static final int accessibility_custom_action_30 = 0x7f09002d;
    public static final int accessibility_custom_action_31 = 0x7f09002e;
    /**
     * Once _3 (0x7f09002c), _30 and _31 have taken their slots, no more two-digit suffixes start
     * with 3 through 9. The suffixes _4 to _9 therefore run without interruption from 0x7f09002f
     * to 0x7f090034, and each of these values equals 0x7f09002f plus the suffix minus 4.
     */
    public static final int accessibility_custom_action_4 = 0x7f09002f;
    public static final int accessibility_custom_action_5 = 0x7f090030;
    public static final int accessibility_custom_action_6 = 0x7f090031;
    public static final int accessibility_custom_action_7 = 0x7f090032;
    public static final int accessibility_custom_action_8 = 0x7f090033;
    public static final int accessibility_custom_action_9 = 0x7f090034;
    /**
     * A string that is a prefix of another sorts before it, so action precedes action0 and
     * action_bar and takes 0x7f090035. Between the two longer names, action0 comes first at
     * 0x7f090036 because '0' (48) has a lower code than '_' (95), which leaves action_bar at
     * 0x7f090037.
     */
    public static final int action = 0x7f090035;
    public static final int action0 = 0x7f090036;
    public static final int action_bar = 0x7f090037;
    public static final int action_bar_activity_content = 0x7f090038;
    public static final int action_bar_container = 0x7f090039;
    public static final int action_bar_root = 0x7f09003a;
    public static final int action_bar_spinner = 0x7f09003b;
    public static final int action_bar_subtitle = 0x7f09003c;
    public static final int action_bar_title = 0x7f09003d;
    public static final int action_button = 0x7f09003e;
    public static final int action_button_text = 0x7f09003f;
    public static final int action_container = 0x7f090040;
    public static final int action_context_bar = 0x7f090041;
    public static final int action_divider = 0x7f090042;
    public static final int action_image = 0x7f090043;
    public static final int action_menu_divider = 0x7f090044;
    public static final int action_menu_presenter = 0x7f090045;
    public static final int action_mode_bar = 0x7f090046;
    public static final int action_mode_bar_stub = 0x7f090047;
    public static final int action_mode_close_button = 0x7f090048;
    public static final int action_text = 0x7f090049;
    /**
     * actions follows action_text and holds 0x7f09004a because 's' (115) is above '_' (95). As a
     * result, every action_ name sits between action0 and actions, in the block from 0x7f090037 to
     * 0x7f090049.
     */
    public static final int actions = 0x7f09004a;
    public static final int activity_base_drawer_container = 0x7f09004b;
    public static final int activity_chooser_view_content = 0x7f09004c;
    public static final int activity_content = 0x7f09004d;
    public static final int activity_doctor_profile_doctor_status = 0x7f09004e;
    public static final int activity_help_circle_pager_indicator = 0x7f09004f;
    /**
     * The eleven activity_login_ fields run from 0x7f090050 to 0x7f09005a. Inside the block, the
     * prefix rule puts activity_login_id_dropbox (0x7f090053) directly ahead of
     * activity_login_id_dropbox_value (0x7f090054), and activity_login_id_field follows them both
     * because 'f' comes after 'd'.
     */
    public static final int activity_login_create_link = 0x7f090050;
    public static final int activity_login_error_box = 0x7f090051;
    public static final int activity_login_howto_message = 0x7f090052;
    public static final int activity_login_id_dropbox = 0x7f090053;
    public static final int activity_login_id_dropbox_value = 0x7f090054;
    public static final int activity_login_id_field = 0x7f090055;
    public static final int activity_login_id_value = 0x7f090056;
    public static final int activity_login_login_button = 0x7f090057;
    public static final int activity_login_mobile_phone_field = 0x7f090058;
    public static final int activity_login_mobile_phone_value = 0x7f090059;
    public static final int activity_login_support_label = 0x7f09005a;
    public static final int activity_support_body_back_button = 0x7f09005b;
    public static final int activity_support_body_bottom_message = 0x7f09005c;
    public static final int activity_support_body_header_message = 0x7f09005d;
    public static final int activity_support_body_header_title = 0x7f09005e;
    public static final int add = 0x7f09005f;
    public static final int add_button = 0x7f090060;
    public static final int address = 0x7f090061;
    public static final int address_layout = 0x7f090062;
    public static final int adjust_height = 0x7f090063;
    public static final int adjust_width = 0x7f090064;
    public static final int alertTitle = 0x7f090065;
    public static final int alertView = 0x7f090066;
    public static final int aligned = 0x7f090067;
    public static final int all = 0x7f090068;
    public static final int always = 0x7f090069;
    public static final int animalNutrition = 0x7f09006a;
    public static final int animateToEnd = 0x7f09006b;
    public static final int animateToStart = 0x7f09006c;
    public static final int arrow_imv = 0x7f09006d;
    public static final int arrow_label = 0x7f09006e;
    public static final int asConfigured = 0x7f09006f;
    public static final int async = 0x7f090070;
    public static final int attachment_button = 0x7f090071;
    public static final int auto = 0x7f090072;
    public static final int autoComplete = 0x7f090073;
    public static final int autoCompleteToEnd = 0x7f090074;
    public static final int autoCompleteToStart = 0x7f090075;
    public static final int automatic = 0x7f090076;
    public static final int back_button = 0x7f090077;
    public static final int back_button_container = 0x7f090078;
    public static final int backgroundImage = 0x7f090079;
    public static final int banner = 0x7f09007a;
    public static final int barrier = 0x7f09007b;
    public static final int baseline = 0x7f09007c;
    public static final int beginOnFirstDraw = 0x7f09007d;
    public static final int beginning = 0x7f09007e;
    public static final int blocking = 0x7f09007f;
    public static final int bottom = 0x7f090080;
    public static final int bottomNavigationView = 0x7f090081;
    public static final int bottom_gradient = 0x7f090082;
    public static final int bounce = 0x7f090083;
    public static final int box_count = 0x7f090084;
    public static final int browser_actions_header_text = 0x7f090085;
    public static final int browser_actions_menu_item_icon = 0x7f090086;
    public static final int browser_actions_menu_item_text = 0x7f090087;
    public static final int browser_actions_menu_items = 0x7f090088;
    public static final int browser_actions_menu_view = 0x7f090089;
    /**
     * The sixteen fields from btAccept (0x7f09008a) to btSettings (0x7f090099) share the bt prefix
     * followed by an uppercase letter. Uppercase letters are below 'n' (110), so they all come
     * before btn_end_call at 0x7f09009a.
     */
    public static final int btAccept = 0x7f09008a;
    public static final int btAction = 0x7f09008b;
    public static final int btBack = 0x7f09008c;
    public static final int btCall = 0x7f09008d;
    public static final int btCancel = 0x7f09008e;
    public static final int btClose = 0x7f09008f;
    public static final int btDeleteInvitation = 0x7f090090;
    public static final int btEnter = 0x7f090091;
    public static final int btInitVideoCall = 0x7f090092;
    public static final int btNext = 0x7f090093;
    public static final int btNotifications = 0x7f090094;
    public static final int btOpenChatBottom = 0x7f090095;
    public static final int btOpenChatTop = 0x7f090096;
    public static final int btResend = 0x7f090097;
    public static final int btSend = 0x7f090098;
    public static final int btSettings = 0x7f090099;
    /**
     * The four btn_ fields take 0x7f09009a to 0x7f09009d. button follows them at 0x7f09009e
     * because, after the shared "bt", 'n' (110) comes before 'u' (117). The prefix rule then puts
     * button ahead of buttonClose at 0x7f09009f.
     */
    public static final int btn_end_call = 0x7f09009a;
    public static final int btn_flip_camera = 0x7f09009b;
    public static final int btn_mute_microphone = 0x7f09009c;
    public static final int btn_mute_video = 0x7f09009d;
    public static final int button = 0x7f09009e;
    public static final int buttonClose = 0x7f09009f;
    public static final int buttonLeft = 0x7f0900a0;
    public static final int buttonPanel = 0x7f0900a1;
    public static final int buttonRight = 0x7f0900a2;
    public static final int cache_measures = 0x7f0900a3;
    public static final int cancel_action = 0x7f0900a4;
    public static final int cancel_button = 0x7f0900a5;
    public static final int cardiology = 0x7f0900a6;
    public static final int category_description = 0x7f0900a7;
    public static final int category_icon = 0x7f0900a8;
    public static final int category_name = 0x7f0900a9;
    public static final int center = 0x7f0900aa;
    public static final int center_horizontal = 0x7f0900ab;
    public static final int center_vertical = 0x7f0900ac;
    public static final int chain = 0x7f0900ad;
    public static final int chains = 0x7f0900ae;
    /**
     * chatRecyclerView takes 0x7f0900af, ahead of chat_activity_loading_view at 0x7f0900b0. After
     * "chat" the uppercase 'R' (82) is lower than '_' (95), so camelCase continuations of a stem
     * sort before underscore continuations of the same stem.
     */
    public static final int chatRecyclerView = 0x7f0900af;
    public static final int chat_activity_loading_view = 0x7f0900b0;
    public static final int chat_activity_root = 0x7f0900b1;
    public static final int chat_title_bar_touch_guard = 0x7f0900b2;
    public static final int checkbox = 0x7f0900b3;
    public static final int checked = 0x7f0900b4;
    public static final int chip = 0x7f0900b5;
    public static final int chip1 = 0x7f0900b6;
    public static final int chip2 = 0x7f0900b7;
    public static final int chip3 = 0x7f0900b8;
    public static final int chip_group = 0x7f0900b9;
    public static final int chronometer = 0x7f0900ba;
    public static final int circle_center = 0x7f0900bb;
    /**
     * The nine cl names with an uppercase third letter, from clAvatar (0x7f0900bc) to clTimeout
     * (0x7f0900c4), come before clear_text at 0x7f0900c5. The reason is that 'e' (101) is above
     * every uppercase letter, including the 'T' (84) of clTimeout.
     */
    public static final int clAvatar = 0x7f0900bc;
    public static final int clData = 0x7f0900bd;
    public static final int clDescriptionAllergy = 0x7f0900be;
    public static final int clDescriptionDisease = 0x7f0900bf;
    public static final int clDescriptionMedication = 0x7f0900c0;
    public static final int clEstimatedTime = 0x7f0900c1;
    public static final int clInvite = 0x7f0900c2;
    public static final int clSeparator = 0x7f0900c3;
    public static final int clTimeout = 0x7f0900c4;
    public static final int clear_text = 0x7f0900c5;
    public static final int click_consumer_rly = 0x7f0900c6;
    /**
     * clientTypeLoading holds 0x7f0900c7, one below client_card_checkbox at 0x7f0900c8. After the
     * shared "client" the 'T' (84) is lower than '_' (95), so it leads every client_ name,
     * including the client_pre_confirmation_ and client_type_ blocks that follow.
     */
    public static final int clientTypeLoading = 0x7f0900c7;
    public static final int client_card_checkbox = 0x7f0900c8;
    public static final int client_card_member_placeholder = 0x7f0900c9;
    public static final int client_card_not_member_text = 0x7f0900ca;
    public static final int client_card_parent = 0x7f0900cb;
    public static final int client_card_text = 0x7f0900cc;
    /**
     * The 25 client_pre_confirmation_ fields fill 0x7f0900cd through 0x7f0900e5, and 0xe5 minus
     * 0xcd plus one is 25. Within them, progressbar (0x7f0900dc) comes directly before
     * progressbar_center_dot (0x7f0900dd) by the prefix rule, and the left and right dot and
     * section names follow in letter order.
     */
    public static final int client_pre_confirmation_code_box_title = 0x7f0900cd;
    public static final int client_pre_confirmation_continue_button = 0x7f0900ce;
    public static final int client_pre_confirmation_howto_message = 0x7f0900cf;
    public static final int client_pre_confirmation_id_dropbox = 0x7f0900d0;
    public static final int client_pre_confirmation_id_dropbox_value = 0x7f0900d1;
    public static final int client_pre_confirmation_id_error_placeholder = 0x7f0900d2;
    public static final int client_pre_confirmation_id_field = 0x7f0900d3;
    public static final int client_pre_confirmation_id_value = 0x7f0900d4;
    public static final int client_pre_confirmation_mobile_phone_error_placeholder = 0x7f0900d5;
    public static final int client_pre_confirmation_mobile_phone_field = 0x7f0900d6;
    public static final int client_pre_confirmation_mobile_phone_value = 0x7f0900d7;
    public static final int client_pre_confirmation_not_found_id_error_description = 0x7f0900d8;
    public static final int client_pre_confirmation_not_found_id_error_icon = 0x7f0900d9;
    public static final int client_pre_confirmation_not_found_id_error_placeholder = 0x7f0900da;
    public static final int client_pre_confirmation_not_found_id_error_title = 0x7f0900db;
    public static final int client_pre_confirmation_progressbar = 0x7f0900dc;
    public static final int client_pre_confirmation_progressbar_center_dot = 0x7f0900dd;
    public static final int client_pre_confirmation_progressbar_left_dot = 0x7f0900de;
    public static final int client_pre_confirmation_progressbar_left_section = 0x7f0900df;
    public static final int client_pre_confirmation_progressbar_right_dot = 0x7f0900e0;
    public static final int client_pre_confirmation_progressbar_right_section = 0x7f0900e1;
    public static final int client_pre_confirmation_support_label = 0x7f0900e2;
    public static final int client_pre_confirmation_terms_container = 0x7f0900e3;
    public static final int client_pre_confirmation_terms_error_placeholder = 0x7f0900e4;
    public static final int client_pre_confirmation_title = 0x7f0900e5;
    /**
     * The fifteen client_type_activity_ fields run from 0x7f0900e6 to 0x7f0900f4. They come before
     * the six client_type_conditions_ fields at 0x7f0900f5 to 0x7f0900fa because 'a' precedes 'c'
     * at the first character after "client_type_".
     */
    public static final int client_type_activity_container = 0x7f0900e6;
    public static final int client_type_activity_continue_button = 0x7f0900e7;
    public static final int client_type_activity_description = 0x7f0900e8;
    public static final int client_type_activity_first_check_description = 0x7f0900e9;
    public static final int client_type_activity_first_check_header = 0x7f0900ea;
    public static final int client_type_activity_header_icon = 0x7f0900eb;
    public static final int client_type_activity_invitation_label = 0x7f0900ec;
    public static final int client_type_activity_member_clientcard = 0x7f0900ed;
    public static final int client_type_activity_not_member_clientcard = 0x7f0900ee;
    public static final int client_type_activity_second_check_description = 0x7f0900ef;
    public static final int client_type_activity_second_check_header = 0x7f0900f0;
    public static final int client_type_activity_third_check_description = 0x7f0900f1;
    public static final int client_type_activity_third_check_header = 0x7f0900f2;
    public static final int client_type_activity_title = 0x7f0900f3;
    public static final int client_type_activity_validate_code_container = 0x7f0900f4;
    public static final int client_type_conditions_first_check = 0x7f0900f5;
    public static final int client_type_conditions_first_check_icon = 0x7f0900f6;
    public static final int client_type_conditions_second_check = 0x7f0900f7;
    public static final int client_type_conditions_second_check_icon = 0x7f0900f8;
    public static final int client_type_conditions_third_check = 0x7f0900f9;
    public static final int client_type_conditions_third_check_icon = 0x7f0900fa;
    public static final int client_type_hideable_items_group = 0x7f0900fb;
    public static final int client_type_not_member_container = 0x7f0900fc;
    public static final int client_type_not_yoigo_client_group = 0x7f0900fd;
    public static final int client_type_yoigo_activity_message_box = 0x7f0900fe;
    public static final int client_type_yoigo_client_group = 0x7f0900ff;
    public static final int client_type_yoigo_webview_conditions = 0x7f090100;
    /**
     * clip_horizontal at 0x7f090101 follows the final client_ name at 0x7f090100. Both share the
     * stem "cli", and the fourth character decides the order: 'e' (101) comes before 'p' (112).
     */
    public static final int clip_horizontal = 0x7f090101;
    public static final int clip_vertical = 0x7f090102;
    public static final int clockwise = 0x7f090103;
    public static final int close_button = 0x7f090104;
    public static final int close_button_container = 0x7f090105;
    public static final int coachMental = 0x7f090106;
    public static final int code_tv = 0x7f090107;
    public static final int collapseActionView = 0x7f090108;
    public static final int com_facebook_body_frame = 0x7f090109;
    public static final int com_facebook_button_xout = 0x7f09010a;
    public static final int com_facebook_device_auth_instructions = 0x7f09010b;
    public static final int com_facebook_fragment_container = 0x7f09010c;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f09010d;
    public static final int com_facebook_smart_instructions_0 = 0x7f09010e;
    public static final int com_facebook_smart_instructions_or = 0x7f09010f;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f090110;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f090111;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f090112;
    public static final int commercial = 0x7f090113;
    public static final int confirm_button = 0x7f090114;
    public static final int confirmation_code = 0x7f090115;
    /**
     * constraintLayout (0x7f090116) precedes contactCardOne because 's' comes before 't' in the
     * fourth place. The three contactCard fields follow letter order, not the counting order the
     * words suggest: One at 0x7f090117, Three at 0x7f090118 and Two at 0x7f090119, since "Th"
     * sorts before "Tw".
     */
    public static final int constraintLayout = 0x7f090116;
    public static final int contactCardOne = 0x7f090117;
    public static final int contactCardThree = 0x7f090118;
    public static final int contactCardTwo = 0x7f090119;
    public static final int container = 0x7f09011a;
    public static final int content = 0x7f09011b;
    public static final int contentPanel = 0x7f09011c;
    public static final int contiguous = 0x7f09011d;
    public static final int continue_videocall_button = 0x7f09011e;
    public static final int coordinator = 0x7f09011f;
    public static final int cos = 0x7f090120;
    public static final int counterclockwise = 0x7f090121;
    public static final int country_code_holder_rly = 0x7f090122;
    public static final int country_dialog_lv = 0x7f090123;
    public static final int country_name_tv = 0x7f090124;
    public static final int coverage_group = 0x7f090125;
    public static final int coverage_text = 0x7f090126;
    public static final int custom = 0x7f090127;
    public static final int customPanel = 0x7f090128;
    public static final int customerCare = 0x7f090129;
    public static final int customerCareISaludInfo = 0x7f09012a;
    public static final int cut = 0x7f09012b;
    public static final int dark = 0x7f09012c;
    public static final int date_picker_actions = 0x7f09012d;
    public static final int decelerate = 0x7f09012e;
    public static final int decelerateAndComplete = 0x7f09012f;
    public static final int decor_content_parent = 0x7f090130;
    public static final int default_activity_button = 0x7f090131;
    public static final int default_conditions_items = 0x7f090132;
    public static final int delete_button = 0x7f090133;
    public static final int delete_chat = 0x7f090134;
    public static final int deltaRelative = 0x7f090135;
    public static final int dependency_ordering = 0x7f090136;
    public static final int description = 0x7f090137;
    public static final int design_bottom_sheet = 0x7f090138;
    public static final int design_menu_item_action_area = 0x7f090139;
    public static final int design_menu_item_action_area_stub = 0x7f09013a;
    public static final int design_menu_item_text = 0x7f09013b;
    public static final int design_navigation_view = 0x7f09013c;
    public static final int dialog_button = 0x7f09013d;
    public static final int dialog_rly = 0x7f09013e;
    public static final int digitalAppointmentDisclaimer = 0x7f09013f;
    public static final int digitalAppointmentImage = 0x7f090140;
    public static final int digitalAppointmentInfo = 0x7f090141;
    public static final int digitalAppointmentPhoneOption = 0x7f090142;
    public static final int digitalAppointmentVideocallOption = 0x7f090143;
    public static final int dimensions = 0x7f090144;
    public static final int direct = 0x7f090145;
    public static final int disableHome = 0x7f090146;
    public static final int disablePostScroll = 0x7f090147;
    public static final int disableScroll = 0x7f090148;
    public static final int disabled = 0x7f090149;
    public static final int disjoint = 0x7f09014a;
    public static final int display_always = 0x7f09014b;
    public static final int distance = 0x7f09014c;
    public static final int distance_layout = 0x7f09014d;
    /**
     * divider takes 0x7f09014e, and divider_1 to divider_4 take 0x7f09014f to 0x7f090152. With
     * single-digit suffixes only, text order matches numeric order, so each value equals
     * 0x7f09014e plus the suffix. For example, divider_3 holds 0x7f090151.
     */
    public static final int divider = 0x7f09014e;
    public static final int divider_1 = 0x7f09014f;
    public static final int divider_2 = 0x7f090150;
    public static final int divider_3 = 0x7f090151;
    public static final int divider_4 = 0x7f090152;
    /**
     * doctorGoHealthAdvisor (0x7f090153) and doctorGoWhiteIcon (0x7f090154) come before
     * doctor_address (0x7f090155). After "doctor", the uppercase 'G' (71) is lower than '_' (95).
     * Between the two Go names, 'H' comes before 'W'.
     */
    public static final int doctorGoHealthAdvisor = 0x7f090153;
    public static final int doctorGoWhiteIcon = 0x7f090154;
    public static final int doctor_address = 0x7f090155;
    public static final int doctor_categories_list_name = 0x7f090156;
    public static final int doctor_last_message = 0x7f090157;
    public static final int doctor_list_categories_container = 0x7f090158;
    public static final int doctor_next_scheduling = 0x7f090159;
    public static final int doctor_overview = 0x7f09015a;
    public static final int doctor_pending_messages = 0x7f09015b;
    public static final int doctor_photo = 0x7f09015c;
    public static final int doctor_schedulings = 0x7f09015d;
    public static final int doctor_speciality = 0x7f09015e;
    public static final int doctor_status = 0x7f09015f;
    /**
     * documentOptionsList (0x7f090160) precedes the four documents_activity_ fields at 0x7f090161
     * to 0x7f090164. After "document", the 'O' (79) comes before the 's' (115).
     */
    public static final int documentOptionsList = 0x7f090160;
    public static final int documents_activity_empty_layout = 0x7f090161;
    public static final int documents_activity_empty_layout_message = 0x7f090162;
    public static final int documents_activity_loading_view = 0x7f090163;
    public static final int documents_activity_recyclerview = 0x7f090164;
    public static final int downloadButton = 0x7f090165;
    /**
     * The six drag fields run from dragDown (0x7f090166) to dragUp (0x7f09016b) in the letter
     * order D, E, L, R, S, U. Their values therefore say nothing about direction or pairing;
     * dragLeft and dragRight, for example, are simply adjacent at 0x7f090168 and 0x7f090169.
     */
    public static final int dragDown = 0x7f090166;
    public static final int dragEnd = 0x7f090167;
    public static final int dragLeft = 0x7f090168;
    public static final int dragRight = 0x7f090169;
    public static final int dragStart = 0x7f09016a;
    public static final int dragUp = 0x7f09016b;
    public static final int drawer_layout = 0x7f09016c;
    public static final int dropdown_menu = 0x7f09016d;
    public static final int easeIn = 0x7f09016e;
    public static final int easeInOut = 0x7f09016f;
    public static final int easeOut = 0x7f090170;
    public static final int editCodeReal = 0x7f090171;
    public static final int edit_button = 0x7f090172;
    public static final int edit_query = 0x7f090173;
    public static final int elastic = 0x7f090174;
    public static final int emma_banner_id = 0x7f090175;
    public static final int emma_main_webview = 0x7f090176;
    public static final int emma_strip_id = 0x7f090177;
    public static final int emma_webview = 0x7f090178;
    public static final int emojicon_icon = 0x7f090179;
    public static final int emojis_backspace = 0x7f09017a;
    public static final int emojis_button = 0x7f09017b;
    public static final int emojis_pager = 0x7f09017c;
    /**
     * emojis_tab at 0x7f09017d comes before its eight numbered variants by the prefix rule. The
     * variants carry one leading digit from 0 to 7, so text order matches numeric order:
     * emojis_tab_0_recents is 0x7f09017e and emojis_tab_7_sym is 0x7f090185, that is 0x7f09017e
     * plus the digit.
     */
    public static final int emojis_tab = 0x7f09017d;
    public static final int emojis_tab_0_recents = 0x7f09017e;
    public static final int emojis_tab_1_people = 0x7f09017f;
    public static final int emojis_tab_2_nature = 0x7f090180;
    public static final int emojis_tab_3_food = 0x7f090181;
    public static final int emojis_tab_4_sport = 0x7f090182;
    public static final int emojis_tab_5_cars = 0x7f090183;
    public static final int emojis_tab_6_elec = 0x7f090184;
    public static final int emojis_tab_7_sym = 0x7f090185;
    public static final int emptyProfessionalListGroup = 0x7f090186;
    public static final int empty_layout = 0x7f090187;
    public static final int empty_layout_message = 0x7f090188;
    /**
     * end (0x7f090189), endToStart (0x7f09018a) and end_padder (0x7f09018b) show the three-way
     * rule that recurs through the class. The bare stem comes first, then the camelCase
     * continuation ('T' is 84), then the underscore continuation ('_' is 95).
     */
    public static final int end = 0x7f090189;
    public static final int endToStart = 0x7f09018a;
    public static final int end_padder = 0x7f09018b;
    public static final int enterAlways = 0x7f09018c;
    public static final int enterAlwaysCollapsed = 0x7f09018d;
    public static final int entry_type = 0x7f09018e;
    public static final int entry_type_background = 0x7f09018f;
    public static final int error_icon = 0x7f090190;
    public static final int error_text = 0x7f090191;
    /**
     * The seven et fields with an uppercase third letter, from etDetails (0x7f090192) to etWeight
     * (0x7f090198), all precede ethology at 0x7f090199. The lowercase 'h' (104) is above the 'W'
     * (87) of etWeight and every other uppercase letter.
     */
    public static final int etDetails = 0x7f090192;
    public static final int etDiagnosisDate = 0x7f090193;
    public static final int etHeight = 0x7f090194;
    public static final int etName = 0x7f090195;
    public static final int etPosology = 0x7f090196;
    public static final int etResolutionDate = 0x7f090197;
    public static final int etWeight = 0x7f090198;
    public static final int ethology = 0x7f090199;
    public static final int exitUntilCollapsed = 0x7f09019a;
    public static final int expand_activities_button = 0x7f09019b;
    public static final int expanded_menu = 0x7f09019c;
    /**
     * fabAdd (0x7f09019d) comes before fab_main (0x7f09019e), and both come before fabs_container
     * at 0x7f0901a3. After "fab", the characters compare as 'A' (65), then '_' (95), then 's'
     * (115).
     */
    public static final int fabAdd = 0x7f09019d;
    public static final int fab_main = 0x7f09019e;
    public static final int fab_menu_default = 0x7f09019f;
    public static final int fab_menu_option_2 = 0x7f0901a0;
    public static final int fab_menu_videocall = 0x7f0901a1;
    public static final int fab_mini = 0x7f0901a2;
    public static final int fabs_container = 0x7f0901a3;
    public static final int fade = 0x7f0901a4;
    public static final int fertilityConsultant = 0x7f0901a5;
    public static final int fill = 0x7f0901a6;
    public static final int fill_horizontal = 0x7f0901a7;
    public static final int fill_vertical = 0x7f0901a8;
    public static final int filled = 0x7f0901a9;
    public static final int fitToContents = 0x7f0901aa;
    public static final int fitnessCoaching = 0x7f0901ab;
    public static final int fixed = 0x7f0901ac;
    public static final int flag_holder_lly = 0x7f0901ad;
    public static final int flag_imv = 0x7f0901ae;
    public static final int flip = 0x7f0901af;
    public static final int floating = 0x7f0901b0;
    public static final int floatingMenuButton = 0x7f0901b1;
    public static final int forever = 0x7f0901b2;
    public static final int fragmentContainer = 0x7f0901b3;
    public static final int fragment_container_view_tag = 0x7f0901b4;
    public static final int fullImage = 0x7f0901b5;
    public static final int generalMedicine = 0x7f0901b6;
    public static final int ghost_view = 0x7f0901b7;
    public static final int ghost_view_holder = 0x7f0901b8;
    public static final int glide_custom_view_target_tag = 0x7f0901b9;
    public static final int gone = 0x7f0901ba;
    public static final int graph = 0x7f0901bb;
    public static final int graph_wrap = 0x7f0901bc;
    public static final int groupCheckPermissions = 0x7f0901bd;
    public static final int groupSettings = 0x7f0901be;
    public static final int group_call_controls = 0x7f0901bf;
    public static final int group_divider = 0x7f0901c0;
    public static final int grouping = 0x7f0901c1;
    public static final int groups = 0x7f0901c2;
    public static final int guideline = 0x7f0901c3;
    public static final int gynecology = 0x7f0901c4;
    public static final int hardware = 0x7f0901c5;
    public static final int header_title = 0x7f0901c6;
    public static final int healthAdvisor = 0x7f0901c7;
    public static final int hideable = 0x7f0901c8;
    public static final int home = 0x7f0901c9;
    public static final int homeAsUp = 0x7f0901ca;
    public static final int home_activity_container = 0x7f0901cb;
    public static final int home_titlebar_action_button = 0x7f0901cc;
    public static final int home_titlebar_icon = 0x7f0901cd;
    public static final int honorRequest = 0x7f0901ce;
    public static final int horizontal = 0x7f0901cf;
    public static final int hsvCodeWrapperScroller = 0x7f0901d0;
    public static final int hybrid = 0x7f0901d1;
    /**
     * The six ic_ fields, from ic_coverage (0x7f0901d2) to ic_speciality_dropdown (0x7f0901d7),
     * all come before icon at 0x7f0901d8. The third character settles it: '_' (95) is below 'o'
     * (111). Within the pairs, the prefix rule puts ic_coverage right ahead of
     * ic_coverage_dropdown.
     */
    public static final int ic_coverage = 0x7f0901d2;
    public static final int ic_coverage_dropdown = 0x7f0901d3;
    public static final int ic_keywords = 0x7f0901d4;
    public static final int ic_location = 0x7f0901d5;
    public static final int ic_speciality = 0x7f0901d6;
    public static final int ic_speciality_dropdown = 0x7f0901d7;
    public static final int icon = 0x7f0901d8;
    public static final int icon_group = 0x7f0901d9;
    public static final int icon_only = 0x7f0901da;
    /**
     * The five id_howto_box_ fields take 0x7f0901db to 0x7f0901df and come before ifRoom at
     * 0x7f0901e0, because 'd' precedes 'f' in the second place. Inside the group, info_button,
     * info_placeholder and info_text follow emoticon and come before title.
     */
    public static final int id_howto_box_emoticon = 0x7f0901db;
    public static final int id_howto_box_info_button = 0x7f0901dc;
    public static final int id_howto_box_info_placeholder = 0x7f0901dd;
    public static final int id_howto_box_info_text = 0x7f0901de;
    public static final int id_howto_box_title = 0x7f0901df;
    public static final int ifRoom = 0x7f0901e0;
    public static final int ignore = 0x7f0901e1;
    public static final int ignoreRequest = 0x7f0901e2;
    public static final int image = 0x7f0901e3;
    public static final int imageBackground = 0x7f0901e4;
    public static final int imageTextGroup = 0x7f0901e5;
    public static final int imageView = 0x7f0901e6;
    public static final int info = 0x7f0901e7;
    public static final int inline = 0x7f0901e8;
    public static final int invisible = 0x7f0901e9;
    public static final int invitationLoading = 0x7f0901ea;
    public static final int invitationUsersHowToContent = 0x7f0901eb;
    public static final int invitationUsersLoading = 0x7f0901ec;
    public static final int invitation_card_state = 0x7f0901ed;
    /**
     * The invitation_code_ names split into three activity fields (0x7f0901ee to 0x7f0901f0) and
     * five dialog fields (0x7f0901f1 to 0x7f0901f5), with 'a' ordering before 'd'. The longer
     * invitation_copy_ and invitation_hideable_ names follow at 0x7f0901f6 and 0x7f0901f7.
     */
    public static final int invitation_code_activity_code_box = 0x7f0901ee;
    public static final int invitation_code_activity_code_box_container = 0x7f0901ef;
    public static final int invitation_code_activity_continue_button = 0x7f0901f0;
    public static final int invitation_code_dialog_code_accept_button = 0x7f0901f1;
    public static final int invitation_code_dialog_code_cancel_button = 0x7f0901f2;
    public static final int invitation_code_dialog_code_parent = 0x7f0901f3;
    public static final int invitation_code_dialog_code_text = 0x7f0901f4;
    public static final int invitation_code_dialog_message = 0x7f0901f5;
    public static final int invitation_copy_code_clipboard_container = 0x7f0901f6;
    public static final int invitation_hideable_items = 0x7f0901f7;
    public static final int inward = 0x7f0901f8;
    public static final int italic = 0x7f0901f9;
    /**
     * itemMedicalServicesItem (0x7f0901fa) comes before its Icon and Name extensions at 0x7f0901fb
     * and 0x7f0901fc by the prefix rule. itemSeparator follows at 0x7f0901fd, since 'S' is above
     * 'M', and item_country_rly comes after that at 0x7f0901fe.
     */
    public static final int itemMedicalServicesItem = 0x7f0901fa;
    public static final int itemMedicalServicesItemIcon = 0x7f0901fb;
    public static final int itemMedicalServicesItemName = 0x7f0901fc;
    public static final int itemSeparator = 0x7f0901fd;
    public static final int item_country_rly = 0x7f0901fe;
    public static final int item_medical_history_container = 0x7f0901ff;
    public static final int item_touch_helper_previous_elevation = 0x7f090200;
    /**
     * The nineteen iv fields run from ivAd at 0x7f090201 to ivTime at 0x7f090213, and 0x213 minus
     * 0x201 plus one is 19. All of them have an uppercase third letter, so their relative order
     * comes purely from letters A through T.
     */
    public static final int ivAd = 0x7f090201;
    public static final int ivAlert = 0x7f090202;
    public static final int ivAvatar = 0x7f090203;
    public static final int ivBack = 0x7f090204;
    public static final int ivCamera = 0x7f090205;
    public static final int ivClose = 0x7f090206;
    public static final int ivError = 0x7f090207;
    public static final int ivFab = 0x7f090208;
    public static final int ivHeaderBackground = 0x7f090209;
    public static final int ivHeaderLogo = 0x7f09020a;
    public static final int ivIcon = 0x7f09020b;
    public static final int ivOnboarding = 0x7f09020c;
    public static final int ivPermission = 0x7f09020d;
    public static final int ivProfessionalAvatar = 0x7f09020e;
    /**
     * ivStep1, ivStep2 and ivStep3 take 0x7f09020f to 0x7f090211, and ivStepGif follows at
     * 0x7f090212. The digits '1' to '3' (49 to 51) are all below 'G' (71), so numbered names come
     * before lettered names that extend the same stem.
     */
    public static final int ivStep1 = 0x7f09020f;
    public static final int ivStep2 = 0x7f090210;
    public static final int ivStep3 = 0x7f090211;
    public static final int ivStepGif = 0x7f090212;
    public static final int ivTime = 0x7f090213;
    public static final int jumpToEnd = 0x7f090214;
    public static final int jumpToStart = 0x7f090215;
    public static final int keywords_group = 0x7f090216;
    public static final int keywords_text = 0x7f090217;
    public static final int labelGroup = 0x7f090218;
    public static final int labeled = 0x7f090219;
    public static final int large = 0x7f09021a;
    public static final int largeLabel = 0x7f09021b;
    public static final int lastModifiedDate = 0x7f09021c;
    public static final int layout = 0x7f09021d;
    public static final int layoutTitles = 0x7f09021e;
    public static final int layout_doctor_header = 0x7f09021f;
    public static final int layout_doctor_header_card = 0x7f090220;
    public static final int lbl_doctor_name = 0x7f090221;
    public static final int lbl_doctor_speciality = 0x7f090222;
    public static final int lbl_no_results = 0x7f090223;
    public static final int left = 0x7f090224;
    public static final int leftToRight = 0x7f090225;
    public static final int light = 0x7f090226;
    /**
     * line1 to line3 hold 0x7f090227 to 0x7f090229, and linear follows at 0x7f09022a because '1'
     * (49) is below 'a' (97) in the fifth place. linearCallControls then comes at 0x7f09022b by
     * the prefix rule.
     */
    public static final int line1 = 0x7f090227;
    public static final int line2 = 0x7f090228;
    public static final int line3 = 0x7f090229;
    public static final int linear = 0x7f09022a;
    public static final int linearCallControls = 0x7f09022b;
    public static final int listMode = 0x7f09022c;
    public static final int list_item = 0x7f09022d;
    public static final int listview = 0x7f09022e;
    public static final int llCodeWrapper = 0x7f09022f;
    /**
     * The loading names fill 0x7f090230 to 0x7f090235: loading first, then loadingContainer,
     * loadingLabel and loadingView, then loading_layout and loading_view. Uppercase continuations
     * lead underscore ones, and "l" before "v" orders the two underscore names.
     */
    public static final int loading = 0x7f090230;
    public static final int loadingContainer = 0x7f090231;
    public static final int loadingLabel = 0x7f090232;
    public static final int loadingView = 0x7f090233;
    public static final int loading_layout = 0x7f090234;
    public static final int loading_view = 0x7f090235;
    public static final int location = 0x7f090236;
    public static final int location_layout = 0x7f090237;
    public static final int logo_toolbar = 0x7f090238;
    public static final int lottie_layer_name = 0x7f090239;
    public static final int ly_chat_title_bar = 0x7f09023a;
    public static final int ly_home_title_bar = 0x7f09023b;
    public static final int ly_medical_hist_list_title_bar = 0x7f09023c;
    public static final int ly_message_container_mine = 0x7f09023d;
    public static final int ly_message_container_their = 0x7f09023e;
    public static final int ly_title_chat = 0x7f09023f;
    public static final int mainButton = 0x7f090240;
    public static final int map = 0x7f090241;
    public static final int masked = 0x7f090242;
    /**
     * The six material_clock_ fields take 0x7f090243 to 0x7f090248. material_hour_,
     * material_label, material_minute_ and material_textinput_ follow in letter order, and the six
     * material_timepicker_ fields come last at 0x7f09024f to 0x7f090254.
     */
    public static final int material_clock_display = 0x7f090243;
    public static final int material_clock_face = 0x7f090244;
    public static final int material_clock_hand = 0x7f090245;
    public static final int material_clock_period_am_button = 0x7f090246;
    public static final int material_clock_period_pm_button = 0x7f090247;
    public static final int material_clock_period_toggle = 0x7f090248;
    public static final int material_hour_text_input = 0x7f090249;
    public static final int material_hour_tv = 0x7f09024a;
    public static final int material_label = 0x7f09024b;
    public static final int material_minute_text_input = 0x7f09024c;
    public static final int material_minute_tv = 0x7f09024d;
    public static final int material_textinput_timepicker = 0x7f09024e;
    public static final int material_timepicker_cancel_button = 0x7f09024f;
    public static final int material_timepicker_container = 0x7f090250;
    public static final int material_timepicker_edit_text = 0x7f090251;
    public static final int material_timepicker_mode_button = 0x7f090252;
    public static final int material_timepicker_ok_button = 0x7f090253;
    public static final int material_timepicker_view = 0x7f090254;
    public static final int material_value_index = 0x7f090255;
    public static final int media_actions = 0x7f090256;
    /**
     * The 23 medical fields with an uppercase eighth letter run from medicalAboutText at
     * 0x7f090257 to medicalSupport at 0x7f09026d, and 0x26d minus 0x257 plus one is 23. Within
     * them, medicalServices names occupy 0x7f090260 to 0x7f09026c.
     */
    public static final int medicalAboutText = 0x7f090257;
    public static final int medicalAppointment = 0x7f090258;
    public static final int medicalManager = 0x7f090259;
    public static final int medicalPlan = 0x7f09025a;
    public static final int medicalPresciptionDrugProviderMessage = 0x7f09025b;
    public static final int medicalPresciptionDrugTitle = 0x7f09025c;
    public static final int medicalPrescriptionDrugProviderGroup = 0x7f09025d;
    public static final int medicalPrescriptionInfoContainer = 0x7f09025e;
    public static final int medicalPrescriptionInnerContainer = 0x7f09025f;
    public static final int medicalServicesAboutTitle = 0x7f090260;
    public static final int medicalServicesDescription = 0x7f090261;
    public static final int medicalServicesDiagnosticTestTitle = 0x7f090262;
    public static final int medicalServicesHorizontalSeparator = 0x7f090263;
    /**
     * medicalServicesNoInSuranceRecyclerView (0x7f090264) comes just before
     * medicalServicesNoInsuranceScheduleAppointmentButton (0x7f090265). The two names differ first
     * in the case of one letter, and 'S' (83) is below 's' (115). Ordering is therefore
     * case-sensitive, not dictionary order.
     */
    public static final int medicalServicesNoInSuranceRecyclerView = 0x7f090264;
    public static final int medicalServicesNoInsuranceScheduleAppointmentButton = 0x7f090265;
    public static final int medicalServicesNoInsuranceScheduleAppointmentTitle = 0x7f090266;
    public static final int medicalServicesProcedureRecyclerList = 0x7f090267;
    public static final int medicalServicesScheduleAppointmentButton = 0x7f090268;
    public static final int medicalServicesScheduleAppointmentTitle = 0x7f090269;
    public static final int medicalServicesScheduleSpecialitiesList = 0x7f09026a;
    public static final int medicalServicesScheduleSpecialitiesTitle = 0x7f09026b;
    public static final int medicalServicesTopIcon = 0x7f09026c;
    public static final int medicalSupport = 0x7f09026d;
    /**
     * The value rule tracks position, not name. The eight seldano_ fields sit here, between
     * medicalSupport and menu_button, and take 0x7f09026e to 0x7f090275. seldano_activity_content
     * is at position 622, which is 0x26e. menu_button continues the sequence at 0x7f090276.
     */
    public static final int seldano_activity_content = 0x7f09026e;
    public static final int seldano_drawer_layout = 0x7f09026f;
    public static final int seldano_home_title = 0x7f090270;
    public static final int seldano_linearlayout = 0x7f090271;
    public static final int seldano_menu_button = 0x7f090272;
    public static final int seldano_menu_title = 0x7f090273;
    public static final int seldano_navigation_view = 0x7f090274;
    public static final int seldano_title_bar = 0x7f090275;
    public static final int menu_button = 0x7f090276;
    public static final int menu_chat = 0x7f090277;
    public static final int menu_container = 0x7f090278;
    public static final int menu_profile_header = 0x7f090279;
    public static final int menu_profile_separator = 0x7f09027a;
    public static final int message = 0x7f09027b;
    public static final int message_input = 0x7f09027c;
    public static final int message_status = 0x7f09027d;
    public static final int message_time = 0x7f09027e;
    public static final int messenger_send_button = 0x7f09027f;
    public static final int middle = 0x7f090280;
    public static final int mini = 0x7f090281;
    /**
     * The six month_ fields hold 0x7f090282 to 0x7f090287. The three month_navigation_ entries are
     * ordered fragment_toggle, next, previous, by the letters f, n, p, and month_title closes the
     * group because 't' comes after 'n'.
     */
    public static final int month_grid = 0x7f090282;
    public static final int month_navigation_bar = 0x7f090283;
    public static final int month_navigation_fragment_toggle = 0x7f090284;
    public static final int month_navigation_next = 0x7f090285;
    public static final int month_navigation_previous = 0x7f090286;
    public static final int month_title = 0x7f090287;
    public static final int motion_base = 0x7f090288;
    /**
     * The 23 mtrl_ fields fill 0x7f090289 to 0x7f09029f, and 0x29f minus 0x289 plus one is 23. The
     * mtrl_calendar_ names come first, then card, child, internal, motion and the mtrl_picker_
     * names, with mtrl_view_tag_bottom_padding last.
     */
    public static final int mtrl_anchor_parent = 0x7f090289;
    public static final int mtrl_calendar_day_selector_frame = 0x7f09028a;
    public static final int mtrl_calendar_days_of_week = 0x7f09028b;
    public static final int mtrl_calendar_frame = 0x7f09028c;
    public static final int mtrl_calendar_main_pane = 0x7f09028d;
    public static final int mtrl_calendar_months = 0x7f09028e;
    public static final int mtrl_calendar_selection_frame = 0x7f09028f;
    public static final int mtrl_calendar_text_input_frame = 0x7f090290;
    public static final int mtrl_calendar_year_selector_frame = 0x7f090291;
    public static final int mtrl_card_checked_layer_id = 0x7f090292;
    public static final int mtrl_child_content_container = 0x7f090293;
    public static final int mtrl_internal_children_alpha_tag = 0x7f090294;
    public static final int mtrl_motion_snapshot_view = 0x7f090295;
    public static final int mtrl_picker_fullscreen = 0x7f090296;
    public static final int mtrl_picker_header = 0x7f090297;
    public static final int mtrl_picker_header_selection_text = 0x7f090298;
    public static final int mtrl_picker_header_title_and_selection = 0x7f090299;
    public static final int mtrl_picker_header_toggle = 0x7f09029a;
    public static final int mtrl_picker_text_input_date = 0x7f09029b;
    public static final int mtrl_picker_text_input_range_end = 0x7f09029c;
    public static final int mtrl_picker_text_input_range_start = 0x7f09029d;
    public static final int mtrl_picker_title_text = 0x7f09029e;
    public static final int mtrl_view_tag_bottom_padding = 0x7f09029f;
    public static final int multiply = 0x7f0902a0;
    public static final int name = 0x7f0902a1;
    public static final int navigate_button = 0x7f0902a2;
    public static final int navigation_drawer_root = 0x7f0902a3;
    public static final int navigation_header_container = 0x7f0902a4;
    public static final int never = 0x7f0902a5;
    public static final int never_display = 0x7f0902a6;
    public static final int noConnectionContainer = 0x7f0902a7;
    public static final int noConnectionMessage = 0x7f0902a8;
    public static final int noScroll = 0x7f0902a9;
    public static final int no_result_tv = 0x7f0902aa;
    public static final int none = 0x7f0902ab;
    public static final int normal = 0x7f0902ac;
    public static final int notification_background = 0x7f0902ad;
    public static final int notification_main_column = 0x7f0902ae;
    public static final int notification_main_column_container = 0x7f0902af;
    /**
     * The nine nps_dialog_ fields run from 0x7f0902b0 to 0x7f0902b8, ordered by the word after the
     * prefix: close, indicator, questionary, questionay, rate_bar, rate_button and title.
     * questionary comes before questionay because 'r' (114) is below 'y' (121).
     */
    public static final int nps_dialog_close_button = 0x7f0902b0;
    public static final int nps_dialog_indicator_rating_bar = 0x7f0902b1;
    public static final int nps_dialog_questionary_text_container = 0x7f0902b2;
    public static final int nps_dialog_questionay_edit_text = 0x7f0902b3;
    public static final int nps_dialog_rate_bar_not_recommend_hint = 0x7f0902b4;
    public static final int nps_dialog_rate_bar_text_container = 0x7f0902b5;
    public static final int nps_dialog_rate_bar_very_recommend_hint = 0x7f0902b6;
    public static final int nps_dialog_rate_button = 0x7f0902b7;
    public static final int nps_dialog_title = 0x7f0902b8;
    public static final int numeric = 0x7f0902b9;
    public static final int nursing = 0x7f0902ba;
    public static final int nutrition = 0x7f0902bb;
    public static final int nutritionalCoaching = 0x7f0902bc;
    public static final int off = 0x7f0902bd;
    public static final int on = 0x7f0902be;
    public static final int onboarding_header_icon = 0x7f0902bf;
    public static final int onboarding_image = 0x7f0902c0;
    public static final int onboarding_message_subtitle = 0x7f0902c1;
    public static final int onboarding_message_title = 0x7f0902c2;
    public static final int onboarding_subtitle_placeholder = 0x7f0902c3;
    public static final int open_graph = 0x7f0902c4;
    public static final int optionIcon = 0x7f0902c5;
    public static final int optionInfo = 0x7f0902c6;
    public static final int optionLabel = 0x7f0902c7;
    public static final int outline = 0x7f0902c8;
    public static final int outward = 0x7f0902c9;
    public static final int packed = 0x7f0902ca;
    public static final int page = 0x7f0902cb;
    public static final int pager = 0x7f0902cc;
    public static final int parallax = 0x7f0902cd;
    public static final int parent = 0x7f0902ce;
    /**
     * parent (0x7f0902ce), parentPanel (0x7f0902cf), parentRelative (0x7f0902d0) and parent_matrix
     * (0x7f0902d1) follow the stem, uppercase, underscore pattern. Between the two camelCase
     * names, 'P' (80) comes before 'R' (82).
     */
    public static final int parentPanel = 0x7f0902cf;
    public static final int parentRelative = 0x7f0902d0;
    public static final int parent_matrix = 0x7f0902d1;
    public static final int password_toggle = 0x7f0902d2;
    public static final int path = 0x7f0902d3;
    public static final int pathRelative = 0x7f0902d4;
    public static final int pbLoading = 0x7f0902d5;
    public static final int pbReconnect = 0x7f0902d6;
    public static final int pdfView = 0x7f0902d7;
    public static final int pediatrics = 0x7f0902d8;
    public static final int peekHeight = 0x7f0902d9;
    public static final int percent = 0x7f0902da;
    public static final int personalTraining = 0x7f0902db;
    public static final int pharmacy = 0x7f0902dc;
    public static final int photo_doctor = 0x7f0902dd;
    public static final int pin = 0x7f0902de;
    public static final int position = 0x7f0902df;
    public static final int postLayout = 0x7f0902e0;
    public static final int preConfirmationLoading = 0x7f0902e1;
    public static final int preference_divider_view = 0x7f0902e2;
    public static final int prelogin_activity_create_button = 0x7f0902e3;
    public static final int prelogin_activity_cuenta_label = 0x7f0902e4;
    public static final int prelogin_activity_header_image = 0x7f0902e5;
    public static final int prelogin_activity_main_message = 0x7f0902e6;
    public static final int prelogin_activity_message_box = 0x7f0902e7;
    public static final int prelogin_activity_sub_message = 0x7f0902e8;
    public static final int prescriptionErrorMessage = 0x7f0902e9;
    public static final int previousPrice = 0x7f0902ea;
    public static final int priceAmount = 0x7f0902eb;
    public static final int priceListName = 0x7f0902ec;
    public static final int problemsUsingAppAnswer = 0x7f0902ed;
    public static final int problemsUsingAppEmail = 0x7f0902ee;
    public static final int problemsUsingAppInfo = 0x7f0902ef;
    public static final int problemsUsingAppTitle = 0x7f0902f0;
    public static final int professionalListEmptyMessage = 0x7f0902f1;
    public static final int professionalListInvitationCodeButton = 0x7f0902f2;
    public static final int professionalListRecyclerView = 0x7f0902f3;
    public static final int professional_list = 0x7f0902f4;
    public static final int professional_list_invitation_code_button = 0x7f0902f5;
    public static final int professional_list_invitation_code_container = 0x7f0902f6;
    public static final int professional_list_invitation_code_title_text = 0x7f0902f7;
    /**
     * profileOptionList holds 0x7f0902f8 and leads the profile_ names, which start with
     * profile_activity_loading_view at 0x7f0902f9. The sixteen names from profile_birthdate_title
     * to profile_phone_value take 0x7f0902fa to 0x7f090309.
     */
    public static final int profileOptionList = 0x7f0902f8;
    public static final int profile_activity_loading_view = 0x7f0902f9;
    public static final int profile_birthdate_title = 0x7f0902fa;
    public static final int profile_birthdate_value = 0x7f0902fb;
    public static final int profile_button_2 = 0x7f0902fc;
    public static final int profile_cardview_name = 0x7f0902fd;
    public static final int profile_free_membership_title = 0x7f0902fe;
    public static final int profile_free_membership_value = 0x7f0902ff;
    public static final int profile_genre_title = 0x7f090300;
    public static final int profile_genre_value = 0x7f090301;
    public static final int profile_id_title = 0x7f090302;
    public static final int profile_id_value = 0x7f090303;
    public static final int profile_logout_button = 0x7f090304;
    public static final int profile_mail_title = 0x7f090305;
    public static final int profile_mail_value = 0x7f090306;
    public static final int profile_menu = 0x7f090307;
    public static final int profile_phone_title = 0x7f090308;
    public static final int profile_phone_value = 0x7f090309;
    /**
     * progressBar (0x7f09030a) and progress_bar (0x7f09030b) differ only in case and separator.
     * They are distinct fields with distinct values, so using one where the other is meant
     * produces a different number and does not resolve to the same identifier.
     */
    public static final int progressBar = 0x7f09030a;
    public static final int progress_bar = 0x7f09030b;
    public static final int progress_circular = 0x7f09030c;
    public static final int progress_horizontal = 0x7f09030d;
    /**
     * The ten promotional_code_box_ fields run from 0x7f09030e to 0x7f090317, and
     * promotional_code_error_placeholder follows at 0x7f090318. After "promotional_code_", the 'b'
     * of box comes before the 'e' of error.
     */
    public static final int promotional_code_box_button = 0x7f09030e;
    public static final int promotional_code_box_container = 0x7f09030f;
    public static final int promotional_code_box_form_container = 0x7f090310;
    public static final int promotional_code_box_full_form = 0x7f090311;
    public static final int promotional_code_box_label = 0x7f090312;
    public static final int promotional_code_box_success_placeholder = 0x7f090313;
    public static final int promotional_code_box_success_subtitle = 0x7f090314;
    public static final int promotional_code_box_success_title = 0x7f090315;
    public static final int promotional_code_box_title = 0x7f090316;
    public static final int promotional_code_box_value = 0x7f090317;
    public static final int promotional_code_error_placeholder = 0x7f090318;
    public static final int psychology = 0x7f090319;
    public static final int publicity_banner = 0x7f09031a;
    public static final int publisher_container = 0x7f09031b;
    public static final int publisher_container_view = 0x7f09031c;
    public static final int pwd = 0x7f09031d;
    public static final int qsMenuWebview = 0x7f09031e;
    public static final int qsMenuWebviewLoading = 0x7f09031f;
    public static final int qsWebview = 0x7f090320;
    public static final int quironDigitalAlertClose = 0x7f090321;
    public static final int quironDigitalAlertImage = 0x7f090322;
    public static final int quironDigitalAlertMessage = 0x7f090323;
    public static final int quironDigitalAlertTitle = 0x7f090324;
    public static final int quironDigitalFooterImage = 0x7f090325;
    public static final int quironDigitalLogo = 0x7f090326;
    public static final int radio = 0x7f090327;
    /**
     * The eleven rating_position_ fields, suffixes 0 to 10, fill 0x7f090328 to 0x7f090332. _10
     * sits at 0x7f09032a, between _1 and _2, so for a suffix from 2 to 9 the value is 0x7f090329
     * plus the suffix, not 0x7f090328 plus it. For example, _5 is 0x7f09032e.
     */
    public static final int rating_position_0 = 0x7f090328;
    public static final int rating_position_1 = 0x7f090329;
    public static final int rating_position_10 = 0x7f09032a;
    public static final int rating_position_2 = 0x7f09032b;
    public static final int rating_position_3 = 0x7f09032c;
    public static final int rating_position_4 = 0x7f09032d;
    public static final int rating_position_5 = 0x7f09032e;
    public static final int rating_position_6 = 0x7f09032f;
    public static final int rating_position_7 = 0x7f090330;
    public static final int rating_position_8 = 0x7f090331;
    public static final int rating_position_9 = 0x7f090332;
    public static final int ratio = 0x7f090333;
    /**
     * rb1 to rb5 take 0x7f090334 to 0x7f090338, so each value equals 0x7f090333 plus the digit.
     * That offset lines up with ratio at 0x7f090333, which immediately precedes them because "ra"
     * sorts before "rb".
     */
    public static final int rb1 = 0x7f090334;
    public static final int rb2 = 0x7f090335;
    public static final int rb3 = 0x7f090336;
    public static final int rb4 = 0x7f090337;
    public static final int rb5 = 0x7f090338;
    public static final int rectangles = 0x7f090339;
    public static final int redirectBrowserClose = 0x7f09033a;
    public static final int redirectBrowserExtraMessage = 0x7f09033b;
    public static final int redirectBrowserMessage = 0x7f09033c;
    public static final int redirectBrowserNextButton = 0x7f09033d;
    public static final int redirectBrowswerLogo = 0x7f09033e;
    /**
     * The fourteen camelCase register names, from registerBirthdateContainer (0x7f09033f) to
     * registerSurnameValue (0x7f09034c), all precede the 39 register_ names, which run from
     * register_birthdate_error_box at 0x7f09034d to register_surname_error_box at 0x7f090373.
     */
    public static final int registerBirthdateContainer = 0x7f09033f;
    public static final int registerBirthdateValue = 0x7f090340;
    public static final int registerGenderContainer = 0x7f090341;
    public static final int registerGenderDropdown = 0x7f090342;
    public static final int registerIdentifierDocumentValue = 0x7f090343;
    public static final int registerInvitationIdentifierDocumentValue = 0x7f090344;
    public static final int registerLastSurnameContainer = 0x7f090345;
    public static final int registerLastSurnameValue = 0x7f090346;
    public static final int registerLoading = 0x7f090347;
    public static final int registerMessage = 0x7f090348;
    public static final int registerNameContainer = 0x7f090349;
    public static final int registerNameValue = 0x7f09034a;
    public static final int registerSurnameContainer = 0x7f09034b;
    public static final int registerSurnameValue = 0x7f09034c;
    public static final int register_birthdate_error_box = 0x7f09034d;
    public static final int register_checkbox_gender_error_box = 0x7f09034e;
    public static final int register_checkbox_id_error_box = 0x7f09034f;
    public static final int register_checkbox_mail_error_box = 0x7f090350;
    public static final int register_checkbox_phone_error_box = 0x7f090351;
    /**
     * register_checkbox_terms (0x7f090352) is followed by terms_2 (0x7f090353), terms_2_error_box
     * (0x7f090354), terms_3 (0x7f090355) and then terms_error_box (0x7f090356). The digits '2' and
     * '3' sort below '_', and '_' sorts below 'e', which produces this interleaving.
     */
    public static final int register_checkbox_terms = 0x7f090352;
    public static final int register_checkbox_terms_2 = 0x7f090353;
    public static final int register_checkbox_terms_2_error_box = 0x7f090354;
    public static final int register_checkbox_terms_3 = 0x7f090355;
    public static final int register_checkbox_terms_error_box = 0x7f090356;
    public static final int register_client_id_contract_number = 0x7f090357;
    public static final int register_client_title = 0x7f090358;
    public static final int register_contact_info_email = 0x7f090359;
    public static final int register_contact_info_email_value = 0x7f09035a;
    public static final int register_contact_info_phone = 0x7f09035b;
    public static final int register_contact_info_phone_value = 0x7f09035c;
    public static final int register_contact_info_title = 0x7f09035d;
    public static final int register_continue_button = 0x7f09035e;
    public static final int register_form_primary_user_id_box = 0x7f09035f;
    public static final int register_gender_disclaimer_box = 0x7f090360;
    public static final int register_gender_disclaimer_icon = 0x7f090361;
    public static final int register_gender_disclaimer_message = 0x7f090362;
    public static final int register_id_dropdown = 0x7f090363;
    public static final int register_id_title = 0x7f090364;
    public static final int register_invitation_checkbox_id_error_box = 0x7f090365;
    public static final int register_invitation_id_dropdown = 0x7f090366;
    public static final int register_invitation_primaru_user_id_value = 0x7f090367;
    public static final int register_invitation_primary_user_guideline = 0x7f090368;
    public static final int register_invitation_primary_user_id_dropdown = 0x7f090369;
    public static final int register_name_error_box = 0x7f09036a;
    public static final int register_nid_container = 0x7f09036b;
    public static final int register_nid_container_emmploye_hideable_items = 0x7f09036c;
    public static final int register_nid_invitation_container = 0x7f09036d;
    public static final int register_primaru_user_id_value = 0x7f09036e;
    public static final int register_primary_user_checkbox = 0x7f09036f;
    public static final int register_primary_user_guideline = 0x7f090370;
    public static final int register_primary_user_id_dropdown = 0x7f090371;
    public static final int register_primary_user_message = 0x7f090372;
    public static final int register_surname_error_box = 0x7f090373;
    /**
     * The five requestAppointment and requestDigital names come before request_videocall at
     * 0x7f090379. The camelCase letters 'A' and 'D' are below '_', and requestAppointmentButton
     * precedes its Error variants by the prefix rule.
     */
    public static final int requestAppointmentButton = 0x7f090374;
    public static final int requestAppointmentErrorButton = 0x7f090375;
    public static final int requestAppointmentErrorInfo = 0x7f090376;
    public static final int requestAppointmentErrorTile = 0x7f090377;
    public static final int requestDigitalAppointmentLabel = 0x7f090378;
    public static final int request_videocall = 0x7f090379;
    public static final int restart = 0x7f09037a;
    public static final int reverse = 0x7f09037b;
    public static final int reverseSawtooth = 0x7f09037c;
    public static final int rgReasons = 0x7f09037d;
    public static final int right = 0x7f09037e;
    public static final int rightToLeft = 0x7f09037f;
    public static final int right_icon = 0x7f090380;
    public static final int right_side = 0x7f090381;
    public static final int rounded = 0x7f090382;
    public static final int row_index_key = 0x7f090383;
    public static final int rvInvitations = 0x7f090384;
    public static final int rvPrescriptions = 0x7f090385;
    public static final int rvSchedule = 0x7f090386;
    public static final int satellite = 0x7f090387;
    public static final int save_button = 0x7f090388;
    public static final int save_non_transition_alpha = 0x7f090389;
    public static final int save_overlay_view = 0x7f09038a;
    public static final int sawtooth = 0x7f09038b;
    public static final int scale = 0x7f09038c;
    public static final int schedule_card = 0x7f09038d;
    public static final int screen = 0x7f09038e;
    public static final int scroll = 0x7f09038f;
    public static final int scrollIndicatorDown = 0x7f090390;
    public static final int scrollIndicatorUp = 0x7f090391;
    public static final int scrollView = 0x7f090392;
    public static final int scroll_to_bottom_button = 0x7f090393;
    public static final int scrollable = 0x7f090394;
    /**
     * The fifteen search_ fields take 0x7f090395 to 0x7f0903a3. search_edit_frame (0x7f09039a)
     * precedes search_edt (0x7f09039b) because, after "search_ed", 'i' (105) is below 't' (116).
     */
    public static final int search_badge = 0x7f090395;
    public static final int search_bar = 0x7f090396;
    public static final int search_button = 0x7f090397;
    public static final int search_button_layout = 0x7f090398;
    public static final int search_close_btn = 0x7f090399;
    public static final int search_edit_frame = 0x7f09039a;
    public static final int search_edt = 0x7f09039b;
    public static final int search_go_btn = 0x7f09039c;
    public static final int search_keywords = 0x7f09039d;
    public static final int search_label = 0x7f09039e;
    public static final int search_location_button = 0x7f09039f;
    public static final int search_mag_icon = 0x7f0903a0;
    public static final int search_plate = 0x7f0903a1;
    public static final int search_src_text = 0x7f0903a2;
    public static final int search_voice_btn = 0x7f0903a3;
    public static final int select_dialog_listview = 0x7f0903a4;
    public static final int select_location_button = 0x7f0903a5;
    public static final int selected = 0x7f0903a6;
    public static final int selectedBackground = 0x7f0903a7;
    public static final int selected_country_tv = 0x7f0903a8;
    public static final int selection_type = 0x7f0903a9;
    public static final int send_button = 0x7f0903aa;
    public static final int separator = 0x7f0903ab;
    public static final int separator_more_info_button = 0x7f0903ac;
    public static final int separator_text = 0x7f0903ad;
    public static final int service_name = 0x7f0903ae;
    public static final int severitySlider = 0x7f0903af;
    public static final int sexology = 0x7f0903b0;
    public static final int shortcut = 0x7f0903b1;
    public static final int showCustom = 0x7f0903b2;
    public static final int showHome = 0x7f0903b3;
    public static final int showTitle = 0x7f0903b4;
    public static final int sin = 0x7f0903b5;
    public static final int skipCollapsed = 0x7f0903b6;
    public static final int slide = 0x7f0903b7;
    public static final int small = 0x7f0903b8;
    public static final int smallLabel = 0x7f0903b9;
    public static final int snackbar_action = 0x7f0903ba;
    public static final int snackbar_text = 0x7f0903bb;
    public static final int snap = 0x7f0903bc;
    public static final int snapMargins = 0x7f0903bd;
    public static final int software = 0x7f0903be;
    public static final int spacer = 0x7f0903bf;
    public static final int special_effects_controller_view_tag = 0x7f0903c0;
    public static final int speciality_group = 0x7f0903c1;
    public static final int speciality_name = 0x7f0903c2;
    public static final int speciality_text = 0x7f0903c3;
    public static final int spinner = 0x7f0903c4;
    public static final int splashLoadingGroup = 0x7f0903c5;
    public static final int splashSpinner = 0x7f0903c6;
    public static final int spline = 0x7f0903c7;
    public static final int split_action_bar = 0x7f0903c8;
    public static final int sportsMedicine = 0x7f0903c9;
    public static final int spread = 0x7f0903ca;
    public static final int spread_inside = 0x7f0903cb;
    public static final int square = 0x7f0903cc;
    public static final int src_atop = 0x7f0903cd;
    public static final int src_in = 0x7f0903ce;
    public static final int src_over = 0x7f0903cf;
    public static final int standard = 0x7f0903d0;
    /**
     * star (0x7f0903d1) and star_1 to star_5 (0x7f0903d2 to 0x7f0903d6) come before start at
     * 0x7f0903d7. After "star", '_' (95) is below 't' (116). Each numbered star therefore holds
     * 0x7f0903d1 plus its digit.
     */
    public static final int star = 0x7f0903d1;
    public static final int star_1 = 0x7f0903d2;
    public static final int star_2 = 0x7f0903d3;
    public static final int star_3 = 0x7f0903d4;
    public static final int star_4 = 0x7f0903d5;
    public static final int star_5 = 0x7f0903d6;
    public static final int start = 0x7f0903d7;
    public static final int startHorizontal = 0x7f0903d8;
    public static final int startToEnd = 0x7f0903d9;
    public static final int startVertical = 0x7f0903da;
    public static final int staticLayout = 0x7f0903db;
    public static final int staticPostLayout = 0x7f0903dc;
    public static final int status_bar_latest_event_content = 0x7f0903dd;
    public static final int stepsPermission = 0x7f0903de;
    public static final int stop = 0x7f0903df;
    public static final int stretch = 0x7f0903e0;
    public static final int submenuarrow = 0x7f0903e1;
    public static final int submit_area = 0x7f0903e2;
    public static final int subscriber_container = 0x7f0903e3;
    public static final int subtitle = 0x7f0903e4;
    public static final int support_activity_body_icon = 0x7f0903e5;
    public static final int support_activity_header_icon = 0x7f0903e6;
    /**
     * swipeRefreshLayout (0x7f0903e7) and swipe_refresh_layout (0x7f0903e8) are two separate
     * identifiers with consecutive values. As with the progress pair, the camelCase spelling sorts
     * first because 'R' is below '_'.
     */
    public static final int swipeRefreshLayout = 0x7f0903e7;
    public static final int swipe_refresh_layout = 0x7f0903e8;
    public static final int switchCamera = 0x7f0903e9;
    public static final int switchMicro = 0x7f0903ea;
    public static final int switchNotis = 0x7f0903eb;
    public static final int switchStateCall = 0x7f0903ec;
    public static final int tabMode = 0x7f0903ed;
    /**
     * The thirteen tag_ fields fill 0x7f0903ee to 0x7f0903fa. Because they are compile-time
     * constants like every other field here, any reader holds these numbers directly and stays
     * correct only as long as the values here are unchanged.
     */
    public static final int tag_accessibility_actions = 0x7f0903ee;
    public static final int tag_accessibility_clickable_spans = 0x7f0903ef;
    public static final int tag_accessibility_heading = 0x7f0903f0;
    public static final int tag_accessibility_pane_title = 0x7f0903f1;
    public static final int tag_on_apply_window_listener = 0x7f0903f2;
    public static final int tag_on_receive_content_listener = 0x7f0903f3;
    public static final int tag_on_receive_content_mime_types = 0x7f0903f4;
    public static final int tag_screen_reader_focusable = 0x7f0903f5;
    public static final int tag_state_description = 0x7f0903f6;
    public static final int tag_transition_group = 0x7f0903f7;
    public static final int tag_unhandled_key_event_manager = 0x7f0903f8;
    public static final int tag_unhandled_key_listeners = 0x7f0903f9;
    public static final int tag_window_insets_animation_callback = 0x7f0903fa;
    /**
     * terms2_check (0x7f0903fb) and terms3_check (0x7f0903fd), each followed by its _text variant,
     * all precede terms_check at 0x7f0903ff. After "terms", the digits '2' and '3' sort below '_'.
     */
    public static final int terms2_check = 0x7f0903fb;
    public static final int terms2_check_text = 0x7f0903fc;
    public static final int terms3_check = 0x7f0903fd;
    public static final int terms3_check_text = 0x7f0903fe;
    public static final int terms_check = 0x7f0903ff;
    public static final int terms_check_text = 0x7f090400;
    public static final int terrain = 0x7f090401;
    /**
     * The fifteen testCovid fields run from 0x7f090402 to 0x7f090410, with the testCovidQS names
     * from 0x7f090409 to 0x7f09040f. The four test_ fields follow at 0x7f090411 to 0x7f090414
     * because 'C' (67) is below '_' (95).
     */
    public static final int testCovidFreeTestButton = 0x7f090402;
    public static final int testCovidFreeTestContainer = 0x7f090403;
    public static final int testCovidFreeTestImage = 0x7f090404;
    public static final int testCovidFreeTestTitle = 0x7f090405;
    public static final int testCovidFreeTestTitleMessage = 0x7f090406;
    public static final int testCovidGuideline = 0x7f090407;
    public static final int testCovidMessage = 0x7f090408;
    public static final int testCovidQSCurrentPrice = 0x7f090409;
    public static final int testCovidQSCurrentPriceDecimals = 0x7f09040a;
    public static final int testCovidQSDiscount = 0x7f09040b;
    public static final int testCovidQSList = 0x7f09040c;
    public static final int testCovidQSName = 0x7f09040d;
    public static final int testCovidQSPreviousPrice = 0x7f09040e;
    public static final int testCovidQSPriceContainer = 0x7f09040f;
    public static final int testCovidTitleList = 0x7f090410;
    public static final int test_checkbox_android_button_tint = 0x7f090411;
    public static final int test_checkbox_app_button_tint = 0x7f090412;
    public static final int test_radiobutton_android_button_tint = 0x7f090413;
    public static final int test_radiobutton_app_button_tint = 0x7f090414;
    /**
     * text (0x7f090415), text2 (0x7f090416) and textEnd (0x7f090417) show digits before uppercase
     * letters. After textView at 0x7f09041c come the text_input_ names from 0x7f09041d and the
     * textinput_ names from 0x7f090420, since '_' (95) is below 'i' (105).
     */
    public static final int text = 0x7f090415;
    public static final int text2 = 0x7f090416;
    public static final int textEnd = 0x7f090417;
    public static final int textSpacerNoButtons = 0x7f090418;
    public static final int textSpacerNoTitle = 0x7f090419;
    public static final int textStart = 0x7f09041a;
    public static final int textTop = 0x7f09041b;
    public static final int textView = 0x7f09041c;
    public static final int text_input_end_icon = 0x7f09041d;
    public static final int text_input_error_icon = 0x7f09041e;
    public static final int text_input_start_icon = 0x7f09041f;
    public static final int textinput_counter = 0x7f090420;
    public static final int textinput_error = 0x7f090421;
    public static final int textinput_helper_text = 0x7f090422;
    public static final int textinput_placeholder = 0x7f090423;
    public static final int textinput_prefix_text = 0x7f090424;
    public static final int textinput_suffix_text = 0x7f090425;
    public static final int time = 0x7f090426;
    /**
     * title (0x7f090427) leads titleDividerNoCustom at 0x7f090428. title_bar, title_template and
     * title_tv follow at 0x7f090429 to 0x7f09042b, ordered b, te, tv by their letters after the
     * underscore.
     */
    public static final int title = 0x7f090427;
    public static final int titleDividerNoCustom = 0x7f090428;
    public static final int title_bar = 0x7f090429;
    public static final int title_template = 0x7f09042a;
    public static final int title_tv = 0x7f09042b;
    public static final int toggle = 0x7f09042c;
    public static final int toolbar = 0x7f09042d;
    public static final int toolbarImage = 0x7f09042e;
    public static final int toolbarTitle = 0x7f09042f;
    public static final int toolbar_container = 0x7f090430;
    public static final int top = 0x7f090431;
    public static final int topPanel = 0x7f090432;
    public static final int touch_guard = 0x7f090433;
    public static final int touch_outside = 0x7f090434;
    public static final int transitionToEnd = 0x7f090435;
    public static final int transitionToStart = 0x7f090436;
    public static final int transition_current_scene = 0x7f090437;
    public static final int transition_layout_save = 0x7f090438;
    public static final int transition_position = 0x7f090439;
    public static final int transition_scene_layoutid_cache = 0x7f09043a;
    public static final int transition_transform = 0x7f09043b;
    public static final int triangle = 0x7f09043c;
    /**
     * The 91 tv names with an uppercase third letter span tvAlert at 0x7f09043d to tvWelcome at
     * 0x7f090497, and 0x497 minus 0x43d plus one is 91. tvBMI (0x7f09043f) comes before tvBullet1
     * because 'M' (77) is below 'u' (117).
     */
    public static final int tvAlert = 0x7f09043d;
    public static final int tvAllowPermissions = 0x7f09043e;
    public static final int tvBMI = 0x7f09043f;
    public static final int tvBullet1 = 0x7f090440;
    public static final int tvBullet2 = 0x7f090441;
    public static final int tvBullet3 = 0x7f090442;
    public static final int tvBulletTitle1 = 0x7f090443;
    public static final int tvBulletTitle2 = 0x7f090444;
    public static final int tvBulletTitle3 = 0x7f090445;
    public static final int tvCamera = 0x7f090446;
    public static final int tvCameraRequired = 0x7f090447;
    public static final int tvCharactersNumber = 0x7f090448;
    /**
     * tvCode (0x7f090449) is followed by tvCodeValue (0x7f09044a) and then tvCode_copy_code_text
     * (0x7f09044b). The 'V' (86) comes before '_' (95), even though the underscore name reads as
     * if it should sit next to tvCode.
     */
    public static final int tvCode = 0x7f090449;
    public static final int tvCodeValue = 0x7f09044a;
    public static final int tvCode_copy_code_text = 0x7f09044b;
    public static final int tvCurriculum = 0x7f09044c;
    public static final int tvCvTitle = 0x7f09044d;
    public static final int tvDate = 0x7f09044e;
    public static final int tvDateTitle = 0x7f09044f;
    public static final int tvDateValue = 0x7f090450;
    public static final int tvDay = 0x7f090451;
    public static final int tvDescription = 0x7f090452;
    public static final int tvDetails = 0x7f090453;
    public static final int tvDiagnosisDate = 0x7f090454;
    public static final int tvDiagnosisDateTitle = 0x7f090455;
    public static final int tvDiagnosisDateValue = 0x7f090456;
    public static final int tvDoctorTitle = 0x7f090457;
    public static final int tvDoctorValue = 0x7f090458;
    public static final int tvErrorHeight = 0x7f090459;
    public static final int tvErrorName = 0x7f09045a;
    public static final int tvErrorPosology = 0x7f09045b;
    public static final int tvErrorSeverity = 0x7f09045c;
    public static final int tvErrorWeight = 0x7f09045d;
    public static final int tvEstimatedTitle = 0x7f09045e;
    public static final int tvGravityTitle = 0x7f09045f;
    public static final int tvGravityValue = 0x7f090460;
    public static final int tvHeaderProfessional = 0x7f090461;
    public static final int tvHeight = 0x7f090462;
    public static final int tvHeightTitle = 0x7f090463;
    public static final int tvHeightValue = 0x7f090464;
    public static final int tvInfoTitle = 0x7f090465;
    public static final int tvInitVideoCall = 0x7f090466;
    public static final int tvInvitationSent = 0x7f090467;
    public static final int tvLoading = 0x7f090468;
    public static final int tvMaxInvitations = 0x7f090469;
    public static final int tvMicro = 0x7f09046a;
    public static final int tvMicroRequired = 0x7f09046b;
    public static final int tvName = 0x7f09046c;
    public static final int tvNameValue = 0x7f09046d;
    public static final int tvNotis = 0x7f09046e;
    public static final int tvNumber1 = 0x7f09046f;
    public static final int tvNumber2 = 0x7f090470;
    public static final int tvNumber3 = 0x7f090471;
    public static final int tvPosology = 0x7f090472;
    public static final int tvPosologyTitle = 0x7f090473;
    public static final int tvPosologyValue = 0x7f090474;
    public static final int tvProfessional = 0x7f090475;
    public static final int tvQuestion = 0x7f090476;
    public static final int tvReconnect = 0x7f090477;
    public static final int tvResolutionDate = 0x7f090478;
    public static final int tvResolutionDateTitle = 0x7f090479;
    public static final int tvResolutionDateValue = 0x7f09047a;
    public static final int tvSchedule = 0x7f09047b;
    public static final int tvScheduleTitle = 0x7f09047c;
    public static final int tvSeverity = 0x7f09047d;
    public static final int tvSeverityValue = 0x7f09047e;
    public static final int tvSpeciality = 0x7f09047f;
    public static final int tvStateCall = 0x7f090480;
    public static final int tvStateCallRequired = 0x7f090481;
    public static final int tvStep1 = 0x7f090482;
    public static final int tvStep2 = 0x7f090483;
    public static final int tvStep3 = 0x7f090484;
    public static final int tvSubtitle = 0x7f090485;
    public static final int tvSubtitleQueue = 0x7f090486;
    public static final int tvSubtitleReady = 0x7f090487;
    public static final int tvTime = 0x7f090488;
    public static final int tvTimeTitle = 0x7f090489;
    public static final int tvTimeout = 0x7f09048a;
    public static final int tvTimeoutTitle = 0x7f09048b;
    /**
     * tvTitle (0x7f09048c) comes first, then tvTitle1 to tvTitle3 (0x7f09048d to 0x7f09048f), then
     * tvTitleCode at 0x7f090490. Digits are below 'C', so each numbered title holds 0x7f09048c
     * plus its digit.
     */
    public static final int tvTitle = 0x7f09048c;
    public static final int tvTitle1 = 0x7f09048d;
    public static final int tvTitle2 = 0x7f09048e;
    public static final int tvTitle3 = 0x7f09048f;
    public static final int tvTitleCode = 0x7f090490;
    public static final int tvTryingConnect = 0x7f090491;
    public static final int tvTypeTitle = 0x7f090492;
    public static final int tvTypeValue = 0x7f090493;
    public static final int tvWeight = 0x7f090494;
    public static final int tvWeightTitle = 0x7f090495;
    public static final int tvWeightValue = 0x7f090496;
    public static final int tvWelcome = 0x7f090497;
    public static final int unchecked = 0x7f090498;
    public static final int uniform = 0x7f090499;
    public static final int unknown = 0x7f09049a;
    public static final int unlabeled = 0x7f09049b;
    public static final int unsubscribeServiceExtraInfo = 0x7f09049c;
    public static final int unsubscribeServiceInfo = 0x7f09049d;
    public static final int unsubscribeServicePhone = 0x7f09049e;
    public static final int unsubscribeServiceTitle = 0x7f09049f;
    public static final int up = 0x7f0904a0;
    /**
     * useLogo (0x7f0904a1) precedes the user_info_form_ names because, after "use", 'L' (76) is
     * below 'r' (114). The fourteen user_info_form_ fields run from 0x7f0904a2 to 0x7f0904af.
     */
    public static final int useLogo = 0x7f0904a1;
    public static final int user_info_form_birth_date_date_text_input = 0x7f0904a2;
    public static final int user_info_form_birth_date_value = 0x7f0904a3;
    public static final int user_info_form_birthdate_group = 0x7f0904a4;
    public static final int user_info_form_genre_group = 0x7f0904a5;
    public static final int user_info_form_genre_title = 0x7f0904a6;
    public static final int user_info_form_genre_value = 0x7f0904a7;
    public static final int user_info_form_header = 0x7f0904a8;
    public static final int user_info_form_last_name_group = 0x7f0904a9;
    public static final int user_info_form_last_name_title = 0x7f0904aa;
    public static final int user_info_form_last_name_value = 0x7f0904ab;
    public static final int user_info_form_name_group = 0x7f0904ac;
    public static final int user_info_form_name_title = 0x7f0904ad;
    public static final int user_info_form_name_value = 0x7f0904ae;
    public static final int user_info_form_save_info_button = 0x7f0904af;
    /**
     * userinfo_form_birth_date_input holds 0x7f0904b0, after every user_info_form_ name. After
     * "user", '_' (95) is below 'i' (105), so the underscore-split spelling sorts first.
     */
    public static final int userinfo_form_birth_date_input = 0x7f0904b0;
    public static final int verification_code_activity_body_bottom_message = 0x7f0904b1;
    public static final int verification_code_activity_body_continue_button = 0x7f0904b2;
    public static final int verification_code_activity_body_header_message = 0x7f0904b3;
    public static final int verification_code_activity_body_header_title = 0x7f0904b4;
    public static final int verification_code_activity_code_text_input = 0x7f0904b5;
    public static final int verification_code_activity_code_text_value = 0x7f0904b6;
    public static final int version = 0x7f0904b7;
    public static final int vertical = 0x7f0904b8;
    public static final int veterinary = 0x7f0904b9;
    public static final int videoWebviewNonVideoContainer = 0x7f0904ba;
    public static final int videoWebviewVideoContainer = 0x7f0904bb;
    public static final int videocall_button = 0x7f0904bc;
    public static final int viewReconnect = 0x7f0904bd;
    public static final int view_offset_helper = 0x7f0904be;
    public static final int view_pager = 0x7f0904bf;
    /**
     * The four view_tree_ fields take 0x7f0904c0 to 0x7f0904c3, ordered lifecycle,
     * on_back_pressed, saved_state and view_model by the letters l, o, s and v after the prefix.
     */
    public static final int view_tree_lifecycle_owner = 0x7f0904c0;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0904c1;
    public static final int view_tree_saved_state_registry_owner = 0x7f0904c2;
    public static final int view_tree_view_model_store_owner = 0x7f0904c3;
    public static final int visible = 0x7f0904c4;
    public static final int visible_removing_fragment_view_tag = 0x7f0904c5;
    /**
     * webViewLogin (0x7f0904c6) precedes webview (0x7f0904c7) because 'V' (86) is below 'v' (118).
     * webviewSwipeLayout, webviewVideo and webview_publicity follow at 0x7f0904c8 to 0x7f0904ca in
     * the order 'S', 'V', '_'.
     */
    public static final int webViewLogin = 0x7f0904c6;
    public static final int webview = 0x7f0904c7;
    public static final int webviewSwipeLayout = 0x7f0904c8;
    public static final int webviewVideo = 0x7f0904c9;
    public static final int webview_publicity = 0x7f0904ca;
    public static final int wide = 0x7f0904cb;
    public static final int withText = 0x7f0904cc;
    public static final int withinBounds = 0x7f0904cd;
    public static final int wrap = 0x7f0904ce;
    public static final int wrap_content = 0x7f0904cf;
    /**
     * zero_corner_chip is the last field, at position 1232, and holds 0x7f0904d0, which is
     * 2131297488 in decimal. That is below the int maximum of 2147483647, so every value here is a
     * positive int. A hex int literal above 0x7fffffff would still compile, but it would read back
     * as a negative number.
     */
    public static final int zero_corner_chip = 0x7f0904d0;
}
