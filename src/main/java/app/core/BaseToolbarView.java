/*
 * A toolbar container that wires optional menu and back buttons among its descendants whenever a
 * child is added. The menu button opens the start drawer of the window's drawer layout, and the
 * back button forwards a back press to the hosting activity. The title and subtitle setters do
 * nothing here.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.yoigo.doctorgo.R;

public class BaseToolbarView extends FrameLayout
{
    public BaseToolbarView(Context context) {
        super(context);
    }

    public BaseToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(int title) {
    }

    public void setSubtitle(int subtitle) {
    }

    public void setTitle(String title) {
    }

    public void setSubtitle(String subtitle) {
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // This runs for every added child, so the listeners are set again each time; each new
        // listener replaces the earlier one, so repeated wiring has no extra effect.
        if (findViewById(R.id.menu_button) != null) {
            findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawerLayout drawerLayout = getRootView().findViewById(R.id.drawer_layout);
                    if (drawerLayout != null) {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                }
            });
        }

        if (findViewById(R.id.back_button) != null) {
            findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final DrawerLayout drawerLayout = getRootView().findViewById(R.id.drawer_layout);
                    // The back press is sent only when a drawer layout is found in the root view,
                    // and the context must be an Activity or the cast throws.
                    if (drawerLayout != null) {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            });
        }
    }
}
