package com.zalraren.mini.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment transaction helpers: one adds a fragment once per tag and commits it synchronously, the
 * other switches visibility between fragments that are already added. Because showAndHideFragment
 * ignores fragments that are not added, an add made with ensureChildFragment is visible to it
 * right away.
 */
object FragmentUtil {

    /**
     * tag를 기준으로 Fragment가 없는 경우에만 commitNow로 add하고 즉시 반영합니다.
     */
    fun ensureChildFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        tag: String,
        factory: () -> Fragment
    ) {
        // The factory runs only when no fragment has this tag, so calling this twice builds and
        // adds just one fragment. commitNow applies the add before the method returns.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(containerId, factory(), tag)
                .commitNow()
        }
    }

    /**
     * showFragment를 보이게 하고 hideFragment를 숨깁니다.
     */
    fun showAndHideFragment(
        fragmentManager: FragmentManager,
        showFragment: Fragment?,
        hideFragment: Fragment?
    ) {
        var canShow = showFragment?.isAdded == true
        // Passing the same fragment as both arguments only shows it, never hides it.
        var canHide = hideFragment?.isAdded == true && hideFragment != showFragment
        // When neither fragment is added, for example both are null, no transaction is started.
        if (!canShow && !canHide) return
        // commit() is asynchronous, so the show and hide take effect on a later pass of the main
        // thread.
        fragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .apply {
                showFragment?.let {
                    if (canShow) {
                        show(it)
                        // 숨김은 보일 Fragment가 있을 때만 처리
                        hideFragment?.let { hidden -> if (canHide) hide(hidden) }
                    }
                }
            }
            .commit()
    }
}
