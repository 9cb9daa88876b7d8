/*
 * Template for screens: onCreate sets the layout from getLayoutId, then calls initView,
 * initListener and initData in that order, so listeners and data can rely on inflated views.
 */
package cn.talberen.api.base

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initListener()
        initData()
    }

    open fun initView() {
    }

    abstract fun initListener()

    open fun initData() {
    }

    abstract fun getLayoutId(): Int

    fun getActivity(): Activity {
        return this
    }
}
