/*
 * Declares one method that receives a BootCompletedReceiver instance for member injection.
 */
package com.galbelix.personel.core.sync;

public interface BootCompletedReceiver_GeneratedInjector {
  void injectBootCompletedReceiver(BootCompletedReceiver bootCompletedReceiver);
}
