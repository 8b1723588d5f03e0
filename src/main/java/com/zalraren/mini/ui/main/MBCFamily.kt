/*
 * Pairs each listed app's display name with its package identifier.
 */
package com.zalraren.mini.ui.main

enum class MBCFamily (val appName: String, val packageUrl: String) {
    MBC("MBC", "com.zalraren.downloadapp"),
    NEWS("MBC 뉴스", "com.zalraren.imnews.mbcnews")
    ;
}
