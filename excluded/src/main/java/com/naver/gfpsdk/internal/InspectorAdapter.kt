/*
 * Feeds a list-style Android view with inspector rows and picks one of four row views by the kind
 * of each item. Assigning items replaces the whole list and triggers a redraw. getView then reuses
 * a recycled view when it has the matching class, or builds a new one, and fills it through the
 * bind overload for that item kind.
 */
package com.naver.gfpsdk.internal

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.ColorRes
import com.naver.gfpsdk.R

internal class InspectorAdapter : BaseAdapter() {

    var items: List<Item> = emptyList()
        set(value) {
            field = value
            // Without this notification the attached list keeps showing the old rows and the old
            // count.
            notifyDataSetChanged()
        }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // getOrNull turns an out-of-range position into null, which falls to the else branch and
        // yields an empty plain View instead of throwing.
        return when (val item = items.getOrNull(position)) {
            is Item.Text -> {
                // A recycled view of another row kind fails the safe cast and a fresh view is
                // built, so rows of different kinds never share a view.
                val res = convertView as? TextView2 ?: TextView2(parent.context)
                bind(res, item)
                res
            }
            is Item.TextFoldable -> {
                val res = convertView as? TextFoldableView ?: TextFoldableView(parent.context)
                bind(res, item)
                res
            }
            is Item.KeyValue -> {
                val res = convertView as? KeyValueView ?: KeyValueView(parent.context)
                bind(res, item)
                res
            }
            is Item.Label -> {
                val res = convertView as? LabelView ?: LabelView(parent.context)
                bind(res, item)
                res
            }
            else -> View(parent.context)
        }
    }

    /**
     * Ids are just positions, so the same id can point to a different item after the list is
     * replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): Item {
        // Unlike getView, this throws for a position outside the list.
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    fun bind(res: LabelView, item: Item.Label) {
        res.setLabel(item.text)
    }

    fun bind(res: TextView2, item: Item.Text) {
        res.text = item.text
    }

    fun bind(res: TextFoldableView, item: Item.TextFoldable) {
        res.bind(item.text1, item.text2, item.more)
    }

    fun bind(res: KeyValueView, item: Item.KeyValue) {
        res.bind(item.key, item.value, item.valueColorRes)
    }

    sealed class Item {

        data class Label(val text: String) : Item()

        data class Text(val text: CharSequence?) : Item()

        data class TextFoldable(
            val text1: CharSequence?,
            val text2: CharSequence?,
            val more: CharSequence?,
        ) : Item()

        /**
         * When no color is given, the value text uses the inspector's black text color resource.
         */
        data class KeyValue(
            val key: CharSequence?,
            val value: CharSequence?,
            @ColorRes val valueColorRes: Int = R.color.gfp__ad__inspector_color_text_black
        ) : Item()
    }
}
