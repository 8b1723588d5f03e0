/*
 * Holds one string constant that is visible only inside this file.
 */
package com.zalraren.mini.player.media

private const val USER_AGENT = "YVwqeG5Moj0c8wGPPYvx2g=="
