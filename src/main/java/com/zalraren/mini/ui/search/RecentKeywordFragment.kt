/*
 * Shows the recent search keyword list inside the search screen. It shares the activity-scoped
 * `SearchViewModel` with the rest of that screen. The view model's keyword list is observed and
 * pushed into the adapter. Tapping a row re-runs a search with that keyword, and the delete button
 * asks the view model to remove it.
 */
package com.zalraren.mini.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zalraren.mini.databinding.FragmentSearchRecentKeywordBinding
import com.zalraren.mini.utils.InjectorUtils

/*
* 검색 > 최근 검색어
* */

class RecentKeywordFragment : Fragment() {
    private lateinit var binding: FragmentSearchRecentKeywordBinding
    /**
     * Scoped to the host activity, so this fragment works on the same view model instance that
     * other fragments of that activity get through `activityViewModels`.
     */
    internal val viewModel: SearchViewModel by activityViewModels {
        InjectorUtils.provideSearchViewModel(
            requireActivity()
        )
    }

    private val adapter: RecentKeywordAdapter by lazy {
        RecentKeywordAdapter(
            object : KeywordListener {
                override fun deleteKeyword(keyword: String) {
                    viewModel.deleteKeywords(keyword)
                }

                override fun updateKeyword(keyword: String) {
                    // The query is set before `search` runs so the search uses the tapped keyword.
                    viewModel.updateKeyword(query = keyword)
                    viewModel.search()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentSearchRecentKeywordBinding.inflate(inflater, container, false).also {
                // Bound to the view's lifecycle so that data-binding observers stop when the view
                // is destroyed, even if the fragment lives on.
                it.lifecycleOwner = this@RecentKeywordFragment.viewLifecycleOwner
            }
        // Runs before the adapter is attached in `onViewCreated`. The first emitted list is held
        // by the adapter and shown once it is attached.
        observe()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun observe() {
        viewModel.searchKeywords.observe(viewLifecycleOwner, Observer {
            adapter.notifyDatas(it)
        })
    }

    private fun initView() {
        binding.apply {
            // Gives the layout's binding expressions access to the same view model.
            viewModel = this@RecentKeywordFragment.viewModel
            // 업데이트시 깜빡임 없애기
            (recentKeywordList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recentKeywordList.adapter = adapter
        }
    }

    /**
     * Implemented here and handed to `RecentKeywordAdapter`, which calls it with the row's keyword
     * text.
     */
    interface KeywordListener {
        fun deleteKeyword(keyword: String)
        fun updateKeyword(keyword: String)
    }
}
