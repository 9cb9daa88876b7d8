/*
 * Screen that only inflates activity_share; it wires no listeners and loads no data.
 */
package cn.talberen.api.ui.share

import cn.talberen.api.R
import cn.talberen.api.base.BaseActivity

class ShareActivity : BaseActivity() {
    override fun initListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share
    }
}
