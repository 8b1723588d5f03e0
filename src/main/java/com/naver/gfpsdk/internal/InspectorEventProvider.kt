/*
 * Exposes an id that AdViewLayoutInfo records as an ad view's event id.
 */
package com.naver.gfpsdk.internal

internal interface InspectorEventProvider {
    val inspectorEventId: String
}
