/*
 * Packages the diagnostic reports for one ad event into a zip file. createReportFile picks a
 * timestamped path under the external cache directory, falling back to the internal cache, and
 * writeReport looks up the event's report by id. writeZipEntries then streams every non-empty file
 * produced by ReportFilesBuilder into the archive. The builder turns each source (waterfall, init
 * cache, init, ad, layout, logged events, providers) into a filename-to-text pair, and a null
 * source becomes an empty string so it can be dropped.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import com.naver.ads.inspector.JSONObjectSerializable
import com.naver.gfpsdk.GfpAdInspector
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject

internal object AdInspectorReportExporter {

    fun createReportFile(context: Context, eventId: String?): File {
        val file = File(
            context.externalCacheDir ?: context.cacheDir,
            "gfpsdk/GfpAdInspectorReport-${System.currentTimeMillis()}.zip"
        )
        // The "gfpsdk" subdirectory may not exist yet, and opening an output stream inside a
        // missing directory throws FileNotFoundException.
        file.parentFile?.mkdirs()
        writeReport(file, eventId)
        return file
    }

    fun writeReport(file: File, eventId: String?) {
        val eventReport = EventReport.ReportStore.find(eventId)
        writeZipEntries(file, eventReport)
    }

    internal fun writeZipEntries(
        file: File,
        eventReport: EventReport?,
    ) {
        val reportFiles = ReportFilesBuilder(eventReport).buildReportFiles()
        // The nested use blocks close the ZipOutputStream first, which finishes the archive, and
        // then the underlying file stream.
        file.outputStream().use { fileOut ->
            ZipOutputStream(fileOut).use { out ->
                reportFiles.forEach {
                    out.putNextEntry(ZipEntry(it.key))
                    // Kotlin's toByteArray encodes in UTF-8 by default.
                    out.write(it.value.toByteArray())
                    out.closeEntry()
                }
            }
        }
    }

    class ReportFilesBuilder(
        private val eventReport: EventReport?
    ) {
        fun buildReportFiles(): Map<String, String> {
            val initReport = InspectorReport.FACTORY.create()
            // mapOf keeps insertion order, so entries are written to the zip in this order.
            val filesMap = mapOf(
                createEntry("wf.json") {
                    eventReport?.getWaterfallJson()
                },
                createEntry("init.json") {
                    initReport?.getCacheSource()
                },
                createJsonEntry("InitReport.json") {
                    initReport
                },
                createJsonEntry("AdReport.json") {
                    eventReport
                },
                createJsonEntry("AdViewInfo.json") {
                    eventReport?.layoutReport
                },
                createEntry("Event.json") {
                    // Event.json is never empty, because it always holds at least an "events"
                    // array, possibly empty.
                    JSONObject().apply {
                        val events = GfpAdInspector.Logger.events.map {
                            it.toJSONObject()
                        }
                        put("events", JSONArray(events))
                    }.toString(4)
                },
                createJsonEntry("ProviderReport.json") {
                    ProviderReport.createReport()
                }
            )

            // drop empty files
            return mutableMapOf<String, String>().apply {
                filesMap.forEach {
                    // For example, when eventReport is null, wf.json, AdReport.json and
                    // AdViewInfo.json all map to "" and are left out of the zip.
                    if (it.value.isNotEmpty()) {
                        put(it.key, it.value)
                    }
                }
            }
        }

        private fun createJsonEntry(
            filename: String,
            serializable: () -> JSONObjectSerializable?,
        ): Pair<String, String> {
            return createEntry(filename) {
                serializable()?.toJSONObject()?.toString(4)
            }
        }

        /**
         * The empty default lets a null from content collapse to "" so the filter in
         * buildReportFiles can drop it.
         */
        private fun createEntry(
            filename: String,
            empty: String = "",
            content: () -> String?,
        ): Pair<String, String> {
            return filename to (content() ?: empty)
        }
    }

    const val REPORT_FORMAT_VERSION = 4
}
