/*
 * Feeds ViewPager2 four pages, each a new MainTabFragment told its own position through a Bundle
 * argument.
 */
package com.zalraren.mini.ui.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment){
    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment {
        val fragment = MainTabFragment()
        fragment.arguments = Bundle().apply {
            // Tab Fragment 인자로 탭 포지션 전달
            putInt(ARG_TAB_POSITION, position)
        }
        return fragment
    }
}
