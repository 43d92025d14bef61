/*
 * Inserts the text of a selected payload into the holder's current edit field, either at the end
 * or over the current selection.
 */
package app.core;

public class EditableTextAppender implements TextWatcherSource.OnEmojiSelectedListener {
    public final EditorHolder holder;

    public EditableTextAppender(EditorHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEmojiSelected(TextPayload payload) {
        if (payload == null) {
            return;
        }
        int start = holder.currentEditText.getSelectionStart();
        int end = holder.currentEditText.getSelectionEnd();
        // A negative selection start means the field has no cursor, so the text is appended at the
        // end instead.
        if (start < 0) {
            holder.currentEditText.append(payload.ChatFabVisibilityTask);
        } else {
            // Min and max order the bounds because a selection can run backwards. For example,
            // start 7 and end 3 replace characters 3 to 7.
            holder.currentEditText.getText().replace(Math.min(start, end), Math.max(start, end), payload.ChatFabVisibilityTask, 0, payload.ChatFabVisibilityTask.length());
        }
    }
}
