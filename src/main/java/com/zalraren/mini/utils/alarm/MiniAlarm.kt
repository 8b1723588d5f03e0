/*
 * Lists alarm kinds, each with a numeric id; AUTO_PLAY has id 0.
 */
package com.zalraren.mini.utils.alarm

enum class MiniAlarm(val id: Int) {
    AUTO_PLAY(0)
}
