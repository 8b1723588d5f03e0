/*
 * Records one inspector event with a random id and creation time, plus an ordered list of
 * sub-events that can be added from any thread. Subclasses supply the type and append sub-events
 * through addSubEvent, and isFailed follows from whether any sub-event is flagged as an error. The
 * event renders either to JSON, with each sub-event serializing itself, or to a plain-text log
 * through toString.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.NasLogger
import com.naver.ads.inspector.JSONObjectSerializable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONArray
import org.json.JSONObject

internal abstract class InspectorEvent : JSONObjectSerializable {
    companion object {
        const val NAME = "InspectorEvent"
        private const val JSON_INDENT_SIZE = 4

        /**
         * A new formatter is built on every access, so no SimpleDateFormat instance is shared
         * between callers or threads.
         */
        val dateFormat
            get() = SimpleDateFormat(
                "yyyy. M. d. a hh:mm:ss.SSS",
                Locale.getDefault(),
            )

        /**
         * The Long is read as epoch milliseconds and formatted in the device's default locale and
         * time zone.
         */
        fun formatTimestamp(createdAt: Long) = dateFormat.format(createdAt)

        /**
         * Re-parses a JSON object string and renders it again with four-space indents; input that
         * is not a JSON object throws.
         */
        fun prettyPrintJson(json: String) = JSONObject(json).toString(JSON_INDENT_SIZE)
    }

    enum class EventType {
        INITIALIZE,
        AD_CALL
    }

    abstract val type: EventType
    val id: String = UUID.randomUUID().toString()

    val createdAtMillis = System.currentTimeMillis()
    open val formattedCreatedAt
        get() = formatTimestamp(createdAtMillis)

    /**
     * False while no sub-events exist, and true once any recorded sub-event has error set.
     */
    open val isFailed: Boolean
        get() = subEvents.any { it.error }

    /**
     * The concurrent queue keeps insertion order and lets addSubEvent run from several threads
     * without locking.
     */
    private val subEvents = ConcurrentLinkedQueue<SubEvent>()

    // Snapshot of the sub events recorded so far
    val subEventList: List<SubEvent>
        get() = subEvents.toList()

    abstract class SubEvent : JSONObjectSerializable {
        open var error: Boolean = false

        open val createdAtMillis = System.currentTimeMillis()
        open val formattedCreatedAt
            get() = formatTimestamp(createdAtMillis)

        override fun toJSONObject(): JSONObject {
            return JSONObject().apply {
                put(SubEventKeys.KEY_TYPE_NAME, this@SubEvent::class.simpleName)
                put(SubEventKeys.KEY_CREATED_AT, formattedCreatedAt)
                put(SubEventKeys.KEY_IS_ERROR, error)
            }
        }

        private object SubEventKeys {
            const val KEY_TYPE_NAME = "typeName"
            const val KEY_CREATED_AT = "createdAt"
            const val KEY_IS_ERROR = "isError"
        }
    }

    /**
     * With addFlag false the block is never invoked, so the sub-event is not even built. Any
     * Throwable from the block is logged at debug level and that sub-event is dropped rather than
     * passed to the caller.
     */
    fun addSubEvent(
        addFlag: Boolean = true,
        subEventBlock: () -> SubEvent,
    ) {
        if (!addFlag) return

        try {
            subEvents.add(subEventBlock())
        } catch (t: Throwable) {
            NasLogger.d(NAME, "exception during logging: %s", t)
        }
    }

    override fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put(EventKeys.KEY_TYPE, type.name)
            put(EventKeys.KEY_ID, id)
            put(EventKeys.KEY_CREATED_AT, formattedCreatedAt)
            put(EventKeys.KEY_IS_FAILED, isFailed)
            put(
                EventKeys.KEY_SUB_EVENTS,
                subEventList.map { it.toJSONObject() }.let(::JSONArray),
            )
        }
    }

    private object EventKeys {
        const val KEY_TYPE = "type"
        const val KEY_SUB_EVENTS = "subEvents"
        const val KEY_ID = "id"
        const val KEY_CREATED_AT = "createdAt"
        const val KEY_IS_FAILED = "isFailed"
    }

    /**
     * Prints a header, then each sub-event's class name, time and its own toString between two
     * marker lines; trim removes the trailing line break.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            appendLine("${type} at ${formatTimestamp(createdAtMillis)}")
            appendLine("-------- SubEvents start -------")
            subEvents.forEach {
                appendLine("${it::class.simpleName} at ${it.formattedCreatedAt}")
                appendLine(it.toString())
            }
            appendLine("-------- SubEvents end -------")
        }.toString().trim()
    }
}
