package com.app.argo.data.remote.requests

import com.google.gson.annotations.SerializedName as b_2

/**
 * Carries only the numeric file id, never the file contents.
 */
data class BackgroundFileDto(
    @b_2("background_file_id")
    val backgroundFileId: Int
)
