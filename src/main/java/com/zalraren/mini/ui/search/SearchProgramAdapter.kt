/*
 * Shows program search results. It keeps its own copy of the list and applies changes through
 * DiffUtil with SearchProgramDiff. notifyDatas is the only way the rows change. Each bound row
 * highlights the listener's keyword in its title and subtitle and reports clicks through
 * selectProgram.
 */
package com.zalraren.mini.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.data.model.PodcastSearchProgram
import com.zalraren.mini.databinding.ItemSearchProgramBinding
import java.util.regex.PatternSyntaxException

class SearchProgramAdapter(val listener: SearchProgramListener) :
    RecyclerView.Adapter<SearchProgramAdapter.ViewHolder>() {

    private val _datas = ArrayList<PodcastSearchProgram>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSearchProgramBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(_datas[position], listener)
    }

    override fun getItemCount(): Int {
        return _datas.size
    }

    fun notifyDatas(datas: List<PodcastSearchProgram>) {
        // The diff must run before _datas is cleared, because SearchProgramDiff holds this same
        // list object as its old list. Clearing first would compare the new list with itself.
        val result = DiffUtil.calculateDiff(
            SearchProgramDiff(
                _datas,
                datas
            )
        )
        _datas.clear()
        _datas.addAll(datas)
        // Updates are dispatched after the backing list already holds the new items, so rebinds
        // triggered by the dispatch read the new data.
        result.dispatchUpdatesTo(this)
    }

    /**
     * Ids follow position, not bid.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    class ViewHolder(val binding: ItemSearchProgramBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Uses the same literal, case-sensitive highlighting as the episode rows. The plain title
        // and subtitle stay if a PatternSyntaxException is thrown.
        fun bind(program: PodcastSearchProgram, listener: SearchProgramListener) {
            val keyword = listener.getKeyword()
            program.htmlTitle = program.title
            program.htmlSubTitle = program.subTitle
            //검색어를 강조 색상으로 표시
            try {
                program.htmlTitle = program.title!!
                    .replace(
                        keyword,
                        "<font color='#7742cc'>${keyword}</font>",
                        false
                    )
                program.htmlSubTitle = program.subTitle!!
                    .replace(
                        keyword,
                        "<font color='#7742cc'>${keyword}</font>",
                        false
                    )
            } catch (e: PatternSyntaxException) {
                e.printStackTrace()
            }
            binding.data = program
            binding.containerSearch.setOnClickListener {
                listener.selectProgram(program)
            }
        }
    }
}
