/*
 * Observes document state for MyDocumentsActivity. Only a Loaded state replaces the adapter's
 * document list and refreshes the view; other states are ignored.
 */
package app.core;

import com.seldano.chat.activities.medicalhistory.documents.MyDocumentsActivity;

public final class DocumentsListConsumer implements ChangeObserver {
    public final MyDocumentsActivity activity;

    @Override
    public void onChanged(Object obj) {
        // A value that isn't a DocumentsState throws ClassCastException here.
        DocumentsState state = (DocumentsState) obj;
        if (state instanceof DocumentsState.Loaded) {
            DocumentsAdapter adapter = this.activity.adapter;
            adapter.documents = ((DocumentsState.Loaded) state).documents;
            adapter.notifyDataSetChanged();
        }
    }

    public DocumentsListConsumer(MyDocumentsActivity activity) {
        this.activity = activity;
    }
}
