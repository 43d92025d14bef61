/*
 * On click, asks the controller to select the element of items at index controller item count
 * minus one.
 */
package app.core;

import android.view.View;

public class PreviousItemClickListener implements View.OnClickListener {
    public final SelectionController controller;
    public final ItemList items;

    public PreviousItemClickListener(SelectionController controller, ItemList items) {
        this.controller = controller;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        int count = this.controller.getItems().size() - 1;
        // An empty controller list gives -1, so nothing is selected.
        if (count >= 0) {
            this.controller.select(this.items.get(count));
        }
    }
}
