/*
 * Sealed parcelable root for the actions a shared link carries.
 */
package com.zalraren.mini.utils.deeplink.model

import android.os.Parcelable

sealed class ActionData : Parcelable
