/*
 * Tests the chat conversation against the fake chat backend in server.chat, each test starting
 * from a freshly signed-up Home built by ChatScreens. Messages are checked both ways: the backend
 * posts professional messages into a room keyed by the user's hash and a number, and the tests
 * look in that room for what the app sent. Every check of the screen or the room polls with until,
 * because delivery is asynchronous.
 */
package com.seldano.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import app.core.BaseActivity6;
import com.allavik.doctorgo.activities.HomeActivity;
import com.google.gson.JsonObject;
import com.seldano.chat.activities.ChatActivity;
import com.yoigo.doctorgo.R;
import java.util.List;
import org.junit.Test;

/** The conversation with a professional, and the paths into it (banned user, messages handed over). */
public class ChatConversationTest extends ChatScreens {

    @Test
    public void conversationShowsTheRoomSendsTheTypedMessageAndTheProfessionalsReply() throws Exception {
        HomeActivity home = home();
        // Posted before the chat opens, so it must appear once the room loads.
        server.chat.postProfessionalMessage(userHash, 1, "Bienvenida, ¿en qué puedo ayudarle?");
        ChatActivity chat = chat(home, "General practitioner");
        assertTrue(texts(chat).containsAll(List.of("General practitioner", "Medicina general", "Bienvenida, ¿en qué puedo ayudarle?")));

        send(chat, "Tengo fiebre desde ayer");
        // The input is emptied right after send, before the backend has answered.
        assertEquals("", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());
        assertTrue("the backend has it from the customer", until(3000, () -> server.chat.room(userHash, 1).stream()
                .anyMatch(m -> m.get("fromCustomer").getAsBoolean() && "Tengo fiebre desde ayer".equals(text(m)))));
        assertTrue("the sent message shows", until(3000, () -> texts(chat).contains("Tengo fiebre desde ayer")));

        // A reply posted while the chat is open must show without reopening it.
        server.chat.postProfessionalMessage(userHash, 1, "¿Cuánta fiebre tiene?");
        assertTrue("the reply shows as it arrives", until(6000, () -> texts(chat).contains("¿Cuánta fiebre tiene?")));
        List<String> shown = texts(chat);
        // texts lists the texts top to bottom, so the sent message must come before the reply.
        assertTrue(shown.indexOf("Tengo fiebre desde ayer") < shown.indexOf("¿Cuánta fiebre tiene?"));
    }

    /**
     * The finally removes the phone from bannedPhones so the number is not left banned if an
     * assertion fails.
     */
    @Test
    public void aBannedUserGetsTheDialogInsteadOfTheChat() throws Exception {
        server.chat.bannedPhones.add(phone());
        try {
            HomeActivity home = home();
            row(home, "General practitioner").performClick();
            assertTrue(until(3000, () -> dialog() != null));
            assertTrue(texts(home).containsAll(List.of(home.getString(R.string.seldano_banned_dialog_title),
                    home.getString(R.string.seldano_banned_dialog_body))));
            // Home stays in front, so no chat was opened.
            assertEquals(home, driver.front());
        } finally {
            server.chat.bannedPhones.remove(phone());
        }
    }

    /**
     * With a message and a request, openChat sends the message to room 2 and records a message
     * request. With only typed text, room 3 opens with the text in the input and nothing is sent.
     */
    @Test
    public void messagesHandedToTheChatAreSentRequestedOrLeftTyped() throws Exception {
        HomeActivity home = home();
        BaseActivity6.Companion.openChat(home, "prof2", "Quiero pedir cita", "¿Puede escribirme?", null, null);
        ChatActivity chat = opened();
        assertTrue(until(3000, () -> server.chat.room(userHash, 2).stream().anyMatch(m -> "Quiero pedir cita".equals(text(m)))));
        assertTrue(until(2000, () -> server.chat.messageRequests.stream().anyMatch(r -> userHash.equals(r.get("userHash").getAsString())
                && "prof2".equals(r.get("professionalHash").getAsString()) && "¿Puede escribirme?".equals(r.get("message").getAsString()))));
        assertTrue(texts(chat).contains("Quiero pedir cita"));

        BaseActivity6.Companion.openChat(home, "prof3", null, null, "Hola, quería consultar", null);
        ChatActivity typed = opened();
        assertEquals("Psychologist", texts(typed).get(0));
        assertEquals("Hola, quería consultar", ((EditText) typed.findViewById(R.id.message_input)).getText().toString());
        driver.run(500);
        // After 500 ms with no send tap, room 3 is still empty, so prefilled text is not sent on
        // its own.
        assertTrue("nothing sent until the user taps send", server.chat.room(userHash, 3).isEmpty());
        // The new chat shows only its own room, not the message sent to room 2.
        assertFalse(texts(typed).contains("Quiero pedir cita"));
    }

    /**
     * Returns null for messages with no text, so the equals checks count them as no match instead
     * of throwing.
     */
    private static String text(JsonObject message) {
        return message.has("text") ? message.get("text").getAsString() : null;
    }
}
