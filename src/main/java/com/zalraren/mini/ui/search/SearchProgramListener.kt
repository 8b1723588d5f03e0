/*
 * Callbacks a program row uses: the keyword to highlight and the clicked program.
 */
package com.zalraren.mini.ui.search

import com.zalraren.mini.data.model.PodcastSearchProgram

interface SearchProgramListener {
    fun selectProgram(program: PodcastSearchProgram)

    fun getKeyword(): String
}
