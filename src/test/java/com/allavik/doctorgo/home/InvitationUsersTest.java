/*
 * Checks the guests screen reached from Profile's "Invitados": guests are created on the test
 * server with the user's invitation code before the screen opens, so the list loads them from the
 * server. The tests cover copying the code, deleting a guest after the confirmation dialog, hiding
 * invitations once three guests exist and the share sheet with the invitation link. Guest phones
 * are derived from the user's own number, so each test's guests are distinct.
 */
package com.allavik.doctorgo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.allavik.doctorgo.activities.HomeActivity;
import com.allavik.doctorgo.activities.invitationusers.InvitationUsersActivity;
import com.google.gson.JsonObject;
import com.yoigo.doctorgo.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import testing.AppDriver;

/** The guests a user invited with the invitation code, their deletion, the code and the invitation link. */
public class InvitationUsersTest extends HomeScreens {

    @Test
    public void listsTheGuestsCopiesTheCodeAndDeletesAGuestAfterConfirmation() throws Exception {
        HomeActivity home = home();
        // The invitation code the test server gave the new user, looked up by the phone phone()
        // gives this test.
        String code = server.signIn.userByPhone(phone()).get("invitation_code").getAsString();
        // Luis's record is kept to check later that the server marked him unsubscribed.
        JsonObject luis = guest(code, "Luis", 1);
        guest(code, "Eva", 2);

        Activity screen = guestsScreen(home);
        List<String> texts = AppDriver.texts(screen);
        // The screen shows the code with its label and the invite button.
        assertTrue(texts.toString(), texts.contains("Tu código: " + code) && texts.contains("Invitar"));
        // Each guest row reads "name · phone".
        assertTrue(texts.toString(), texts.contains("Luis · " + guestPhone(1)) && texts.contains("Eva · " + guestPhone(2)));

        screen.findViewById(R.id.invitation_copy_code_clipboard_container).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is copied along with the code.
        assertEquals("Tu código: " + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Código copiado al portapapeles", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = screen.findViewById(R.id.rvInvitations);
        // The row's text is found among the visible texts; its parent also holds the row's delete
        // button.
        View luisRow = find(rows, "Luis · " + guestPhone(1));
        ((View) luisRow.getParent()).findViewById(R.id.btDeleteInvitation).performClick();
        // The confirmation dialog's title is its first visible text.
        assertEquals("Eliminar invitado", dialogTexts().get(0));
        // tap looks in the showing dialog first, so this presses the dialog's confirm button.
        tap(screen, "Eliminar");
        // Polls for up to 5 s until the server has marked Luis unsubscribed and his row is gone,
        // because the deletion goes through the server before the list is refreshed.
        assertTrue(driver.until(5000, () -> luis.get("unsubscribed").getAsBoolean()
                && !AppDriver.texts(screen).contains("Luis · " + guestPhone(1))));
        texts = AppDriver.texts(screen);
        assertTrue(texts.contains("Eva · " + guestPhone(2)));
    }

    @Test
    public void invitingIsHiddenOnceTheMaximumOfGuestsIsReached() throws Exception {
        HomeActivity home = home();
        String code = server.signIn.userByPhone(phone()).get("invitation_code").getAsString();
        // Three guests, numbered 1 to 3, so their phones differ.
        for (int i = 1; i <= 3; i++) guest(code, "Guest" + i, i);

        Activity screen = guestsScreen(home);
        // The whole invite block is gone, not only its button.
        assertEquals(View.GONE, screen.findViewById(R.id.invitation_hideable_items).getVisibility());
        assertFalse(AppDriver.texts(screen).contains("Invitar"));
        assertTrue(AppDriver.texts(screen).contains("Guest3 · " + guestPhone(3)));
    }

    @Test
    public void invitingOpensTheShareSheetWithTheLinkAndTheCode() throws Exception {
        HomeActivity home = home();
        String code = server.signIn.userByPhone(phone()).get("invitation_code").getAsString();
        Activity screen = guestsScreen(home);

        screen.findViewById(R.id.clInvite).performClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // The share sheet appears after a delay, so this waits up to 5 s; peek leaves the intent
        // in the queue for the next line.
        assertTrue(driver.settle(5000, () -> app.peekNextStartedActivity() != null));
        Intent share = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The invitation URL is carried URL-encoded in the link's "link" parameter.
        assertTrue(text, text.contains("https://app.example/link?") && text.contains("link=https%3A%2F%2Fapp.example%2Fapp%2Finvitacion"));
        assertTrue(text, text.endsWith("usa mi código " + code));
        // The invite button is enabled again once the share sheet is open.
        assertTrue(screen.findViewById(R.id.clInvite).isEnabled());
    }

    private Activity guestsScreen(HomeActivity home) {
        tab(home, R.id.menu_profile);
        tap(home, "Invitados");
        // Extra time for the guest list to load from the server.
        driver.run(1500);
        Activity screen = driver.front();
        assertTrue(screen instanceof InvitationUsersActivity);
        return screen;
    }

    private String guestPhone(int n) {
        // "7" followed by digits 1 to 7 of the user's phone and the guest's number: for 612345678
        // and guest 1 this gives 712345671.
        return "7" + phone().substring(1, 8) + n;
    }

    /** A user who signed up with the code (what the invited person does on the sign-up page). */
    private JsonObject guest(String code, String name, int n) {
        JsonObject profile = new JsonObject();
        profile.addProperty("firstName", name);
        profile.addProperty("lastName", "Invitado");
        profile.addProperty("mobilePhone", guestPhone(n));
        // The country prefix sent with the phone.
        profile.addProperty("prefix", "34");
        profile.addProperty("invitation", code);
        return server.signIn.createUser(profile);
    }
}
