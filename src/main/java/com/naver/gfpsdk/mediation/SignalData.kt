package com.naver.gfpsdk.mediation

import android.content.Context
import com.naver.gfpsdk.internal.ProductType

/**
 * A data structure that carries data for Signal Collection.
 */
data class SignalData(
    val context: Context,
    val adUnitId: String?,
    val productType: ProductType? = null
)
