/*
 * Singleton that activates the OMID SDK, loads its JavaScript from a raw resource and injects OMID
 * script into ad markup. activate must succeed before either inject overload changes anything;
 * until then both return the markup untouched. isActivated takes Omid.isActive() after activation
 * and is reset to false on any failure. The activating flag marks a run in progress.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.iab.omid.library.navercorp.Omid
import com.iab.omid.library.navercorp.ScriptInjector
import com.iab.omid.library.navercorp.adsession.Partner
import com.naver.ads.NasLogger
import com.naver.gfpsdk.R
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean

object OmidManager {

    const val TAG = "OmidManager"

    @VisibleForTesting
    var isActivated = false

    var javaScriptString: String = ""

    @JvmStatic
    val isActive: Boolean
        get() = isActivated

    const val REPLACEMENT = "2s2g3n10vsh_yyj_hve_sj9"

    val partner = Partner.createPartner(
        Breadcrumbs.sdkProperties.omidPartnerName,
        Breadcrumbs.sdkProperties.sdkVersion
    )

    @VisibleForTesting
    val activating = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun activate(applicationContext: Context) {

        // Returns early while an earlier activation has set the flag and not yet cleared it.
        if (activating.get()) {
            NasLogger.i(TAG, "[OMID] Activating process is ongoing")
            return
        }

        if (isActive) {
            NasLogger.w(TAG, "[OMID] Already activated")
            return
        }

        runCatching {
            activating.set(true)

            javaScriptString = readOmidScript(applicationContext)

            Omid.activate(applicationContext)

            // Read from Omid rather than assumed true, so a failed activation that throws nothing
            // still leaves inject disabled.
            isActivated = Omid.isActive()

            NasLogger.i(TAG, "[OMID] Activated($isActivated)")
        }.onFailure {
            isActivated = false
            NasLogger.w(TAG, "[OMID] Failed to activate. ", it)
        }

        // Cleared outside runCatching so the flag is released after both success and failure.
        activating.set(false)
    }

    @JvmStatic
    fun readOmidScript(context: Context): String = try {
        // Reads once into a buffer sized by available() and keeps only the bytes actually read; an
        // IOException yields an empty script.
        context.resources.openRawResource(R.raw.omsdk_v1).use { inputStream ->
            with(ByteArray(inputStream.available())) {
                val readCount = inputStream.read(this)
                String(this, 0, readCount, Charset.defaultCharset())
            }
        }
    } catch (e: IOException) {
        NasLogger.e("OmidJsLoader", "[OMID] Fail to load the base javascript", e)
        ""
    }

    @JvmStatic
    fun inject(adm: String): String {
        if (!isActive) {
            NasLogger.w(TAG, "[OMID] Not Enabled but calling injectOmidScriptToAdm")
            return adm
        }

        return runCatching {
            ScriptInjector.injectScriptContentIntoHtml(javaScriptString, adm)
        }.getOrElse {
            NasLogger.w(TAG, "[OMID] Failed to inject script to ADM. ", it)
            adm
        }
    }

    // Injects a placeholder inline script, then swaps it for an external script tag;
    // falls back to the original markup when the placeholder could not be replaced.
    @JvmStatic
    fun inject(adm: String, scriptUrl: String): String {
        if (!isActive) {
            return adm
        }

        return runCatching {
            val src = "<script src=\"${scriptUrl}\"></script>"
            // Example: SCRIPT_TAG is inserted into the markup, and replacing it yields the src
            // tag. If replace changes nothing, takeIf gives null and the original adm is returned.
            ScriptInjector.injectScriptContentIntoHtml(REPLACEMENT, adm).let { injected ->
                injected.replace(SCRIPT_TAG, src).takeIf {
                    it != injected
                }
            } ?: run {
                adm
            }
        }.getOrElse {
            NasLogger.w(TAG, "[OMID] Failed to inject script URL to ADM. ", it)
            adm
        }
    }

    const val SCRIPT_TAG = "<script type=\"text/javascript\">${REPLACEMENT}</script>"

}
