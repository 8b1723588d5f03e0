/*
 * Declares one no-argument callback for types to run before main navigation.
 */
package com.zalraren.mini.ui.main

interface MainNavigationCleanable {
    fun cleanBeforeMainNavigation()
}
