/*
 * Binds each domain repository interface to its data-layer implementation, so Hilt injects the
 * implementation wherever the interface is requested. Every binding is @Singleton in the singleton
 * component, so all consumers share one instance per repository for the life of the process.
 */
package com.galbelix.personel.di

import com.galbelix.personel.data.repository.AttendanceRepositoryImpl
import com.galbelix.personel.data.repository.AuthRepositoryImpl
import com.galbelix.personel.data.repository.CommunicationsRepositoryImpl
import com.galbelix.personel.data.repository.PanicRepositoryImpl
import com.galbelix.personel.data.repository.ProfileCompletionRepositoryImpl
import com.galbelix.personel.data.repository.RegistrationRepositoryImpl
import com.galbelix.personel.domain.repository.AttendanceRepository
import com.galbelix.personel.domain.repository.AuthRepository
import com.galbelix.personel.domain.repository.CommunicationsRepository
import com.galbelix.personel.domain.repository.PanicRepository
import com.galbelix.personel.domain.repository.ProfileCompletionRepository
import com.galbelix.personel.domain.repository.RegistrationRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * Dagger must be able to construct AuthRepositoryImpl itself for this binding to compile. The
     * same holds for every implementation bound below.
     */
    @Binds
    @Singleton
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    abstract fun bindAttendanceRepository(impl: AttendanceRepositoryImpl): AttendanceRepository

    @Binds
    @Singleton
    abstract fun bindCommunicationsRepository(impl: CommunicationsRepositoryImpl): CommunicationsRepository

    @Binds
    @Singleton
    abstract fun bindPanicRepository(impl: PanicRepositoryImpl): PanicRepository

    @Binds
    @Singleton
    abstract fun bindRegistrationRepository(impl: RegistrationRepositoryImpl): RegistrationRepository

    @Binds
    @Singleton
    abstract fun bindProfileCompletionRepository(impl: ProfileCompletionRepositoryImpl): ProfileCompletionRepository
}
