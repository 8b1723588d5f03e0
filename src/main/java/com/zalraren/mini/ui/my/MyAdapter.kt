/*
 * Supplies the pages of a tabbed pager, either all five lists or, when goToDownload is set, only
 * the download page. A page position indexes both the titles array and the page array, and the
 * companion constants name those positions. Pages are kept as state fragments, and only the
 * current one is resumed.
 */
package com.zalraren.mini.ui.my

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zalraren.mini.R
import com.zalraren.mini.utils.FirebaseUtils

class MyAdapter(var context: Context, var fm: FragmentManager, var goToDownload: Boolean) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = intArrayOf(
        R.string.my_listen_episode_title,
        R.string.my_subscribe_program_title,
        R.string.my_download_episode_title,
        R.string.my_like_episode_title,
        R.string.my_like_song_title
    )

    private val page = arrayOf(
        "MY mini - 최근 청취 에피소드",
        "MY mini - 팟캐스트 구독",
        "MY mini - 에피소드 다운로드",
        "MY mini - 에피소드 좋아요",
        "MY mini - 선곡 좋아요"
    )

    @Suppress("DEPRECATION")
    override fun getItem(position: Int): Fragment {
        // In download-only mode the single page at position 0 gets the download fragment.
        // Otherwise position 2 gets it, and every other position gets a list fragment built from
        // its own position.
        return if (!goToDownload && position != POSITION_DOWNLOAD_EPISODE) MyListFragment.newInstance(
            position
        ) else MyDownloadFragment().newInstance()
    }

    override fun getCount(): Int {
        return if (goToDownload) 1 else PAGER_SIZE
    }

    /**
     * Every title request also sends a log with the matching page name. In download-only mode both
     * lookups use index 2 whatever the position, so the lone tab is titled and logged as the
     * download page.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return if (goToDownload) {
            FirebaseUtils.getInstance(context).setFirebaseLog(page[POSITION_DOWNLOAD_EPISODE])
            context.resources.getString(titles[POSITION_DOWNLOAD_EPISODE])
        } else {
            FirebaseUtils.getInstance(context).setFirebaseLog(page[position])
            context.resources.getString(titles[position])
        }
    }

    companion object {
        val PAGER_SIZE = 5
        val POSITION_LISTEN_EPISODE = 0
        val POSITION_DOWNLOAD_EPISODE = 2
        val POSITION_SUBSCRIBE_PROGRAM = 1
        val POSITION_LIKE_EPISODE = 3
        val POSITION_LIKE_SONG = 4
    }

}
