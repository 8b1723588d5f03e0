package com.zalraren.mini.player.media.ad

import androidx.annotation.IntDef

/**
 * Restricts annotated Ints to the four ILorreRaAdState constants for lint checks.
 */
@IntDef(
    ILorreRaAdState.INIT,
    ILorreRaAdState.PLAYING,
    ILorreRaAdState.STOPPED,
    ILorreRaAdState.INTERRUPTED
)
/**
 * Runtime retention keeps the annotation visible to reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class LorreRaAdState
