/*
 * Robolectric tests of ExpandCenterActivity against the stub backend: user card, tiers, level
 * badges, error toast, blank address and navigation.
 */
package cn.talberen.api.ui.expand

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.talberen.api.R
import cn.talberen.api.await
import cn.talberen.api.sampleData
import cn.talberen.api.startBackend
import cn.talberen.api.ui.share.ShareActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shared.core.lib.util.ServiceCreator

@RunWith(RobolectricTestRunner::class)
class ExpandCenterActivityTest {
    /**
     * Built lazily on first use, so each test can set ServiceCreator.baseUrl, which persists as
     * process-wide state, before onCreate starts its requests.
     */
    private val activity by lazy { Robolectric.buildActivity(ExpandCenterActivity::class.java).setup().get() }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun badges() = listOf(R.id.iv_start_level, R.id.iv_end_level)
        .map { shadowOf(activity.findViewById<ImageView>(it).background).createdFromResId }

    @Test
    fun showsUserCardAndTiers() {
        startBackend()
        await { text(R.id.tv_nick) == "Ming" && text(R.id.tv_person5) == "推广30人" }
        // The fifth tier needs 30 people and 9 are still needed, so the sample's 21 referrals give
        // level 4 and badges vip4 to vip5.
        assertEquals(listOf(R.drawable.vip4, R.drawable.vip5), badges())
        assertEquals("距离下一等级还差9人", text(R.id.tv_next))
        await { activity.findViewById<ImageView>(R.id.iv_avatar).drawable != null }
        assertEquals("享受每日影片观影3次 推广5人 享受每日影片观影20次",
            listOf(R.id.tv_count1, R.id.tv_person2, R.id.tv_count5).joinToString(" ") { text(it) })
    }

    @Test
    fun topLevelShowsVip5AtBothEnds() {
        // Lowering tier five to 21 lets the 21 referrals reach it, so the stub answers level 5
        // with none still needed.
        startBackend(sampleData.replace("\"people\":30", "\"people\":21").replace("\"\"", "\"p.png\""))
        await { text(R.id.tv_nick) == "Ming" }
        assertEquals(listOf(R.drawable.vip5, R.drawable.vip5), badges())
        assertEquals("已达到最高VIP级别", text(R.id.tv_next))
    }

    @Test
    fun failedCallToastsItsMessage() {
        startBackend()
        // The extra path segment makes every call unknown to the stub, which answers 404; the test
        // then expects Retrofit's error message to reach the toast unchanged.
        ServiceCreator.baseUrl += "missing/"
        activity
        await { ShadowToast.getLatestToast() != null }
        val message = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("HTTP 404 Not Found", message.text.toString())
    }

    @Test
    fun blankBaseAddressKeepsLayoutText() {
        ServiceCreator.baseUrl = ""
        // A blank address yields no service; the sleep and idle let any queued work run before the
        // layout's own texts are checked.
        Thread.sleep(200)
        shadowOf(activity.mainLooper).idle()
        assertEquals("昵称", text(R.id.tv_nick))
        assertEquals("推广-人", text(R.id.tv_person2))
    }

    @Test
    fun navigates() {
        ServiceCreator.baseUrl = ""
        fun opened(id: Int) = activity.findViewById<View>(id).performClick().let { shadowOf(activity).nextStartedActivity }
        assertEquals(MyExpandActivity::class.java.name, opened(R.id.tv_my_expand).component!!.className)
        // Setting up ShareActivity from the captured Intent checks that it opens a usable screen.
        Robolectric.buildActivity(ShareActivity::class.java, opened(R.id.rl_share)).setup()
        activity.findViewById<View>(R.id.rlBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
