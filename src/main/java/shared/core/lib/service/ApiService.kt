/*
 * Retrofit interface for the three backend GET calls, with paths relative to
 * ServiceCreator.baseUrl; each returns an RxJava 2 Observable whose JSON Gson maps onto the bean
 * classes.
 */
package shared.core.lib.service

import cn.talberen.api.bean.ExpandCenter
import cn.talberen.api.bean.MyExpand
import cn.talberen.api.bean.UserInfoBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("user/info")
    fun fetchUserInfo(): Observable<UserInfoBean>

    @GET("expand/center")
    fun fetchExpandCenter(): Observable<ExpandCenter>

    @GET("expand/list")
    fun fetchMyExpand(@Query("page") page: String, @Query("size") size: String): Observable<MyExpand>
}
