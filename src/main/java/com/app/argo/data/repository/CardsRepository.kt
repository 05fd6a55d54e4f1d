package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.card.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.card.AddCardResponseData
import com.app.argo.domain.models.response.card.CardsResponse
import com.app.argo.domain.models.response.card.DeleteCardResponse
import com.app.argo.domain.models.response.card.SetMainCardResponse
import com.app.argo.domain.repository.ICardsRepository

class CardsRepository(
    private val api: ApiService
) : BaseDataSource(), ICardsRepository {


    override suspend fun getCards(
        limit: Int,
        offset: Int
    ): Resource<CardsResponse> {
        // limit and offset are passed to the API as given, with no range check here.
        return getResult {
            api.getCards(limit = limit, offset = offset)
        }.convert {
            it?.toDomain()
        }
    }

    /**
     * cardId is handed to the API as given, with no check here.
     */
    override suspend fun setMainCard(cardId: String): Resource<SetMainCardResponse> {
        return getResult {
            api.setMainCard(cardId)
        }.convert {
            it?.toDomain()
        }
    }

    override suspend fun deleteCard(cardId: String): Resource<DeleteCardResponse> {
        // cardId is sent to the API unchecked, the same way setMainCard handles it, and the result
        // goes through the same getResult and convert path.
        return getResult {
            api.deleteCard(cardId)
        }.convert {
            it?.toDomain()
        }
    }

    /**
     * redirectUri is passed through as given.
     */
    override suspend fun addCard(redirectUri: String): Resource<AddCardResponseData> {
        return getResult {
            api.addCard(redirectUri)
        }.convert {
            it?.toDomain()
        }
    }


}
