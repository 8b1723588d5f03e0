package com.zalraren.mini.player.source.onair

import com.google.gson.annotations.SerializedName
import com.zalraren.mini.network.ApiHost
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The play-URL server's answer for one channel: its live AAC (HLS) URLs, main first. */
data class OnAirPlayUrlResponse(
    @SerializedName("aacLiveUrl") val aacLiveUrl: List<String>? = null,
    @SerializedName("isFailover") val isFailover: Boolean? = null
)

interface OnAirPlayUrlApi {
    @GET("onair/playurl")
    suspend fun getOnAirPlayUrl(
        @Query("channel") channelCode: String,
        @Query("sdkVersion") sdkVersion: String = android.os.Build.VERSION.SDK_INT.toString()
    ): Response<OnAirPlayUrlResponse>
}

/** One client for the on-air play URL, built like RetrofitProvider's, with the ApiHost setting. */
object OnAirPlayUrlApiClient {
    private const val BASE_URL = "https://play.example/"

    val onAirPlayUrlApi: OnAirPlayUrlApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().addInterceptor(ApiHost.interceptor()).build())
            .build()
            .create(OnAirPlayUrlApi::class.java)
    }
}
