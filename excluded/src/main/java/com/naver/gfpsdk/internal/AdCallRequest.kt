/*
 * Builds the ad-call GET request: the request properties are computed on a background executor
 * once advertising properties resolve, and then the signals bundle is awaited. Every ad, app,
 * device, user, consent and bidding value is then added as a query parameter to the server URL.
 * The factory makes a new request for each cancellation token, always from the same ad parameters
 * and signals deferred. The companion also has a blocking builder that collects signals itself and
 * a default builder that uses empty data; both, like the request, end in the same private
 * buildUri.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.naver.ads.Nas
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.Deferrer
import com.naver.ads.network.BaseRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.persistence.NasConsentFlags
import com.naver.ads.properties.AdvertisingProperties
import com.naver.ads.util.BooleanUtils
import com.naver.ads.util.Validate
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.mediation.RtbProviderConfiguration
import com.naver.gfpsdk.mediation.SignalData

/**
 * As a data class, equality and hashCode compare the ad parameters, the signals deferred and the
 * cancellation token.
 */
@VisibleForTesting
data class AdCallRequest(
    val adParam: AdParam,
    val signalsBundleDeferred: Deferred<Bundle>,
    override val cancellationToken: CancellationToken?,
) : BaseRequest(cancellationToken) {

    /**
     * Computed once, on first access. The continuation runs on the background executor because
     * buildUriAwaiting blocks while it waits for the signals. A failed advertising lookup falls
     * back to the empty properties, so the request is still built.
     */
    override val rawRequestProperties: Deferred<HttpRequestProperties> by lazy {
        Nas.getAdvertisingProperties().continueWith(
            { deferred ->
                val advertisingProperties = deferred.takeIf { it.isSuccessful }?.result
                    ?: AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES
                // Blocks this background thread until the signals deferred completes. A failed or
                // cancelled wait yields an empty bundle, so the URL is built without bidding
                // signals.
                val uri = buildUriAwaiting(
                    adParam = adParam,
                    advertisingProperties = advertisingProperties,
                    signalsBundleDeferred = signalsBundleDeferred,
                )
                // The same user agent is also sent as the "ua" query parameter by buildUri. A
                // Cookie header is added only when a cookie string is present.
                val headers = HttpHeaders().apply {
                    put("User-Agent", Nas.getUserAgent())
                    Breadcrumbs.userProperties.cookieString?.let { put("Cookie", it) }
                }
                HttpRequestProperties.Builder()
                    .uri(uri)
                    .method(HttpMethod.GET)
                    .headers(headers)
                    .build()
            },
            DeferredExecutors.BACKGROUND_EXECUTOR,
        )
    }

    /**
     * Each create call builds a new request that shares this ad parameter and signals deferred;
     * only the cancellation token differs.
     */
    class AdCallRequestFactory @VisibleForTesting constructor(
        private val adParam: AdParam,
        private val signalsBundle: Deferred<Bundle>,
    ) : Request.Factory {

        override fun create(cancellationToken: CancellationToken?): Request {
            return AdCallRequest(adParam, signalsBundle, cancellationToken)
        }
    }

    companion object {
        /**
         * The list order sets the segment order in the "aap" value. Each code needs a branch in
         * buildApsParameters, because unmatched codes map to null and are dropped.
         */
        private val PROVIDER_NAMES = listOf(
            "amznhb",
            "prebid",
            "fb",
            "vungle",
            "cb",
            "bm",
            "pangle",
        )
        /**
         * Sent as the value of the "sn" key, so the SDK name parameter reports the platform.
         */
        private const val OS_NAME = "Android"
        /**
         * Starts every segment of the "aap" value, for example "gfp_ap:fb,..." for the fb
         * provider.
         */
        private const val APS_PREFIX = "gfp_ap"
        private const val AD_UNIT_ID = "u"

        /**
         * Each constant below is used as a query key in buildUri, so changing a value changes the
         * URL that is sent.
         */
        @VisibleForTesting
        const val SDK_VERSION = "sv"

        @VisibleForTesting
        const val SDK_NAME = "sn"

        @VisibleForTesting
        const val APP_VERSION = "av"

        @VisibleForTesting
        const val APP_NAME = "an"

        @VisibleForTesting
        const val USER_ID = "uid"

        @VisibleForTesting
        const val YEAR_OF_BIRTH = "yob"

        @VisibleForTesting
        const val GENDER = "g"

        @VisibleForTesting
        const val USER_LANGUAGE = "ul"

        @VisibleForTesting
        const val USER_COUNTRY = "uct"

        @VisibleForTesting
        const val DEVICE_LANGUAGE = "dl"

        @VisibleForTesting
        const val DEVICE_LATITUDE = "dlt"

        @VisibleForTesting
        const val DEVICE_LONGITUDE = "dln"

        @VisibleForTesting
        const val DEVICE_IP = "dip"

        @VisibleForTesting
        const val DEVICE_MANUFACTURER = "dmk"

        @VisibleForTesting
        const val DEVICE_MODEL = "dmd"

        @VisibleForTesting
        const val DISPLAY_DENSITY = "ddt"

        @VisibleForTesting
        const val DISPLAY_HEIGHT = "dh"

        @VisibleForTesting
        const val DISPLAY_WIDTH = "dw"

        @VisibleForTesting
        const val CUSTOM_PARAMS = "p"

        @VisibleForTesting
        const val CARRIER_NAME = "dcrr"

        @VisibleForTesting
        const val LIMIT_AD_TRACKING = "oo"

        @VisibleForTesting
        const val ADVERTISER_ID = "ai"

        @VisibleForTesting
        const val REFERER = "r"

        @VisibleForTesting
        const val CURRENT_PAGE = "c"

        const val VIDEO_SESSION_ID = "vsi"

        const val VIDEO_REQUEST_ID = "vri"

        const val VIDEO_CLICK = "vcl"

        const val VIDEO_SESSION_DURATION = "vsd"

        const val VIDEO_REQUEST_REASON = "vrr"

        const val BLOCK_ADVERTISER = "ba"

        const val BLOCK_EXTENSION = "bx"

        const val APP_SET_ID = "iv"

        const val APP_SET_ID_TYPE = "ivt"

        const val TRAFFIC_TYPE = "t"

        const val OMID_PARTNER = "omp"

        const val OMID_VERSION = "omv"

        const val NETWORK_TYPE = "nt"

        const val CONTENT_INFO = "cti"

        const val IAB_TCF_STRING = "iabtcstring"

        const val IAB_US_PRIVACY_STRING = "iabuspstring"

        const val TAG_UNDER_AGE = "tfua"

        const val TAG_CHILD_DIRECTED = "tfcd"

        const val AB_TEST = "abt"

        const val APS_PARAMS = "aap"

        const val USER_AGENT = "ua"

        const val CONTENT_ID = "nid"

        /**
         * Appended as path segments after the server URL from Gfp.Api.
         */
        private const val API_PATH = "gfp/v1"

        const val NATIVE_CUSTOM_PARAMS = "nc"

        const val REWARD_CUSTOM_PARAMS = "rcc"

        const val USER_TOKEN = "utn"

        /**
         * Sent as "ivt" only together with an app set id; it is never sent alone.
         */
        private const val APP_SET_ID_TYPE_CODE = 2

        /**
         * Blocks the calling thread on both waits. runCatching catches every Throwable, including
         * an interruption, so a failed advertising lookup falls back to empty properties. Signals
         * come synchronously from all active RTB providers.
         */
        @VisibleForTesting
        @Throws(InterruptedException::class)
        fun buildUriBlocking(adParam: AdParam, context: Context): Uri {
            val advertisingProperties =
                runCatching { Deferrer.await(Nas.getAdvertisingProperties()) }.getOrNull()
                    ?: AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES
            // Completed before buildUriAwaiting is called, so that call returns at once without
            // waiting.
            val completionSource = DeferredCompletionSource<Bundle>()
            val signalData = SignalData(context, adParam.adUnitId)
            val collectedSignals = ProviderManager.collectSignals(
                signalData,
                ProviderManager.getAllActiveProviders().filterIsInstance<RtbProviderConfiguration>()
            )
            completionSource.trySetResult(collectedSignals)
            return buildUriAwaiting(adParam, advertisingProperties, completionSource.deferred)
        }

        @VisibleForTesting
        fun buildUriDefault(adParam: AdParam): Uri {
            return buildUri(
                adParam = adParam,
                advertisingProperties = AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES,
                signalsBundle = Bundle(),
            )
        }

        internal fun buildUriAwaiting(
            adParam: AdParam,
            advertisingProperties: AdvertisingProperties,
            signalsBundleDeferred: Deferred<Bundle>,
        ): Uri {
            // Any exception from the wait becomes an empty bundle instead of failing the URL
            // build.
            val adSignalsBundle = runCatching { Deferrer.await(signalsBundleDeferred) }.getOrNull() ?: Bundle()
            return buildUri(adParam, advertisingProperties, adSignalsBundle)
        }

        private fun buildUri(
            adParam: AdParam,
            advertisingProperties: AdvertisingProperties,
            signalsBundle: Bundle,
        ): Uri {
            // These values are read from shared singletons at each call, so every URL reflects the
            // state at the moment it is built.
            val applicationProperties = Nas.getApplicationProperties()
            val deviceProperties = Nas.getDeviceProperties()
            val sdkProperties = Breadcrumbs.sdkProperties
            val userProperties = Breadcrumbs.userProperties
            val requestPropertyProvider = Breadcrumbs.valueHolder
            val gfpPreferences: SharedPreferences? = Breadcrumbs.sharedPreferences

            // Parameters are added in call order. For "p", the map plus gives the ad parameter's
            // entries priority over user-level entries that have the same key. For "nc", the value
            // is an empty string when the preferences or the "nac" key are missing.
            return HttpUrlBuilder.from(Gfp.Api.getGfpServerUrl())
                .addPathSegments(API_PATH)
                .addQueryParam(AD_UNIT_ID, adParam.adUnitId)
                .addQueryParam(CONTENT_INFO, adParam.serializedContentInfo)
                .addQueryParam(REFERER, adParam.refererPageUrl)
                .addQueryParam(CURRENT_PAGE, adParam.currentPageUrl)
                .addQueryParam(
                    CUSTOM_PARAMS,
                    AdParam.getCustomParameterString(userProperties.customParameter.plus(adParam.customParam))
                )
                .addQueryParam(APS_PARAMS, buildApsParameters(signalsBundle, adParam))
                .addQueryParam(VIDEO_SESSION_ID, adParam.vsi)
                .addQueryParam(VIDEO_REQUEST_ID, adParam.vri)
                .addQueryParam(VIDEO_CLICK, adParam.vcl)
                .addQueryParam(VIDEO_SESSION_DURATION, adParam.vsd)
                .addQueryParam(VIDEO_REQUEST_REASON, adParam.vrr)
                .addQueryParam(BLOCK_ADVERTISER, adParam.blockAdvertiser)
                .addQueryParam(BLOCK_EXTENSION, adParam.blockExtension)
                .addQueryParam(ADVERTISER_ID, advertisingProperties.advertiserId)
                .addQueryParam(LIMIT_AD_TRACKING, BooleanUtils.toZeroOrOneInt(advertisingProperties.isLimitAdTracking))
                .addQueryParam(SDK_VERSION, sdkProperties.sdkVersion)
                .addQueryParam(SDK_NAME, OS_NAME)
                .addQueryParam(APP_VERSION, applicationProperties.version)
                .addQueryParam(APP_NAME, applicationProperties.name)
                .addQueryParam(DEVICE_IP, requestPropertyProvider.stringValue)
                .addQueryParam(USER_ID, userProperties.id)
                .addQueryParam(YEAR_OF_BIRTH, userProperties.yob)
                .addQueryParam(USER_COUNTRY, userProperties.country)
                .addQueryParam(USER_LANGUAGE, userProperties.language)
                .addQueryParam(GENDER, userProperties.gender?.code)
                .addQueryParam(AB_TEST, userProperties.abt)
                .addQueryParam(DEVICE_LANGUAGE, deviceProperties.language)
                .addQueryParam(DEVICE_LATITUDE, deviceProperties.location?.latitude)
                .addQueryParam(DEVICE_LONGITUDE, deviceProperties.location?.longitude)
                .also {
                    // app set id, only when present
                    advertisingProperties.appSetId?.takeIf(String::isNotBlank)?.let { appSetId ->
                        it.addQueryParam(APP_SET_ID, appSetId)
                        // A null or blank app set id skips both "iv" and "ivt".
                        it.addQueryParam(APP_SET_ID_TYPE, APP_SET_ID_TYPE_CODE)
                    }
                }
                .addQueryParam(DISPLAY_DENSITY, deviceProperties.displayMetricsDensity)
                .addQueryParam(DISPLAY_HEIGHT, deviceProperties.realScreenHeightInPixels)
                .addQueryParam(DISPLAY_WIDTH, deviceProperties.realScreenWidthInPixels)
                .addQueryParam(DEVICE_MANUFACTURER, deviceProperties.manufacturer)
                .addQueryParam(DEVICE_MODEL, deviceProperties.deviceModel)
                .addQueryParam(CARRIER_NAME, deviceProperties.networkCarrierName)
                .addQueryParam(TRAFFIC_TYPE, requestPropertyProvider.intValue)
                .addQueryParam(OMID_PARTNER, sdkProperties.omidPartnerName)
                .addQueryParam(OMID_VERSION, sdkProperties.sdkVersion)
                .addQueryParam(NETWORK_TYPE, deviceProperties.networkType.ortbTypeNumber)
                .also {
                    // for consent
                    NasConsentFlags.getTcfTcString()?.takeIf(String::isNotBlank)?.let { tcStr ->
                        it.addQueryParam(IAB_TCF_STRING, tcStr)
                    }
                    // A null or blank consent string is left out, as for the TCF string above.
                    NasConsentFlags.getUsPrivacyString()?.takeIf(String::isNotBlank)?.let { usPrivacy ->
                        it.addQueryParam(IAB_US_PRIVACY_STRING, usPrivacy)
                    }
                    // Left out when unset. When set, true is sent as 1 and false as 0, and the
                    // same holds for the under-age flag below.
                    userProperties.tagForChildDirectedTreatment?.let { tagForChildDirectedTreatment ->
                        val value = if (tagForChildDirectedTreatment) 1 else 0
                        it.addQueryParam(TAG_CHILD_DIRECTED, value)
                    }
                    userProperties.tagForUnderAgeOfConsent?.let { tagForUnderAgeOfConsent ->
                        val value = if (tagForUnderAgeOfConsent) 1 else 0
                        it.addQueryParam(TAG_UNDER_AGE, value)
                    }
                }
                .addQueryParam(USER_AGENT, Nas.getUserAgent())
                .addQueryParam(CONTENT_ID, userProperties.contentId)
                .addQueryParam(NATIVE_CUSTOM_PARAMS, gfpPreferences?.getString("nac", "") ?: "")
                .addQueryParam(REWARD_CUSTOM_PARAMS, adParam.rewardCustomParamString)
                .addQueryParam(USER_TOKEN, adParam.userToken)
                .toUri()
                .let { Validate.checkNotNull(it) }
        }

        /**
         * Joins one "gfp_ap:code,value" segment per provider with a non-blank value, separated by
         * ";". The value is passed through Uri.encode. For example, apsParameter "a b" and FAN
         * signal "x", with the other values absent, give "gfp_ap:amznhb,a%20b;gfp_ap:fb,x". The
         * result is an empty string when there are no values.
         */
        fun buildApsParameters(
            signalsBundle: Bundle,
            adParam: AdParam,
        ): String {
            // The first two codes read from the ad parameters and the rest read keys from the
            // signals bundle. A missing key or a blank string drops that provider.
            return PROVIDER_NAMES.mapNotNull { providerCode ->
                when (providerCode) {
                    "amznhb" -> adParam.apsParameter
                    "prebid" -> adParam.prebidParameter
                    "fb" -> signalsBundle.getString("FAN")
                    "vungle" -> signalsBundle.getString("VUNGLE")
                    "cb" -> signalsBundle.getString("CHARTBOOST")
                    "bm" -> signalsBundle.getString("BIDMACHINE")
                    "pangle" -> signalsBundle.getString("PANGLE")
                    else -> null
                }?.takeIf(String::isNotBlank)?.let {
                    "$APS_PREFIX:$providerCode,${Uri.encode(it)}"
                }
            }.joinToString(";")
        }
    }
}
