/*
 * Hosts two download lists as tabs of a pager and redraws them when a refresh broadcast arrives.
 * initView builds the fragments, wires pager and tabs, and registers the receiver; onDestroy
 * unregisters that same receiver, so the two calls form a pair around the screen's life. The
 * receiver reaches the fragments through the two nullable fields, which stay null until initView
 * runs.
 */
package cn.talberen.api.ui.down

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.talberen.api.R
import cn.talberen.api.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import ui.widget.pager.tab.adapter.TabFragmentAdapter
import jaygoo.library.m3u8downloader.view.DownloadItemList
import jaygoo.library.m3u8downloader.view.DownloadingItemList

class AllDownloadActivity : BaseActivity() {
    private var downloadingList: DownloadingItemList? = null
    private var downloadedList: DownloadItemList? = null
    var refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action must match the IntentFilter string built in initView exactly; any other
            // action is ignored.
            if (intent.action == "acton_refresh") {
                downloadingList?.e()
                downloadedList?.f()
            }
        }
    }
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, AllDownloadActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(refreshReceiver)
    }

    override fun initView() {
        val fragments = ArrayList<Fragment>()
        downloadingList = DownloadingItemList()
        downloadedList = DownloadItemList()
        // The list order fixes the tab order: downloading first, downloaded second. Both fields
        // were assigned just above, so the !! here cannot fail.
        fragments.add(this.downloadingList!!)
        fragments.add(this.downloadedList!!)
        val tabFragmentAdapter = TabFragmentAdapter(
            supportFragmentManager, fragments, this
        )
        findViewById<ViewPager>(R.id.tab_vp).setAdapter(
            tabFragmentAdapter
        )
        findViewById<TabLayout>(R.id.tl_down).setupWithViewPager(findViewById<ViewPager>(R.id.tab_vp))
        val filter = IntentFilter("acton_refresh")
        registerReceiver(refreshReceiver, filter)
        findViewById<ImageFilterButton>(R.id.backup).setOnClickListener {
            finish()
        }

    }

    override fun initListener() {
    }
    override fun initData() {
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_all_download
    }
}
