package com.seldano.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.allavik.doctorgo.activities.HomeActivity;
import com.seldano.chat.activities.ChatActivity;
import com.yoigo.doctorgo.R;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.rules.TestName;
import testing.AppTest;
import testing.SignIn;

/** What the chat tests share: a new user signed up to Home per test, the doctor list and the conversation. */
abstract class ChatScreens extends AppTest {

    @Rule
    public final TestName test = new TestName();

    /** The signed-in user's hash (the backend keeps the rooms under it). */
    protected String userHash;

    /** A phone number of its own for each test. */
    protected String phone() {
        return "8" + String.format("%08d", Math.floorMod((getClass().getName() + test.getMethodName()).hashCode(), 100_000_000));
    }

    /** Signs a new user up from the app's start; Home shows the doctor list. */
    protected HomeActivity home() throws Exception {
        userHash = SignIn.throughWebPage(driver, phone()).get("user_hash").getAsString();
        assertTrue("Home is on screen: " + driver.front(), driver.front() instanceof HomeActivity);
        HomeActivity home = (HomeActivity) driver.front();
        assertTrue("the doctor list loaded", until(5000, () -> row(home, "General practitioner") != null));
        return home;
    }

    /** The doctor list's row showing this name, or null. */
    protected static View row(Activity home, String name) {
        RecyclerView list = home.findViewById(R.id.professionalListRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name);
            if (text != null && name.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the doctor in Home's list; the conversation opens and shows the room. */
    protected ChatActivity chat(Activity home, String name) {
        View row = row(home, name);
        assertNotNull("listed: " + name, row);
        row.performClick();
        assertTrue("the chat opened", until(4000, () -> driver.front() instanceof ChatActivity));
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

    /** Lets the app run until the condition holds or the time is up; whether it holds. */
    protected boolean until(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            driver.run(100);
        }
        return true;
    }
}
