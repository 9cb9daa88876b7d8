// Stand-in for the request helper library (no registry serves it): the result callbacks.
package vendor.http.rx.client.core.request.callback

import android.app.Activity
import vendor.http.rx.client.core.error.ApiException

/** Always delivers. */
abstract class SimpleCallback<T> {
    abstract fun onSuccess(data: T)

    abstract fun onError(e: ApiException)

    open fun canDeliver(): Boolean = true
}

/** Delivers only while [activity] is neither finishing nor destroyed. */
abstract class ActivityCallback<T>(private val activity: Activity) : SimpleCallback<T>() {
    override fun canDeliver(): Boolean = !activity.isFinishing && !activity.isDestroyed
}
