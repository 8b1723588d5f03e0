/*
 * Builds a Retrofit service for each remote API, and each call creates its own Retrofit and
 * OkHttpClient from the base URL it is given. Every client runs the ApiHost interceptor, then a
 * logging interceptor, then, when an agent is passed, an interceptor that overrides the User-Agent
 * header. An optional OkHttp cache is attached per client. The provide methods differ only in the
 * interface they create and in whether they pass an agent or a cache.
 */
package com.zalraren.mini.data.source.remote

import com.zalraren.mini.network.ApiHost
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitProvider {
    /**
     * Returns the object itself, so Java callers can reach it through a static getInstance().
     */
    @JvmStatic

    fun getInstance() = this
    private const val USER_AGENT_ONAIR = "YVwqeG5Moj0c8wGPPYvx2g=="
    private const val USER_AGENT_BORA = ""

    private fun buildRetrofit(
        url: String,
        agent: String? = null,
        cache: Cache? = null
    ): Retrofit {
        // ScalarsConverterFactory is added before Gson, so String and primitive bodies are
        // converted as plain text first, because Retrofit uses the first factory that accepts a
        // type.
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(buildDefaultOkHttpClient(agent, cache))
            .build()
    }

    private fun buildDefaultOkHttpClient(
        agent: String?,
        cache: Cache?
    ): OkHttpClient {
        // Application interceptors run in the order they are added, so the User-Agent override
        // sees the request after the ApiHost interceptor has handled it.
        return OkHttpClient.Builder().apply {
            addInterceptor(ApiHost.interceptor())
            addInterceptor(getHttpLoggingInterceptor())
            // A null agent adds no interceptor and leaves OkHttp's default User-Agent in place.
            // Removing the header before adding it leaves a single value.
            agent?.let {
                // Replace the default User-Agent header with the given one
                addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", agent)
                        .build()
                    chain.proceed(request)
                }
            }
        }.cache(cache).build()
    }

    private fun getHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // Level NONE makes this interceptor log nothing.
            level = HttpLoggingInterceptor.Level.NONE

        }
    }

    /**
     * Each provider call builds a new client, so services from separate calls share no connection
     * pool or interceptor instance.
     */
    fun providePodcastApi(url: String): PodcastApi =
        buildRetrofit(url).create(PodcastApi::class.java)

    fun provideOnAirPlayerApi(url: String): OnAirApi =
        buildRetrofit(url, USER_AGENT_ONAIR).create(OnAirApi::class.java)

    fun provideBoraApi(url: String, cache: Cache): ScheduleApi.BoraApi =
        buildRetrofit(url, USER_AGENT_BORA, cache).create(ScheduleApi.BoraApi::class.java)

    fun provideBoraPlayerApi(url: String): OnAirApi =
        buildRetrofit(url, USER_AGENT_BORA).create(OnAirApi::class.java)

    /**
     * The cache is passed by name and the agent stays null, so no User-Agent override is
     * installed. A null cache means responses are not cached.
     */
    fun provideMessageApi(url: String, cache: Cache?): OnAirApi.MessageApi =
        buildRetrofit(url, cache = cache).create(OnAirApi.MessageApi::class.java)

    fun provideSongApi(url: String, cache: Cache?): OnAirApi.SongApi =
        buildRetrofit(url, cache = cache).create(OnAirApi.SongApi::class.java)

    fun provideNoticeApi(url: String): ScheduleApi.NoticeApi =
        buildRetrofit(url).create(ScheduleApi.NoticeApi::class.java)

    fun provideNowSongApi(url: String): ScheduleApi.SongApi =
        buildRetrofit(url).create(ScheduleApi.SongApi::class.java)

    fun provideScheduleApi(url: String): ScheduleApi =
        buildRetrofit(url).create(ScheduleApi::class.java)



    fun provideSettingApi(url: String): SettingApi =
        buildRetrofit(url).create(SettingApi::class.java)

    fun provideGuestCornerApi(url: String): ScheduleApi.GuestCornerApi =
        buildRetrofit(url).create(ScheduleApi.GuestCornerApi::class.java)
}
