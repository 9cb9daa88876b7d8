/*
 * Pager adapter serving a fixed fragment list and titling each page from download_tabs at the same
 * index, so that array must be at least as long as the list.
 */
package ui.widget.pager.tab.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cn.talberen.api.R

/**
 * Only the shown page reaches RESUMED; the others stay at STARTED.
 */
class TabFragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>, context: Context) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val titles = context.resources.getStringArray(R.array.download_tabs)

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
