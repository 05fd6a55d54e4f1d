package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.response.ResponseSetMainCard
import com.app.argo.domain.models.response.card.AddCardResponse
import com.app.argo.domain.models.response.card.ResponseCards
import com.app.argo.domain.models.response.card.ResponseDeleteCard

/**
 * Cards are addressed by string ids, and listing is paged by limit and offset.
 */
interface ICardsUseCase {
    suspend fun addCard(redirectUri: String): AddCardResponse
    suspend fun getCards(limit: Int, offset: Int): ResponseCards
    suspend fun deleteCard(cardId: String): ResponseDeleteCard
    suspend fun setMainCard(cardId: String): ResponseSetMainCard
}
