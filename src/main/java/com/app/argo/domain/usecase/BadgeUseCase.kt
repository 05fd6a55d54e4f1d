/*
 * Polls the server for a notification count over the web socket on a fixed timer. startHandler
 * must run before emit, because it sets the view model that emit reads to pick between the client
 * and employee event. Each timer tick launches emit in the stored coroutine scope. stopHandler
 * cancels the timer.
 */
package com.app.argo.domain.usecase

import com.app.argo.domain.models.Event
import com.app.argo.domain.usecase_interfaces.IWebSocketUseCase
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class BadgeUseCase(private val webSocketUseCase: IWebSocketUseCase) {

    /**
     * Set only by startHandler, so calling emit before it throws an uninitialized-property error.
     */
    private lateinit var userSharedViewModel: IUserSharedViewModel
    private var timer: Timer? = null

    private var scope: CoroutineScope? = null

    /**
     * Serializes an Event with Gson, choosing the client or employee route, and hands the JSON
     * string to the web socket.
     */
    suspend fun emit() {

        val json = Gson().toJson(
            if (userSharedViewModel.isClient()) Event("clients/get_notification_count_v2")
            else Event("employees/get_notification_count_v2")
        )

        Timber.d("timer 21")

        webSocketUseCase.sendMessage(json)
    }

    suspend fun startHandler(scope: CoroutineScope, userSharedViewModel: IUserSharedViewModel) {

        this.scope = scope
        this.userSharedViewModel = userSharedViewModel

        // Cancels any earlier timer so a repeated start leaves a single poller running.
        timer?.cancel()

        // Not a daemon timer, so its thread keeps running until stopHandler cancels it.
        timer = Timer("", false)

        // Polls the notification count every 30 seconds while the scope's job is active
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                Timber.d("timer 29")

                val job = scope.coroutineContext[Job]
                // A scope with no Job counts as launchable, and a cancelled Job skips the tick
                // without stopping the timer.
                val canLaunch = job?.isActive ?: true

                if (canLaunch) {
                    scope.launch {
                        emit()
                    }
                }
            }
        }, 0, 30 * 1000)
    }
    /**
     * Cancels the timer but keeps the stored scope and view model.
     */
    fun stopHandler() {
        timer?.cancel()
    }
}
