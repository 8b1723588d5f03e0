/*
 * Pads a view's top and bottom by the system bar insets each time insets are dispatched, and
 * returns the insets unconsumed so child views still receive them.
 */
package com.naver.gfpsdk.internal

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

internal object SystemBarsPaddingHelper {
    fun installInsetsListener(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            applySystemBarsPadding(v, insets)
        }
    }

    private fun applySystemBarsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // This replaces the existing top and bottom padding rather than adding to it, and it
        // leaves left and right padding untouched.
        v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        return insets
    }
}
