/*
 * Holds a file-private constant equal to zero.
 */
package com.zalraren.mini.ui.main

private const val NO_RES = 0
