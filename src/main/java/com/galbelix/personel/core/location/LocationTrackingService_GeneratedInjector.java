/*
 * Declares one method that receives a LocationTrackingService instance for member injection.
 */
package com.galbelix.personel.core.location;

public interface LocationTrackingService_GeneratedInjector {
  void injectLocationTrackingService(LocationTrackingService locationTrackingService);
}
