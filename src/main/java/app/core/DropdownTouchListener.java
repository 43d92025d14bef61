/*
 * Opens the dropdown of an autocomplete text field when a touch is released.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView textView;
    public final DropdownMenuController owner;

    public DropdownTouchListener(DropdownMenuController owner, AutoCompleteTextView autoCompleteTextView) {
        this.owner = owner;
        this.textView = autoCompleteTextView;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP; every other action falls through.
        if (event.getAction() == 1) {
            // If the popup is already showing, suppressed is cleared before showDropDown runs.
            if (this.owner.isPopupShowing()) {
                this.owner.suppressed = false;
            }
            DropdownMenuController.showDropDown(this.owner, this.textView);
            // Returning false leaves the text view free to handle the touch itself.
            return false;
        }
        return false;
    }
}
