package com.zalraren.mini.ui.menu

import android.graphics.drawable.Drawable

/**
 * One entry of a menu resource: its item id, title and icon (null when the item has none).
 */
data class Menu(
    val id: Int,
    val title: String,
    val icon: Drawable?
)
