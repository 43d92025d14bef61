/*
 * Collects the app's view ID resources into one class of int constants, each copied from the entry
 * of the same name in R.id. The file imports nothing, so the unqualified R is the R class of
 * package app.core, and every initializer reads exactly one of its id fields and nothing else. No
 * field depends on another, no mutable state is shared, and nothing needs to be called in any
 * order: callers just read a field wherever a view ID is expected, such as findViewById. If an ID
 * is renamed or removed in the resources, this class stops compiling until the matching field is
 * changed, and a newly added resource ID gets no field here until one is written.
 */
package app.core;

/**
 * The final modifier blocks subclassing. With no constructor declared, Java supplies a public
 * no-argument one, but an instance would carry nothing, because every field is static and belongs
 * to the class.
 */
public final class ViewIds {

    /**
     * Each field name copies its R.id name exactly, down to case, digits and underscores, so a
     * search for a layout's id finds the field. The constant existing says nothing about any one
     * layout: findViewById returns null when the current view hierarchy has no view with that ID.
     */
    public static final int action_container = R.id.action_container;

    /**
     * The action_ fields here share a prefix only by name, and each reads its own R.id entry, so a
     * lookup with one never finds a view tagged with another.
     */
    public static final int action_divider = R.id.action_divider;

    public static final int action_image = R.id.action_image;

    public static final int action_text = R.id.action_text;

    /**
     * The actions field and action_container above are separate IDs, even though one name is a
     * prefix of the other.
     */
    public static final int actions = R.id.actions;

    /**
     * The add field and add_button further down are bound to different R.id names, so a view
     * declared with one is not found by a lookup with the other.
     */
    public static final int add = R.id.add;

    /**
     * The field keeps the mixed-case name alertTitle as R.id spells it, while alertView further
     * down is another unrelated ID.
     */
    public static final int alertTitle = R.id.alertTitle;

    /**
     * The async and blocking fields are two independent IDs, so neither value can be derived from
     * the other.
     */
    public static final int async = R.id.async;

    public static final int blocking = R.id.blocking;

    /**
     * Java names are case-sensitive, so bottom and BOTTOM_END or BOTTOM_START are unrelated
     * fields, each bound to its own R.id entry.
     */
    public static final int bottom = R.id.bottom;

    /**
     * The all-caps BOTTOM_END holds a resource ID like every other field here, not a bit flag, so
     * OR-ing it with BOTTOM_START yields a number that matches neither view.
     */
    public static final int BOTTOM_END = R.id.BOTTOM_END;

    public static final int BOTTOM_START = R.id.BOTTOM_START;

    /**
     * The cancel_action field differs from cancel_button and btCancel further down, since each
     * resolves its own R.id name.
     */
    public static final int cancel_action = R.id.cancel_action;

    public static final int chronometer = R.id.chronometer;

    public static final int custom = R.id.custom;

    /**
     * The customPanel and custom fields above are distinct IDs, even though one name contains the
     * other.
     */
    public static final int customPanel = R.id.customPanel;

    /**
     * The deltaRelative field appears again only by name pattern in parentRelative and
     * pathRelative, and nothing in this class relates their values.
     */
    public static final int deltaRelative = R.id.deltaRelative;

    /**
     * The six drag fields from here down are independent. Nothing in this code makes their values
     * consecutive or ordered, so code that picks one must name it or map to it explicitly and
     * never add an offset to dragDown.
     */
    public static final int dragDown = R.id.dragDown;

    public static final int dragEnd = R.id.dragEnd;

    public static final int dragLeft = R.id.dragLeft;

    public static final int dragRight = R.id.dragRight;

    public static final int dragStart = R.id.dragStart;

    public static final int dragUp = R.id.dragUp;

    /**
     * Emoji_GridView keeps its unusual capital letters because the field must match the R.id name
     * for the initializer to compile.
     */
    public static final int Emoji_GridView = R.id.Emoji_GridView;

    /**
     * The end field is separate from end_padder, endToStart, BOTTOM_END and TOP_END, each of which
     * reads a different R.id entry.
     */
    public static final int end = R.id.end;

    public static final int end_padder = R.id.end_padder;

    public static final int forever = R.id.forever;

    /**
     * The ghost_view and ghost_view_holder fields are two separate IDs, so a holder lookup does
     * not return the ghost view itself.
     */
    public static final int ghost_view = R.id.ghost_view;

    public static final int ghost_view_holder = R.id.ghost_view_holder;

    public static final int group_divider = R.id.group_divider;

    public static final int header_title = R.id.header_title;

    /**
     * The honorRequest and ignoreRequest fields (the latter further down) are two separate IDs, so
     * comparing a clicked view's ID against one says nothing about the other.
     */
    public static final int honorRequest = R.id.honorRequest;

    public static final int icon = R.id.icon;

    public static final int icon_group = R.id.icon_group;

    public static final int ignore = R.id.ignore;

    /**
     * If this ID is used as a key in View.setTag(int, Object), it meets that method's rule that
     * keys must be application resource IDs. A literal key such as 1 would be rejected with
     * IllegalArgumentException.
     */
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

    public static final int labelGroup = R.id.labelGroup;

    public static final int layout = R.id.layout;

    public static final int left = R.id.left;

    /**
     * The line1 and line3 fields copy their R.id names as they stand, and each resolves
     * independently of the other.
     */
    public static final int line1 = R.id.line1;

    public static final int line3 = R.id.line3;

    public static final int media_actions = R.id.media_actions;

    /**
     * The mtrl_ fields from here to mtrl_view_tag_bottom_padding are grouped only by name. Each
     * still reads its own R.id entry, and reordering or removing one leaves the others unchanged.
     */
    public static final int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;

    public static final int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;

    public static final int mtrl_calendar_frame = R.id.mtrl_calendar_frame;

    public static final int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;

    public static final int mtrl_calendar_months = R.id.mtrl_calendar_months;

    public static final int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;

    public static final int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;

    public static final int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;

    public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;

    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

    /**
     * Names ending in _tag, like this one and mtrl_view_tag_bottom_padding, are still plain ID
     * ints. Taken from R.id, they are valid as keys for View.setTag(int, Object), unlike
     * hand-written literals.
     */
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

    public static final int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;

    public static final int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;

    public static final int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;

    public static final int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;

    public static final int mtrl_picker_title_text = R.id.mtrl_picker_title_text;

    public static final int mtrl_view_tag_bottom_padding = R.id.mtrl_view_tag_bottom_padding;

    /**
     * Short generic names such as name, none and position sit in the same flat namespace as the
     * rest, so a caller must qualify them as ViewIds.name to avoid clashing with local variables.
     */
    public static final int name = R.id.name;

    public static final int none = R.id.none;

    /**
     * NO_DEBUG looks like a switch, but it holds a resource ID. It enables nothing by itself, and
     * it must not be combined with other fields arithmetically.
     */
    public static final int NO_DEBUG = R.id.NO_DEBUG;

    public static final int parentPanel = R.id.parentPanel;

    public static final int parentRelative = R.id.parentRelative;

    /**
     * The position field differs from transition_position and the rating_position_ fields further
     * down, each being its own R.id entry.
     */
    public static final int position = R.id.position;

    public static final int right = R.id.right;

    public static final int right_icon = R.id.right_icon;

    /**
     * The rvSchedule field is distinct from rvPrescriptions further down, so each list view needs
     * its own lookup.
     */
    public static final int rvSchedule = R.id.rvSchedule;

    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

    public static final int save_overlay_view = R.id.save_overlay_view;

    /**
     * The scale and screen fields, like the other one-word names here, are separate resource IDs
     * whose values bear no relation to their spelling.
     */
    public static final int scale = R.id.scale;

    public static final int screen = R.id.screen;

    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

    /**
     * The search_ fields from here to search_voice_btn are independent IDs. Grouping by prefix
     * gives no way to enumerate them, so any loop over them needs an explicit array.
     */
    public static final int search_badge = R.id.search_badge;

    public static final int search_bar = R.id.search_bar;

    public static final int search_button = R.id.search_button;

    public static final int search_close_btn = R.id.search_close_btn;

    public static final int search_edit_frame = R.id.search_edit_frame;

    public static final int search_go_btn = R.id.search_go_btn;

    public static final int search_mag_icon = R.id.search_mag_icon;

    public static final int search_plate = R.id.search_plate;

    public static final int search_src_text = R.id.search_src_text;

    public static final int search_voice_btn = R.id.search_voice_btn;

    public static final int separator = R.id.separator;

    public static final int shortcut = R.id.shortcut;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are three independent IDs and are not ordered.
     * Deciding among them needs an explicit comparison with each field.
     */
    public static final int SHOW_ALL = R.id.SHOW_ALL;

    public static final int SHOW_PATH = R.id.SHOW_PATH;

    public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;

    /**
     * This ID is read like every other: the value comes from R.id when the class is initialized
     * and does not change afterwards, because the field is final.
     */
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

    public static final int subtitle = R.id.subtitle;

    /**
     * The tag_ fields from here to tag_window_insets_animation_callback are ID values suited to
     * View.setTag(int, Object) keys. Such a key must be a resource ID, so a literal like 2 fails
     * with IllegalArgumentException where these pass.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

    public static final int tag_on_apply_window_listener = R.id.tag_on_apply_window_listener;

    public static final int tag_on_receive_content_listener = R.id.tag_on_receive_content_listener;

    /**
     * Despite the plural in its name, this field holds a single int ID. It carries no list and no
     * type information about what is stored under it.
     */
    public static final int tag_on_receive_content_mime_types = R.id.tag_on_receive_content_mime_types;

    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

    public static final int tag_state_description = R.id.tag_state_description;

    public static final int tag_transition_group = R.id.tag_transition_group;

    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

    public static final int tag_window_insets_animation_callback = R.id.tag_window_insets_animation_callback;

    /**
     * The text and text2 fields are independent. The digit is part of the name, so text2 is not
     * computed from text.
     */
    public static final int text = R.id.text;

    public static final int text2 = R.id.text2;

    /**
     * The textSpacerNoButtons and textSpacerNoTitle fields are separate IDs, and a layout may
     * declare either one without the other.
     */
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

    public static final int time = R.id.time;

    /**
     * The title field is distinct from title_template, titleDividerNoCustom, title_bar, tvTitle
     * and toolbarTitle, each bound to a different R.id name.
     */
    public static final int title = R.id.title;

    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

    public static final int title_template = R.id.title_template;

    public static final int top = R.id.top;

    /**
     * The topPanel field differs from top, TOP_END and TOP_START by case and suffix, and Java
     * treats each as a separate field.
     */
    public static final int topPanel = R.id.topPanel;

    public static final int TOP_END = R.id.TOP_END;

    public static final int TOP_START = R.id.TOP_START;

    public static final int touch_guard = R.id.touch_guard;

    public static final int touch_outside = R.id.touch_outside;

    /**
     * The transition_ fields here are separate IDs. As with the tag_ names, the prefix is only
     * part of the name and creates no grouping in code.
     */
    public static final int transition_current_scene = R.id.transition_current_scene;

    public static final int transition_layout_save = R.id.transition_layout_save;

    public static final int transition_position = R.id.transition_position;

    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

    public static final int transition_transform = R.id.transition_transform;

    /**
     * The tv fields from here to tvTypeValue include Title and Value pairs such as tvDoctorTitle
     * and tvDoctorValue. Each half is its own ID, so a layout may declare one without the other,
     * and each findViewById result needs its own null check.
     */
    public static final int tvCurriculum = R.id.tvCurriculum;

    public static final int tvCvTitle = R.id.tvCvTitle;

    public static final int tvDescription = R.id.tvDescription;

    public static final int tvDetails = R.id.tvDetails;

    public static final int tvDoctorTitle = R.id.tvDoctorTitle;

    public static final int tvDoctorValue = R.id.tvDoctorValue;

    public static final int tvGravityTitle = R.id.tvGravityTitle;

    public static final int tvGravityValue = R.id.tvGravityValue;

    public static final int tvName = R.id.tvName;

    /**
     * The three tvResolutionDate fields are separate IDs, and the two with a suffix are not
     * derived from the bare tvResolutionDate.
     */
    public static final int tvResolutionDate = R.id.tvResolutionDate;

    public static final int tvResolutionDateTitle = R.id.tvResolutionDateTitle;

    public static final int tvResolutionDateValue = R.id.tvResolutionDateValue;

    public static final int tvTime = R.id.tvTime;

    public static final int tvTypeTitle = R.id.tvTypeTitle;

    public static final int tvTypeValue = R.id.tvTypeValue;

    public static final int view_offset_helper = R.id.view_offset_helper;

    /**
     * The view_tree_ fields, like the tag_ ones, are resource IDs and so qualify as
     * View.setTag(int, Object) keys, where a plain integer literal would be refused.
     */
    public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;

    public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;

    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;

    public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;

    /**
     * A second alphabetical run of fields starts here. Declaration order has no effect, because
     * each initializer reads only R.id and no field refers to another, so new fields can go
     * anywhere.
     */
    public static final int accelerate = R.id.accelerate;

    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

    /**
     * The 32 accessibility_custom_action_ fields, numbered 0 to 31, are independent IDs. Nothing
     * here makes _1 equal _0 plus 1, so reaching the nth one needs an array written out in numeric
     * order, where index 5 gives _5 and index 32 throws ArrayIndexOutOfBoundsException.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

    /**
     * This is the last numbered accessibility field. A thirty-third would need both a new resource
     * ID and a new field here.
     */
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

    /**
     * The action and action0 fields are separate. The trailing zero is part of the name, not an
     * index.
     */
    public static final int action = R.id.action;

    public static final int action0 = R.id.action0;

    /**
     * The action_bar_ fields through action_bar_title share a prefix with action_bar itself but
     * each reads a different R.id entry.
     */
    public static final int action_bar = R.id.action_bar;

    public static final int action_bar_activity_content = R.id.action_bar_activity_content;

    public static final int action_bar_container = R.id.action_bar_container;

    public static final int action_bar_root = R.id.action_bar_root;

    public static final int action_bar_spinner = R.id.action_bar_spinner;

    public static final int action_bar_subtitle = R.id.action_bar_subtitle;

    public static final int action_bar_title = R.id.action_bar_title;

    public static final int action_context_bar = R.id.action_context_bar;

    public static final int action_menu_divider = R.id.action_menu_divider;

    public static final int action_menu_presenter = R.id.action_menu_presenter;

    public static final int action_mode_bar = R.id.action_mode_bar;

    /**
     * The action_mode_bar_stub field is a different ID from action_mode_bar above, so finding the
     * stub does not find the bar, and the reverse holds too.
     */
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

    public static final int action_mode_close_button = R.id.action_mode_close_button;

    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

    public static final int activity_content = R.id.activity_content;

    /**
     * This long field name repeats its R.id name exactly. Shortening the field alone would still
     * compile, but the field would no longer match its resource by name.
     */
    public static final int activity_doctor_profile_doctor_status = R.id.activity_doctor_profile_doctor_status;

    public static final int add_button = R.id.add_button;

    public static final int adjust_height = R.id.adjust_height;

    public static final int adjust_width = R.id.adjust_width;

    public static final int alertView = R.id.alertView;

    /**
     * The one-word fields here, such as aligned, auto and barrier, are ordinary IDs. Their
     * spelling does not select any behaviour within this class.
     */
    public static final int aligned = R.id.aligned;

    public static final int animateToEnd = R.id.animateToEnd;

    public static final int animateToStart = R.id.animateToStart;

    public static final int asConfigured = R.id.asConfigured;

    public static final int attachment_button = R.id.attachment_button;

    public static final int auto = R.id.auto;

    public static final int autoComplete = R.id.autoComplete;

    public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;

    public static final int autoCompleteToStart = R.id.autoCompleteToStart;

    public static final int back_button = R.id.back_button;

    public static final int back_button_container = R.id.back_button_container;

    public static final int barrier = R.id.barrier;

    public static final int baseline = R.id.baseline;

    public static final int bounce = R.id.bounce;

    /**
     * The btOpenChatBottom and btOpenChatTop fields are two separate IDs, so handling a click on
     * either means checking both.
     */
    public static final int btNotifications = R.id.btNotifications;

    public static final int btOpenChatBottom = R.id.btOpenChatBottom;

    public static final int btOpenChatTop = R.id.btOpenChatTop;

    public static final int buttonPanel = R.id.buttonPanel;

    public static final int cancel_button = R.id.cancel_button;

    public static final int center = R.id.center;

    public static final int chain = R.id.chain;

    /**
     * The chat fields here, including chatRecyclerView and the chat_activity_ ones, are
     * independent of menu_chat and delete_chat further down.
     */
    public static final int chatRecyclerView = R.id.chatRecyclerView;

    public static final int chat_activity_loading_view = R.id.chat_activity_loading_view;

    public static final int chat_activity_root = R.id.chat_activity_root;

    public static final int chat_title_bar_touch_guard = R.id.chat_title_bar_touch_guard;

    public static final int checkbox = R.id.checkbox;

    public static final int checked = R.id.checked;

    /**
     * The chip field and chip1, chip2, chip3 are four separate IDs. chip_group is a fifth and
     * holds no list of the others.
     */
    public static final int chip = R.id.chip;

    public static final int chip1 = R.id.chip1;

    public static final int chip2 = R.id.chip2;

    public static final int chip3 = R.id.chip3;

    public static final int chip_group = R.id.chip_group;

    public static final int circle_center = R.id.circle_center;

    /**
     * The cl fields from here to clSeparator are separate IDs, and the shared Description prefix
     * on three of them creates no link in code.
     */
    public static final int clAvatar = R.id.clAvatar;

    public static final int clData = R.id.clData;

    public static final int clDescriptionAllergy = R.id.clDescriptionAllergy;

    public static final int clDescriptionDisease = R.id.clDescriptionDisease;

    public static final int clDescriptionMedication = R.id.clDescriptionMedication;

    public static final int clSeparator = R.id.clSeparator;

    /**
     * The clear_text field is distinct from text and the textinput_ fields, since it is bound to
     * its own R.id name.
     */
    public static final int clear_text = R.id.clear_text;

    public static final int clockwise = R.id.clockwise;

    /**
     * The close_button and close_button_container fields are separate IDs, and the same split
     * applies to back_button and back_button_container above.
     */
    public static final int close_button = R.id.close_button;

    public static final int close_button_container = R.id.close_button_container;

    public static final int confirm_button = R.id.confirm_button;

    public static final int container = R.id.container;

    public static final int content = R.id.content;

    public static final int contentPanel = R.id.contentPanel;

    public static final int contiguous = R.id.contiguous;

    public static final int coordinator = R.id.coordinator;

    /**
     * The cos field, and sin further down, keep their R.id names as written. Each holds an int ID
     * and computes nothing.
     */
    public static final int cos = R.id.cos;

    public static final int counterclockwise = R.id.counterclockwise;

    public static final int cut = R.id.cut;

    public static final int dark = R.id.dark;

    public static final int date_picker_actions = R.id.date_picker_actions;

    public static final int decelerate = R.id.decelerate;

    public static final int decelerateAndComplete = R.id.decelerateAndComplete;

    public static final int decor_content_parent = R.id.decor_content_parent;

    public static final int default_activity_button = R.id.default_activity_button;

    public static final int delete_button = R.id.delete_button;

    public static final int delete_chat = R.id.delete_chat;

    public static final int description = R.id.description;

    public static final int design_bottom_sheet = R.id.design_bottom_sheet;

    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

    public static final int design_menu_item_text = R.id.design_menu_item_text;

    public static final int design_navigation_view = R.id.design_navigation_view;

    public static final int dialog_button = R.id.dialog_button;

    public static final int disabled = R.id.disabled;

    public static final int disjoint = R.id.disjoint;

    public static final int divider = R.id.divider;

    /**
     * The doctor_ fields from here to doctor_status are independent IDs. This one differs from
     * activity_doctor_profile_doctor_status above even though both end in doctor_status.
     */
    public static final int doctor_last_message = R.id.doctor_last_message;

    public static final int doctor_next_scheduling = R.id.doctor_next_scheduling;

    public static final int doctor_overview = R.id.doctor_overview;

    public static final int doctor_pending_messages = R.id.doctor_pending_messages;

    /**
     * The doctor_photo field and photo_doctor further down use the same words in swapped order and
     * are two different fields, each reading its own R.id entry.
     */
    public static final int doctor_photo = R.id.doctor_photo;

    public static final int doctor_schedulings = R.id.doctor_schedulings;

    public static final int doctor_speciality = R.id.doctor_speciality;

    public static final int doctor_status = R.id.doctor_status;

    public static final int documentOptionsList = R.id.documentOptionsList;

    /**
     * The documents_activity_ fields are separate from the generic empty_layout,
     * empty_layout_message and loading_view fields, so a lookup with one does not find views
     * declared with the other.
     */
    public static final int documents_activity_empty_layout = R.id.documents_activity_empty_layout;

    public static final int documents_activity_empty_layout_message = R.id.documents_activity_empty_layout_message;

    public static final int documents_activity_loading_view = R.id.documents_activity_loading_view;

    public static final int documents_activity_recyclerview = R.id.documents_activity_recyclerview;

    public static final int downloadButton = R.id.downloadButton;

    public static final int dropdown_menu = R.id.dropdown_menu;

    public static final int easeIn = R.id.easeIn;

    public static final int easeInOut = R.id.easeInOut;

    public static final int easeOut = R.id.easeOut;

    public static final int edit_button = R.id.edit_button;

    public static final int edit_query = R.id.edit_query;

    public static final int elastic = R.id.elastic;

    /**
     * The emojicon_icon field is independent of the emojis_ fields that follow.
     */
    public static final int emojicon_icon = R.id.emojicon_icon;

    public static final int emojis_backspace = R.id.emojis_backspace;

    public static final int emojis_button = R.id.emojis_button;

    public static final int emojis_pager = R.id.emojis_pager;

    public static final int emojis_tab = R.id.emojis_tab;

    /**
     * The emojis_tab_ fields numbered 0 to 7 carry their tab number only in the name, never in the
     * value. Mapping tab position 3 to a view therefore needs an explicit choice of
     * emojis_tab_3_food.
     */
    public static final int emojis_tab_0_recents = R.id.emojis_tab_0_recents;

    public static final int emojis_tab_1_people = R.id.emojis_tab_1_people;

    public static final int emojis_tab_2_nature = R.id.emojis_tab_2_nature;

    public static final int emojis_tab_3_food = R.id.emojis_tab_3_food;

    public static final int emojis_tab_4_sport = R.id.emojis_tab_4_sport;

    public static final int emojis_tab_5_cars = R.id.emojis_tab_5_cars;

    public static final int emojis_tab_6_elec = R.id.emojis_tab_6_elec;

    public static final int emojis_tab_7_sym = R.id.emojis_tab_7_sym;

    /**
     * The emptyProfessionalListGroup field is separate from professionalListEmptyMessage and the
     * other professionalList fields further down.
     */
    public static final int emptyProfessionalListGroup = R.id.emptyProfessionalListGroup;

    public static final int empty_layout = R.id.empty_layout;

    public static final int empty_layout_message = R.id.empty_layout_message;

    public static final int endToStart = R.id.endToStart;

    /**
     * The et fields here share suffixes with tvError fields further down, such as etHeight and
     * tvErrorHeight, but nothing in this class links the two.
     */
    public static final int etDetails = R.id.etDetails;

    public static final int etDiagnosisDate = R.id.etDiagnosisDate;

    public static final int etHeight = R.id.etHeight;

    public static final int etName = R.id.etName;

    public static final int etPosology = R.id.etPosology;

    public static final int etResolutionDate = R.id.etResolutionDate;

    public static final int etWeight = R.id.etWeight;

    public static final int expand_activities_button = R.id.expand_activities_button;

    public static final int expanded_menu = R.id.expanded_menu;

    /**
     * The fab fields through fabs_container are separate IDs, and fabAdd is unrelated to add and
     * add_button.
     */
    public static final int fabAdd = R.id.fabAdd;

    public static final int fab_main = R.id.fab_main;

    public static final int fab_menu_default = R.id.fab_menu_default;

    public static final int fab_menu_videocall = R.id.fab_menu_videocall;

    public static final int fab_mini = R.id.fab_mini;

    public static final int fabs_container = R.id.fabs_container;

    public static final int fade = R.id.fade;

    public static final int fill = R.id.fill;

    public static final int filled = R.id.filled;

    public static final int fixed = R.id.fixed;

    public static final int flip = R.id.flip;

    public static final int floating = R.id.floating;

    public static final int floatingMenuButton = R.id.floatingMenuButton;

    /**
     * Like other _tag names, this ID can act as a View.setTag(int, Object) key, because it is a
     * resource ID and not a literal.
     */
    public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;

    /**
     * The glide_ field is a resource ID as well, and so is valid wherever Android demands an
     * application ID as a tag key.
     */
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

    public static final int gone = R.id.gone;

    public static final int guideline = R.id.guideline;

    /**
     * This field reads home from the app's own R class, a different class from android.R.id.home,
     * so a comparison with it is not a comparison with the framework constant.
     */
    public static final int home = R.id.home;

    public static final int icon_only = R.id.icon_only;

    public static final int ignoreRequest = R.id.ignoreRequest;

    public static final int image = R.id.image;

    public static final int info = R.id.info;

    public static final int invisible = R.id.invisible;

    /**
     * The invitation_code_dialog_ fields are independent of
     * professional_list_invitation_code_button and professionalListInvitationCodeButton, which are
     * two more separate IDs.
     */
    public static final int invitation_code_dialog_code_accept_button = R.id.invitation_code_dialog_code_accept_button;

    public static final int invitation_code_dialog_code_cancel_button = R.id.invitation_code_dialog_code_cancel_button;

    public static final int invitation_code_dialog_code_parent = R.id.invitation_code_dialog_code_parent;

    public static final int invitation_code_dialog_code_text = R.id.invitation_code_dialog_code_text;

    public static final int invitation_code_dialog_message = R.id.invitation_code_dialog_message;

    public static final int inward = R.id.inward;

    public static final int italic = R.id.italic;

    public static final int itemSeparator = R.id.itemSeparator;

    public static final int item_medical_history_container = R.id.item_medical_history_container;

    /**
     * The iv fields from here to ivPermission are separate IDs. ivProfessionalAvatar further down
     * is another one.
     */
    public static final int ivAlert = R.id.ivAlert;

    public static final int ivBack = R.id.ivBack;

    public static final int ivFab = R.id.ivFab;

    public static final int ivIcon = R.id.ivIcon;

    public static final int ivPermission = R.id.ivPermission;

    /**
     * The jumpToEnd and jumpToStart fields form a pair by name only, and their values are
     * unrelated.
     */
    public static final int jumpToEnd = R.id.jumpToEnd;

    public static final int jumpToStart = R.id.jumpToStart;

    public static final int labeled = R.id.labeled;

    public static final int largeLabel = R.id.largeLabel;

    public static final int lastModifiedDate = R.id.lastModifiedDate;

    public static final int leftToRight = R.id.leftToRight;

    public static final int light = R.id.light;

    public static final int linear = R.id.linear;

    public static final int listMode = R.id.listMode;

    public static final int list_item = R.id.list_item;

    public static final int listview = R.id.listview;

    /**
     * The loading and loading_view fields here, plus loadingContainer, loadingView and
     * loading_layout further down, are five distinct IDs. A view declared with any one of them is
     * found only by that same field.
     */
    public static final int loading = R.id.loading;

    public static final int loading_view = R.id.loading_view;

    public static final int logo_toolbar = R.id.logo_toolbar;

    /**
     * The ly_ fields from here to ly_title_chat are separate IDs. The chat title bar ID is also
     * distinct from chat_title_bar_touch_guard.
     */
    public static final int ly_chat_title_bar = R.id.ly_chat_title_bar;

    public static final int ly_home_title_bar = R.id.ly_home_title_bar;

    public static final int ly_medical_hist_list_title_bar = R.id.ly_medical_hist_list_title_bar;

    public static final int ly_message_container_mine = R.id.ly_message_container_mine;

    public static final int ly_message_container_their = R.id.ly_message_container_their;

    public static final int ly_title_chat = R.id.ly_title_chat;

    public static final int mainButton = R.id.mainButton;

    public static final int masked = R.id.masked;

    /**
     * The material_ fields from here to material_value_index are independent IDs, grouped only by
     * prefix.
     */
    public static final int material_clock_display = R.id.material_clock_display;

    public static final int material_clock_face = R.id.material_clock_face;

    public static final int material_clock_hand = R.id.material_clock_hand;

    public static final int material_clock_period_am_button = R.id.material_clock_period_am_button;

    public static final int material_clock_period_pm_button = R.id.material_clock_period_pm_button;

    public static final int material_clock_period_toggle = R.id.material_clock_period_toggle;

    public static final int material_hour_text_input = R.id.material_hour_text_input;

    public static final int material_hour_tv = R.id.material_hour_tv;

    public static final int material_label = R.id.material_label;

    public static final int material_minute_text_input = R.id.material_minute_text_input;

    public static final int material_minute_tv = R.id.material_minute_tv;

    public static final int material_textinput_timepicker = R.id.material_textinput_timepicker;

    public static final int material_timepicker_cancel_button = R.id.material_timepicker_cancel_button;

    public static final int material_timepicker_container = R.id.material_timepicker_container;

    public static final int material_timepicker_edit_text = R.id.material_timepicker_edit_text;

    public static final int material_timepicker_mode_button = R.id.material_timepicker_mode_button;

    public static final int material_timepicker_ok_button = R.id.material_timepicker_ok_button;

    public static final int material_timepicker_view = R.id.material_timepicker_view;

    public static final int material_value_index = R.id.material_value_index;

    public static final int medicalPlan = R.id.medicalPlan;

    /**
     * This field copies the R.id spelling exactly, so both must change together or the initializer
     * stops compiling.
     */
    public static final int medicalPresciptionDrugProviderMessage = R.id.medicalPresciptionDrugProviderMessage;

    public static final int medicalPresciptionDrugTitle = R.id.medicalPresciptionDrugTitle;

    public static final int medicalPrescriptionDrugProviderGroup = R.id.medicalPrescriptionDrugProviderGroup;

    public static final int medicalPrescriptionInfoContainer = R.id.medicalPrescriptionInfoContainer;

    public static final int medicalPrescriptionInnerContainer = R.id.medicalPrescriptionInnerContainer;

    /**
     * The seldano_ fields are used as named, each bound to the matching R.id entry, and are
     * unrelated to the action_bar_ fields.
     */
    public static final int seldano_activity_content = R.id.seldano_activity_content;

    public static final int seldano_drawer_layout = R.id.seldano_drawer_layout;

    public static final int seldano_linearlayout = R.id.seldano_linearlayout;

    public static final int seldano_menu_button = R.id.seldano_menu_button;

    public static final int seldano_menu_title = R.id.seldano_menu_title;

    public static final int seldano_navigation_view = R.id.seldano_navigation_view;

    public static final int seldano_title_bar = R.id.seldano_title_bar;

    public static final int menu_chat = R.id.menu_chat;

    public static final int menu_container = R.id.menu_container;

    public static final int message = R.id.message;

    /**
     * The message_ fields are separate from message and from ly_message_container_mine and
     * ly_message_container_their above.
     */
    public static final int message_input = R.id.message_input;

    public static final int message_status = R.id.message_status;

    public static final int message_time = R.id.message_time;

    public static final int middle = R.id.middle;

    public static final int mini = R.id.mini;

    /**
     * The month_ fields are independent IDs, so navigation code must compare against
     * month_navigation_next and month_navigation_previous one by one.
     */
    public static final int month_grid = R.id.month_grid;

    public static final int month_navigation_bar = R.id.month_navigation_bar;

    public static final int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;

    public static final int month_navigation_next = R.id.month_navigation_next;

    public static final int month_navigation_previous = R.id.month_navigation_previous;

    public static final int month_title = R.id.month_title;

    public static final int motion_base = R.id.motion_base;

    public static final int mtrl_anchor_parent = R.id.mtrl_anchor_parent;

    public static final int mtrl_motion_snapshot_view = R.id.mtrl_motion_snapshot_view;

    public static final int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;

    public static final int mtrl_picker_header = R.id.mtrl_picker_header;

    public static final int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;

    public static final int mtrl_picker_header_title_and_selection = R.id.mtrl_picker_header_title_and_selection;

    public static final int multiply = R.id.multiply;

    public static final int navigate_button = R.id.navigate_button;

    public static final int navigation_header_container = R.id.navigation_header_container;

    public static final int normal = R.id.normal;

    public static final int notification_background = R.id.notification_background;

    public static final int notification_main_column = R.id.notification_main_column;

    public static final int notification_main_column_container = R.id.notification_main_column_container;

    /**
     * The nps_dialog_ fields keep their R.id spelling character for character, including
     * nps_dialog_questionay_edit_text, which must match its resource name to compile.
     */
    public static final int nps_dialog_close_button = R.id.nps_dialog_close_button;

    public static final int nps_dialog_indicator_rating_bar = R.id.nps_dialog_indicator_rating_bar;

    public static final int nps_dialog_questionary_text_container = R.id.nps_dialog_questionary_text_container;

    public static final int nps_dialog_questionay_edit_text = R.id.nps_dialog_questionay_edit_text;

    public static final int nps_dialog_rate_bar_not_recommend_hint = R.id.nps_dialog_rate_bar_not_recommend_hint;

    public static final int nps_dialog_rate_bar_text_container = R.id.nps_dialog_rate_bar_text_container;

    public static final int nps_dialog_rate_bar_very_recommend_hint = R.id.nps_dialog_rate_bar_very_recommend_hint;

    public static final int nps_dialog_rate_button = R.id.nps_dialog_rate_button;

    public static final int nps_dialog_title = R.id.nps_dialog_title;

    public static final int numeric = R.id.numeric;

    /**
     * The off and on fields are two IDs, not a boolean pair, so their values cannot be used as
     * true or false.
     */
    public static final int off = R.id.off;

    public static final int on = R.id.on;

    public static final int outline = R.id.outline;

    public static final int outward = R.id.outward;

    public static final int packed = R.id.packed;

    public static final int parallax = R.id.parallax;

    public static final int parent = R.id.parent;

    public static final int parent_matrix = R.id.parent_matrix;

    public static final int password_toggle = R.id.password_toggle;

    public static final int path = R.id.path;

    public static final int pathRelative = R.id.pathRelative;

    public static final int percent = R.id.percent;

    public static final int photo_doctor = R.id.photo_doctor;

    public static final int pin = R.id.pin;

    public static final int postLayout = R.id.postLayout;

    public static final int prescriptionErrorMessage = R.id.prescriptionErrorMessage;

    public static final int professionalListEmptyMessage = R.id.professionalListEmptyMessage;

    /**
     * The fields professionalListInvitationCodeButton and professional_list_invitation_code_button
     * differ only in naming style, yet they are two fields bound to two R.id names.
     */
    public static final int professionalListInvitationCodeButton = R.id.professionalListInvitationCodeButton;

    public static final int professionalListRecyclerView = R.id.professionalListRecyclerView;

    public static final int professional_list = R.id.professional_list;

    public static final int professional_list_invitation_code_button = R.id.professional_list_invitation_code_button;

    public static final int professional_list_invitation_code_container = R.id.professional_list_invitation_code_container;

    public static final int professional_list_invitation_code_title_text = R.id.professional_list_invitation_code_title_text;

    public static final int profile_activity_loading_view = R.id.profile_activity_loading_view;

    public static final int profile_button_2 = R.id.profile_button_2;

    public static final int progressBar = R.id.progressBar;

    public static final int progress_circular = R.id.progress_circular;

    public static final int progress_horizontal = R.id.progress_horizontal;

    public static final int radio = R.id.radio;

    /**
     * The 11 rating_position_ fields are declared in string order (0, 1, 10, 2, …, 9). An array
     * copied in that order would put _10 at index 2, so one should list them numerically so that
     * score 7 maps to index 7.
     */
    public static final int rating_position_0 = R.id.rating_position_0;

    public static final int rating_position_1 = R.id.rating_position_1;

    public static final int rating_position_10 = R.id.rating_position_10;

    public static final int rating_position_2 = R.id.rating_position_2;

    public static final int rating_position_3 = R.id.rating_position_3;

    public static final int rating_position_4 = R.id.rating_position_4;

    public static final int rating_position_5 = R.id.rating_position_5;

    public static final int rating_position_6 = R.id.rating_position_6;

    public static final int rating_position_7 = R.id.rating_position_7;

    public static final int rating_position_8 = R.id.rating_position_8;

    public static final int rating_position_9 = R.id.rating_position_9;

    public static final int rectangles = R.id.rectangles;

    public static final int request_videocall = R.id.request_videocall;

    public static final int reverseSawtooth = R.id.reverseSawtooth;

    public static final int rightToLeft = R.id.rightToLeft;

    public static final int right_side = R.id.right_side;

    public static final int rounded = R.id.rounded;

    /**
     * This ID qualifies as a View.setTag(int, Object) key where a literal would throw
     * IllegalArgumentException, and the key holds nothing until a caller stores a value under it.
     */
    public static final int row_index_key = R.id.row_index_key;

    /**
     * The rvPrescriptions field is separate from rvSchedule and from the medicalPrescription
     * fields above.
     */
    public static final int rvPrescriptions = R.id.rvPrescriptions;

    public static final int save_button = R.id.save_button;

    public static final int sawtooth = R.id.sawtooth;

    public static final int scrollView = R.id.scrollView;

    public static final int scroll_to_bottom_button = R.id.scroll_to_bottom_button;

    public static final int scrollable = R.id.scrollable;

    public static final int select_dialog_listview = R.id.select_dialog_listview;

    public static final int selected = R.id.selected;

    public static final int selection_type = R.id.selection_type;

    public static final int send_button = R.id.send_button;

    public static final int separator_more_info_button = R.id.separator_more_info_button;

    public static final int separator_text = R.id.separator_text;

    public static final int service_name = R.id.service_name;

    /**
     * The severitySlider field is independent of tvSeverity, tvSeverityValue and tvErrorSeverity
     * further down.
     */
    public static final int severitySlider = R.id.severitySlider;

    public static final int sin = R.id.sin;

    public static final int slide = R.id.slide;

    public static final int smallLabel = R.id.smallLabel;

    public static final int snackbar_action = R.id.snackbar_action;

    public static final int snackbar_text = R.id.snackbar_text;

    public static final int spacer = R.id.spacer;

    public static final int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;

    public static final int spline = R.id.spline;

    public static final int split_action_bar = R.id.split_action_bar;

    public static final int spread = R.id.spread;

    public static final int spread_inside = R.id.spread_inside;

    public static final int square = R.id.square;

    public static final int src_atop = R.id.src_atop;

    public static final int src_in = R.id.src_in;

    public static final int src_over = R.id.src_over;

    public static final int standard = R.id.standard;

    public static final int star = R.id.star;

    public static final int start = R.id.start;

    public static final int startHorizontal = R.id.startHorizontal;

    public static final int startToEnd = R.id.startToEnd;

    public static final int startVertical = R.id.startVertical;

    public static final int staticLayout = R.id.staticLayout;

    public static final int staticPostLayout = R.id.staticPostLayout;

    /**
     * The stepsPermission and ivPermission fields are separate IDs, and their shared word implies
     * no link in code.
     */
    public static final int stepsPermission = R.id.stepsPermission;

    public static final int stop = R.id.stop;

    public static final int stretch = R.id.stretch;

    public static final int submenuarrow = R.id.submenuarrow;

    public static final int submit_area = R.id.submit_area;

    /**
     * The swipeRefreshLayout and swipe_refresh_layout fields differ only in naming style, yet each
     * reads its own R.id entry, so a lookup with the wrong one finds nothing.
     */
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;

    public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;

    public static final int tabMode = R.id.tabMode;

    /**
     * The four test_ fields are ordinary IDs like the rest, and class initialization reads them
     * along with every other field.
     */
    public static final int test_checkbox_android_button_tint = R.id.test_checkbox_android_button_tint;

    public static final int test_checkbox_app_button_tint = R.id.test_checkbox_app_button_tint;

    public static final int test_radiobutton_android_button_tint = R.id.test_radiobutton_android_button_tint;

    public static final int test_radiobutton_app_button_tint = R.id.test_radiobutton_app_button_tint;

    /**
     * The text_input_ fields here and the textinput_ fields below use two different prefixes for
     * separate IDs, and the names are not interchangeable.
     */
    public static final int text_input_end_icon = R.id.text_input_end_icon;

    public static final int text_input_error_icon = R.id.text_input_error_icon;

    public static final int text_input_start_icon = R.id.text_input_start_icon;

    public static final int textinput_counter = R.id.textinput_counter;

    public static final int textinput_error = R.id.textinput_error;

    public static final int textinput_helper_text = R.id.textinput_helper_text;

    public static final int textinput_placeholder = R.id.textinput_placeholder;

    public static final int textinput_prefix_text = R.id.textinput_prefix_text;

    public static final int textinput_suffix_text = R.id.textinput_suffix_text;

    /**
     * The toolbar fields from here to toolbar_container are independent, and logo_toolbar above is
     * yet another ID.
     */
    public static final int toolbar = R.id.toolbar;

    public static final int toolbarImage = R.id.toolbarImage;

    public static final int toolbarTitle = R.id.toolbarTitle;

    public static final int toolbar_container = R.id.toolbar_container;

    public static final int triangle = R.id.triangle;

    public static final int tvAlert = R.id.tvAlert;

    public static final int tvBMI = R.id.tvBMI;

    /**
     * The tvBullet1 to tvBullet3 and tvBulletTitle1 to tvBulletTitle3 fields are six separate IDs.
     * The digits are part of the names, so no index arithmetic reaches them.
     */
    public static final int tvBullet1 = R.id.tvBullet1;

    public static final int tvBullet2 = R.id.tvBullet2;

    public static final int tvBullet3 = R.id.tvBullet3;

    public static final int tvBulletTitle1 = R.id.tvBulletTitle1;

    public static final int tvBulletTitle2 = R.id.tvBulletTitle2;

    public static final int tvBulletTitle3 = R.id.tvBulletTitle3;

    public static final int tvCharactersNumber = R.id.tvCharactersNumber;

    /**
     * The tvDate, tvDateTitle and tvDateValue fields are three IDs, each looked up on its own, and
     * similar triples follow for diagnosis date, height and posology.
     */
    public static final int tvDate = R.id.tvDate;

    public static final int tvDateTitle = R.id.tvDateTitle;

    public static final int tvDateValue = R.id.tvDateValue;

    public static final int tvDay = R.id.tvDay;

    public static final int tvDiagnosisDate = R.id.tvDiagnosisDate;

    public static final int tvDiagnosisDateTitle = R.id.tvDiagnosisDateTitle;

    public static final int tvDiagnosisDateValue = R.id.tvDiagnosisDateValue;

    /**
     * The tvError fields from here to tvErrorWeight are distinct from the et input fields above,
     * and nothing here binds an error view to its input.
     */
    public static final int tvErrorHeight = R.id.tvErrorHeight;

    public static final int tvErrorName = R.id.tvErrorName;

    public static final int tvErrorPosology = R.id.tvErrorPosology;

    public static final int tvErrorSeverity = R.id.tvErrorSeverity;

    public static final int tvErrorWeight = R.id.tvErrorWeight;

    public static final int tvHeight = R.id.tvHeight;

    public static final int tvHeightTitle = R.id.tvHeightTitle;

    public static final int tvHeightValue = R.id.tvHeightValue;

    public static final int tvPosology = R.id.tvPosology;

    public static final int tvPosologyTitle = R.id.tvPosologyTitle;

    public static final int tvPosologyValue = R.id.tvPosologyValue;

    /**
     * The tvProfessional field differs from tvHeaderProfessional further down, since each reads
     * its own R.id name.
     */
    public static final int tvProfessional = R.id.tvProfessional;

    public static final int tvScheduleTitle = R.id.tvScheduleTitle;

    public static final int tvSeverity = R.id.tvSeverity;

    public static final int tvSeverityValue = R.id.tvSeverityValue;

    public static final int tvSpeciality = R.id.tvSpeciality;

    public static final int tvSubtitle = R.id.tvSubtitle;

    public static final int tvTitle = R.id.tvTitle;

    public static final int tvWeight = R.id.tvWeight;

    public static final int tvWeightTitle = R.id.tvWeightTitle;

    public static final int tvWeightValue = R.id.tvWeightValue;

    /**
     * The unchecked field stands apart from checked and checkbox above, so a check against one
     * does not imply the other.
     */
    public static final int unchecked = R.id.unchecked;

    public static final int uniform = R.id.uniform;

    public static final int unlabeled = R.id.unlabeled;

    public static final int up = R.id.up;

    public static final int visible = R.id.visible;

    /**
     * The webview and webview_publicity fields are two IDs, so a layout holding one does not
     * expose the other through either field.
     */
    public static final int webview = R.id.webview;

    public static final int webview_publicity = R.id.webview_publicity;

    public static final int wide = R.id.wide;

    public static final int withinBounds = R.id.withinBounds;

    public static final int wrap = R.id.wrap;

    public static final int wrap_content = R.id.wrap_content;

    public static final int zero_corner_chip = R.id.zero_corner_chip;

    /**
     * A third alphabetical run begins here. Because no initializer depends on another field, this
     * run behaves the same as if it were merged into the earlier ones.
     */
    public static final int action_button = R.id.action_button;

    public static final int action_button_text = R.id.action_button_text;

    public static final int address = R.id.address;

    public static final int address_layout = R.id.address_layout;

    /**
     * The btCancel field is separate from cancel_button and cancel_action, and btInitVideoCall is
     * separate from tvInitVideoCall further down.
     */
    public static final int btCancel = R.id.btCancel;

    public static final int btInitVideoCall = R.id.btInitVideoCall;

    public static final int coverage_text = R.id.coverage_text;

    public static final int distance = R.id.distance;

    /**
     * The doctor_categories_list_name and doctor_list_categories_container fields are two separate
     * IDs, despite their similar words.
     */
    public static final int doctor_categories_list_name = R.id.doctor_categories_list_name;

    public static final int doctor_list_categories_container = R.id.doctor_list_categories_container;

    public static final int ivProfessionalAvatar = R.id.ivProfessionalAvatar;

    public static final int keywords_group = R.id.keywords_group;

    public static final int keywords_text = R.id.keywords_text;

    public static final int layout_doctor_header = R.id.layout_doctor_header;

    public static final int lbl_no_results = R.id.lbl_no_results;

    public static final int loadingContainer = R.id.loadingContainer;

    public static final int loadingView = R.id.loadingView;

    public static final int loading_layout = R.id.loading_layout;

    public static final int location = R.id.location;

    /**
     * The map field is a single view ID like the others, and location, distance and address around
     * it are unrelated IDs.
     */
    public static final int map = R.id.map;

    public static final int search_button_layout = R.id.search_button_layout;

    /**
     * The search_keywords field is distinct from keywords_group, keywords_text and the search_
     * fields in the first run.
     */
    public static final int search_keywords = R.id.search_keywords;

    public static final int search_location_button = R.id.search_location_button;

    public static final int select_location_button = R.id.select_location_button;

    public static final int speciality_group = R.id.speciality_group;

    public static final int speciality_text = R.id.speciality_text;

    /**
     * The title_bar field is separate from seldano_title_bar and the ly_ title bar fields, each
     * bound to its own R.id entry.
     */
    public static final int title_bar = R.id.title_bar;

    public static final int tvHeaderProfessional = R.id.tvHeaderProfessional;

    public static final int tvInitVideoCall = R.id.tvInitVideoCall;

    /**
     * The tvTimeout and tvTimeoutTitle fields are the last two IDs. Like every field above, each
     * is set once from R.id when the class is initialized.
     */
    public static final int tvTimeout = R.id.tvTimeout;

    public static final int tvTimeoutTitle = R.id.tvTimeoutTitle;
}
