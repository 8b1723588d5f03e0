/*
 * Turns a raw ad response body into a Matrix response-error event and records it. report builds
 * the event and returns without recording when the body is not valid JSON. Any exception thrown
 * while building or recording is passed to MatrixReporter.recordError, so report does not throw it
 * to its caller.
 */
package com.kakao.adfit.tracking

import com.kakao.adfit.common.matrix.MatrixEvent
import com.kakao.adfit.common.matrix.MatrixReporter
import com.kakao.adfit.core.optStringOrNull
import com.kakao.adfit.report.ReportedError
import org.json.JSONException
import org.json.JSONObject

/**
 * 광고 응답과 관련된 에러를 Matrix로 보고하는 클래스
 */
internal class ResponseErrorReporter(
    private val adUnitId: String,
    private val responseBody: String,
    private val message: String,
) {

    fun report() {
        try {
            val event = buildMatrixEvent() ?: return
            MatrixReporter.record(event)
        } catch (e: Exception) {
            MatrixReporter.recordError(e)
        }
    }

    /**
     * responseBody의 `ads` 항목 중 처음으로 비어있지 않은 `dspId`를 추출하여 MatrixEvent 객체 생성
     *
     * @return MatrixEvent 객체, 파싱 실패 시 null
     */
    fun buildMatrixEvent(): MatrixEvent? {
        val json = try {
            JSONObject(responseBody)
        } catch (e: JSONException) {
            return null
        }
        // When optStringOrNull yields null for the id field, the event uses "unknown" instead.
        val id = json.optStringOrNull("id") ?: "unknown"
        val dspId = json.optJSONArray("ads")
            ?.let { array ->
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    val dspId = item.optStringOrNull("dspId")
                    if (!dspId.isNullOrBlank()) {
                        return@let dspId
                    }
                }
                "unknown"
            } ?: "unknown"
        // The same message, adUnitId and dspId are used in the error text, keywords and
        // dimensions, and the full body is kept in extras.
        return MatrixEvent.create(MatrixEvent.RESPONSE_ERROR, ReportedError("$message [adUnitId = $adUnitId] [dsp = $dspId]")).apply {
            setFlags(emptyList())
            setLabels(emptyList())
            setKeywords(listOf(message, adUnitId, dspId))
            setDimensions(mapOf("adUnitId" to adUnitId, "dspId" to dspId))
            setExtras(
                mapOf(
                    "response.id" to id,
                    "response.body" to responseBody
                )
            )
        }
    }
}
