/*
 * Table of named int constants, one field per identifier, so other code can refer to these values
 * by name instead of by number. Most fields get their value in the declaration, which makes them
 * constant expressions that Java copies into every class using them; the thirteen emoji-related
 * fields are blank finals set in the static block, so they are read from this class at run time
 * instead. Values rise with the alphabetical field order and leave gaps, so no value can be worked
 * out from a neighbour by adding one.
 */
package app.core;

public final class IdRes {
    /**
     * Declared without an initializer, so it is not a constant expression: a switch case label
     * cannot use it, and it gets its value only when the static block runs. Its value is lower
     * than every other value in the table.
     */
    public static final int Emoji_GridView;
    /**
     * Initialised in place, so code compiled against this class keeps its own copy of the number;
     * a change here reaches other classes only once they are rebuilt as well. Every value in the
     * table is distinct, which keeps a lookup from a number back to its field unambiguous.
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
    public static final int add = 2131296351;
    public static final int alertTitle = 2131296357;
    public static final int async = 2131296368;
    public static final int baseline = 2131296380;
    public static final int blocking = 2131296383;
    public static final int bottom = 2131296384;
    public static final int buttonPanel = 2131296417;
    public static final int checkbox = 2131296435;
    public static final int chronometer = 2131296442;
    public static final int content = 2131296539;
    public static final int contentPanel = 2131296540;
    public static final int custom = 2131296551;
    public static final int customPanel = 2131296552;
    public static final int decor_content_parent = 2131296560;
    public static final int default_activity_button = 2131296561;
    public static final int edit_query = 2131296627;
    /**
     * This and the emoji fields after it are blank finals, each assigned exactly once in the
     * static block; Java rejects the class if one is left unassigned or assigned twice.
     */
    public static final int emojicon_icon;
    public static final int emojis_backspace;
    public static final int emojis_pager;
    public static final int emojis_tab;
    /**
     * The tab suffix digits 0 to 7 follow the value order: the eight tab fields take consecutive
     * values from 2131296638 to 2131296645, so sorting the tabs by value gives the same order as
     * sorting them by digit.
     */
    public static final int emojis_tab_0_recents;
    public static final int emojis_tab_1_people;
    public static final int emojis_tab_2_nature;
    public static final int emojis_tab_3_food;
    public static final int emojis_tab_4_sport;
    public static final int emojis_tab_5_cars;
    public static final int emojis_tab_6_elec;
    public static final int emojis_tab_7_sym;
    /**
     * In-place constants resume here; end sits just above the emoji block, whose highest value is
     * 2131296645, so the rising order holds across the blank finals too.
     */
    public static final int end = 2131296649;
    public static final int expand_activities_button = 2131296667;
    public static final int expanded_menu = 2131296668;
    public static final int forever = 2131296690;
    public static final int group_divider = 2131296704;
    public static final int home = 2131296713;
    public static final int icon = 2131296728;
    public static final int icon_group = 2131296729;
    public static final int image = 2131296739;
    public static final int info = 2131296743;
    public static final int italic = 2131296761;
    public static final int item_touch_helper_previous_elevation = 2131296768;
    public static final int left = 2131296804;
    public static final int line1 = 2131296807;
    public static final int line3 = 2131296809;
    public static final int listMode = 2131296812;
    public static final int list_item = 2131296813;
    public static final int message = 2131296891;
    public static final int multiply = 2131296928;
    public static final int none = 2131296939;
    public static final int normal = 2131296940;
    public static final int notification_background = 2131296941;
    public static final int notification_main_column = 2131296942;
    public static final int notification_main_column_container = 2131296943;
    public static final int parentPanel = 2131296975;
    /**
     * The values jump here: every field before this one stays below 2131297000 and every field
     * from here on lies above it.
     */
    public static final int progress_circular = 2131297036;
    public static final int progress_horizontal = 2131297037;
    public static final int radio = 2131297063;
    public static final int right = 2131297150;
    public static final int right_icon = 2131297152;
    public static final int right_side = 2131297153;
    public static final int screen = 2131297166;
    public static final int scrollIndicatorDown = 2131297168;
    public static final int scrollIndicatorUp = 2131297169;
    public static final int scrollView = 2131297170;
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
    public static final int shortcut = 2131297201;
    public static final int spacer = 2131297215;
    public static final int split_action_bar = 2131297224;
    public static final int src_atop = 2131297229;
    public static final int src_in = 2131297230;
    public static final int src_over = 2131297231;
    public static final int start = 2131297239;
    public static final int submenuarrow = 2131297249;
    public static final int submit_area = 2131297250;
    public static final int tabMode = 2131297261;
    public static final int tag_transition_group = 2131297271;
    public static final int tag_unhandled_key_event_manager = 2131297272;
    public static final int tag_unhandled_key_listeners = 2131297273;
    public static final int text = 2131297301;
    public static final int text2 = 2131297302;
    public static final int textSpacerNoButtons = 2131297304;
    public static final int textSpacerNoTitle = 2131297305;
    public static final int time = 2131297318;
    public static final int title = 2131297319;
    public static final int titleDividerNoCustom = 2131297320;
    public static final int title_template = 2131297322;
    public static final int top = 2131297329;
    public static final int topPanel = 2131297330;
    public static final int uniform = 2131297433;
    public static final int up = 2131297440;
    public static final int wrap_content = 2131297487;

    static {
        // Runs once when the class is initialised, before any of the blank finals can be read from
        // outside, and assigns them in the same order as their declarations.
        Emoji_GridView = 2131296261;
        emojicon_icon = 2131296633;
        emojis_backspace = 2131296634;
        emojis_pager = 2131296636;
        emojis_tab = 2131296637;
        emojis_tab_0_recents = 2131296638;
        emojis_tab_1_people = 2131296639;
        emojis_tab_2_nature = 2131296640;
        emojis_tab_3_food = 2131296641;
        emojis_tab_4_sport = 2131296642;
        emojis_tab_5_cars = 2131296643;
        emojis_tab_6_elec = 2131296644;
        emojis_tab_7_sym = 2131296645;
    }
}
