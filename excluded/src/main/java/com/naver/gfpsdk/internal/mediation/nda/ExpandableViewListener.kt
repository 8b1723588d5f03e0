package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.view.View
import com.naver.gfpsdk.ExpandableAdEvent

/**
 * Interface for handling events and resource binding for an expandable view.
 */
internal interface ExpandableViewListener {
    /**
     * Called to bind a resource to a view.
     *
     * @param view The [View] to bind.
     * @param resource The [AdTrackingLink] to bind, if any.
     */
    fun bindResource(view: View, resource: AdTrackingLink?)

    /**
     * Invoked when a custom event occurs.
     *
     * @param context The [Context] of the event.
     * @param event A string representing the event.
     */
    fun onEvent(context: Context, event: String)

    /**
     * Notifies the host about an [ExpandableAdEvent].
     *
     * @param event The [ExpandableAdEvent] that occurred.
     */
    fun onExpandableAdEvent(event: ExpandableAdEvent)
}
