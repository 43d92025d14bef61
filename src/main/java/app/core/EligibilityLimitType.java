/*
 * Each constant pairs a title string resource with a subtitle string resource for a limit screen,
 * exposed through two public final fields.
 */
package app.core;

import com.yoigo.doctorgo.R;

public enum EligibilityLimitType {
    /**
     * LIMIT_GENERIC and LIMIT_LOGIN pass identical resource pairs, so they show the same texts.
     */
    LIMIT_GENERIC(R.string.limit_login_title, R.string.limit_login_subtitle),
    LIMIT_LOGIN(R.string.limit_login_title, R.string.limit_login_subtitle),
    LIMIT_ELEGIBILITY(R.string.limit_elegibility_title, R.string.limit_elegibility_subtitle);
    
    public final int subtitleRes;
    public final int titleRes;

    /**
     * Arguments arrive title first, subtitle second, unlike the field declaration order.
     */
    EligibilityLimitType(int titleRes, int subtitleRes) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }
}
