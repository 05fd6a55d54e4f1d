package host

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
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
 * `tap ID|TEXT`, `type ID TEXT`, `back`, `push key=value;key=value`, `wait MS`, `screenshot [FILE]`, `show`, `quit`.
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
                    // Like a finger: the tap lands on the view or, when that one takes no clicks, the nearest parent that does.
                    "tap" -> find(rest)?.let { v -> (generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v).performClick() }
                        ?: println("no view '$rest'")
                    "type" -> {
                        val (target, text) = rest.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                        (find(target) as? EditText)?.setText(text) ?: println("no text field '$target'")
                    }
                    "back" -> activity.onBackPressedDispatcher.onBackPressed()
                    "push" -> push(rest)
                    "wait" -> settle(rest.toLongOrNull() ?: 1000)
                    "screenshot" -> screenshot(rest.ifEmpty { null })
                    "show" -> Unit
                    else -> println("commands: tap ID|TEXT, type ID TEXT, back, push k=v;k=v, wait MS, screenshot [FILE], show, quit")
                }
            } catch (e: Throwable) {
                println("error: $e")
            }
            settle(1500)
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

    private fun root(): View = activity.window.decorView

    private fun views(view: View = root()): Sequence<View> = sequence {
        if (view.visibility != View.VISIBLE) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /** The views of every window: the activity's, then any dialog or popup over it (reversed: the topmost first). */
    private fun windows(topFirst: Boolean = false): Sequence<View> =
        WindowManagerGlobal.getInstance().windowViews.let { if (topFirst) it.reversed() else it }.asSequence().flatMap { views(it) }

    private fun find(target: String): View? = windows(true).firstOrNull { v ->
        v.id != View.NO_ID && runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() == target
    } ?: windows(true).firstOrNull { (it as? TextView)?.text?.toString() == target }

    private fun show() {
        println("---- screen (${activity.javaClass.simpleName}) ----")
        windows().forEach { v ->
            if (v is TextView && v.text.isNotBlank()) {
                val id = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")
                println("  [$id] ${v.text}")
            } else if (v is EditText && v.hint != null) println("  [field] ${v.hint}")
        }
    }

    private fun screenshot(name: String?) {
        val view = root()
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
        Robolectric.setupService(PushService::class.java).onMessageReceived(RemoteMessage(bundle))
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
