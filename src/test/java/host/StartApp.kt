package host

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.file.Files
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.app.argo.presentation.ui.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric

import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowView
import stubs.backend.BackendStandIn
import stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import java.time.Duration

/**
 * The host of the start command: boots the app's own ArgoApp and MainActivity under Robolectric against the
 * backend stand-in, runs the main looper, prints the visible texts, and takes typed commands from standard input:
 * `tap ID|ID#N|TEXT`, `type ID TEXT`, `back`, `push key=value;key=value`, `open` (taps the newest push notification),
 * `network on|off` (the device's connection), `fail500 PATH-PART|off` (the stand-in answers 500 there), `wait MS`,
 * `screenshot [FILE]`, `show`, `quit`; and, as a finger or the world around the app: `pick FILE [TYPE]` (answers the
 * picker or camera the app just started with a file from disk), `link TEXT` (follows a link of the page in the web
 * view), `tokens expire|refuse` (the stand-in refuses the access tokens issued so far, or every one of the user who
 * signed in last until that user signs in again), `scroll [ID]` (to a list's end), `pull [ID]` (pull to refresh),
 * `choose ID TEXT` (opens the drop-down ID and picks its entry TEXT), `allow`|`deny` (answers the device's permission
 * dialog).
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
        // Windows draw their frames as on a device, so view animations run through their ends (a pulled list's
        // spinner calls its refresh listener at the end of its animation).
        ShadowView.setUseRealDrawTraversals(true)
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
                    "tap" -> find(rest)?.let { tap(it) } ?: clickLink(rest) ?: println("no view '$rest'")
                    "type" -> {
                        val (target, text) = rest.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                        // A finger puts the cursor in the field, then the keyboard types.
                        (find(target) as? EditText)?.apply { requestFocus() }?.setText(text) ?: println("no text field '$target'")
                    }
                    "choose" -> {
                        val (target, entry) = rest.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                        choose(target, entry)
                    }
                    "pick" -> pick(rest)
                    "allow", "deny" -> answerPermission(command == "allow")
                    "link" -> followLink(rest)
                    "tokens" -> when (rest) {
                        "expire" -> backend.expireAccessTokens().also { println("access tokens issued so far are refused") }
                        "refuse" -> println(backend.refuseAccessTokens()?.let { "every access token of user $it is refused until that user signs in" } ?: "nobody has signed in")
                        else -> println("tokens expire|refuse")
                    }
                    "scroll" -> scroll(rest)
                    "pull" -> pull(rest)
                    // The device's back key goes to the window in front: a dialog or sheet, else the activity.
                    "back" -> windowRoots().last().let { root ->
                        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { root.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                    }
                    "push" -> push(rest)
                    "open" -> openNotification()
                    "network" -> if (rest == "off") disconnectDevice() else connectDevice()
                    "fail500" -> backend.failWith500(rest.takeIf { it != "off" && it.isNotEmpty() })
                    "wait" -> settle(rest.toLongOrNull() ?: 1000)
                    "screenshot" -> screenshot(rest.ifEmpty { null })
                    "show" -> Unit
                    else -> println("commands: tap ID|TEXT, type ID TEXT, choose ID TEXT, pick FILE [TYPE], allow|deny, link TEXT, scroll [ID], pull [ID], back, push k=v;k=v, open, network on|off, fail500 PATH|off, tokens expire|refuse, wait MS, screenshot [FILE], show, quit")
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

    /**
     * Taps [view] as a finger does: the view itself or its nearest clickable parent takes the tap, a row of a list or
     * drop-down reaches its list, and a disabled view does nothing.
     */
    private fun tap(view: View) {
        val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> } ?: view
        if (!target.isEnabled) return println("'${idName(target) ?: (target as? TextView)?.text}' is disabled")
        val list = target.parent as? AdapterView<*>
        if (list == null || target.isClickable) target.performClick()
        else list.getPositionForView(target).let { list.performItemClick(target, it, list.getItemIdAtPosition(it)) }
    }

    /** Opens the drop-down [target] as a finger on it does, then taps its entry [entry]. */
    private fun choose(target: String, entry: String) {
        val field = find(target) as? AutoCompleteTextView ?: return println("no drop-down '$target'")
        if (!field.isPopupShowing) touch(field)
        settle(300)
        if (!field.isPopupShowing) return println("the drop-down '$target' did not open")
        views().firstOrNull { it is TextView && it.text.toString() == entry && it.rootView != field.rootView }?.let { tap(it) }
            ?: println("no entry '$entry' in '$target'")
    }

    /** Plays the picker or the camera that the app started last: it answers with [arguments]' file (and type). */
    private fun pick(arguments: String) {
        val file = File(arguments.substringBefore(" ")).takeIf { it.isFile } ?: return println("no file '$arguments'")
        val type = arguments.substringAfter(" ", "").ifEmpty { null } ?: URLConnection.guessContentTypeFromName(file.name)
            ?: Files.probeContentType(file.toPath()) ?: "application/octet-stream"
        // The newest request for a result that is no permission request (the device's own dialog answers those).
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS } ?: return println("no picker is open")
        val output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)
        if (output != null) {
            // The camera writes its photo where the app asked.
            activity.contentResolver.openOutputStream(output)!!.use { it.write(file.readBytes()) }
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        } else {
            val uri = TestFiles.add(file.name, type, file.readBytes())
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        println("picked ${file.name} ($type, ${file.length()} bytes)")
    }

    /** Plays the device's permission dialog: allows or denies what the app asked for last, as the system answers it. */
    private fun answerPermission(allow: Boolean) {
        val shadow = shadowOf(activity)
        val request = shadow.lastRequestedPermission ?: return println("no permission is asked for")
        ReflectionHelpers.setField(shadow, "lastRequestedPermission", null)
        val names = request.requestedPermissions
        if (allow) shadowOf(activity.application).grantPermissions(*names)
        val results = IntArray(names.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "dispatchActivityResult",
            ClassParameter.from(String::class.java, "@android:requestPermissions:"), ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode),
            ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_OK), ClassParameter.from(Intent::class.java, data),
            ClassParameter.from(String::class.java, "permission dialog"))
        println("${if (allow) "allowed" else "denied"}: ${names.joinToString()}")
    }

    /**
     * Follows the link [text] of the page in the web view, as a finger on it: the app's web client sees the
     * navigation and each redirect first, as on the device; a page that it lets load becomes the web view's page.
     */
    private fun followLink(text: String) {
        val web = views().filterIsInstance<WebView>().firstOrNull()?.takeIf { it.url != null } ?: return println("no web page")
        val html = URL(web.url).readText()
        val href = Regex("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", RegexOption.DOT_MATCHES_ALL).findAll(html)
            .firstOrNull { it.groupValues[2].replace(Regex("<[^>]*>"), "").trim() == text }?.groupValues?.get(1)
            ?: return println("no link '$text' on ${web.url}")
        var url = URL(URL(web.url), href).toString()
        var redirect = false
        while (true) {
            println("web view: ${if (redirect) "redirected" else "navigates"} to $url")
            if (web.webViewClient.shouldOverrideUrlLoading(web, webNavigation(url, redirect))) return
            settle(300)
            if (!web.isAttachedToWindow) return
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            val location = connection.getHeaderField("Location")
            if (connection.responseCode / 100 != 3 || location == null) return web.loadUrl(url)
            url = URL(URL(url), location).toString()
            redirect = true
        }
    }

    /** The shown view [target] (by default the first one that scrolls down) or its nearest ancestor that [fits]. */
    private fun under(target: String, fits: (View) -> Boolean): View? =
        if (target.isEmpty()) views().firstOrNull(fits) else find(target)?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull(fits) }

    /** Swipes the list [target] up, a screen at a time, until it reaches its end (a next page may then load). */
    private fun scroll(target: String) {
        val list = under(target) { it.canScrollVertically(1) } ?: return println("nothing to scroll")
        for (i in 0 until 50) {
            if (!list.canScrollVertically(1)) break
            list.scrollBy(0, list.height)
            settle(200)
        }
        println("scrolled ${idName(list) ?: list.javaClass.simpleName} to its end")
    }

    /** Pulls the list [target] down from its top as a finger does, to refresh it. */
    private fun pull(target: String) {
        val layout = under(target) { it is SwipeRefreshLayout } ?: return println("nothing to pull")
        val time = android.os.SystemClock.uptimeMillis()
        val x = layout.width / 2f
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (step in 1..20) layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20L, MotionEvent.ACTION_MOVE, x, 10f + step * 60, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, x, 1210f, 0))
        println("pulled ${idName(layout)}")
    }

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
            .forEach { println("  [started] ${it.action} ${it.data ?: ""} ${it.type ?: ""} ${it.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.joinToString() ?: ""}") }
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
        val posted = postPush(activity, bundle)
        println(if (posted == null) "no notification posted" else "notification posted on ${posted.channelId}")
    }

    /** Taps the newest notification the app posted. */
    private fun openNotification() =
        appNotifications(activity).lastOrNull()?.let { tapNotification(activity, it) } ?: println("no notification")

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
