/*
 * Package-private callback with one no-argument, no-result method, usable as a plain notification
 * hook.
 */
package com.zalraren.mini.data.source;

interface ItemChangeListener {
    void change();
}
