/*
 * Returns a new SessionExpiredNotifier from every get() or newInstance() call. The factory itself
 * takes no inputs, so create() always hands back the one holder-owned instance.
 */
package com.galbelix.personel.core.auth;

import dagger.internal.Factory;

public final class SessionExpiredNotifier_Factory implements Factory<SessionExpiredNotifier> {
  @Override
  public SessionExpiredNotifier get() {
    return newInstance();
  }

  public static SessionExpiredNotifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionExpiredNotifier newInstance() {
    return new SessionExpiredNotifier();
  }

  private static final class InstanceHolder {
    private static final SessionExpiredNotifier_Factory INSTANCE = new SessionExpiredNotifier_Factory();
  }
}
