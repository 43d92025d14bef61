/*
 * Callbacks a window implements to learn when a support action mode starts or finishes, and to
 * supply one on request.
 */
package app.core;

public interface ActionModeWindowCallback {
    void onSupportActionModeFinished(ActionModeBase ActionMode);

    void onSupportActionModeStarted(ActionModeBase ActionMode);

    ActionModeBase onWindowStartingSupportActionMode(ActionModeBase.ActionModeCallback ActionModeCallback);
}
