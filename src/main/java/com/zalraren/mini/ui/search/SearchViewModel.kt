/*
 * Holds the search state shared by the search screens: the query text, sort settings for program
 * and episode results, recent keywords, and paged result lists, all exposed as LiveData. search()
 * checks the query, resets the sort settings, stores the keyword through the repository, then
 * loads page 0 of programs and episodes. Results arrive through LoadDataCallback objects whose
 * handlers post lists and totals back into the LiveData fields. Episode pages are appended to the
 * current list, and page 0 clears it first. Selecting an episode also hands its download URI and a
 * bundle to the media service connection.
 */
package com.zalraren.mini.ui.search

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastCategory
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastSearchEpisode
import com.zalraren.mini.data.model.PodcastSearchProgram
import com.zalraren.mini.data.model.SearchKeyword
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.PodcastRepository
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.utils.Log.MyLog

/**
 * 검색 결과들로 넘어가기 위한 Fragment 공유 data
 * */
class SearchViewModel(
    private val repository: PodcastRepository,
    private val serviceConnection: MiniMediaBrowserServiceConnection
) : ViewModel() {
    /**
     * Posted true after every search attempt, whether the query was blank or not.
     */
    val isKeyboardHide = MutableLiveData<Boolean>()
    val searchSuccess = MutableLiveData<Boolean>() // 검색 성공유무에 따라 회색/주황색 다르게 보이게
    val programSortType = MutableLiveData<String>("T") // D 최신순 T 제목순
    val programSortOption = MutableLiveData("ASC") // DESC or ASC
    val episodeSortYear = MutableLiveData<String>("전체")
    val episodeSortType = MutableLiveData<String>("D") // D 최신순 T 제목순
    val episodeSortOption = MutableLiveData<String>("DESC") // DESC or ASC
    val searchText = MutableLiveData<String>("") // 검색 단어
    private val _searchKeywords = MutableLiveData<List<SearchKeyword>>() // 최근검색어
    /**
     * The getter starts a repository load on first read while no list has been posted, but returns
     * the LiveData at once, so observers get the list only when the callback posts it; each read
     * before that callback fires starts another load.
     */
    val searchKeywords: LiveData<List<SearchKeyword>> get() {
        if (_searchKeywords.value == null) {
            getRecentKeywords()
        }
        return _searchKeywords
    }

    private val _programList = MutableLiveData<List<PodcastSearchProgram>>() // 프로그램 목록
    val programList: LiveData<List<PodcastSearchProgram>> get() = _programList
    /**
     * Set to the response total only when the returned page has items, otherwise 0.
     */
    val programTotalCount = MutableLiveData(0)

    private val _episodeList = MutableLiveData<List<PodcastSearchEpisode>>() // 에피소드 목록
    val episodeList: LiveData<List<PodcastSearchEpisode>> get() = _episodeList

    val episodeTotalCount = MutableLiveData(0)

    private val _selectedEpisode = MutableLiveData<PodcastEpisodeInfo>()
    val selectedEpisode: LiveData<PodcastEpisodeInfo> get() = _selectedEpisode

    val refreshBool = MutableLiveData<Boolean>()

    /**
     * Computed only from episode results in loadEpisodeResult; program loads never change it.
     */
    var totalPage = 0 // 총 페이지

    /**
     * Posts the episode even when it is null and always calls playFromUri; with a null episode or
     * a null downloadUrl the uri is null and the bundle holds null under "episode_info".
     */
    fun setSelectEpisode(podcastEpisode: PodcastEpisodeInfo?) {
        _selectedEpisode.postValue(podcastEpisode)

        val bundle = Bundle()
        bundle.putParcelable("episode_info", podcastEpisode) // 들어가야할 데이터


        val uri = podcastEpisode?.downloadUrl?.let { Uri.parse(it) }
        serviceConnection.playFromUri(uri, bundle)
    }

    /**
     * A null or blank query posts false, resets the text to "" and loads nothing. Otherwise the
     * episode sort goes back to recent, descending, year "전체", and the program order to ascending
     * before loading, because the loaders read these values; programSortType is not reset.
     */
    fun search() {
        val keyword = searchText.value

        if (!keyword.isNullOrBlank()) {
            searchSuccess.value = true

            episodeSortType.value = "D"
            episodeSortYear.value = "전체"
            programSortOption.value = "ASC"
            episodeSortOption.value = "DESC"

            // Saving also reloads the recent keyword list.
            saveKeywords(keyword)
            loadProgramResult(0)
            // Episodes go through refreshEpisode, so refreshBool is posted; programs are loaded
            // directly.
            refreshEpisode(0)
        } else {
            searchSuccess.postValue(false)
            searchText.value = ""
        }

        // Runs in both branches, so the keyboard is hidden even after a blank query.
        isKeyboardHide.postValue(true)

    }

    fun updateKeyword(query: String) {
        searchText.value = query
    }

    private fun saveKeywords(keyword: String) {
        val searchKeyword = SearchKeyword(keyword)
        repository.insertSearchKeyword(searchKeyword)
        getRecentKeywords()
    }

    private fun refreshProgram(page: Int) {
        loadProgramResult(page)
    }

    fun deleteKeywords(query: String) {
        // An empty query passes true with the empty string, and any other query passes false; the
        // recent list is reloaded afterwards either way.
        repository.deleteRecentKeyword(query.isEmpty(), query)
        getRecentKeywords()
    }

    private fun getRecentKeywords() {
        repository.getRecentSearchKeywordList(object : LoadDataCallback<List<SearchKeyword>> {
            override fun onDataLoaded(data: List<SearchKeyword>?) {
                // Null data keeps the previous list, and onDataNotAvailable changes nothing.
                if (data != null) {
                    _searchKeywords.postValue(data!!)
                }
            }

            override fun onDataNotAvailable() {
            }

        })
    }

    /**
     * Sends only keyword, page, page size and programSortOption, not programSortType. Each result
     * replaces _programList instead of appending to it, and dataLoading is not touched.
     */
    private fun loadProgramResult(page: Int) {
        val keyword = searchText.value
        val sortOption = programSortOption.value

        repository.getSearchProgramList(
            keyword,
            page,
            DEFAULT_LOADING_PAGE,
            sortOption,
            object : LoadDataCallback<PodcastCategory<PodcastSearchProgram>> {
                override fun onDataLoaded(data: PodcastCategory<PodcastSearchProgram>?) {
                    try {
                        if (data != null && !data.podcastCategoryInfos.isNullOrEmpty()) {
                            programTotalCount.postValue(data.total)
                        } else {
                            programTotalCount.postValue(0)
                        }
                        // Null data posts an empty list.
                        _programList.postValue(data?.podcastCategoryInfos ?: listOf())

                    } catch (e:Exception) {
                        // Any exception falls back to a zero count and an empty list.
                        onDataNotAvailable()
                    }
                }

                override fun onDataNotAvailable() {
                    programTotalCount.postValue(0)
                    _programList.postValue(listOf())
                }

            })
    }

    /**
     * Flips DESC and ASC; any other value, including null, becomes DESC. Page 0 is then reloaded,
     * so ASC turns into DESC and the list is fetched again from the start.
     */
    fun updateProgramSortOption() {
        try {
            when(programSortOption.value) {
                "DESC" -> {
                    programSortOption.value = "ASC"
                }
                "ASC" -> {
                    programSortOption.value = "DESC"
                }
                else -> {
                    programSortOption.value = "DESC"
                }
            }

            refreshProgram(0)
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The id picks the sort type and its default direction: recent uses DESC and title uses ASC,
     * while an unknown id keeps the type and uses DESC. With isSelected true the current direction
     * flips instead. Example: title with isSelected false gives T and ASC; the same call with
     * isSelected true then gives DESC.
     */
    fun updateEpisodeSortType(id : Int, isSelected:Boolean) {
        try {
            var defaultOption = "DESC"

            when(id) {
                R.id.search_sort_recent -> {
                    episodeSortType.value = "D"
                    defaultOption = "DESC"
                }
                R.id.search_sort_title -> {
                    episodeSortType.value = "T"
                    defaultOption = "ASC"
                }
            }

            if (isSelected) {
                when(episodeSortOption.value) {
                    "DESC" -> {
                        episodeSortOption.value = "ASC"
                    }
                    "ASC" -> {
                        episodeSortOption.value = "DESC"
                    }
                    else -> {
                        episodeSortOption.value = "DESC"
                    }
                }
            } else {
                episodeSortOption.value = defaultOption
            }

            refreshEpisode(0)
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only page 0 posts refreshBool; later pages just load and append.
     */
    fun refreshEpisode(page:Int) {
        if (page == 0) {
            refreshBool.postValue(true)
        }

        loadEpisodeResult(page)
    }

    private fun loadEpisodeResult(page: Int) {
        // Clearing on page 0 lets the callback append the first page onto an empty list.
        if (page == 0) {
            _episodeList.postValue(listOf())
        }

        val keyword = searchText.value
        val year = episodeSortYear.value
        val sortType = episodeSortType.value
        val sortOption = episodeSortOption.value

        // Each callback path posts false again, including the exception path.
        _dataLoading.postValue(true)

        repository.getSearchEpisodeList(keyword, page, DEFAULT_LOADING_PAGE, year, sortType, sortOption, object : LoadDataCallback<PodcastCategory<PodcastSearchEpisode>>{
            override fun onDataLoaded(data: PodcastCategory<PodcastSearchEpisode>) {
                MyLog.print("[podcast search test]", "onDataLoaded: ${data.podcastCategoryInfos?.size}")
                if (data.total <= DEFAULT_LOADING_PAGE) {
                    totalPage = 1
                } else {
                    // Worked example: total 120 gives (120 + 49) / 50 = 3 pages. Any total of 50
                    // or less gives 1.
                    totalPage = (data.total + DEFAULT_LOADING_PAGE - 1) / DEFAULT_LOADING_PAGE
                }

                try {
                    // An empty page sets the count to 0. A null list throws here, and the catch
                    // sends it to onDataNotAvailable.
                    if(data.podcastCategoryInfos!!.isEmpty()){
                        episodeTotalCount.value = 0
                    }
                    else{
                        episodeTotalCount.value = data!!?.total
                    }

                    // Appends the new page to the current list and stores a fresh read-only copy;
                    // 50 held items plus a page of 20 gives 70.
                    val list = episodeList.value?.toMutableList() ?: mutableListOf()
                    list.addAll(data.podcastCategoryInfos)
                    _episodeList.value = list.toList()
                } catch(e:Exception){
                    // A failure clears the whole list and count, not just the page that failed.
                    onDataNotAvailable()
                }
                _dataLoading.postValue(false)
            }

            override fun onDataNotAvailable() {
                MyLog.print("[podcast search test]", "onDataNotAvailable()")
                episodeTotalCount.postValue(0) // test 필요
                _episodeList.postValue(listOf())
                _dataLoading.postValue(false)
            }

        })
    }

    companion object {
        /**
         * Sent as the page size for both searches and used as the divisor for totalPage.
         */
        const val DEFAULT_LOADING_PAGE = 50
    }

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> get() = _dataLoading

    /**
     * Factory for creating a [SearchViewModel] with a constructor that takes a
     * [PodcastRepository] and a [MiniMediaBrowserServiceConnection].
     */
    class Factory(
        private val podcastRepository: PodcastRepository,
        private val serviceConnection: MiniMediaBrowserServiceConnection
    ) :
        ViewModelProvider.NewInstanceFactory() {

        /**
         * create ignores modelClass and always builds a SearchViewModel cast to T; the suppression
         * covers that unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            (SearchViewModel(podcastRepository, serviceConnection) as T)
    }

}
