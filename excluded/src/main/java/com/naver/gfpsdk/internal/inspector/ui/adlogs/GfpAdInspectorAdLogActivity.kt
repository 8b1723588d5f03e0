/*
 * Launches and hosts the inspector's ad-log screen. start opens the activity only while
 * GfpAdInspector is enabled, and passes an event id that may be null as an intent extra. onCreate
 * inflates a host layout with system-bar inset padding. It then places an InspectorPagerFragment
 * built from that id into the fragment container.
 */
package com.naver.gfpsdk.internal.inspector.ui.adlogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.naver.gfpsdk.GfpAdInspector
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.ContextHelper
import com.naver.gfpsdk.internal.InspectorPagerFragment
import com.naver.gfpsdk.internal.SystemBarsPaddingHelper

internal class GfpAdInspectorAdLogActivity : FragmentActivity() {

    companion object {
        /**
         * Extra key written by start and read back in onCreate.
         */
        const val EXTRA_EVENT_ID = "EVENT_ID"

        fun start(context: Context, eventId: String?) {
            // When the inspector is disabled, the call does nothing and no activity is started.
            if (GfpAdInspector.isEnabled()) {
                val intent = Intent(context, GfpAdInspectorAdLogActivity::class.java).apply {
                    // A null eventId is stored as a null extra, and getStringExtra later returns
                    // null for it.
                    putExtra(EXTRA_EVENT_ID, eventId)
                }
                ContextHelper.startActivity(context, intent)
            }
        }
    }

    public override fun attachBaseContext(newBase: Context) {
        // The wrapped context goes to super, so this activity's resources and inflation use what
        // ContextHelper.wrap returns.
        super.attachBaseContext(ContextHelper.wrap(newBase))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutInflater.inflate(R.layout.gfp__ad__inspector_fragment_host_activity, null).apply {
            SystemBarsPaddingHelper.installInsetsListener(this)
        })

        // Runs on every onCreate, including recreation. Replace swaps out any fragment restored
        // into the container for a new one built from the same extra.
        intent.getStringExtra(EXTRA_EVENT_ID).let { eventId ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.gfp__ad__inspector_fragment_container, InspectorPagerFragment(eventId))
                .commit()
        }
    }
}
