/*
 * Wraps each card call to the repository in a response object that carries a success flag. Each
 * method logs the outcome under the Timber tag "DA". Each method makes one repository call and
 * branches on its Resource status. For most calls, SUCCESS with non-null data maps to true, while
 * SUCCESS with null data, or ERROR, maps to false. setMainCard skips the null check. The class
 * keeps no state, so the methods can be called in any order.
 */
package app.usecase

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.ResponseSetMainCard
import com.app.argo.domain.models.response.card.AddCardResponse
import com.app.argo.domain.models.response.card.ResponseCards
import com.app.argo.domain.models.response.card.ResponseDeleteCard
import com.app.argo.domain.repository.ICardsRepository
import com.app.argo.domain.usecase_interfaces.ICardsUseCase
import timber.log.Timber

class CardsUseCase(private val cardsRepository: ICardsRepository) :
    ICardsUseCase {

    /**
     * Data is passed through in every branch, so on ERROR the response holds whatever the
     * repository attached, possibly null.
     */
    override suspend fun addCard(redirectUri: String): AddCardResponse {
        val response = cardsRepository.addCard(redirectUri)
        // The when has no else branch, so it compiles only while Resource.Status has just these
        // two values; adding a status means adding a branch here and in the other three methods.
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                val data = response.data
                if (data != null) {
                    // Timber.tag applies only to the next log call, which is why it is repeated
                    // before every Timber.d.
                    Timber.tag("DA")
                    Timber.d("\n\n УСПЕШНЫЙ ЗАПРОС \n data: $data")
                    AddCardResponse(true, response.data)
                } else AddCardResponse(false, response.data)
            }
            Resource.Status.ERROR -> {
                Timber.tag("DA")
                Timber.d("\n\n ОШИБКА ЗАПРОСА \n message: ${response.message}")
                AddCardResponse(false, response.data)
            }
        }
    }

    /**
     * The status code is copied in every branch, so callers get it even when deletion is reported
     * as failed.
     */
    override suspend fun deleteCard(id: String): ResponseDeleteCard {
        val response = cardsRepository.deleteCard(id)
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                val data = response.data
                if (data != null) {
                    Timber.tag("DA")
                    Timber.d("\n\n УСПЕШНЫЙ ЗАПРОС \n data: ${response.data}")
                    ResponseDeleteCard(true, response.statusCode)
                } else ResponseDeleteCard(false, response.statusCode)
            }
            Resource.Status.ERROR -> {
                Timber.tag("DA")
                Timber.d("\n\n ОШИБКА ЗАПРОСА \n message: ${response.message}")
                ResponseDeleteCard(false, response.statusCode)
            }
        }
    }

    /**
     * limit and offset reach the repository unchanged, with no range check here.
     */
    override suspend fun getCards(limit: Int, offset: Int): ResponseCards {
        val response = cardsRepository.getCards(limit, offset)
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                val data = response.data
                if (data != null) {
                    Timber.tag("DA")
                    Timber.d("\n\n УСПЕШНЫЙ ЗАПРОС \n data: ${response.data}")
                    ResponseCards(true, response.data)
                } else ResponseCards(false)
            }
            Resource.Status.ERROR -> {
                Timber.tag("DA")
                Timber.d("\n\n ОШИБКА ЗАПРОСА \n message: ${response.message}")
                // Built with the flag only, leaving the card list to the constructor's default.
                ResponseCards(false)
            }
        }
    }

    /**
     * Unlike the other methods, any SUCCESS counts as success here, even when response.data is
     * null.
     */
    override suspend fun setMainCard(id: String): ResponseSetMainCard {
        val response = cardsRepository.setMainCard(id)
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                Timber.tag("DA")
                Timber.d("\n\n УСПЕШНЫЙ ЗАПРОС \n data: ${response.data}")
                ResponseSetMainCard(true, response.statusCode)
            }
            Resource.Status.ERROR -> {
                Timber.tag("DA")
                Timber.d("\n\n ОШИБКА ЗАПРОСА \n message: ${response.message}")
                ResponseSetMainCard(false, response.statusCode)
            }
        }
    }
}
