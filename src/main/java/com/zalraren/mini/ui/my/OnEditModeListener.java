/*
 * Callback told whenever a list enters or leaves edit mode.
 */
package com.zalraren.mini.ui.my;

public interface OnEditModeListener {
    void isEditMode(boolean isEditMode);
}
