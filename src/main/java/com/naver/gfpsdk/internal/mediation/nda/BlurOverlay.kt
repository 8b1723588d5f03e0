/*
 * Lets a view show a blur drawable and later remove it.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.graphics.drawable.Drawable

interface BlurOverlay {
    fun setBlurDrawable(blurDrawable: Drawable?)
    fun clearBlur()
}
