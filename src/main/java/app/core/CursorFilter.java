/*
 * Runs search queries through android.widget.Filter and hands the resulting cursor back to its
 * host. performFiltering queries through the host, publishResults swaps the host's cursor, and
 * convertResultToString renders a row as text. The host is stored as a CursorFilterHost but is
 * cast to SearchHost and CursorHostBase, so it must be all three or the casts throw.
 */
package app.core;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {
    public CursorFilterHost host;

    public interface CursorFilterHost {
    }

    public CursorFilter(CursorFilterHost cursorFilterHost) {
        this.host = cursorFilterHost;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        SearchHost searchHost = (SearchHost) this.host;
        Cursor cursor = null;
        // A null constraint is treated as an empty query.
        String query = charSequence == null ? "" : charSequence.toString();
        // Only query while the anchor view is actually shown.
        if (searchHost.anchorView.getVisibility() == 0 && searchHost.anchorView.getWindowVisibility() == 0) {
            try {
                // At most 50 rows are requested.
                cursor = searchHost.runQuery(searchHost.queryParams, query, 50);
                if (cursor != null) {
                    // getCount is called inside the try, so a RuntimeException from the cursor
                    // ends up as no results instead of escaping.
                    cursor.getCount();
                }
            } catch (RuntimeException unused) {
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // No cursor yields count 0 and null values, which publishResults ignores.
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorFilterHost cursorFilterHost = this.host;
        Cursor cursor = ((CursorHostBase) cursorFilterHost).currentCursor;
        Object obj = filterResults.values;
        // The host's cursor is replaced only when a non-null cursor different from the current one
        // arrived; a repeat or a null result changes nothing.
        if (obj != null && obj != cursor) {
            ((SearchHost) cursorFilterHost).changeCursor((Cursor) obj);
        }
    }

    @Override
    public CharSequence convertResultToString(Object obj) {
        return ((SearchHost) this.host).convertToString((Cursor) obj);
    }
}
