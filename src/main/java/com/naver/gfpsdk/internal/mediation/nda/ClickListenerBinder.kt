/*
 * Adapts a view into a function that takes a Runnable and installs it as the view's click action.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.View

internal class ClickListenerBinder(
    private val view: View
) : (Runnable) -> Unit {
    fun bindClick(onClick: Runnable) {
        view.setOnClickListener { runClick(onClick, it) }
    }

    /**
     * Calling the binder as a function has the same effect as calling bindClick.
     */
    override fun invoke(onClick: Runnable) {
        bindClick(onClick)
    }

    companion object {
        private fun runClick(onClick: Runnable, v: View?) {
            onClick.run()
        }
    }
}
