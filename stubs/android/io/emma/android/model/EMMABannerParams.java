// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.model;

/** Where banners go: the id of the parent view they are added to. */
public class EMMABannerParams {

    private final int parentViewId;

    EMMABannerParams(int parentViewId) {
        this.parentViewId = parentViewId;
    }

    public int getParentViewId() {
        return parentViewId;
    }

    public static class Builder {
        private int parentViewId;

        public Builder setParentViewId(int parentViewId) {
            this.parentViewId = parentViewId;
            return this;
        }

        public EMMABannerParams build() {
            return new EMMABannerParams(parentViewId);
        }
    }
}
