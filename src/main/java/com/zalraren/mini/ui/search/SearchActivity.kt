/*
 * Runs the search screen: a player fragment on top and one slot that switches between the
 * recent-keyword list and the search results. The search button and the keyboard's search key both
 * call viewModel.search(). Results come back only as LiveData: searchSuccess swaps the slot, a
 * selected episode shows the player, and isKeyboardHide drops the keyboard.
 */
package com.zalraren.mini.ui.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.viewModels
import com.zalraren.mini.R
import com.zalraren.mini.databinding.ActivitySearchBinding
import com.zalraren.mini.ui.BaseActivity
import com.zalraren.mini.ui.player.PodcastPlayerFragment
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.ad.BannerAdManager
import com.zalraren.mini.utils.softInput.SoftInputUtils

/**
 * 검색 화면
 */
class SearchActivity : BaseActivity<ActivitySearchBinding>() {

    /**
     * Created lazily through the InjectorUtils factory on first access, which happens in observe()
     * inside onCreate.
     */
    private val viewModel: SearchViewModel by viewModels {
        InjectorUtils.provideSearchViewModel(this)
    }

    override fun getLayoutId() = R.layout.activity_search
    /**
     * True while the slot holds a recent-keyword fragment put there by a failed search or a focus
     * change. It starts false, so the first focus still swaps a fresh RecentKeywordFragment over
     * the one added in onCreate.
     */
    private var isRecentKeyword = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observe()
        initView()
        //플레이어 프래그먼트 초기화
        ActivityUtils.addFragmentToActivity(
            supportFragmentManager,
            PodcastPlayerFragment(),
            R.id.view_player,
            "PODCAST_PLAYER_SEARCH"
        )

        //최근검색 프래그먼트 초기화
        ActivityUtils.replaceFragmentToActivity(
            supportFragmentManager,
            RecentKeywordFragment(),
            R.id.view_search
        )

        //배너 광고
        with(BannerAdManager) { setupBannerAd(binding.bannerContainer.root) }
    }

    private fun observe() {
        // A null episode is ignored, so once any episode has been selected the player stays shown.
        viewModel.selectedEpisode.observe(this) {
            it?.let {
                binding.isPlayerVisibility = true
            }
        }
        viewModel.searchSuccess.observe(this) {
            isRecentKeyword = !it
            if (it) {
                //프로그램, 에피소드 리스트 가져오기 성공일 때
                ActivityUtils.replaceFragmentToActivity(
                    supportFragmentManager,
                    SearchResultFragment(),
                    R.id.view_search
                )
            } else {
                //최근검색어 가져오기
                ActivityUtils.replaceFragmentToActivity(
                    supportFragmentManager,
                    RecentKeywordFragment(),
                    R.id.view_search
                )
                Toast.makeText(this, "검색어를 입력해 주세요.", Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.isKeyboardHide.observe(this) {
            //키보드 내리기
            SoftInputUtils.hideKeyboard(this)
            // Dropping focus lets the next tap on the box fire the focus listener again.
            binding.searchEdit.clearFocus()
        }
    }

    private fun initView() {
        binding.viewModel = viewModel

        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // The keyboard's search key goes through the button's click path, so both run
                // search(). Returning true consumes the action; false leaves other actions to the
                // default handling.
                EditorInfo.IME_ACTION_SEARCH -> {
                    //ENTER 눌렀을 때
                    binding.searchBtn.performClick()
                    true
                }
                else -> false
            }
        }
        binding.searchEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !isRecentKeyword) {
                //최근검색어 프래그먼트 초기화, 포커스 갖고 있을 때만
                ActivityUtils.replaceFragmentToActivity(
                    supportFragmentManager,
                    RecentKeywordFragment(),
                    R.id.view_search
                )
                isRecentKeyword = true
            }
        }
        binding.backBtn.setOnClickListener {
            finish()
        }
        binding.closeBtn.setOnClickListener {
            finish()
        }
        binding.searchBtn.setOnClickListener {
            search()
        }
    }

    private fun search() {
        viewModel.search()
    }
}
