/*
 * Starts fade-in animations for one batch of added list items, then clears that batch and asks the
 * owner's additionsMap to drop the same list object.
 */
package app.core;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DelayedAddAnimator implements Runnable {
    public final ArrayList items;
    public final ListItemAnimator owner;

    public DelayedAddAnimator(ListItemAnimator owner, ArrayList additions) {
        this.owner = owner;
        this.items = additions;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (RecyclerView.ViewHolder holder : (ArrayList<RecyclerView.ViewHolder>) this.items) {
            ListItemAnimator itemAnimator = this.owner;
            if (itemAnimator == null) {
                throw null;
            }
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            // Each holder is recorded in pendingAdds before its animation starts, so it is listed
            // there while the fade runs.
            itemAnimator.pendingAdds.add(holder);
            animation.alpha(1.0f).setDuration(itemAnimator.addDuration).setListener(new AddAnimationListener(itemAnimator, holder, view, animation)).start();
        }
        // The list is emptied first and then removed from additionsMap by identity, so running
        // this twice finds nothing left to animate.
        this.items.clear();
        this.owner.additionsMap.remove(this.items);
    }
}
