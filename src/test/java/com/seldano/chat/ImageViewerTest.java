/*
 * Tests, under Robolectric, how chat images behave. A photo attached in a chat reaches the
 * in-memory backend with its name and bytes. Its bubble opens ImageViewerActivity full screen in a
 * secure window, and the viewer's local copy is removed on back. A gallery pick sends the chosen
 * image rather than another in the store, and a viewer given an image it cannot load finishes.
 * Uploads and loads run off the main thread, so every check polls with until while the inherited
 * driver runs the app. Gallery answers media-store queries from its static images list.
 */
package com.seldano.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import com.google.gson.JsonObject;
import com.seldano.chat.activities.ChatActivity;
import com.seldano.chat.activities.ImageViewerActivity;
import com.yoigo.doctorgo.R;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A chat image opens full screen; one that can't be loaded closes the viewer. */
public class ImageViewerTest extends ChatScreens {

    @Test
    public void aPhotoSentInTheChatOpensFullScreenAndItsCopyGoesWhenClosed() throws Exception {
        // attachPhoto returns the file whose bytes the backend must end up holding.
        ChatActivity chat = chat(home(), "General practitioner");
        File photo = attachPhoto(chat);
        // Polls this user's room with professional 1 for up to four seconds until an image message
        // appears, since the upload is asynchronous.
        assertTrue("the photo reached the backend", until(4000, () -> server.chat.room(userHash, 1).stream()
                .anyMatch(m -> m.has("kind") && "image".equals(m.get("kind").getAsString()))));
        // The first message of the room is taken as the photo, so the room must hold nothing
        // earlier in this test.
        JsonObject sent = server.chat.room(userHash, 1).get(0);
        assertEquals("photo.png", sent.get("fileName").getAsString());
        // The stored upload, looked up by the message's fileId, must equal the file byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.chat.files.get(sent.get("fileId").getAsString()));

        // The bubble shows only after the chat refreshes, so rows are polled for one that holds an
        // image view.
        assertTrue(until(3000, () -> rows(chat).stream().anyMatch(r -> r.findViewById(R.id.image) != null)));
        View image = rows(chat).stream().filter(r -> r.findViewById(R.id.image) != null).findFirst().get().findViewById(R.id.image);
        image.performClick();
        assertTrue(until(3000, () -> driver.front() instanceof ImageViewerActivity));
        ImageViewerActivity viewer = (ImageViewerActivity) driver.front();
        // The loading indicator turning GONE is the sign that the image finished loading.
        assertTrue("the image loaded", until(5000, () -> viewer.findViewById(R.id.loading).getVisibility() == View.GONE));
        assertTrue(!viewer.isFinishing());
        // FLAG_SECURE on the viewer's window blocks screenshots and screen recording of the image.
        assertTrue("no screenshots", (viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // The viewer's local copy must exist while it is open; otherwise the check after back
        // would pass trivially.
        File copy = viewer.getFile();
        assertNotNull(copy);
        assertTrue(copy.exists());

        back();
        assertEquals(chat, driver.front());
        assertTrue("the temporary copy is deleted", !copy.exists());
    }

    @Test
    public void thePhotoPickedFromTheGalleryIsTheOneSent() throws Exception {
        ChatActivity chat = chat(home(), "General practitioner");
        // A decoy with three bytes that becomes gallery entry 1, so sending the wrong entry shows
        // up as a byte mismatch.
        File first = new File(chat.getCacheDir(), "first.png");
        Files.write(first.toPath(), new byte[]{1, 2, 3});
        // Registers Gallery under the media-store authority, so content URIs the app resolves
        // reach Gallery.query; the permission lets the app read them.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The pick returns id 2, and Gallery numbers entries from 1, so it resolves to the second
        // list entry, picked.
        File picked = attachPhoto(chat, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2));
        // With this list, id 1 is first and id 2 is picked; the app's query has to come after this
        // line for picked to be found.
        Gallery.images = List.of(first, picked);

        assertTrue("the photo reached the backend", until(4000, () -> server.chat.room(userHash, 1).stream()
                .anyMatch(m -> m.has("kind") && "image".equals(m.get("kind").getAsString()))));
        JsonObject sent = server.chat.room(userHash, 1).get(0);
        assertEquals("photo.png", sent.get("fileName").getAsString());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), server.chat.files.get(sent.get("fileId").getAsString()));
    }

    /** The device's image store, which Robolectric lacks: image n (from 1) of the list, or all of them. */
    public static final class Gallery extends ContentProvider {
        /**
         * Static, so the instance Robolectric creates sees what the test sets; volatile because
         * the app may query from its own threads.
         */
        static volatile List<File> images = List.of();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // RowBuilder.add(column, value) ignores columns not in the projection, so each row
            // fills only the columns the caller asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < images.size(); i++) {
                // The collection URI lists every entry; any other URI yields only the entry whose
                // 1-based position equals its id, e.g. id 2 skips i=0 and returns images.get(1).
                if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && ContentUris.parseId(uri) != i + 1) continue;
                File image = images.get(i);
                // DATA carries the absolute path, so a reader using it opens the file directly;
                // SIZE is the file's length.
                cursor.newRow().add(MediaStore.Images.Media.DISPLAY_NAME, image.getName()).add(MediaStore.Images.Media.SIZE, image.length())
                        .add(MediaStore.Images.Media._ID, i + 1).add(MediaStore.Images.Media.DATA, image.getAbsolutePath());
            }
            return cursor;
        }

        /**
         * Only query answers anything; the other operations are no-ops.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void anImageThatCannotBeLoadedClosesTheViewer() {
        // The viewer is started directly, with no chat beneath it, with an imagePath it cannot
        // load.
        ImageViewerActivity viewer = (ImageViewerActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("imagePath", "https://chat.careapp.example/v1/files/no-such-file"), 300);
        // Finishing within five seconds is the only check: a failed load must close the viewer
        // rather than leave it waiting.
        assertTrue(until(5000, viewer::isFinishing));
    }
}
