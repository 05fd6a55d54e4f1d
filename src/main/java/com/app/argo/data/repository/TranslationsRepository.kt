/*
 * Serves language and translation data. Remote fetches run through getResult, inherited from
 * BaseDataSource, and convert maps the response DTOs to domain types. Cached translations are
 * read, saved and cleared through TranslationDao, which converts between entity and domain models
 * in both directions. The remote and local paths share no state in this class, so a fetched
 * TranslationsResponse reaches the cache only when a caller passes it to saveTranslations.
 */
package com.app.argo.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.app.argo.common.models.AppTranslation
import com.app.argo.data.local.dao.TranslationDao
import com.app.argo.data.local.entity.fromDomain
import com.app.argo.data.local.entity.toDomain
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.languages.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.languages.LanguageResponse
import com.app.argo.domain.models.response.languages.TranslationsResponse
import com.app.argo.domain.repository.ITranslationsRepository
import timber.log.Timber

class TranslationsRepository(
    private val api: ApiService, private val translationDao: TranslationDao
) : BaseDataSource(), ITranslationsRepository {

    override suspend fun getLanguages(limit: Int?, offset: Int?): Resource<LanguageResponse> {
        // Logs the body of a separate request before the actual fetch
        Timber.d("\n Запрос ${api.getLanguage(limit = limit, offset = offset).body()}")
        return getResult {
            api.getLanguage(limit = limit, offset = offset)
        }.convert {
            it?.toDomain()
        }
    }


    override suspend fun getTranslations(
        languageId: Int, limit: Int?, offset: Int?
    ): Resource<TranslationsResponse> = getResult {
        api.getTranslations(
            languageId = languageId, limit = limit, offset = offset
        )
    }.convert { it?.toDomain() }

    override fun getTranslationsLiveData(): LiveData<List<AppTranslation>> {
        // The outer map transforms each LiveData emission from the DAO, and the inner map converts
        // every entity in that list to AppTranslation, so the conversion reruns on each change the
        // DAO emits.
        return translationDao.getTranslationsLiveData().map { it.map { it.toDomain() } }
    }

    override suspend fun saveTranslations(list: List<AppTranslation>) {
        // All entities are built from the list before the single DAO call, so an empty list is
        // passed through as an empty list.
        translationDao.saveTranslations(list.map { it.fromDomain() })
    }

    override suspend fun deleteAllTranslations() {
        translationDao.deleteAllTranslations()
    }
}
