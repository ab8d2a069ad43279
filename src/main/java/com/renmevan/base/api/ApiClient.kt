/*
 * Builds Retrofit service proxies for the app's HTTP API, shared through one ApiClient instance.
 * Each creteRetrofit call makes a new OkHttpClient with 10-second read, connect and write timeouts
 * and a network interceptor. It then binds that client to a Retrofit set up with AppConst.baseUrl,
 * RxJava2 call adapters and Gson conversion. The interceptor logs every request URL. For status
 * URLs it also saves the server's Date header in MMKV under "serverTime", where ParamsConfig reads
 * it back.
 */
package com.renmevan.base.api

import android.util.Log
import com.renmevan.base.constant.AppConst
import com.renmevan.base.utils.MMKVUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class ApiClient {
    private object Holder {
        val instance = ApiClient()
    }

    companion object {
        val instances: ApiClient = Holder.instance
    }

    fun <T> creteRetrofit(clazz: Class<T>): T {
        val client: OkHttpClient = OkHttpClient().newBuilder().myLet {
            readTimeout(10000, TimeUnit.MILLISECONDS);
            connectTimeout(10000, TimeUnit.MILLISECONDS);
            writeTimeout(10000, TimeUnit.MILLISECONDS);

            addNetworkInterceptor(Interceptor { chain: Interceptor.Chain ->
                val request = chain.request()
                val response: Response = chain.proceed(request)

                // The match is a case-sensitive substring test on the whole URL, query included,
                // so it fires when the act value contains "refreshstatus" or "getstatus"; both
                // branches do the same work.
                if (request.url().toString().indexOf("refreshstatus") > -1) {
                    formatDate(response.header("Date"))
                } else if (request.url().toString().indexOf("getstatus") > -1) {
                    formatDate(response.header("Date"))
                }
                Log.e("renmeVan", "intercept: ${request.url()}")
                return@Interceptor response
            })
        }.build()
        return Retrofit.Builder()
            .baseUrl(AppConst.baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(clazz)
    }

    // Runs the block on the receiver and returns the receiver
    private fun <T> T.myLet(mm: T.() -> Unit): T {
        mm()
        return this
    }

    private fun formatDate(dateStr: String?) {
        val serverDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
        var serverDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(serverDateFormat.parse(dateStr))
        MMKVUtil.put("serverTime", serverDateTime)
    }
}
