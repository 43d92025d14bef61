/*
 * Builds the platform big-picture notification style from the stored bitmap and large-icon
 * settings. The style is attached to the platform builder inside the given notification builder.
 * getClassName reports the compat style class name it stands for.
 */
package app.core;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public class BigPictureStyleBuilder extends NotificationStyle {
    public Bitmap bigPicture;
    public boolean showLargeIcon;
    public IconCompat largeIcon = null;

    @Override
    public String getClassName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    @Override
    public void apply(NotificationBuilder notificationBuilder) {
        // The big content title is cleared and the stored bitmap becomes the expanded picture. The
        // builder is cast to NotificationBuilderImpl here without a check.
        Notification.BigPictureStyle bigPicture = new Notification.BigPictureStyle(((NotificationBuilderImpl) notificationBuilder).builder).setBigContentTitle(null).bigPicture(this.bigPicture);
        if (this.showLargeIcon) {
            Context context = null;
            if (this.largeIcon == null) {
                // With showLargeIcon set but no icon stored, the expanded large icon is cleared
                // with a null bitmap.
                bigPicture.bigLargeIcon((Bitmap) null);
            } else {
                if (notificationBuilder instanceof NotificationBuilderImpl) {
                    context = ((NotificationBuilderImpl) notificationBuilder).context;
                }
                IconCompat iconCompat = this.largeIcon;
                bigPicture.bigLargeIcon(IconCompat.SjijlWyQTFqerdGmit0f.SjijlWyQTFqerdGmit0f(iconCompat, context));
            }
        }
        if (this.showSummary) {
            bigPicture.setSummaryText(null);
        }
        // showBigPictureWhenCollapsed and setContentDescription exist only from API 31, so older
        // releases skip both.
        if (Build.VERSION.SDK_INT >= 31) {
            bigPicture.showBigPictureWhenCollapsed(false);
            bigPicture.setContentDescription(null);
        }
    }
}
