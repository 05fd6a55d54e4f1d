/*
 * Wraps an outcome as a success or error flag, an integer status code, optional data and an
 * optional message, built through the two companion factories.
 */
package com.app.argo.domain

data class Resource<T>(
    val status: Status,
    val statusCode: Int,
    val data: T?,
    val message: String?
) {
    enum class Status {
        SUCCESS, ERROR
    }

    companion object {
        fun <T> error(statusCode: Int, message: String?, data: T? = null): Resource<T> =
            Resource(Status.ERROR, statusCode, data, message)

        fun <T> success(statusCode: Int, data: T?): Resource<T> =
            Resource(Status.SUCCESS, statusCode, data, null)
    }

    /**
     * Keeps status and code, passes the data, even null, through mapper, and keeps the message
     * only on errors because success always sets it to null.
     */
    fun <G> convert(mapper: (T?) -> G?): Resource<G> =
        if(status == Status.SUCCESS) success(statusCode, mapper(data))
        else error(statusCode, message, mapper(data))
}
