/*
 * Robolectric tests of AllDownloadActivity that seed folders under filesDir/m3u8downloader, which
 * the list fragments sort by whether local.m3u8 exists, then check the tabs, the back button and
 * the refresh broadcast.
 */
package cn.talberen.api.ui.down

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.ListFragment
import cn.talberen.api.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AllDownloadActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun download(title: String, finished: Boolean) {
        val folder = File(app.filesDir, "m3u8downloader/$title").apply { mkdirs() }
        if (finished) File(folder, "local.m3u8").writeText("#EXTM3U\n")
    }

    /** The rows of the list on tab [tab]. */
    private fun AllDownloadActivity.rows(tab: Int): List<Any> {
        // Assumes the fragment manager lists the two tab fragments in tab order, downloading
        // first, and that each is a ListFragment with an adapter already set.
        val adapter = (supportFragmentManager.fragments[tab] as ListFragment).listAdapter!!
        return (0 until adapter.count).map { adapter.getItem(it) }
    }

    @Test
    fun showsDownloadingThenDownloadedTabAndBackCloses() {
        download("a", finished = true)
        download("b", finished = false)
        // A plain caller activity lets the Intent from start be captured and then used to build
        // the real activity, so start is covered as well.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AllDownloadActivity.start(caller)
        val activity = Robolectric.buildActivity(AllDownloadActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tl_down)
        assertEquals(listOf("下载中", "已下载"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(listOf("b"), activity.rows(0))
        assertEquals(listOf("a"), activity.rows(1))
        activity.findViewById<View>(R.id.backup).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refreshBroadcastReloadsBothListsUntilDestroyed() {
        download("c", finished = false)
        val controller = Robolectric.buildActivity(AllDownloadActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(listOf("c"), activity.rows(0))
        download("c", finished = true)
        // The action must match the one the activity registers for; idling the main looper
        // delivers the broadcast.
        app.sendBroadcast(Intent("acton_refresh"))
        ShadowLooper.idleMainLooper()
        // c now holds local.m3u8, so after reloading it moves from the first list to the second.
        assertEquals(listOf<Any>(), activity.rows(0))
        assertEquals(listOf("c"), activity.rows(1))
        controller.destroy()
        // Destroy must unregister refreshReceiver, so later broadcasts cannot reach the destroyed
        // activity's lists.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver === activity.refreshReceiver })
    }
}
