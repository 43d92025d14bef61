/*
 * Checks the EMMA campaigns Home shows: each test signs in to Home, puts a native ad into the EMMA
 * instance and runs the driver so Home picks it up and shows it. The first test covers the
 * full-screen dialog, the impression and open it records, and the campaign intent. The second
 * covers the Prism carousel: invalid pages are dropped and the rest loop. Intents for other apps'
 * screens are read back from the application's started-activity queue.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.core.PrismDialogFragment;
import app.core.PrismItem;
import com.allavik.doctorgo.activities.HomeActivity;
import com.yoigo.doctorgo.R;
import io.emma.android.EMMA;
import io.emma.android.model.EMMANativeAd;
import io.emma.android.model.EMMANativeAdField;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The EMMA campaigns Home shows once EMMA hands one in: the native ad dialog and the Prism carousel. */
public class CampaignsTest extends HomeScreens {

    @Test
    public void aNativeAdShowsFullScreenItsButtonOpensTheCampaignAndTheCrossClosesIt() throws Exception {
        // Home must be on screen first, so that it is there to receive the ad when EMMA hands it
        // in.
        home();
        EMMANativeAd ad = new EMMANativeAd();
        ad.setCampaignUrl("https://app.example/promo");
        ad.getNativeAdContent().put("Title", new EMMANativeAdField("Chequeo anual"));
        // The picture is served by the test server, so loading it never leaves the test.
        ad.getNativeAdContent().put("Main picture", new EMMANativeAdField(server.url + "/app.example/ad.png"));
        ad.getNativeAdContent().put("button", new EMMANativeAdField("Ver oferta"));
        EMMA.getInstance().putNativeAd("prueba", ad);
        // Lets Home show the dialog and record the impression.
        driver.run(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picture has no text, so only the title and the button text are visible.
        assertEquals("[Chequeo anual, Ver oferta]", dialogTexts().toString());
        assertEquals(List.of(ad), EMMA.getInstance().getImpressions());
        dialog.findViewById(R.id.btAction).performClick();
        assertEquals(List.of(ad), EMMA.getInstance().getOpenedNativeAds());
        // The campaign URL goes out as an intent for another app; the driver does not open it.
        assertEquals("https://app.example/promo", started().getDataString());
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void prismShowsTheValidPagesInALoopAndTheirActionOpensTheCta() throws Exception {
        // The carousel sizes itself to the activity's display, which only an activity context has (as on a device).
        System.setProperty("robolectric.createActivityContexts", "true");
        HomeActivity home;
        try {
            home = home();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        EMMANativeAd ad = new EMMANativeAd();
        List<Map<String, EMMANativeAdField>> pages = new ArrayList<>();
        pages.add(page("https://app.example/a.png", "https://app.example/a"));
        // A page with an empty CTA is not valid and should not appear in the carousel.
        pages.add(page("https://app.example/b.png", ""));
        pages.add(page("https://app.example/c.png", "https://app.example/c"));
        ad.getNativeAdContent().put("container", new EMMANativeAdField(pages));
        EMMA.getInstance().putNativeAd("emma-plugin-prisma", ad);
        driver.run(800);

        PrismDialogFragment prism = (PrismDialogFragment) home.getSupportFragmentManager().findFragmentByTag("emma_inapp_prism_dialog");
        assertTrue(prism.getDialog().isShowing());
        // The valid pages a and c, looped by adding a copy of the last before the first and of the
        // first after the last: positions 0 to 3 are c, a, c, a.
        assertEquals("[c, a, c, a]", ctas(prism).toString());
        ViewPager2 pager = prism.pager;
        // Position 1 is the first real page, a, not its copy at 0.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btAction).performClick();
        assertEquals("https://app.example/a", started().getDataString());

        prism.getView().findViewById(R.id.buttonClose).performClick();
        // Lets the dialog's removal finish before isAdded is checked.
        driver.run(300);
        assertFalse(prism.isAdded());
    }

    private static List<String> ctas(PrismDialogFragment prism) {
        List<String> out = new ArrayList<>();
        // Keeps the last character of each CTA, the letter that tells the pages apart.
        for (PrismItem item : prism.pluginState.getPages()) out.add(item.getCta().substring(item.getCta().length() - 1));
        return out;
    }

    /**
     * A LinkedHashMap keeps the fields in the order they are put.
     */
    private static Map<String, EMMANativeAdField> page(String image, String cta) {
        Map<String, EMMANativeAdField> page = new LinkedHashMap<>();
        page.put("Main picture", new EMMANativeAdField(image));
        page.put("CTA", new EMMANativeAdField(cta));
        return page;
    }

    /** The intent the app has just started (another app's screen: the driver does not open it). */
    private static Intent started() {
        // getNextStartedActivity also removes the intent from the queue, so each call returns the
        // next one.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
