/*
 * A link span for accessibility: a tap runs the stored action on the node info held by nodeHolder.
 * The span's virtual view id goes with it in a Bundle under the ACCESSIBILITY_CLICKABLE_SPAN_ID
 * key, which tells the handler which span was clicked.
 */
package app.core;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickableSpan extends ClickableSpan {
    public final int action;
    public final int virtualViewId;
    public final NodeHolder nodeHolder;

    public AccessibleClickableSpan(int virtualViewId, NodeHolder nodeHolder, int action) {
        this.virtualViewId = virtualViewId;
        this.nodeHolder = nodeHolder;
        this.action = action;
    }
    
    @Override
    public void onClick(View widget) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.virtualViewId);
        this.nodeHolder.nodeInfo.performAction(this.action, arguments);
    }
}
