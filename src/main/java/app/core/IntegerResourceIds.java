/*
 * Integer resource identifiers kept as public constants for lookup by name.
 */
package app.core;

public final class IntegerResourceIds
{
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int seldano_show_invitation_code_container;
    public static final int seldano_show_permissions_manager;
    public static final int mtrl_btn_textappearance_all_caps = 2131034120;

    static {
        seldano_show_invitation_code_container = 2131034118;
        seldano_show_permissions_manager = 2131034119;
    }

}
