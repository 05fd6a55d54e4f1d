/*
 * Pairs a Long id with a url string for a file in History.
 */
package com.app.argo.domain.models.response.tasks

data class HistoryFile(val id: Long, val url: String)
