// Stand-in for Google Play services' fused location provider: the current location is the
// newest last known location that the run gave Android's LocationManager (fused, GPS or network).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
  private static final String[] PROVIDERS = {
    LocationManager.FUSED_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER
  };

  private final Context context;

  FusedLocationProviderClient(Context context) {
    this.context = context;
  }

  /**
   * Completes at once: with the newest known location, with null when no provider has one, or
   * with the SecurityException that LocationManager throws without location permission.
   */
  public Task<Location> getCurrentLocation(
      CurrentLocationRequest request, CancellationToken cancellationToken) {
    LocationManager locationManager = context.getSystemService(LocationManager.class);
    Location newest = null;
    try {
      for (String provider : PROVIDERS) {
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null && (newest == null || location.getTime() > newest.getTime())) {
          newest = location;
        }
      }
    } catch (SecurityException e) {
      return Tasks.forException(e);
    }
    return Tasks.forResult(newest);
  }
}
