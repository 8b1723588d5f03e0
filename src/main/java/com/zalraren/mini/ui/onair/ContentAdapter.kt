/*
 * Supplies a ViewPager2 with three pages, each a fresh ContentTabListFragment that carries the
 * page position it was created for in its arguments bundle.
 */
package com.zalraren.mini.ui.onair

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

const val CONTENT_TAB_SIZE = 3

const val CONTENT_TAB_MESSAGE = 0
const val CONTENT_TAB_MY_MESSAGE = 1
const val CONTENT_TAB_SONG = 2
const val ARG_TAB_POSITION = "com.zalraren.mini.ui.onair.ARG_TAB_POSITION"

class ContentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = CONTENT_TAB_SIZE

    // 탭 선택시 해당 탭 화면 반환
    override fun createFragment(position: Int): Fragment {
        // Return a NEW fragment instance
        val fragment = ContentTabListFragment()
        // Positions 0 to 2 line up with the CONTENT_TAB constants above.
        fragment.arguments = Bundle().apply { this.putInt(ARG_TAB_POSITION, position) }
        return fragment
    }
}
