/*
 * Helpers for the job tests that drive screens: tap the view showing a text in any shown window
 * (screens, dialogs, popups), click a view again past its debounce, and read the latest toast.
 */
package com.calrato.client

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrato.example.Host
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Taps the nearest clickable view holding [text]; false when no window shows it. */
fun tap(text: String): Boolean {
    val view = Host.windows().reversed().firstNotNullOfOrNull { find(it, text) } ?: return false
    generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
    return true
}

private fun find(v: View, text: String): View? = when {
    !v.isShown -> null
    v is TextView && v.text.toString() == text -> v
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
    else -> null
}

val toast: String? get() = ShadowToast.getTextOfLatestToast()

/** Clicks [view] after the 500 ms in which the screens ignore a repeated click. */
fun click(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    view.performClick()
}
