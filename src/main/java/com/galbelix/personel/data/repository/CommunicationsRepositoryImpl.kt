package com.galbelix.personel.data.repository

import com.galbelix.personel.core.network.NetworkResult
import com.galbelix.personel.core.network.safeApiCall
import com.galbelix.personel.data.remote.GuardianApiService
import com.galbelix.personel.data.remote.dto.toDomain
import com.galbelix.personel.domain.model.Broadcast
import com.galbelix.personel.domain.model.KpiEntry
import com.galbelix.personel.domain.model.WarningLetter
import com.galbelix.personel.domain.repository.CommunicationsRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/** Maps the API's success envelopes onto typed [NetworkResult]s of domain models. */
@Singleton
class CommunicationsRepositoryImpl @Inject constructor(
    private val api: GuardianApiService,
    private val json: Json,
) : CommunicationsRepository {

    override suspend fun getMyBroadcasts() = safeApiCall(json) {
        // map keeps the server's order, and an empty data list gives an empty list, not an error.
        api.getMyBroadcasts().data.map { it.toDomain() }
    }

    override suspend fun getMyKpiEntries() = safeApiCall(json) {
        api.getMyKpiEntries().data.map { it.toDomain() }
    }

    override suspend fun getMyWarningLetters() = safeApiCall(json) {
        api.getMyWarningLetters().data.map { it.toDomain() }
    }
}
