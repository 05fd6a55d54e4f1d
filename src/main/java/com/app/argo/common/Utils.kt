/*
 * Top-level helpers for view fades and visibility changes, date string conversion, hex hashing and
 * reporting the keyboard's state. The date helpers all go through convertStringToDate, which
 * parses the "yyyy-MM-dd'T'HH:mm:ss" network form, so a string in any other form throws there
 * unless the caller catches it. No state is kept between calls.
 */
package com.app.argo.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

const val ANDROID: String = "android"
/**
 * The start alpha is set before animating, so the 500 ms fade always covers the full 0 to 1 or 1
 * to 0 range, and visibility is left unchanged.
 */
fun animAlphaView(view: View, visible: Boolean) {
    if (visible) {
        view.alpha = 0f
        ViewCompat.animate(view).alpha(1f).setDuration(500).start()
    } else {
        view.alpha = 1f
        ViewCompat.animate(view).alpha(0f).setDuration(500).start()
    }
}

fun convertDateToString(date : Date?) : String {
    return date?.let {
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(it)
    } ?: "__.__.____"
}

fun convertNetworkDateToPresentationDate(dateStr: String) : String {
    return convertDateToString(convertStringToDate(dateStr))
}

/**
 * Parsing uses the device's default time zone, and input that doesn't match the pattern makes
 * parse throw ParseException.
 */
fun convertStringToDate(dateStr: String) : Date {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(dateStr)!!
}

/**
 * With animation, visibility becomes INVISIBLE as soon as the 350 ms alpha animation starts, and
 * onEndAnimation runs when it ends. Without animation the callback is never invoked.
 */
fun View.invisible(isAnimated: Boolean = false, onEndAnimation: () -> Unit = {}) {
    if (isAnimated) {
        this.animate().alpha(1.0f)
            .setDuration(350)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    this@invisible.visibility = View.INVISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onEndAnimation()
                }
            })
    } else {
        this.visibility = View.INVISIBLE
    }
}

/**
 * Any failure, such as a date string that convertStringToDate can't parse, is caught and returned
 * as an empty string.
 */
fun extractTimeFromDate(date: String) = kotlin.runCatching {
    // The zone offset in effect at the given date is added, so the DST amount counts only when DST
    // applies at that date.
    val timeZoneOffset: Int =
        TimeZone.getDefault().getOffset(convertStringToDate(date).time)

    val calendar = Calendar.getInstance()
    calendar.time = convertStringToDate(date)
    val simpleDateFormat = SimpleDateFormat("HH:mm")
    simpleDateFormat.format(calendar.timeInMillis + timeZoneOffset)
}.getOrElse { "" }


/**
 * Animated mode makes the view VISIBLE at the start and fades alpha to 1, which brings back a view
 * that an animated gone left at alpha 0. onEndAnimation fires only in animated mode.
 */
fun View.visible(isAnimated: Boolean = false, onEndAnimation: () -> Unit = {}) {
    if (isAnimated) {
        this.animate().alpha(1.0f)
            .setDuration(350)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    this@visible.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onEndAnimation()
                }
            })
    } else {
        this.visibility = View.VISIBLE
    }
}

/**
 * Animated mode sets GONE at the start and drives alpha to 0, so the view keeps alpha 0 until
 * something raises it again.
 */
fun View.gone(isAnimated: Boolean = false, onEndAnimation: () -> Unit = {}) {
    if (isAnimated) {
        this.animate().alpha(0.0f)
            .setDuration(350)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    this@gone.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onEndAnimation()
                }
            })
    } else {
        this.visibility = View.GONE
    }
}

/**
 * Each digest byte becomes two lowercase hex digits, with a byte of -1 printing as "ff", so
 * SHA-256 gives 64 characters. An unknown algorithm name throws.
 */
@Throws(NoSuchAlgorithmException::class)
fun hashString(input: String, algorithm: String): String {
    return MessageDigest
        .getInstance(algorithm)
        .digest(input.toByteArray())
        .fold("", { str, it -> str + "%02x".format(it) })
}

/**
 * Does nothing below API 30. requireView needs the fragment's view to exist, so call this from
 * onViewCreated or later. It replaces any insets animation callback already set on that view.
 */
fun Fragment.setOnKeyboardAppearsListener(action: (Boolean) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val callback = object : WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
            override fun onProgress(
                insets: WindowInsets,
                runningAnimations: MutableList<WindowInsetsAnimation>,
            ): WindowInsets {
                return insets
            }
            override fun onEnd(animation: WindowInsetsAnimation) {
                super.onEnd(animation)

                try {
                    // After each insets animation ends, the root insets report whether the IME is
                    // shown, so action gets true when the keyboard opens and false when it closes.
                    val keyboardVisible =
                        requireView().rootWindowInsets.isVisible(WindowInsets.Type.ime())
                    action(keyboardVisible)
                } catch (e: NullPointerException) {
                    // insets are not available, nothing to report
                }
            }
        }
        requireView().setWindowInsetsAnimationCallback(callback)
    }
}

/**
 * Takes characters 5 to 9, the "MM-dd" part of a "yyyy-MM-dd" prefix, and returns them as "dd.MM".
 * Input shorter than 10 characters throws.
 */
fun getDate(fullDate: String) : String {
    val (month, day) = fullDate.substring(5,10).split("-")
    return "$day.$month"
}
