/*
 * Lists the logged ad call events in a ListView backed by AdLogListAdapter, with the most recently
 * logged event first. The user's selection is kept across recreation through the saved instance
 * state.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.naver.gfpsdk.GfpAdInspector
import com.naver.gfpsdk.R

internal class AdLogListFragment(initialEventId: String? = null) : Fragment() {
    private val adLogAdapter = AdLogListAdapter(initialEventId)
    /**
     * Because of view!!, this getter works only while the fragment has a view, that is, from
     * onCreateView onward.
     */
    private val listView: ListView
        get() = view!!.findViewById(R.id.gfp__ad__inspector_list)

    val currentEventId: String?
        get() = adLogAdapter.currentEventId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
        ): View {
        return inflater.inflate(R.layout.gfp__ad__inspector_list_fragment,
            container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the user's own selection is saved, because the initial id comes from the
        // constructor.
        outState.putString(SELECTED_EVENT_ID_KEY, adLogAdapter.selectedEventId)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
        ) {
        super.onViewCreated(view, savedInstanceState)
        listView.adapter = adLogAdapter
        adLogAdapter.selectedEventId = savedInstanceState?.getString(SELECTED_EVENT_ID_KEY)
        // Events that are not AdCallEvents are dropped, and the list is reversed so that the last
        // logged event appears at the top.
        adLogAdapter.items =
            GfpAdInspector.Logger.getEvents()
                .mapNotNull { it as? AdCallEvents }
                .map { EventReport(it) }
                .asReversed()
        listView.smoothScrollToPosition(adLogAdapter.findSelectedPosition())
    }

    internal companion object {
        private const val SELECTED_EVENT_ID_KEY = "userSelectedEventId"
    }
}
