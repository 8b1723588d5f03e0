/*
 * State codes for media sources; codes 5 to 7 track podcast page loads.
 */
package com.zalraren.mini.player.source

const val STATE_CREATED = 1
const val STATE_INITIALIZING = 2
const val STATE_INITIALIZED = 3
const val STATE_ERROR = 4

const val STATE_PODCAST_LOADING = 5
const val STATE_PODCAST_LOADING_COMPLETE = 6
const val STATE_PODCAST_FINISHED = 7
