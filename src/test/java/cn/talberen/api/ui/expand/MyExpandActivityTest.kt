/*
 * Robolectric tests of MyExpandActivity's paged referral list against the stub backend, covering
 * the first page, load-more after a failure, and refresh.
 */
package cn.talberen.api.ui.expand

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.talberen.api.R
import cn.talberen.api.await
import cn.talberen.api.startBackend
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import shared.core.lib.util.ServiceCreator

@RunWith(RobolectricTestRunner::class)
class MyExpandActivityTest {
    private val activity by lazy {
        startBackend()
        Robolectric.buildActivity(MyExpandActivity::class.java).setup().get()
    }
    private val list by lazy { activity.findViewById<RecyclerView>(R.id.rvExpand) }
    private val refreshLayout by lazy { activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout) }

    private fun row(position: Int, id: Int): String {
        // A tall manual layout makes sure the requested row has a bound view holder before its
        // text is read.
        list.layout(0, 0, 1000, 10000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun showsFirstPageAndTotal() {
        await { list.adapter!!.itemCount == 20 }
        assertEquals("21人", activity.findViewById<TextView>(R.id.tv_total).text.toString())
        assertEquals("n01", row(0, R.id.tv_name))
        assertEquals("1001", row(0, R.id.tv_id))
        // Only the pattern is checked, because the clock hours depend on the default time zone.
        assertTrue(Regex("2025-12-1\\d \\d\\d:00").matches(row(0, R.id.tv_time)))
    }

    @Test
    fun loadMoreAppendsUntilShortPageAndRefreshReloadsFirstPage() {
        await { list.adapter!!.itemCount == 20 }
        // The broken address makes the next load fail; the await passes once a fresh load can
        // start after that failure.
        ServiceCreator.baseUrl += "missing/"
        assertTrue(refreshLayout.autoLoadMore())
        await { refreshLayout.autoLoadMore() }
        startBackend()
        // With the backend back, the 21st referral arrives as a one-row page, after which loading
        // more is refused.
        await { list.adapter!!.itemCount == 21 && !refreshLayout.isLoading }
        assertEquals("n21", row(20, R.id.tv_name))
        assertFalse(refreshLayout.autoLoadMore())
        // Refresh reloads page one alone and makes loading more possible again.
        assertTrue(refreshLayout.autoRefresh())
        await { list.adapter!!.itemCount == 20 && !refreshLayout.isRefreshing }
        assertTrue(refreshLayout.autoLoadMore())
    }
}
