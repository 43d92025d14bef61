/*
 * Click listener that passes its two stored strings, with the target from the owner's row holder,
 * to Coroutines.handleClick on each click.
 */
package app.core;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final RowHolder.RowOwner owner;
    public final String first;
    public final String second;
    public ClickHandler(RowHolder.RowOwner rowOwner, String first, String second) { this.owner = rowOwner; this.first = first; this.second = second; }
    @Override
    public final void onClick(View v) {
        // The target is read at click time, so a later change on the row holder takes effect.
        Coroutines.handleClick(this.owner.rowHolder.target, this.first, this.second);
    }
}
