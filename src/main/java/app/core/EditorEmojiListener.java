/*
 * An emoji callback that only keeps the editor holder it was given.
 */
package app.core;

public class EditorEmojiListener implements EmojiListenerHolder.Callback {
    public final EditorHolder editorHolder;

    public EditorEmojiListener(EditorHolder editorHolder) {
        this.editorHolder = editorHolder;
    }
}
