/*
 * Creates and toggles the on-air and podcast player fragments, which share one container.
 * ensurePlayerFragments must run first so that both fragments exist under their tags. The two
 * switch methods then show one fragment and hide the other: one decides by the service's player
 * mode and can report player visibility, and the other decides by a plain on-air flag.
 */
package com.zalraren.mini.ui.player

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zalraren.mini.player.MiniMediaBrowserService
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.FragmentUtil

internal object PlayerFragmentSwitcher {

    fun ensurePlayerFragments(
        fragmentManager: FragmentManager,
        containerId: Int,
        onAirTag: String,
        podcastTag: String
    ): Pair<OnAirPlayerFragment, PodcastPlayerFragment> {
        // Looking the fragment up by tag first reuses one the FragmentManager already holds, for
        // example after the activity is recreated, so no second copy is added. A fragment found
        // under the tag with another type is treated as absent.
        var onAirFragment = fragmentManager.findFragmentByTag(onAirTag) as? OnAirPlayerFragment
        if (onAirFragment == null) {
            onAirFragment = OnAirPlayerFragment.newInstance()
            ActivityUtils.addFragmentToActivity(
                fragmentManager,
                onAirFragment,
                containerId,
                onAirTag
            )
        }

        var podcastFragment = fragmentManager.findFragmentByTag(podcastTag) as? PodcastPlayerFragment
        if (podcastFragment == null) {
            podcastFragment = PodcastPlayerFragment.newInstance()
            ActivityUtils.addFragmentToActivity(
                fragmentManager,
                podcastFragment,
                containerId,
                podcastTag
            )
        }

        return onAirFragment to podcastFragment
    }

    /**
     * The visibility callback runs before the fragment transaction, and force is passed through to
     * ActivityUtils.showFragment unchanged.
     */
    fun switchByPlayerMode(
        fragmentManager: FragmentManager,
        mode: Int,
        onAirFragment: Fragment?,
        podcastFragment: Fragment?,
        onVisibilityChanged: ((visible: Boolean) -> Unit)? = null,
        force: Boolean = true
    ) {
        // Any other mode hides the player.
        when (mode) {
            MiniMediaBrowserService.MODE_ONAIR -> {
                onVisibilityChanged?.invoke(true)
                ActivityUtils.showFragment(fragmentManager, onAirFragment, podcastFragment, force)
            }

            // The podcast, podcast-list and download modes all show the same podcast fragment.
            MiniMediaBrowserService.MODE_PODCAST, MiniMediaBrowserService.MODE_PODCAST_LIST, MiniMediaBrowserService.MODE_DOWNLOAD -> {
                onVisibilityChanged?.invoke(true)
                ActivityUtils.showFragment(fragmentManager, podcastFragment, onAirFragment, force)
            }

            else -> onVisibilityChanged?.invoke(false)
        }
    }

    /**
     * Unlike switchByPlayerMode, this method fires no visibility callback and has no force flag,
     * and it goes through FragmentUtil rather than ActivityUtils.
     */
    fun switchByOnAirState(
        fragmentManager: FragmentManager,
        isOnAir: Boolean,
        onAirFragment: Fragment?,
        podcastFragment: Fragment?
    ) {
        if (isOnAir) {
            FragmentUtil.showAndHideFragment(fragmentManager, onAirFragment, podcastFragment)
        } else {
            FragmentUtil.showAndHideFragment(fragmentManager, podcastFragment, onAirFragment)
        }
    }
}
