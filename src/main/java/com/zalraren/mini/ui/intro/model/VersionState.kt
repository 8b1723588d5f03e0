/*
 * Three states of a version lookup: Idle, Success carrying a Version, or Fail.
 */
package com.zalraren.mini.ui.intro.model

import com.zalraren.mini.data.model.Version

sealed class VersionState {
    object Idle : VersionState()
    data class Success(val version: Version) : VersionState()
    object Fail : VersionState()
}
