// Stand-in for the request helper library (no registry serves it), on RxJava 2 and RxAndroid.
package vendor.http.rx.client.core.request

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import vendor.http.rx.client.core.error.ApiException
import vendor.http.rx.client.core.request.callback.SimpleCallback

object RequestHelper {
    /** Runs [observable] on an IO thread and hands its outcome to [callback] on the main thread. */
    fun <T : Any> request(activity: Activity, observable: Observable<T>, callback: SimpleCallback<T>) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { if (callback.canDeliver()) callback.onSuccess(it) },
            { if (callback.canDeliver()) callback.onError(it as? ApiException ?: ApiException(it.message ?: it.toString())) })
    }
}
