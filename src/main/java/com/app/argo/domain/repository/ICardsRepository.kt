/*
 * Manages saved cards: listing them a page at a time, deleting one, marking one as main, and
 * starting to add one from a redirect URI.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.card.AddCardResponseData
import com.app.argo.domain.models.response.card.CardsResponse
import com.app.argo.domain.models.response.card.DeleteCardResponse
import com.app.argo.domain.models.response.card.SetMainCardResponse

interface ICardsRepository {

    /**
     * cardId is a String here, the same kind that setMainCard takes.
     */
    suspend fun deleteCard(cardId: String): Resource<DeleteCardResponse>

    /**
     * limit and offset are required here, unlike the nullable paging in some other repositories.
     */
    suspend fun getCards(limit: Int, offset: Int): Resource<CardsResponse>

    suspend fun setMainCard(cardId: String): Resource<SetMainCardResponse>

    /**
     * Adding a card takes only a redirect URI string.
     */
    suspend fun addCard(redirectUri: String): Resource<AddCardResponseData>

}
