package com.seldano.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.allavik.doctorgo.activities.HomeActivity;
import com.seldano.chat.activities.ChatActivity;
import com.yoigo.doctorgo.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import testing.AppDriver;
import testing.AppTest;
import testing.ProcessExit;
import testing.SignIn;

/**
 * What the chat tests share: a new user signed up to Home per test, the doctor list and the conversation. A tall
 * screen, so the doctor list lays out every row.
 */
@Config(qualifiers = "h1200dp")
abstract class ChatScreens extends AppTest {

    @Rule
    public final TestName test = new TestName();

    /** The signed-in user's hash (the backend keeps the rooms under it). */
    protected String userHash;

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone number of its own for each test. */
    protected String phone() {
        return "8" + String.format("%08d", Math.floorMod((getClass().getName() + test.getMethodName()).hashCode(), 100_000_000));
    }

    /** Signs a new user up from the app's start; Home shows the doctor list. Back returns to the screen below. */
    protected HomeActivity home() throws Exception {
        driver.withBackStack();
        userHash = SignIn.throughWebPage(driver, phone()).get("user_hash").getAsString();
        assertTrue("Home is on screen: " + driver.front(), driver.front() instanceof HomeActivity);
        HomeActivity home = (HomeActivity) driver.front();
        assertTrue("the doctor list loaded", until(5000, () -> row(home, "General practitioner") != null));
        return home;
    }

    /** The doctor list's row showing this name, or null. */
    protected static View row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.professionalListRecyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name);
            if (text != null && name.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The names the doctor list shows, in order, with "|" for the separator row. */
    protected static List<String> listed(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.professionalListRecyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.name);
            if (name != null) out.add(name.getText().toString());
            else if (row.getId() == R.id.dividerButton) out.add("|");
        }
        return out;
    }

    /** Taps the doctor in the list; the conversation opens and shows the room. */
    protected ChatActivity chat(Activity screen, String name) {
        View row = row(screen, name);
        assertNotNull("listed: " + name + " in " + listed(screen) + " on " + screen + ", front " + driver.front(), row);
        row.performClick();
        return opened();
    }

    /** The conversation that is opening, once its room loaded. */
    protected ChatActivity opened() {
        Activity before = driver.front();
        assertTrue("the chat opened: " + driver.front(), until(4000, () -> driver.front() instanceof ChatActivity && driver.front() != before));
        ChatActivity chat = (ChatActivity) driver.front();
        assertTrue("the room loaded", until(3000,
                () -> chat.findViewById(R.id.chat_activity_loading_view).getVisibility() == View.GONE));
        return chat;
    }

    /** Types the text and taps send. */
    protected void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_input)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
    }

    /** The conversation's rows (their message views), oldest first. */
    protected static List<View> rows(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chatRecyclerView);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /** Taps the attachment button and picks a small PNG in the picker the app opened. */
    protected File attachPhoto(ChatActivity chat) throws IOException {
        return attachPhoto(chat, null);
    }

    /** As attachPhoto, the picker answering with the given Uri of the PNG (its file's Uri when null). */
    protected File attachPhoto(ChatActivity chat, Uri picked) throws IOException {
        chat.findViewById(R.id.attachment_button).performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("the file picker opened", picker);
        File photo = new File(chat.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked != null ? picked : Uri.fromFile(photo)));
        return photo;
    }

    /** Presses Back on the front screen; when it closes, the screen below comes back. */
    protected Activity back() {
        driver.front().onBackPressed();
        return driver.run(500);
    }

    /** The dialog on screen, or null. */
    protected static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Runs a user action after which the app may end its process (a reset); the driver starts it again. */
    protected void mayEndProcess(Runnable action) {
        try {
            action.run();
        } catch (RuntimeException e) {
            if (!ProcessExit.ended(e)) throw e;
        }
        driver.run(200);
    }

    protected static List<String> texts(Activity activity) {
        return AppDriver.texts(activity);
    }

    /** Lets the app run until the condition holds or the time is up; whether it holds. */
    protected boolean until(long millis, BooleanSupplier condition) {
        return driver.until(millis, condition);
    }
}
