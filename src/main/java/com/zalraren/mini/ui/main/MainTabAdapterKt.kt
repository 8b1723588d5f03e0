/*
 * Defines the Bundle key that MainTabAdapter uses to give each page its tab position.
 */
package com.zalraren.mini.ui.main

const val ARG_TAB_POSITION = "com.zalraren.mini.main.ARG_TAB_POSITION"
