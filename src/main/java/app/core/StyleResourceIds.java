/*
 * Style resource identifiers, mostly compat notification text appearances and action widgets,
 * exposed as public int constants.
 */
package app.core;

public final class StyleResourceIds
{
    public static final int TextAppearance_Compat_Notification = 2131886458;
    public static final int TextAppearance_Compat_Notification_Info = 2131886459;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886461;
    public static final int TextAppearance_Compat_Notification_Time = 2131886464;
    public static final int TextAppearance_Compat_Notification_Title = 2131886466;
    public static final int Widget_Compat_NotificationActionContainer = 2131886711;
    public static final int Widget_Compat_NotificationActionText = 2131886712;
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131886838;
    }

}
