/*
 * Declares one method that receives a PanicSirenService instance for member injection.
 */
package com.galbelix.personel.core.panic;

public interface PanicSirenService_GeneratedInjector {
  void injectPanicSirenService(PanicSirenService panicSirenService);
}
