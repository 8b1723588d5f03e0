/*
 * Hosts the ad inspector's tabbed screen for one event. It inflates a layout containing a
 * ViewPager and installs an InspectorPagerAdapter with three tabs: logs, mediation summary and
 * params. Each tab is registered as a title resource plus a lambda that builds the matching
 * BaseInspectorFragment. Every page receives the same eventId, which may be null.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.naver.gfpsdk.R

internal class InspectorPagerFragment(val eventId: String? = null) : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.gfp__ad__inspector_pager_host_fragment, container, false
        )
        val viewPager: ViewPager = root.findViewById(R.id.gfp__ad__inspector_view_pager)
        viewPager.adapter = InspectorPagerAdapter(this).apply {
            addTab(R.string.gfp__ad__inspector_ad_logs_tab_logs) {
                BaseInspectorFragment.LogInspectorFragment(eventId)
            }
            addTab(R.string.gfp__ad__inspector_ad_logs_tab_mediation) {
                BaseInspectorFragment.SummaryInspectorFragment(eventId)
            }
            addTab(R.string.gfp__ad__inspector_ad_logs_tab_params) {
                BaseInspectorFragment.ConfigInspectorFragment(eventId)
            }
        }
        return root
    }
}
