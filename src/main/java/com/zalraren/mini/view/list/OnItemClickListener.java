/*
 * A callback for a clicked list item, given the item and its position.
 */
package com.zalraren.mini.view.list;

public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
