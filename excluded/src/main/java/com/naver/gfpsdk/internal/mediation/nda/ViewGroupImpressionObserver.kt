/*
 * Observes a group of views and fans out visibility entries to a list of ViewVisibilityObserver
 * contexts. The secondary constructor builds a callback that hands each new entry to every context
 * not yet invalidated. internalCheck fires only the items that report intersecting. The observer
 * counts as invalidated once all of its contexts are.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.visibility.ViewObserverCallback

private typealias ObserverEntry = ViewObserverEntry<ViewObserverEntryWithId>

internal class ViewGroupImpressionObserver(
    viewGroupEntryCallback: ViewObserverCallback<ObserverEntry>,
    private val viewGroupImpressionContexts: List<ViewVisibilityObserver>,
) : ViewObserver2(viewGroupEntryCallback) {

    // Forwards each new entry to every context that is still valid
    constructor(
        viewGroupImpressionContexts: List<ViewVisibilityObserver>
    ) : this(
        viewGroupEntryCallback = { _, newEntry ->
            for (viewGroupImpressionContext in viewGroupImpressionContexts) {
                if (viewGroupImpressionContext.isInvalidated()) {
                    continue
                }
                viewGroupImpressionContext.check(newEntry)
            }
        },
        viewGroupImpressionContexts = viewGroupImpressionContexts,
    )

    // The initial entry holds an empty list of items.
    override var oldObserverEntry: ObserverEntry = ObserverEntry(emptyList())

    // With an empty context list, all returns true, so the observer is invalidated from the start.
    override fun isInvalidated(): Boolean = viewGroupImpressionContexts.all {
        it.isInvalidated()
    }

    override fun internalCheck(observerEntry: ObserverEntry) {
        // Keeps only the items whose second component is intersecting. For example, with three
        // items of which one intersects, fire gets a one-item list; with none, fire is not called.
        val intersectingEntries = observerEntry.filter { it.component2().isIntersecting }
        if (intersectingEntries.isNotEmpty()) {
            fire(intersectingEntries)
        }
    }
}
