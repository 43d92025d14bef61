/*
 * Sends a photo through the chat's attachment picker and checks that the fake server stored its
 * bytes unchanged. It then opens the photo from its chat row in ImageViewerActivity. The viewer
 * loads the image into a local copy, blocks screenshots, and deletes the copy when Back closes it.
 * Started directly with a file address the server does not know, the viewer finishes by itself.
 */
package com.seldano.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import com.google.gson.JsonObject;
import com.seldano.chat.activities.ChatActivity;
import com.seldano.chat.activities.ImageViewerActivity;
import com.yoigo.doctorgo.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A chat image opens full screen; one that can't be loaded closes the viewer. */
public class ImageViewerTest extends ChatScreens {

    @Test
    public void aPhotoSentInTheChatOpensFullScreenAndItsCopyGoesWhenClosed() throws Exception {
        ChatActivity chat = chat(home(), "General practitioner");
        // Delivers an 8x8 PNG through the picker, after which the chat uploads it.
        File photo = attachPhoto(chat);
        assertTrue("the photo reached the backend", until(4000, () -> server.chat.room(userHash, 1).stream()
                .anyMatch(m -> m.has("kind") && "image".equals(m.get("kind").getAsString()))));
        // The room holds only the photo, so its first entry is the one sent.
        JsonObject sent = server.chat.room(userHash, 1).get(0);
        assertEquals("photo.png", sent.get("fileName").getAsString());
        // Uploads are kept by fileId, and the stored bytes must equal the picked file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.chat.files.get(sent.get("fileId").getAsString()));

        assertTrue(until(3000, () -> rows(chat).stream().anyMatch(r -> r.findViewById(R.id.image) != null)));
        View image = rows(chat).stream().filter(r -> r.findViewById(R.id.image) != null).findFirst().get().findViewById(R.id.image);
        image.performClick();
        assertTrue(until(3000, () -> driver.front() instanceof ImageViewerActivity));
        ImageViewerActivity viewer = (ImageViewerActivity) driver.front();
        // Loading ends when the loading view is GONE, and the viewer must still be open then.
        assertTrue("the image loaded", until(5000, () -> viewer.findViewById(R.id.loading).getVisibility() == View.GONE));
        assertTrue(!viewer.isFinishing());
        assertTrue("no screenshots", (viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // The local copy the viewer made of the image.
        File copy = viewer.getFile();
        assertNotNull(copy);
        assertTrue(copy.exists());

        back();
        assertEquals(chat, driver.front());
        // Closing the viewer removes its copy.
        assertTrue("the temporary copy is deleted", !copy.exists());
    }

    @Test
    public void anImageThatCannotBeLoadedClosesTheViewer() {
        // The imagePath extra names a file the fake server does not have, so the viewer must
        // finish within five seconds.
        ImageViewerActivity viewer = (ImageViewerActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("imagePath", "https://chat.careapp.example/v1/files/no-such-file"), 300);
        assertTrue(until(5000, viewer::isFinishing));
    }
}
