/*
 * Exposes the app's preferences DataStore to Hilt as a singleton, backed by the file-level
 * delegate, so every injection site shares the same store.
 */
package com.galbelix.personel.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/** One DataStore per process for the file "guardian_preferences"; the delegate keeps it single. */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "guardian_preferences")

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    // Takes the application Context, so the singleton never holds an Activity.
    @Provides
    @Singleton
    fun providePreferencesDataStore(
        @ApplicationContext context: Context
    ): DataStore<Preferences> = context.dataStore
}
