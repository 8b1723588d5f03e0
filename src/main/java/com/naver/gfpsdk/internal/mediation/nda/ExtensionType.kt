/*
 * Maps each numeric extension code to the fully qualified name of its configuration class and to
 * whether that extension needs a bottom margin. findByExtensionType turns a code, possibly null,
 * back into its entry.
 */
package com.naver.gfpsdk.internal.mediation.nda

internal enum class ExtensionType(
    val extensionType: Int,
    val className: String,
    val isNeededBottomMargin: Boolean
) {
    EXPAND_VIDEO(
        102,
        "com.naver.gfpsdk.mediation.expandvideo.ExpandVideoConfiguration",
        false
    ),
    COUNTDOWN(103, "com.naver.gfpsdk.mediation.countdown.CountDownConfiguration", false),
    EXPAND_IMAGE(104, "com.naver.gfpsdk.mediation.expandimage.ExpandImageConfiguration", false),
    EXPAND_VIDEO_PLUS(
        105,
        "com.naver.gfpsdk.mediation.expandvideoplus.ExpandVideoPlusConfiguration",
        false
    ),
    DRAG_EXPAND_IMAGE(
        106,
        "com.naver.gfpsdk.mediation.dragexpandimage.DragExpandImageConfiguration",
        false
    ),
    /**
     * This is the only entry whose isNeededBottomMargin is true.
     */
    EXPAND_VIDEO_PLUS_V2(
        107,
        "com.naver.gfpsdk.mediation.expandvideoplusv2.ExpandVideoPlusV2Configuration",
        isNeededBottomMargin = true
    ),
    DOUBLE_CROWN(
        108,
        "com.naver.gfpsdk.mediation.doublecrown.DoubleCrownConfiguration",
        false
    ),
    EXPAND_DOUBLE_CROWN(
        109,
        "com.naver.gfpsdk.mediation.expanddoublecrown.ExpandDoubleCrownConfiguration",
        false
    ),
    TRIPLE_CROWN(
        110,
        "com.naver.gfpsdk.mediation.TripleCrownConfiguration",
        false
    );

    companion object {
        @JvmStatic
        fun findByExtensionType(extensionType: Int?): ExtensionType? {
            for (configuration in values()) {
                // A null argument matches no entry, so the loop finishes and null is returned.
                if (extensionType != null && configuration.extensionType == extensionType) {
                    return configuration
                }
            }
            return null
        }
    }
}
