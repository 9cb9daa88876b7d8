/*
 * Lists the people the user has promoted, twenty per page, in a list with pull-to-refresh and
 * load-more. The page number and the refreshing flag are shared between the two refresh listeners
 * and the request callback. The listeners set them before calling loadExpandList, and the callback
 * reads refreshing to decide whether to replace or extend the accumulated list. The first load
 * from initData counts as a refresh because refreshing starts true.
 */
package cn.talberen.api.ui.expand

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.talberen.api.R
import cn.talberen.api.base.BaseActivity
import cn.talberen.api.bean.MyExpand
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import shared.core.lib.service.ApiService
import shared.core.lib.util.ApiGuard
import shared.core.lib.util.DateUtil
import shared.core.lib.util.DisplayUtil
import shared.core.lib.util.ServiceCreator
import vendor.http.rx.client.core.error.ApiException
import vendor.http.rx.client.core.request.RequestHelper
import vendor.http.rx.client.core.request.callback.ActivityCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MyExpandActivity : BaseActivity(), View.OnClickListener, OnLoadMoreListener,
    OnRefreshListener {
    private var page = 1
    private var refreshing = true
    /**
     * Created on first use, which is initView attaching it to the RecyclerView.
     */
    private val adapter by lazy {
        ExpandAdapter(this)
    }
    /**
     * Accumulates every loaded page; the adapter is handed this same list after each success.
     */
    private var expandList: ArrayList<MyExpand.ListBean?> = ArrayList()


    private fun loadExpandList() {
        val service = ServiceCreator.create<ApiService>(ApiService::class.java)
        if (ApiGuard.isUnavailable(service)) return
        // The page size "20" sent here must match the 20 checked in onSuccess, or end-of-data
        // detection goes wrong.
        RequestHelper.request(
            getActivity(), service.fetchMyExpand(page.toString(), "20"),
            object : ActivityCallback<MyExpand>(getActivity()) {
                override fun onSuccess(data: MyExpand) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    val listBeans: List<MyExpand.ListBean?> = data.list
                    // A page shorter than the page size means the server has nothing more: 20
                    // items keep load-more enabled, while 7 items switch it off. When the total is
                    // an exact multiple of 20, the end only shows after one further, empty page.
                    if (listBeans.size < 20) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                    }
                    // A refresh discards earlier pages before the new one is added, while a
                    // load-more appends.
                    if (refreshing) {
                        expandList.clear()
                    }
                    expandList.addAll(listBeans)
                    adapter.setNewData(expandList)
                    findViewById<TextView>(R.id.tv_total).text = "${data.total}人"
                }

                override fun onError(e: ApiException) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                    // The failed page is asked for again on the next load-more.
                    if (!refreshing) page--
                }
            }
        )
    }

    override fun initData() {
        super.initData()
        loadExpandList()
    }

    // Load the next page
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshing = false
        page++
        loadExpandList()
    }

    // Reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshing = true
        page = 1
        loadExpandList()
    }

    override fun onClick(v: View?) {
        if (v === findViewById<RelativeLayout>(R.id.rlBack)) {
            finish()
        }
    }

    override fun initView() {
        super.initView()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.rvExpand).layoutManager =
            LinearLayoutManager(getActivity())
        findViewById<RecyclerView>(R.id.rvExpand).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds 5 dp on the left and right of every item and nothing above or below,
                // converted to pixels for the current screen.
                val itemOffset: Int = DisplayUtil.dpToPx(application, 5f)
                outRect.set(itemOffset, 0, itemOffset, 0)
            }
        })

        findViewById<RecyclerView>(R.id.rvExpand).adapter =
            adapter
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(this)
    }

    override fun initListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_expand
    }

    class ExpandAdapter(var activity: Activity) :
        BaseQuickAdapter<MyExpand.ListBean?, BaseViewHolder>(R.layout.item_my_expand) {

        override fun convert(
            helper: BaseViewHolder,
            item: MyExpand.ListBean?
        ) {
            // Null entries are skipped and get no text set.
            if (item != null) {
                helper.setText(R.id.tv_name, item.name)
                helper.setText(R.id.tv_id, item.id.toString())
                helper.setText(
                    R.id.tv_time,
                    DateUtil.formatTime(item.createTime * 1000L))
            }
        }
    }
}
