/*
 * Builds Retrofit services, with Gson for bodies and RxJava 2 Observables for calls, against
 * baseUrl as it reads at each create call.
 */
package shared.core.lib.util

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceCreator {
    /** The backend's base address, from the system property "api.base"; blank means no service. */
    var baseUrl: String = System.getProperty("api.base", "http://127.0.0.1:8080/")

    /** The service against [baseUrl], or null when it is blank. */
    fun <T> create(serviceClass: Class<T>): T? {
        if (baseUrl.isBlank()) return null
        // Retrofit throws if a non-blank address is malformed or its path lacks a trailing slash.
        return Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(serviceClass)
    }
}
