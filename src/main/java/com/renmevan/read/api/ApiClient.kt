/*
 * Builds Retrofit service proxies over one OkHttp setup: 10-second read, connect and write
 * timeouts, Gson bodies and RxJava2 call adapters. A network interceptor sees every response. When
 * the URL contains "refreshstatus" or "getstatus", it reformats the HTTP Date header and stores it
 * under "serverTime" in MMKV. ParamsConfig later reads that value as the request date.
 */
package com.renmevan.read.api

import android.util.Log

import com.renmevan.common.constant.AppConst
import com.renmevan.read.utils.MMKVUtil

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient{
    companion object {
        /**
         * The JVM creates the shared instance lazily, the first time the nested Holder object is
         * accessed.
         */
        val instances: ApiClient = Holder.INSTANCE
    }
    private object Holder { val INSTANCE = ApiClient() }

    // <T> 的使用
    // fun <T> 这是声明了一个[T]范型

    fun <T> creteRetrofit(clazz:Class<T>):T{
        // Each call builds a new OkHttpClient and Retrofit, so every service proxy gets its own
        // client.
        val client = OkHttpClient().newBuilder().myLet {
            it.readTimeout(10000, TimeUnit.MILLISECONDS);
            it.connectTimeout(10000, TimeUnit.MILLISECONDS);
            it.writeTimeout(10000, TimeUnit.MILLISECONDS);

            // 状态接口返回时，记录服务器时间
            it.addNetworkInterceptor(Interceptor { chain: Interceptor.Chain ->
                val request: Request = chain.request()
                val response: Response = chain.proceed(request)
                // The match is a substring test on the whole URL, so a query string containing
                // either word also triggers the time capture.
                if (request.url().toString().indexOf("refreshstatus") > -1 || request.url().toString().indexOf("getstatus") > -1) {
                    val header = response.header("Date")
                    formatDate(header)
                }
                Log.e("renmeVan", "intercept: " + (request.url()))
                response
            })
        }.build()

        val retrofit = Retrofit.Builder()
            .baseUrl(AppConst.baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // 用了retrofit的api
        return retrofit.create(clazz)
    }


    private fun <T> T.myLet(mm:(T)->Unit):T{
        mm(this )
        return this
    }

    /**
     * Parses an RFC 1123 HTTP date in US locale and rewrites it as yyyy-MM-dd HH:mm:ss in the
     * device's default time zone before storing it.
     */
    fun formatDate(dateStr: String?) {
//        Date类型格式化
        val simpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
        val s = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .format(simpleDateFormat.parse(dateStr))
        MMKVUtil.put("serverTime",s)
    }
}
