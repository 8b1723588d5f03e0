/*
 * Pairs each in-app screen with a numeric share type and the Activity class to open for it.
 */
package com.zalraren.mini.utils.deeplink.controller

import android.app.Activity
import com.zalraren.mini.ui.main.MainActivity
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity
import com.zalraren.mini.ui.podcast.PodcastProgramActivity
import com.zalraren.mini.ui.schedule.ScheduleActivity
import com.zalraren.mini.ui.setting.SettingActivity

/**
 * Here each shareType equals the constant's ordinal (MAIN 0 through SETTING 4), but only shareType
 * is stored explicitly, so reordering the constants would change ordinals while shareType stays
 * fixed.
 */
enum class Destination(val shareType: Int, val activityClass: Class<out Activity>) {
	MAIN(0, MainActivity::class.java),
	PODCAST_PROGRAM(1, PodcastProgramActivity::class.java),
	PODCAST_EPISODE(2, PodcastPlayerExpandedActivity::class.java),
	SCHEDULE(3, ScheduleActivity::class.java),
	SETTING(4, SettingActivity::class.java)
}
