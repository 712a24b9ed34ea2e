package com.galbelix.personel.di

import javax.inject.Qualifier

/** Qualifier for the Keycloak HTTP client and its Retrofit instance. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class KeycloakClient
