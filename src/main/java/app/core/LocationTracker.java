/*
 * Pairs a context with a location manager and a LocationFix that holds a valid flag and a time.
 * The static instance field can hold one shared tracker.
 */
package app.core;

import android.content.Context;
import android.location.LocationManager;

public class LocationTracker {
   public static LocationTracker instance;
   public final Context context;
   public final LocationManager locationManager;
   /**
    * The fix is created with the tracker, so it starts invalid with time zero until it is written.
    */
   public final LocationTracker.LocationFix fix = new LocationTracker.LocationFix();

   public LocationTracker(Context context, LocationManager locationManager) {
      this.context = context;
      this.locationManager = locationManager;
   }

   public static class LocationFix {
      public boolean valid;
      public long time;
   }
}
