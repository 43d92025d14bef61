/*
 * Screen that logs a terms-view analytics event, without parameters, and loads the terms page into
 * a web view.
 */
package com.allavik.doctorgo.activities;

import app.core.AnalyticsEvent;
import app.core.NavigationLauncher;

import android.os.Bundle;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yoigo.doctorgo.R;

public class TermsActivity extends NavigationLauncher {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.TERMS_VIEW.eventName, null);

        WebView webView = findViewById(R.id.webview);
        // The address comes from a string resource, so it can differ per build or locale.
        webView.loadUrl(getString(R.string.terms_url));
    }
}
