/*
 * Turns the body of a video-schedule response into a VideoScheduleResponse within the BaseCaller
 * request flow.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.network.BaseCaller
import com.naver.gfpsdk.VideoScheduleResponse
import org.json.JSONObject

internal class VideoScheduleCaller(
    requestFactory: VideoScheduleRequest.RequestFactory,
    cancellationToken: CancellationToken?,
    tags: Map<Any, Any>
) : BaseCaller<VideoScheduleResponse>(requestFactory, cancellationToken, tags) {

    /**
     * Malformed text makes the JSONObject constructor throw rather than return null.
     */
    override fun unmarshalResponseBody(body: String): VideoScheduleResponse? {
        val result = VideoScheduleResponse.createFromJSONObject(JSONObject(body))
        return result
    }
}
