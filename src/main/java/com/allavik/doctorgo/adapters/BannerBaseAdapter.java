/*
 * Contract for components that build a banner view and a divider view for a context and pass each
 * back through an OnViewChangedListener callback instead of a return value.
 */
package com.allavik.doctorgo.adapters;

import android.content.Context;
import android.view.ViewGroup;

public interface BannerBaseAdapter {
    void requestBannerView(Context context, OnViewChangedListener onViewChangedListener);

    void requestDividerView(Context context, OnViewChangedListener onViewChangedListener);

    interface OnViewChangedListener {
        void OnViewChanged(ViewGroup view);
    }
}
