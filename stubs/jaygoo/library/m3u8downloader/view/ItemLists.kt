// Stand-in for the M3U8 downloader library's two list fragments (no registry serves it): the
// downloads in its save folder, a sub-folder each, downloaded once it holds local.m3u8.
package jaygoo.library.m3u8downloader.view

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.ListFragment
import java.io.File

abstract class SaveFolderList(private val downloaded: Boolean) : ListFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reload()
    }

    /** Reads the save folder again. */
    protected fun reload() {
        val folders = File(context?.filesDir ?: return, "m3u8downloader").listFiles() ?: emptyArray()
        val titles = folders.filter { it.isDirectory && File(it, "local.m3u8").isFile == downloaded }.map { it.name }
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, titles.sorted())
    }
}

class DownloadingItemList : SaveFolderList(false) {
    fun e() = reload()
}

class DownloadItemList : SaveFolderList(true) {
    fun f() = reload()
}
