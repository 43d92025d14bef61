package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Activity that shows a toolbar above its content.
 */
public class BaseActivity2 extends BaseNavigationActivity {

    /** The chat SDK's navigator and session entry points (BaseActivity6's companion). */
    public static final BaseActivity6.Companion instance = BaseActivity6.Companion;

    /** Set by each started NavigationLauncher screen; run when the session-expired reset is done. */
    public static Function0<Unit> onLogout;

    public View toolbarView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Calls super so the base frame does not pass through the override below, which would nest
        // it in itself.
        setBaseContentView(LayoutIds.mediquomd_activity_base);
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
            if (toolbarView instanceof ScreenView) ((ScreenView) toolbarView).setTitle(titleId);
        }
    }

    /** The medical history menu's rows, in the order MedicalHistoryAdapter shows them. */
    public static void openFirstOption(Context context) {
        instance.openAllergies(context);
    }

    public static void openSecondOption(Context context) {
        instance.openDiseases(context);
    }

    public static void openThirdOption(Context context) {
        instance.openMedications(context);
    }

    public static void openFourthOption(Context context) {
        instance.openBmi(context);
    }
}
