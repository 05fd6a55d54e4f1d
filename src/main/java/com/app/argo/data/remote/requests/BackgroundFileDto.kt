/*
 * Holds one background file id, which Gson writes under the key background_file_id.
 */
package com.app.argo.data.remote.requests

import com.google.gson.annotations.SerializedName

data class BackgroundFileDto(
    @SerializedName("background_file_id")
    val backgroundFileId: Int
)
