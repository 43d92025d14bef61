/*
 * Tests how the chat handles links. A UrlSpan in a professional's message opens WebViewActivity
 * for an https link and hands another scheme to the device with ACTION_VIEW. The first two tests
 * go through a signed-up Home and a posted message. The last two start WebViewActivity alone with
 * a url extra and call its WebViewClient and DownloadListener directly through Robolectric
 * shadows, checking started intents, the last loaded URL and DownloadManager requests.
 */
package com.seldano.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;
import app.core.UrlSpan;
import com.seldano.chat.activities.ChatActivity;
import com.seldano.chat.activities.WebViewActivity;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

/** A link in a message opens the chat's web view, which routes phone, mail and intent links and downloads. */
public class ChatWebViewTest extends ChatScreens {

    @Test
    public void aLinkInTheProfessionalsMessageOpensInTheChatWebView() throws Exception {
        ChatActivity chat = chat(home(), "General practitioner");
        server.chat.postProfessionalMessage(userHash, 1, "Lea esta guía: https://info.example/guia-fiebre antes de la consulta");
        assertTrue(until(6000, () -> texts(chat).contains("Lea esta guía: https://info.example/guia-fiebre antes de la consulta")));
        TextView message = rows(chat).stream().map(r -> (TextView) r.findViewById(R.id.message))
                .filter(t -> t != null && t.getText().toString().contains("guia-fiebre")).findFirst().get();
        // getSpans with UrlSpan.class counts only that span type, over the whole text; the URL
        // sits inside other words, yet exactly one span must cover it.
        UrlSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), UrlSpan.class);
        assertEquals(1, links.length);
        // Calls the span's onClick directly instead of simulating a touch on the text.
        links[0].onClick(message);

        assertTrue(until(3000, () -> driver.front() instanceof WebViewActivity));
        WebView page = driver.front().findViewById(R.id.webview);
        // The web view loads the URL alone, without the message's surrounding text.
        assertEquals("https://info.example/guia-fiebre", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    /**
     * The path contains https, yet the link still goes out as ACTION_VIEW, so the choice rests on
     * the scheme and not on https appearing anywhere in the text.
     */
    @Test
    public void aLinkOfAnotherSchemeGoesToTheDevicesAppsEvenWithHttpsInIt() throws Exception {
        ChatActivity chat = chat(home(), "General practitioner");
        server.chat.postProfessionalMessage(userHash, 1, "Descargue ftp://files.example/https-guia");
        assertTrue(until(6000, () -> texts(chat).contains("Descargue ftp://files.example/https-guia")));
        TextView message = rows(chat).stream().map(r -> (TextView) r.findViewById(R.id.message))
                .filter(t -> t != null && t.getText().toString().contains("https-guia")).findFirst().get();
        ((Spanned) message.getText()).getSpans(0, message.length(), UrlSpan.class)[0].onClick(message);

        // Read from the application's shadow, which records activities started from any context.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("ftp://files.example/https-guia", opened.getDataString());
    }

    @Test
    public void theOpenWebViewLoadsTheLinkItIsSentNext() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://info.example/guia-fiebre");
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, first).setup();
        // new Intent(first) copies the first intent, and only url is replaced; the open screen
        // must load the new URL after newIntent.
        screen.newIntent(new Intent(first).putExtra("url", "https://info.example/centros"));
        assertEquals("https://info.example/centros", Shadows.shadowOf((WebView) screen.get().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theWebViewRoutesPhoneMailAndIntentLinksAndDownloadsFiles() {
        WebViewActivity screen = (WebViewActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://info.example/centros"), 300);
        WebView page = screen.findViewById(R.id.webview);
        ShadowWebView shadow = Shadows.shadowOf(page);
        ShadowApplication started = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Cleared so the getNextStartedActivity calls below see only intents started by these URL
        // checks.
        started.clearNextStartedActivities();

        // true means the client handled the URL itself; here tel: becomes an ACTION_DIAL intent
        // with the same data.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "tel:900100200"));
        Intent dial = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:900100200", dial.getDataString());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "mailto:citas@centro.example"));
        Intent mail = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:citas@centro.example", mail.getDataString());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "intent://maps.example/centro/12#Intent;scheme=https;end"));
        assertEquals("https://maps.example/centro/12", shadow.getLastLoadedUrl());
        // Also returns true, but the client loads the URL into this same web view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://info.example/horarios"));
        assertEquals("stays in the web view", "https://info.example/horarios", shadow.getLastLoadedUrl());

        // The arguments are URL, user agent, content disposition, MIME type and length; only the
        // URL and type are filled in here.
        shadow.getDownloadListener().onDownloadStart("https://info.example/docs/informe.pdf", "", "", "application/pdf", 1000);
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, Shadows.shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0));
        assertEquals("https://info.example/docs/informe.pdf", request.getUri().toString());
        // The destination must end with the file name from the URL's last segment.
        assertTrue(request.getDestination().toString().endsWith("informe.pdf"));
    }
}
