/*
 * Three onboarding pages whose pageId equals each constant's ordinal, 0 to 2.
 */
package app.core;

public enum OnboardingPage {

    PAGE_1(0), PAGE_2(1), PAGE_3(2);

    public final int pageId;

    OnboardingPage(int index) {
        this.pageId = index;
    }
}
