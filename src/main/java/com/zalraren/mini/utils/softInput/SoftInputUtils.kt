package com.zalraren.mini.utils.softInput

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftInputUtils {
    /**
     * Hides the soft keyboard of the activity's focused view (or its window when nothing has
     * focus). Does nothing while the keyboard is hidden.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val view: View = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
