// Stand-in for Google Play services' fused location provider: the priority constants of a
// location request (the stand-in answers every priority from Android's LocationManager).
package com.google.android.gms.location;

public final class Priority {
  private Priority() {}

  public static final int PRIORITY_HIGH_ACCURACY = 100;
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
}
