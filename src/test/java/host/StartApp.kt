package host

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.app.argo.presentation.ui.MainActivity
import com.app.argo.pushService.PushService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric

import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stubs.backend.BackendStandIn
import stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import java.time.Duration

/**
 * The host of the start command: boots the app's own ArgoApp and MainActivity under Robolectric against the
 * backend stand-in, runs the main looper, prints the visible texts, and takes typed commands from standard input:
 * `tap ID|ID#N|TEXT`, `type ID TEXT`, `back`, `push key=value;key=value`, `open` (taps the newest push notification),
 * `network on|off` (the device's connection), `fail500 PATH-PART|off` (the stand-in answers 500 there), `wait MS`,
 * `screenshot [FILE]`, `show`, `quit`.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartApp {
    private lateinit var activity: MainActivity
    private var shots = 0

    @Test
    fun run() {
        val backend = BackendStandIn()
        backend.start()
        backend.applyToJvm()
        AndroidKeyStoreStandIn.install()
        println("backend stand-in on port ${backend.port}; client ${BackendStandIn.CLIENT_EMAIL} / ${BackendStandIn.CLIENT_PASSWORD}, employee ${BackendStandIn.EMPLOYEE_EMAIL} / ${BackendStandIn.EMPLOYEE_PASSWORD}")
        connectDevice()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(4000)
        show()
        screenshot(null)
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val (command, rest) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (command) {
                    "quit" -> break
                    "tap" -> find(rest)?.let { tapped(it).performClick() } ?: clickLink(rest) ?: println("no view '$rest'")
                    "type" -> {
                        val (target, text) = rest.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                        (find(target) as? EditText)?.setText(text) ?: println("no text field '$target'")
                    }
                    "back" -> activity.onBackPressedDispatcher.onBackPressed()
                    "push" -> push(rest)
                    "open" -> openNotification()
                    "network" -> if (rest == "off") disconnectDevice() else connectDevice()
                    "fail500" -> backend.failWith500(rest.takeIf { it != "off" && it.isNotEmpty() })
                    "wait" -> settle(rest.toLongOrNull() ?: 1000)
                    "screenshot" -> screenshot(rest.ifEmpty { null })
                    "show" -> Unit
                    else -> println("commands: tap ID|TEXT, type ID TEXT, back, push k=v;k=v, open, network on|off, fail500 PATH|off, wait MS, screenshot [FILE], show, quit")
                }
            } catch (e: Throwable) {
                println("error: $e")
            }
            settle(1500)
            // The activity in front, also after the app recreates it.
            ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .filterIsInstance<MainActivity>().firstOrNull()?.let { activity = it }
            show()
        }
        backend.shutdown()
    }

    /** Runs the main looper while the app's background work (network, database) lands. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }


    private fun views(): Sequence<View> = windowRoots().reversed().asSequence().flatMap { views(it) }

    private fun views(view: View): Sequence<View> = sequence {
        if (view.visibility != View.VISIBLE) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /** The resource name of [v]'s id, or null. */
    private fun idName(v: View): String? = if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    /** The view with id or text [target]; `ID#N` picks the N-th view with that id (from 1), e.g. a list's second image. */
    private fun find(target: String): View? {
        val nth = Regex("(\\w+)#(\\d+)").matchEntire(target)
        if (nth != null) return views().filter { idName(it) == nth.groupValues[1] }.elementAtOrNull(nth.groupValues[2].toInt() - 1)
        return views().firstOrNull { idName(it) == target } ?: views().firstOrNull { (it as? TextView)?.text?.toString() == target }
    }

    /** The view a finger on [view] reaches: the view itself, or its nearest clickable parent. */
    private fun tapped(view: View): View =
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view

    /** Taps the link in a text whose linked words are [target], as a finger on those words would. */
    private fun clickLink(target: String): Unit? = views().filterIsInstance<TextView>().firstNotNullOfOrNull { v ->
        val text = v.text as? android.text.Spanned ?: return@firstNotNullOfOrNull null
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java)
            .firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == target }?.onClick(v)
    }

    private fun show() {
        println("---- screen (${activity.javaClass.simpleName}, ${windowRoots().size} windows) ----")
        views().forEach { v ->
            if (v is TextView && v.text.isNotBlank()) {
                val id = idName(v) ?: ""
                println("  [$id] ${v.text}")
            } else if (v is EditText && v.hint != null) println("  [field] ${v.hint}")
        }
        // What the app handed to other apps (a viewer for a downloaded file, a browser, a share sheet).
        generateSequence { shadowOf(activity.application).nextStartedActivity }
            .forEach { println("  [started] ${it.action} ${it.data ?: ""} ${it.type ?: ""}") }
    }

    private fun screenshot(name: String?) {
        val view = windowRoots().last()
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        val file = File(name ?: "target/screen-${++shots}.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    /** Plays the push server: hands the app's PushService a message with the given data map. */
    private fun push(data: String) {
        val bundle = Bundle()
        data.split(";").filter { "=" in it }.forEach { bundle.putString(it.substringBefore("=").trim(), it.substringAfter("=").trim()) }
        val manager = shadowOf(activity.getSystemService(NotificationManager::class.java))
        val before = manager.allNotifications.toSet()
        Robolectric.setupService(PushService::class.java).onMessageReceived(RemoteMessage(bundle))
        val posted = manager.allNotifications.lastOrNull { it !in before && it.channelId.startsWith("push_notifications_argo") }
        println(if (posted == null) "no notification posted" else "notification posted on ${posted.channelId}")
    }

    /** Taps the newest notification the app posted: the activity (single top) pauses, gets its intent and resumes. */
    private fun openNotification() {
        val manager = activity.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.lastOrNull { it.channelId.startsWith("push_notifications_argo") }
            ?: return println("no notification")
        val intent = Intent(shadowOf(notification.contentIntent).savedIntent)
        // The device replaces a pending intent's extras with the next one's; Robolectric's merges them.
        notification.contentIntent.cancel()
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(activity)
            callActivityOnNewIntent(activity, intent)
            callActivityOnResume(activity)
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
