package com.app.argo.common.extensions

/**
 * Extension function to get filename from this url
 *
 * @return filename
 */
fun String.getFilenameFromUrl(): String {
    // For ".../photo.jpg" this returns "photo". The last dot marks where the extension starts.
    val fullFilename = getFullFilenameFromUrl()
    var position = 0
    var dotPosition = fullFilename.length
    for (char in fullFilename) {
        position++
        if (char.toString() == ".") {
            // Ends as the index of the last dot, so "a.tar.gz" splits at ".gz".
            dotPosition = position - 1
        }
    }
    val extension = fullFilename.substring(dotPosition)
    return fullFilename.replace(extension, "")
}

/**
 * Extension function to get suffix from this url
 *
 * @param dot whether the suffix should keep its dot or not
 * @return suffix
 */
fun String.getFilenameSuffixFromUrl(dot: Boolean): String {
    val fullFilename = getFullFilenameFromUrl()
    var position = 0
    var dotPosition = fullFilename.length
    for (char in fullFilename) {
        position++
        if (char.toString() == ".") {
            dotPosition = position - 1
        }
    }
    // For "photo.jpg", true gives ".jpg" and false gives "jpg".
    val startPosition = if (dot) {
        dotPosition
    } else {
        minOf(dotPosition + 1, fullFilename.length)
    }
    return fullFilename.substring(startPosition)
}

/**
 * Extension function to get filename with suffix from this url
 *
 * @return filename with suffix
 */
fun String.getFullFilenameFromUrl(): String {
    var char: String
    var position = 0
    var distortianLoc: Int = 0
    while (position < this.length) {
        char = this[position].toString()
        position++
        if (char == "/") {
            distortianLoc = position - 1
        }
    }

    // Empty input returns "".
    return if (this.isNotEmpty()) {
        this.substring(distortianLoc + 1)
    } else {
        ""
    }
}

/**
 * Matching is case-sensitive and does not require a dot, so "PHOTO.JPG" is false.
 */
fun String.isImageUrl() =
    this.endsWith("jpg") || this.endsWith("png") || this.endsWith("gif") || this.endsWith("jpeg") || this.endsWith(
        "webp"
    )
