/*
 * Displays a campaign's URL full screen in an EMMAWebView. makeIntent puts the campaign and a
 * close flag into the intent, and onCreate reads them back together with an optional serialized
 * client stored under "webViewClient". For start-view campaigns, onCreate registers click
 * reporting, sends an impression and notifies the shown listeners before loading the page. Closing
 * with the button or the back key notifies the close listener for start views and then finishes. A
 * deep link opened from the page also closes the activity and is passed on to the client.
 */
package io.emma.android.activities;

import app.core.Strings;
import app.core.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import io.emma.android.R;
import io.emma.android.messaging.EMMAWebView;
import io.emma.android.model.EMMACampaign;
import io.emma.android.net.EMMAWebViewClient;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUtils;

public class EMMAWebViewActivity extends CommunicationActivity {

    public static final int COMMUNICATION_ID = 2;

    public EMMACampaign campaign;
    public boolean canClose;

    public EMMAWebViewClient client;

    public static Intent makeIntent(Context context, EMMACampaign campaign, boolean canClose) {
        Intent routingIntent = new Intent(context, EMMAWebViewActivity.class);
        routingIntent.putExtra("campaign", campaign);
        routingIntent.putExtra("can_close", canClose);
        return routingIntent;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Has to run before setContentView inflates the WebView, because Android only accepts a
        // data directory suffix before any WebView is created in the process.
        addWebViewDataDirectory();

        setContentView(R.layout.emma_activity_webview);

        EMMAWebView webView = (EMMAWebView) findViewById(R.id.emma_main_webview);

        // Expects an intent built by makeIntent; if the intent has no extras, getExtras() returns
        // null and the activity cannot start.
        this.campaign = (EMMACampaign) getIntent().getExtras().get("campaign");
        // Defaults to true, so when the extra is missing the close button is shown and the back
        // key works.
        this.canClose = getIntent().getBooleanExtra(("can_close"), true);
        // makeIntent never sets this extra, so client stays null unless the caller adds it;
        // onDeepLinkOpened checks for null before using it.
        this.client = (EMMAWebViewClient) getIntent().getSerializableExtra("webViewClient");

        String url = campaign.getCampaignUrl();

        // Only start-view campaigns get click and impression tracking and listener calls; other
        // types are only logged.
        if (campaign.getType() == EMMACampaign.Type.STARTVIEW) {
            treatStartView(webView, campaign);
            EMMALog.d(Strings.builder("Showing startView with url:")
                    .append(campaign.getCampaignUrl())
                    .append(" and id ")
                    .append(campaign.getCampaignID())
                    .toString()
            );
        } else {
            EMMALog.d("Showing webView with url:" + url);
        }

        // The inner client sends deep-link events back to this activity so that it can close
        // itself.
        webView.setEMMAWebViewClient(new WebViewClient(this));

        ImageButton closeButton = (ImageButton) findViewById(R.id.close_button);
        ViewUtils.setElevation(closeButton, EMMAUtils.convertDpToPx(this, 3));
        // INVISIBLE hides the button but keeps its space in the layout.
        closeButton.setVisibility(this.canClose ? View.VISIBLE : View.INVISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (campaign.getType() == EMMACampaign.Type.STARTVIEW) {
                    invokeCloseListener(campaign);
                }
                closeWebView();
            }
        });


        webView.update(url, true);
    }

    public void closeWebView() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        // When closing is not allowed, the back key is ignored and the activity stays open.
        if (!canClose) {
            return;
        }
        if (campaign.getType() == EMMACampaign.Type.STARTVIEW) {
            invokeCloseListener(campaign);
        }
        super.onBackPressed();
    }

    /**
     * Reports clicks and the impression under communication ID 2, with the campaign ID converted
     * to a string. The impression and the shown listeners fire as soon as the page is set up,
     * before the URL loads.
     */
    private void treatStartView(EMMAWebView webView, final EMMACampaign campaign) {
        webView.setInteractionClick(new EMMAWebView.Interaction() {
            @Override
            public void onClick() {
                sendClick(COMMUNICATION_ID, String.valueOf(campaign.getCampaignID()));
            }
        });

        sendImpression(COMMUNICATION_ID, String.valueOf(campaign.getCampaignID()));

        invokeShownListeners(campaign);
    }

    // A WebView used from a secondary process needs its own data directory
    private void addWebViewDataDirectory() {
        try {
            // WebView.setDataDirectorySuffix is only available from API 28 (Android P).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = EMMAUtils.getProcessName(this);
                // The main process has the package name as its process name and keeps the default
                // directory; only other processes get a suffix.
                if (!getApplicationContext().getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            // A failure is only logged, so the activity still starts.
            EMMALog.e("Error adding multiprocess webview data directory");
        }
    }

    /**
     * A non-static inner class, so it can call closeWebView and read this activity's client field.
     */
    public class WebViewClient extends EMMAWebViewClient {
        public WebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onDeepLinkOpened() {
            // The activity is closed first, and then the event is passed on to the caller's client
            // if there is one.
            closeWebView();
            if (client != null) {
                client.onDeepLinkOpened();
            }
        }
    }
}
