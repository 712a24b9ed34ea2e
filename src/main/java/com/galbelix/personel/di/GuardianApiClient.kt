package com.galbelix.personel.di

import javax.inject.Qualifier

/** Qualifier for the Guardian API HTTP client and its Retrofit instance. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class GuardianApiClient
