/*
 * Drives the notification permission screen through one run. The main button first requests
 * POST_NOTIFICATIONS. A denied result switches the same button and its texts to a path into the
 * app's system settings. A permission found granted on return makes the screen finish. The test
 * feeds the permission result by hand and grants through the application shadow, so each assertion
 * reads the state the previous step left.
 */
package com.seldano.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import com.seldano.chat.activities.PermissionsManagerActivity;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The notification permission screen: ask, then settings when refused for good, closed once allowed. */
public class PermissionsTest extends ChatScreens {

    @Test
    public void askingThenRefusedForGoodLeadsToTheSettingsAndAllowedCloses() {
        PermissionsManagerActivity screen = (PermissionsManagerActivity) driver.start(
                new Intent(RuntimeEnvironment.getApplication(), PermissionsManagerActivity.class), 300);
        assertTrue(texts(screen).contains(screen.getString(R.string.seldano_permissions_notification_title_bar)));
        screen.findViewById(R.id.mainButton).performClick();
        // The shadow keeps the last request, which gives both the permission asked for and the
        // request code that the hand-fed result must carry.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);

        // One denied entry, matching the one permission asked for; on refusal the screen must stay
        // open rather than finish.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());
        assertTrue(texts(screen).contains(screen.getString(R.string.seldano_permissions_notification_pending_subtitle_text)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvSteps).getVisibility());
        assertTrue(texts(screen).contains(screen.getString(R.string.seldano_permissions_notification_go_settings_title)));
        screen.findViewById(R.id.mainButton).performClick();
        // Reading the next started activity takes it off the application's queue, so the settings
        // intent is read here once.
        Intent settings = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());

        // The user allows notifications in the settings and comes back.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Granting alone does not close the screen. It finishes only after the driver takes it
        // away and back, so the permission is read again on return.
        driver.leaveAndReturn(200);
        assertTrue(screen.isFinishing());
    }
}
