/*
 * Builds the networking pieces: an OkHttp client with 20-second timeouts and three interceptors,
 * and Retrofit instances for a given client and base URL. All the Retrofit instances share one
 * lazily created Gson.
 */
package com.sollatro.core.data.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkModule {

    private const val TIME_OUT = (1000 * 20).toLong()

    private val gson: Gson by lazy {
        GsonBuilder().create()
    }

    @JvmStatic
    fun provideOkHttpClient(): OkHttpClient {
        // Application interceptors run in the order they are added, so logging and retry see the
        // gray-tag header already set. Each call builds a separate client with its own connection
        // pool.
        return OkHttpClient.Builder().readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .addInterceptor(HeadInterceptor())
            .addInterceptor(LoggingInterceptor())
            .addInterceptor(RetryInterceptor(2))
            .retryOnConnectionFailure(true)
            .build()
    }

    @JvmStatic
    fun provideRetrofit(okHttpClient: OkHttpClient, url: String): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

}
