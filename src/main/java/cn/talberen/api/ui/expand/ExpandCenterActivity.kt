/*
 * Shows the user's promotion standing: a profile header with avatar and VIP progress, and a table
 * of what each promotion tier grants. initData fires two independent requests, one for the user's
 * profile and one for the tier table. Each success callback writes straight into views, so the
 * order in which they finish does not matter. initView must run first, since it attaches this
 * activity as the click listener whose onClick routes back, to the user's own promotion list and
 * to sharing.
 */
package cn.talberen.api.ui.expand

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.talberen.api.R
import cn.talberen.api.base.BaseActivity
import cn.talberen.api.bean.ExpandCenter
import cn.talberen.api.bean.UserInfoBean
import cn.talberen.api.ui.share.ShareActivity
import com.blankj.utilcode.util.ToastUtils
import shared.core.lib.service.ApiService
import shared.core.lib.util.ApiGuard
import shared.core.lib.util.ServiceCreator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import vendor.http.rx.client.core.error.ApiException
import vendor.http.rx.client.core.request.RequestHelper
import vendor.http.rx.client.core.request.callback.ActivityCallback
import vendor.http.rx.client.core.request.callback.SimpleCallback

class ExpandCenterActivity : BaseActivity(), View.OnClickListener {
    /**
     * Fetches the tier table and fills five rows. Tier 1 has only a viewing-count line, while
     * tiers 2 to 5 also show how many people must be promoted to reach them. If ApiGuard reports
     * the service unavailable, the method returns without a request and the layout's text stays in
     * place.
     */
    private fun loadExpandCenter() {
        val service = ServiceCreator.create<ApiService>(ApiService::class.java)
        if (ApiGuard.isUnavailable(service)) return
        RequestHelper.request(
            getActivity(), service.fetchExpandCenter(),
            object : ActivityCallback<ExpandCenter>(getActivity()) {
                override fun onSuccess(data: ExpandCenter) {
                    // Each row concatenates the tier's number into fixed Chinese text: for level2
                    // with people 10 and times 3, the labels read 推广10人 and 享受每日影片观影3次.
                    findViewById<TextView>(R.id.tv_count1).setText("享受每日影片观影" + data.level1.times + "次")
                    findViewById<TextView>(R.id.tv_person2).setText("推广" + data.level2.people + "人")
                    findViewById<TextView>(R.id.tv_count2).setText("享受每日影片观影" + data.level2.times + "次")
                    findViewById<TextView>(R.id.tv_person3).setText("推广" + data.level3.people + "人")
                    findViewById<TextView>(R.id.tv_count3).setText("享受每日影片观影" + data.level3.times + "次")
                    findViewById<TextView>(R.id.tv_person4).setText("推广" + data.level4.people + "人")
                    findViewById<TextView>(R.id.tv_count4).setText("享受每日影片观影" + data.level4.times + "次")
                    findViewById<TextView>(R.id.tv_person5).setText("推广" + data.level5.people + "人")
                    findViewById<TextView>(R.id.tv_count5).setText("享受每日影片观影" + data.level5.times + "次")
                }

                // A failed request leaves every row as the layout defined it.
                override fun onError(e: ApiException) {
                }
            }
        )
    }

    /**
     * Fetches the profile and fills the nickname, avatar and level progress. On failure, the API
     * error message is shown as a short toast instead.
     */
    private fun loadUserInfo() {
        val service = ServiceCreator.create<ApiService>(ApiService::class.java)
        if (ApiGuard.isUnavailable(service)) return
        RequestHelper.request(this, service.fetchUserInfo(),
            object : SimpleCallback<UserInfoBean>() {
                override fun onError(e: ApiException) {
                    ToastUtils.showShort(e.errorMessage)
                }

                override fun onSuccess(data: UserInfoBean) {
                    findViewById<TextView>(R.id.tv_nick).setText(data.nickname)

                    // A non-empty portrait path is appended to a fixed host prefix, and an empty
                    // one falls back to the bundled default avatar. Both paths crop the image to a
                    // circle.
                    if (data.user_portrait!!
                            .isNotEmpty()
                    ) {
                        Glide.with(getActivity())
                            .load("https://portal.example/" + data.user_portrait)
                            .apply(
                                RequestOptions.bitmapTransform(CircleCrop())
                            )
                            .into(findViewById(R.id.iv_avatar))
                    } else {
                        Glide.with(getActivity()).load(R.drawable.ic_default_avator)
                            .apply(
                                RequestOptions.bitmapTransform(CircleCrop())
                            )
                            .into(findViewById(R.id.iv_avatar))
                    }

                    // The level string picks the badge pair: the current VIP badge on the left and
                    // the next one on the right, plus the number of people still needed. For level
                    // "3" with needCount 4, the badges are vip3 and vip4 and the line reads
                    // 距离下一等级还差4人. Level "5" is the top, so both badges are vip5 and the text says
                    // the highest level is reached. Any other value leaves these views unchanged.
                    when (data.level) {
                        "1" -> {
                            findViewById<ImageView>(R.id.iv_start_level).setBackgroundResource(
                                R.drawable.vip1
                            )
                            findViewById<ImageView>(R.id.iv_end_level).setBackgroundResource(
                                R.drawable.vip2
                            )
                            findViewById<TextView>(R.id.tv_next).setText("距离下一等级还差" + data.needCount + "人")
                        }
                        "2" -> {
                            findViewById<ImageView>(R.id.iv_start_level).setBackgroundResource(
                                R.drawable.vip2
                            )
                            findViewById<ImageView>(R.id.iv_end_level).setBackgroundResource(
                                R.drawable.vip3
                            )
                            findViewById<TextView>(R.id.tv_next).setText("距离下一等级还差" + data.needCount + "人")
                        }
                        "3" -> {
                            findViewById<ImageView>(R.id.iv_start_level).setBackgroundResource(
                                R.drawable.vip3
                            )
                            findViewById<ImageView>(R.id.iv_end_level).setBackgroundResource(
                                R.drawable.vip4
                            )
                            findViewById<TextView>(R.id.tv_next).setText("距离下一等级还差" + data.needCount + "人")
                        }
                        "4" -> {
                            findViewById<ImageView>(R.id.iv_start_level).setBackgroundResource(
                                R.drawable.vip4
                            )
                            findViewById<ImageView>(R.id.iv_end_level).setBackgroundResource(
                                R.drawable.vip5
                            )
                            findViewById<TextView>(R.id.tv_next).setText("距离下一等级还差" + data.needCount + "人")
                        }
                        "5" -> {
                            findViewById<ImageView>(R.id.iv_start_level).setBackgroundResource(
                                R.drawable.vip5
                            )
                            findViewById<ImageView>(R.id.iv_end_level).setBackgroundResource(
                                R.drawable.vip5
                            )
                            findViewById<TextView>(R.id.tv_next).setText("已达到最高VIP级别")
                        }
                    }
                }
            })
    }

    override fun initData() {
        super.initData()
        loadUserInfo()
        loadExpandCenter()
    }

    /**
     * Views are matched by identity against findViewById, so only the three views registered in
     * initView reach a branch. A click from any other view does nothing.
     */
    override fun onClick(v: View?) {
        when {
            v === findViewById<RelativeLayout>(R.id.rlBack) -> {
                finish()
            }
            v === findViewById<TextView>(R.id.tv_my_expand) -> {
                startActivity(Intent(this, MyExpandActivity::class.java))
            }
            v === findViewById<RelativeLayout>(R.id.rl_share) -> {
                startActivity(Intent(this, ShareActivity::class.java))
            }
        }
    }

    /**
     * Registers this activity for the same three view IDs that onClick compares against. Adding a
     * clickable view needs an entry in both places.
     */
    override fun initView() {
        super.initView()
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_my_expand).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_share).setOnClickListener(this)
    }

    override fun initListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_expand_center
    }
}
