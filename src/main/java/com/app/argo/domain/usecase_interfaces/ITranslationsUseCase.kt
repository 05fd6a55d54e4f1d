/*
 * Declares translation handling: fetching translations by id with optional paging, saving or
 * deleting all stored AppTranslation entries, observing them as LiveData, and fetching languages
 * with nullable page and page size.
 */
package com.app.argo.domain.usecase_interfaces

import androidx.lifecycle.LiveData
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.models.response.ResponseLanguage
import com.app.argo.domain.models.response.ResponseTranslations

interface ITranslationsUseCase {
    /**
     * pageSize and pageNumber default to null, so callers may fetch by id alone.
     */
    suspend fun getTranslations(id: Int, pageSize: Int? = null, pageNumber: Int? = null):  ResponseTranslations
    suspend fun saveTranslations(translations: List<AppTranslation>)
    suspend fun deleteAllTranslations()
    fun getTranslationsLiveData(): LiveData<List<AppTranslation>>
    suspend fun getLanguages(page: Int?, pageSize: Int?): ResponseLanguage
}
