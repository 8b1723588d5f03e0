package com.zalraren.mini.ui.main

import androidx.fragment.app.Fragment

/**
 * Immutable data class to hold the information required to navigate to a [Fragment] in the
 * Activity. [backStack] and [tag] are optional and have defaults.
 */
data class FragmentNavigationRequest(
    val fragment: Fragment,
    val backStack: Boolean = false,
    val tag: String? = null
)
