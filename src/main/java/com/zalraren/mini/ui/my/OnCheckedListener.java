/*
 * Generic callback receiving a list of values and an int size.
 */
package com.zalraren.mini.ui.my;

import java.util.List;

public interface OnCheckedListener<T> {
    void onChecked(List<T> set, int size);
}
