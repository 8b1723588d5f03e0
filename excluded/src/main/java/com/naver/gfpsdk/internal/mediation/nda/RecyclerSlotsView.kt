/*
 * A concrete SlotsView that inflates a fixed layout and exposes its RecyclerView and GridLayout to
 * the base class. DefaultViewFactory builds one with a given theme.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.mediation.nda.R

@SuppressLint("ViewConstructor")
internal class RecyclerSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    resolvedTheme: ResolvedTheme = ResolvedTheme.SYSTEM
) : SlotsView(
    context,
    attrs,
    defStyleAttr,
    resolvedTheme
) {
    /**
     * This must stay above the two property initializers, because Kotlin runs init blocks and
     * initializers in declaration order, and findViewById only finds these children after the
     * layout is inflated into this view.
     */
    init {
        View.inflate(context, R.layout.gfp__ad__slots_view, this)
    }

    override val recyclerView: RecyclerView = findViewById(R.id.recycler_view)

    override val gridLayout: GridLayout = findViewById(R.id.gfp_ad__ad_slot_grid_view)

    /**
     * The default factory used by RichMediaRenderer. Each create call returns a new view.
     */
    class DefaultViewFactory : SlotsView.SlotsViewFactory {
        override fun create(context: Context, resolvedTheme: ResolvedTheme): SlotsView {
            return RecyclerSlotsView(context, resolvedTheme = resolvedTheme)
        }
    }
}
