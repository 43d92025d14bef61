package app.core;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Base for an action mode. Subclasses supply the title, subtitle, custom view, menu and lifecycle.
 * Title and subtitle can each be set from text or from a resource id.
 */
public abstract class ActionModeBase {

    /**
     * A free slot for caller data. Nothing in this class reads or writes it.
     */
    public Object tag;

    /**
     * A plain field for the title-optional hint. setTitleOptionalHint and isTitleOptional are
     * abstract, so each subclass decides whether to use this field.
     */
    public boolean titleOptionalHint;

    /**
     * Sets the title of the action mode.
     *
     * @param title Title string to set
     */
    public abstract void setTitle(CharSequence title);

    /**
     * Sets the subtitle of the action mode.
     *
     * @param subtitle Subtitle string to set
     */
    public abstract void setSubtitle(CharSequence subtitle);

    /**
     * @return Title text
     */
    public abstract CharSequence getTitle();

    /**
     * @return Subtitle text
     */
    public abstract CharSequence getSubtitle();

    /**
     * Sets the action mode's custom view.
     *
     * @param view Custom view to set
     */
    public abstract void setCustomView(View view);

    /**
     * Sets the title of the action mode.
     *
     * @param resId Resource ID of the title
     */
    public abstract void setTitle(int resId);

    /**
     * Sets the subtitle of the action mode.
     *
     * @param resId Resource ID of the subtitle
     */
    public abstract void setSubtitle(int resId);

    /**
     * Returns the current custom view.
     */
    public abstract View getCustomView();

    /**
     * Finishes and closes this action mode.
     */
    public abstract void finish();

    /**
     * @param optional true to note that the title is not essential
     */
    public abstract void setTitleOptionalHint(boolean optional);

    /**
     * @return true if the title can be treated as unnecessary, false otherwise
     */
    public abstract boolean isTitleOptional();

    /**
     * Invalidates the action mode and refreshes the menu contents.
     */
    public abstract void invalidate();

    /**
     * @return the menu inflater of this action mode
     */
    public abstract MenuInflater getMenuInflater();

    /**
     * Returns the menu whose items the callback receives in onCreateActionMode and
     * onPrepareActionMode.
     */
    public abstract Menu getMenu();

    /**
     * Callback interface for action modes.
     */
    public interface ActionModeCallback {
        /**
         * Called when action mode is first created.
         * @param mode ActionModeBase being created
         * @param menu Menu used to populate action buttons
         * @return true if the action mode should be created
         */
        boolean onCreateActionMode(ActionModeBase mode, Menu menu);

        /**
         * Called to refresh an action mode's action menu.
         * @param mode ActionModeBase being prepared
         * @param menu Menu used to populate action buttons
         * @return true if the menu or action mode was updated, false otherwise.
         */
        boolean onPrepareActionMode(ActionModeBase mode, Menu menu);

        /**
         * Called to report a click on an action button.
         * @param mode The current ActionModeBase
         * @param item The item that was clicked
         * @return true if this callback handled the event
         */
        boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        /**
         * Called when an action mode is destroyed.
         * @param mode The current ActionModeBase
         */
        void onDestroyActionMode(ActionModeBase mode);
    }
}
