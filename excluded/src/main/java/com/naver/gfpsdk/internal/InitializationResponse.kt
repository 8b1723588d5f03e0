/*
 * Models the SDK initialization result: a uid, mediation providers with nested ad-unit and
 * placement data, a log config, an optional error, a timestamp and some plain strings. Each nested
 * type parses itself from a JSONObject through its companion's createFromJSONObject and writes
 * itself to a Parcel that its Creator reads back in the same field order. Parsing wraps all work
 * in runCatching, so any exception becomes a null result instead of being thrown. toJson writes
 * the object back to a string by hand, using the same keys the parsers read.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONUnmarshallable
import com.naver.gfpsdk.mediation.ProviderType
import org.json.JSONArray
import org.json.JSONObject

/**
 * Root response type. Nullable sections (logConfig, error) are flagged in the parcel and left out
 * of toJson output when absent.
 */
data class InitializationResponse(
    val uid: String?,
    val providers: List<Provider>,
    val logConfig: LogConfig?,
    val error: Error?,
    val lastTimestamp: Long,
    val invalidRenderTypes: List<String> = emptyList(),
    val nac: String,
    val lastLaunchedAppVersion: String? = null
) : Parcelable {

    /**
     * Declared in the class body, so it is excluded from the data-class equals, hashCode, toString
     * and copy. writeToParcel and toJson never write it, so any unparcelled or reparsed instance
     * starts as false.
     */
    @Transient
    var initialized: Boolean = false

    /**
     * Converts each invalid render type through ProviderType.fromRenderType and drops every entry
     * that yields null, so the result can be shorter than invalidRenderTypes.
     */
    fun getInvalidProviderTypes(): List<ProviderType> {
        return invalidRenderTypes.mapNotNull {
            ProviderType.fromRenderType(it)
        }
    }

    /** Builds the JSON representation of this response by hand. */
    fun toJson(): String {
        // Every optional section below appends its own trailing separator. The fixed fields
        // appended at the end then close the object without a dangling comma. Example: uid "a"
        // with no providers, logConfig or error gives {"uid":"a", "sdkInitLastUpdateMillis":...}.
        val json = StringBuilder("{")
        // An empty uid is skipped just like null. Because the parser turns a missing key into "",
        // a missing uid stays missing on a second round trip.
        this.uid?.takeIf { it.isNotEmpty() }
            ?.let {
                json.append("\"uid\":\"$it\", ")
            }

        // An empty provider list omits the "providers" key entirely rather than writing an empty
        // array.
        this.providers.takeIf { it.isNotEmpty() }
            ?.let { providers ->
                json.append("\"providers\": [")
                // mapIndexed is used only for its index, which decides whether a ", " separator
                // goes before this provider. The mapped list is not kept.
                providers.mapIndexed { index, provider ->
                    if (index > 0) {
                        json.append(", ")
                    }
                    // The provider object is left open here so additionalInfo can be appended
                    // inside it; it is closed after the optional block.
                    json.append("{\"type\":\"${provider.type}\",\"initPlaceId\":\"${provider.initPlaceId}\"")
                    // Each non-empty list contributes one fragment to jsonList, and the fragments
                    // are joined with commas inside braces.
                    provider.additionalInfo?.let { additionalInfo ->
                        val info = StringBuilder("{")
                        val jsonList = mutableListOf<String>()
                        additionalInfo.productTypes
                            .takeIf { it.isNotEmpty() }
                            ?.let {
                                // The separator closes one quoted string and opens the next. For
                                // example, ["a","b"] becomes "productTypes": ["a","b"].
                                jsonList.add("\"productTypes\": [\"${it.joinToString("\",\"")}\"]")
                            }

                        additionalInfo.appSignatureId
                            .takeIf { it.isNotEmpty() }
                            ?.let {
                                // Same quoting pattern as productTypes. The values are written as
                                // a JSON array of strings.
                                jsonList.add("\"appSignatureId\": [\"${it.joinToString("\",\"")}\"]")
                            }

                        additionalInfo.adUnits
                            .takeIf { it.isNotEmpty() }
                            ?.let {
                                // Builds nested objects. For example, one unit "u1" with a 320x50
                                // placement "p" becomes
                                // "adUnits":[{"adUnitId":"u1","placements":[{"width":320,"height":50,"placeId":"p"}]}].
                                // Width and height are written unquoted as numbers.
                                jsonList.add(
                                    "\"adUnits\":[" +
                                        it.joinToString(",") { adUnit ->
                                            "{\"adUnitId\":\"${adUnit.adUnitId}\",\"placements\":[" +
                                                adUnit.placements.joinToString(",") { placement ->
                                                    "{\"width\":${placement.width}," +
                                                        "\"height\":${placement.height}," +
                                                        "\"placeId\":\"${placement.placeId}\"}"
                                                } +
                                                "]}"
                                        } +
                                        "]"
                                )
                            }
                        info.append(jsonList.joinToString(","))
                        info.append("}")
                        val infoString = info.toString()
                        // When all three lists are empty, jsonList is empty and infoString is
                        // exactly "{}". In that case the "additionalInfo" key is omitted for this
                        // provider.
                        if (infoString.isNotEmpty() && infoString != EMPTY_JSON_OBJECT) {
                            json.append(",\"additionalInfo\":$infoString")
                        }
                    }
                    // Closes the provider object opened above, whether or not additionalInfo was
                    // appended.
                    json.append("}")
                }
                // Closes the providers array and adds the separator expected before the next
                // section.
                json.append("], ")
            }

        this.logConfig?.let { logConfig ->
            json.append("\"logConfig\": {\"crashReportEnable\": ${logConfig.crashReportEnable}}, ")
        }

        // JSONObject.quote escapes the message and wraps it in double quotes, so the message is
        // inserted without adding quotes of its own.
        this.error?.let { error ->
            json.append("\"error\": {\"code\": ${error.code}, \"message\": ${JSONObject.quote(error.message)}},")
        }

        // These fields are always written. lastTimestamp goes under "sdkInitLastUpdateMillis", the
        // key the parser reads it from. JSONArray renders the string list as a JSON array. A null
        // lastLaunchedAppVersion is written as "".
        json.append("\"sdkInitLastUpdateMillis\":$lastTimestamp,")
            .append("\"invalidRenderTypes\":${JSONArray(invalidRenderTypes)},")
            .append("\"nac\":\"$nac\",")
            .append("\"lastLaunchedAppVersion\":\"${lastLaunchedAppVersion ?: ""}\"")
            .append("}")
        return json.toString()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here is uid, provider count and providers, a flag plus logConfig, a flag
     * plus error, timestamp, invalidRenderTypes, nac and lastLaunchedAppVersion.
     * InitializationResponseCreator reads in exactly this order, so any change here must be made
     * there too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        // The count prefix tells the creator how many Provider records to read before the next
        // field.
        dest.writeInt(providers.size)
        providers.forEach {
            it.writeToParcel(dest, flags)
        }
        // Presence flag: 0 means no logConfig bytes follow, and 1 means a LogConfig record
        // follows.
        if (logConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logConfig.writeToParcel(dest, flags)
        }
        // Same presence-flag scheme as logConfig, read back by checking for a nonzero value.
        if (error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
        dest.writeLong(lastTimestamp)
        dest.writeStringList(invalidRenderTypes)
        dest.writeString(nac)
        dest.writeString(lastLaunchedAppVersion)
    }

    /**
     * Acts both as the JSON parser and as the holder of the JSON keys shared by the parser and
     * toJson.
     */
    companion object InitializationResponseJsonParser : JSONUnmarshallable<InitializationResponse> {
        internal const val KEY_UID = "uid"
        internal const val KEY_PROVIDERS = "providers"
        internal const val KEY_LOG_CONFIG = "logConfig"
        internal const val KEY_ERROR = "error"
        internal const val KEY_SDK_INIT_LAST_UPDATE_MILLIS = "sdkInitLastUpdateMillis"
        internal const val KEY_INVALID_RENDER_TYPES = "invalidRenderTypes"
        internal const val KEY_NAC = "nac"
        internal const val KEY_LAST_LAUNCHED_APP_VERSION = "lastLaunchedAppVersion"

        internal const val EMPTY_JSON_OBJECT = "{}"

        @JvmField
        val CREATOR: Parcelable.Creator<InitializationResponse> = InitializationResponseCreator()

        /**
         * Returns null for a null input or when any step throws. Sub-parsers return null on their
         * own failures instead of failing the whole response.
         */
        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): InitializationResponse? =
            jsonObject?.runCatching {
                // optString yields "" when the key is absent, so uid is never null after parsing.
                val uid = optString(KEY_UID)
                val providers = toList(optJSONArray(KEY_PROVIDERS)) {
                    Provider.createFromJSONObject(it)
                }
                val logConfig = LogConfig.createFromJSONObject(
                    optJSONObject(KEY_LOG_CONFIG)
                )
                val error = Error.createFromJSONObject(
                    optJSONObject(KEY_ERROR)
                )
                // A missing or non-numeric timestamp becomes 0.
                val sdkInitLastUpdateMillis = optLong(KEY_SDK_INIT_LAST_UPDATE_MILLIS, 0L)
                val invalidRenderTypes = toStringList(
                    optJSONArray(KEY_INVALID_RENDER_TYPES)
                )
                val nac = optString(KEY_NAC)
                // A missing key gives "" here, not the constructor default of null.
                val lastLaunchedAppVersion = optString(KEY_LAST_LAUNCHED_APP_VERSION)
                InitializationResponse(
                    uid,
                    providers,
                    logConfig,
                    error,
                    sdkInitLastUpdateMillis,
                    invalidRenderTypes,
                    nac,
                    lastLaunchedAppVersion
                )
            }?.getOrNull()
    }

    /**
     * Rebuilds a response from a Parcel. Kotlin evaluates the constructor arguments left to right,
     * and that ordering keeps the reads aligned with writeToParcel.
     */
    class InitializationResponseCreator : Parcelable.Creator<InitializationResponse> {

        override fun createFromParcel(source: Parcel): InitializationResponse =
            InitializationResponse(
                source.readString(),
                source.readInt().let { size ->
                    val providers = ArrayList<Provider>(size)
                    // Reads exactly the number of providers announced by the preceding count.
                    repeat(size) {
                        providers.add(Provider.CREATOR.createFromParcel(source))
                    }
                    providers
                },
                if (source.readInt() == 0) {
                    null
                } else {
                    LogConfig.CREATOR.createFromParcel(source)
                },
                if (source.readInt() != 0) {
                    Error.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                source.readLong(),
                source.createStringArrayList()!!,
                source.readString()!!,
                source.readString()
            )

        /**
         * Required by Parcelable.Creator; it returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<InitializationResponse?> = arrayOfNulls(size)
    }

    /**
     * One mediation provider entry. type is a render-type code, and the two properties below
     * derive enum views from it.
     */
    data class Provider(
        val type: String,
        val initPlaceId: String,
        val additionalInfo: AdditionalInfo?
    ) : Parcelable {

        /**
         * Recomputed on every access and nullable, following ProviderType.fromRenderType. It is
         * not stored or parcelled.
         */
        val providerType: ProviderType?
            get() = ProviderType.fromRenderType(type)

        /**
         * Recomputed on every access from the same type string via AdProviderType.fromCode.
         */
        val renderTypeKind: AdProviderType
            get() = AdProviderType.fromCode(type)

        override fun describeContents(): Int = 0

        /**
         * Writes type, initPlaceId, then a 0/1 flag before the optional additionalInfo.
         * ProviderCreator reads in this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            dest.writeString(initPlaceId)
            if (additionalInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                additionalInfo.writeToParcel(dest, flags)
            }
        }

        companion object ProviderJsonParser : JSONUnmarshallable<Provider> {
            internal const val KEY_TYPE = "type"
            internal const val KEY_INIT_PLACE_ID = "initPlaceId"
            internal const val KEY_ADDITIONAL_INFO = "additionalInfo"

            @JvmField
            val CREATOR: Parcelable.Creator<Provider> = ProviderCreator()

            @JvmStatic
            override fun createFromJSONObject(jsonObject: JSONObject?): Provider? =
                jsonObject?.runCatching {
                    // optJSONObject returns null for a missing key or a non-object value, and
                    // additionalInfo is then null. A failed AdditionalInfo parse also leaves it
                    // null.
                    val additionalInfo = optJSONObject(KEY_ADDITIONAL_INFO)?.let { additionalInfoJson ->
                        AdditionalInfo.createFromJSONObject(additionalInfoJson)
                    }
                    // A missing type or initPlaceId becomes "".
                    Provider(
                        optString(KEY_TYPE),
                        optString(KEY_INIT_PLACE_ID),
                        additionalInfo
                    )
                }?.getOrNull()
        }

        class ProviderCreator : Parcelable.Creator<Provider> {

            /**
             * The constructor arguments are evaluated in order, matching writeToParcel. Each !!
             * throws if the parcel holds null at that position.
             */
            override fun createFromParcel(source: Parcel): Provider =
                Provider(
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) {
                        null
                    } else {
                        AdditionalInfo.CREATOR.createFromParcel(source)
                    }
                )

            override fun newArray(size: Int): Array<Provider?> = arrayOfNulls(size)
        }
    }

    /**
     * Per-provider extras. All three lists are non-null, and empty lists are skipped by toJson.
     */
    data class AdditionalInfo(
        val productTypes: List<String>,
        val appSignatureId: List<String>,
        val adUnits: List<AdUnit>
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The string lists use writeStringList. adUnits are written with a count prefix followed
         * by each unit, and AdditionalInfoCreator reads them back in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(productTypes)
            dest.writeStringList(appSignatureId)
            dest.writeInt(adUnits.size)
            adUnits.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object AdditionalInfoJsonParser : JSONUnmarshallable<AdditionalInfo> {
            internal const val KEY_PRODUCT_TYPES = "productTypes"
            internal const val KEY_APP_SIGNATURE_ID = "appSignatureId"
            internal const val KEY_AD_UNITS = "adUnits"

            @JvmField
            val CREATOR: Parcelable.Creator<AdditionalInfo> = AdditionalInfoCreator()

            @JvmStatic
            override fun createFromJSONObject(jsonObject: JSONObject?): AdditionalInfo? =
                jsonObject?.runCatching {
                    val productTypes: List<String> =
                        toStringList(optJSONArray(KEY_PRODUCT_TYPES))
                    val appSignatureId: List<String> =
                        toStringList(optJSONArray(KEY_APP_SIGNATURE_ID))
                    val adUnits: List<AdUnit> = toList(optJSONArray(KEY_AD_UNITS)) {
                        AdUnit.createFromJSONObject(it)
                    }
                    AdditionalInfo(
                        productTypes,
                        appSignatureId,
                        adUnits
                    )
                }?.getOrNull()
        }

        class AdditionalInfoCreator : Parcelable.Creator<AdditionalInfo> {

            /**
             * Reads the two string lists, then a count and that many AdUnit records, in the order
             * written.
             */
            override fun createFromParcel(source: Parcel): AdditionalInfo =
                AdditionalInfo(
                    source.createStringArrayList()!!,
                    source.createStringArrayList()!!,
                    source.readInt().let { size ->
                        val adUnits = ArrayList<AdUnit>(size)
                        repeat(size) {
                            adUnits.add(AdUnit.CREATOR.createFromParcel(source))
                        }
                        adUnits
                    }
                )

            override fun newArray(size: Int): Array<AdditionalInfo?> =
                arrayOfNulls(size)
        }
    }

    /**
     * An ad unit id together with its placements, parcelled as an id, a count, then each
     * placement.
     */
    data class AdUnit(
        val adUnitId: String,
        val placements: List<Placement>
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(adUnitId)
            dest.writeInt(placements.size)
            placements.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object AdUnitJsonParser : JSONUnmarshallable<AdUnit> {
            internal const val KEY_AD_UNIT_ID = "adUnitId"
            internal const val KEY_PLACEMENTS = "placements"

            @JvmField
            val CREATOR: Parcelable.Creator<AdUnit> = AdUnitCreator()

            @JvmStatic
            override fun createFromJSONObject(jsonObject: JSONObject?): AdUnit? =
                jsonObject?.runCatching {
                    // A missing id becomes "".
                    val adUnitId = optString(KEY_AD_UNIT_ID)
                    val placements: List<Placement> = toList(
                        optJSONArray(KEY_PLACEMENTS)
                    ) {
                        Placement.createFromJSONObject(it)
                    }
                    AdUnit(
                        adUnitId,
                        placements
                    )
                }?.getOrNull()
        }

        class AdUnitCreator : Parcelable.Creator<AdUnit> {

            /**
             * Reads the id, then the count, then exactly that many Placement records.
             */
            override fun createFromParcel(source: Parcel): AdUnit =
                AdUnit(
                    source.readString()!!,
                    source.readInt().let { size ->
                        val placements = ArrayList<Placement>(size)
                        repeat(size) {
                            placements.add(Placement.CREATOR.createFromParcel(source))
                        }
                        placements
                    }
                )

            override fun newArray(size: Int): Array<AdUnit?> = arrayOfNulls(size)
        }
    }

    /**
     * One placement size and id. toJson writes width and height as numbers and placeId as a quoted
     * string.
     */
    data class Placement(
        val width: Int,
        val height: Int,
        val placeId: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(width)
            dest.writeInt(height)
            dest.writeString(placeId)
        }

        companion object PlacementJsonParser : JSONUnmarshallable<Placement> {
            internal const val KEY_WIDTH = "width"
            internal const val KEY_HEIGHT = "height"
            internal const val KEY_PLACE_ID = "placeId"

            @JvmField
            val CREATOR: Parcelable.Creator<Placement> = PlacementCreator()

            @JvmStatic
            override fun createFromJSONObject(jsonObject: JSONObject?): Placement? =
                jsonObject?.runCatching {
                    // optInt gives 0 for a missing or non-numeric width or height, and a missing
                    // placeId becomes "".
                    Placement(
                        optInt(KEY_WIDTH),
                        optInt(KEY_HEIGHT),
                        optString(KEY_PLACE_ID)
                    )
                }?.getOrNull()
        }

        class PlacementCreator : Parcelable.Creator<Placement> {

            /**
             * Reads width, height and placeId in the order writeToParcel wrote them.
             */
            override fun createFromParcel(source: Parcel): Placement =
                Placement(
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!
                )

            override fun newArray(size: Int): Array<Placement?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds a single flag that toJson writes as "crashReportEnable".
     */
    data class LogConfig(
        val crashReportEnable: Boolean
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The boolean is encoded as 1 or 0 in an int. The creator treats any nonzero value as
            // true.
            dest.writeInt(if (crashReportEnable) 1 else 0)
        }

        companion object LogConfigJsonParser : JSONUnmarshallable<LogConfig> {
            internal const val KEY_CRASH_REPORT_ENABLE = "crashReportEnable"

            @JvmField
            val CREATOR: Parcelable.Creator<LogConfig> = LogConfigCreator()

            @JvmStatic
            override fun createFromJSONObject(jsonObject: JSONObject?): LogConfig? =
                jsonObject?.runCatching {
                    // optBoolean gives false when the key is missing or not a boolean.
                    LogConfig(optBoolean(KEY_CRASH_REPORT_ENABLE))
                }?.getOrNull()
        }

        class LogConfigCreator : Parcelable.Creator<LogConfig> {

            override fun createFromParcel(source: Parcel): LogConfig =
                LogConfig(source.readInt() != 0)

            override fun newArray(size: Int): Array<LogConfig?> = arrayOfNulls(size)
        }
    }

    /**
     * Server-reported error. toJson writes the message through JSONObject.quote.
     */
    data class Error(
        val code: Int,
        val message: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(code)
            dest.writeString(message)
        }

        companion object ErrorJsonParser : JSONUnmarshallable<Error> {
            internal const val KEY_CODE = "code"
            internal const val KEY_MESSAGE = "message"

            @JvmField
            val CREATOR: Parcelable.Creator<Error> = ErrorCreator()

            @JvmStatic
            override fun createFromJSONObject(jsonObject: JSONObject?): Error? =
                jsonObject?.runCatching {
                    // A missing code becomes 0 and a missing message becomes "".
                    Error(
                        optInt(KEY_CODE),
                        optString(KEY_MESSAGE)
                    )
                }?.getOrNull()
        }

        class ErrorCreator : Parcelable.Creator<Error> {

            /**
             * Reads code, then message. The !! throws if the parcel holds a null message.
             */
            override fun createFromParcel(source: Parcel): Error =
                Error(source.readInt(), source.readString()!!)

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }
}
