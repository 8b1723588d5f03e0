/*
 * Keeps two process-wide text snapshots, of an alarm Intent with its ALARM_DATA bundle and of
 * three alarm flags, each overwritten by every call.
 */
package com.zalraren.mini.utils.alarm

import android.content.Intent
import android.os.Bundle

object TestInfoObject {
    var alarmIntentInfo: String = ""
    var alarmCondition: String = ""

    fun setIntent(intent: Intent) {
        // With no ALARM_DATA bundle, extras is null and appears as "null" in the text.
        val extras: Bundle? = intent.getBundleExtra("ALARM_DATA")
        alarmIntentInfo = "intent:$intent / extras:$extras"
    }

    fun setCondition(isOnlyToday: Boolean, checkAllDay: Boolean, isToday: Boolean) {
        alarmCondition = "오늘만:$isOnlyToday / 매일:$checkAllDay / 오늘:$isToday"
    }

}
