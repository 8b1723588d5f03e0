/*
 * Callback that passes a listener the current list of T items after the list changes.
 */
package com.zalraren.mini.utils.helper;

import java.util.List;

public interface OnCustomerListChangedListener<T> {
    void onListChanged(List<T> list);
}
