package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Activity that shows a toolbar above its content.
 */
public class BaseActivity2 extends BaseNavigationActivity {

    public ToolbarView toolbarView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Calls super so the base frame does not pass through the override below, which would nest
        // it in itself.
        super.setContentView(LayoutIds.mediquomd_activity_base);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout titleBar = (FrameLayout) findViewById(ViewIds.title_bar);
        if (titleBar != null) {
            if (toolbarView != null) {
                titleBar.addView(toolbarView);
            }
        }
        FrameLayout activityContent = (FrameLayout) findViewById(ViewIds.activity_content);
        View content = inflater.inflate(layoutResID, null, false);
        if(activityContent != null){
            activityContent.addView(content);
        }
    }

    @Override
    public void setTitle(int titleId){
        if(toolbarView != null){
            toolbarView.setTitle(titleId);
        }
    }
}
