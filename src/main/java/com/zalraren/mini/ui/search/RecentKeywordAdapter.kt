/*
 * Lists recent search keywords and forwards each row's delete tap or row tap to a
 * `KeywordListener` as the keyword string. `notifyDatas` replaces the list and animates only the
 * rows that `RecentKeywordDiff` finds changed, instead of redrawing everything.
 */
package com.zalraren.mini.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.data.model.SearchKeyword
import com.zalraren.mini.databinding.ItemSearchRecentKeywordBinding

class RecentKeywordAdapter(
    val listener: RecentKeywordFragment.KeywordListener
) : RecyclerView.Adapter<RecentKeywordAdapter.ViewHolder>() {

    private val _datas = arrayListOf<SearchKeyword>()

    class ViewHolder(private val binding: ItemSearchRecentKeywordBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Listeners are set again on every bind because a recycled holder may now show a different
        // keyword.
        fun bind(data: SearchKeyword, listener: RecentKeywordFragment.KeywordListener) {
            binding.apply {
                this.data = data.keyword
                this.deleteBtn.setOnClickListener {
                    listener.deleteKeyword(data.keyword)
                }
                this.containerSearch.setOnClickListener {
                    listener.updateKeyword(data.keyword)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSearchRecentKeywordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(_datas[position], listener)
    }

    override fun getItemCount(): Int = _datas.size

    fun notifyDatas(datas: List<SearchKeyword>) {
        // The diff callback holds a reference to `_datas` itself, not a copy. The diff must
        // therefore be computed before the list is cleared, or the old side would be empty.
        // Example: old [a, b], new [b] removes only the row for a.
        val diffResult = DiffUtil.calculateDiff(RecentKeywordDiff(_datas, datas))
        _datas.clear()
        _datas.addAll(datas)
        diffResult.dispatchUpdatesTo(this)
    }
}
