/*
 * Answers whether a screen reader is running, from the system AccessibilityManager's enabled flag,
 * its spoken-feedback services and touch exploration.
 */
package com.zalraren.mini.ui.intro

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityUtils {
    /**
     * True when a spoken-feedback service (a screen reader such as TalkBack) is running.
     */
    fun isAccessibilityEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            ?: return false
        if (!manager.isEnabled) return false
        // Touch exploration alone also gives true, even when no spoken-feedback service is listed.
        return manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            .isNotEmpty() || manager.isTouchExplorationEnabled
    }
}
