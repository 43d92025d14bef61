/*
 * Renames views by reverse lookup in a map: each view's current transition name is matched against
 * the map's values and replaced by that entry's key. The owner argument is accepted but not
 * stored.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class TransitionNameRestorer implements Runnable {
    public final Map names;
    public final ArrayList views;

    public TransitionNameRestorer(TransitionCoordinator owner, ArrayList nameOverrides, Map shuffledViews) {
        this.views = nameOverrides;
        this.names = shuffledViews;
    }

    @Override // java.lang.Runnable
    public void run() {
        int numOverrides = this.views.size();
        for (int i = 0; i < numOverrides; i++) {
            View view = (View) this.views.get(i);
            String name = ViewHelper.getTransitionName(view);
            // Views that have no transition name are left untouched.
            if (name != null) {
                // Key of the first entry whose value is the current name, or null if none matches.
                String key = null;
                // Linear scan, so the first matching entry in the map's iteration order wins.
                for (Object item : this.names.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    if (name.equals(entry.getValue())) {
                        key = (String) entry.getKey();
                        break;
                    }
                }
                // With no match the name is set to null; with map {a→b}, a view named b becomes a,
                // and one named c becomes null.
                ViewHelper.impl.setTransitionName(view, key);
            }
        }
    }
}
