/*
 * Holds the state behind the on-air content screen: the current bid and pid, the selected tab and
 * date, the message being typed, and the loaded message lists and song table, each exposed as
 * read-only LiveData over a private MutableLiveData. pid starts unset, so no load runs until
 * setOnAirData or changePidBid gives it a value. refresh and refreshAll choose which repository
 * calls to make from the tab position, and each LoadDataCallback writes its result straight into
 * the matching LiveData. Registering and deleting messages toggle isLoading and report outcomes
 * through alertDialogMessage, while song likes are debounced per track number inside
 * viewModelScope.
 */
package com.zalraren.mini.ui.onair

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zalraren.mini.R
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.data.model.MiniMessage
import com.zalraren.mini.data.model.OnAirBody
import com.zalraren.mini.data.model.Result
import com.zalraren.mini.data.model.Song
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.OnAirRepository
import com.zalraren.mini.utils.DateUtils
import com.zalraren.mini.utils.Log.MyLog
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContentFragmentViewModel(
    app: Application,
    private val onAirRepository: OnAirRepository,
) : AndroidViewModel(app) {

    // Two-way databinding, exposing MutableLiveData for load (bid가 남은 상태로 이탈한 뒤 재진입하는 경우 문제가 될 수 있으므로 임의값 0으로 지정)
    private val _currentBid = MutableLiveData<Long>(0)
    val currentBid: LiveData<Long>
        get() = _currentBid
    /**
     * Starts with no value, so the load methods skip their requests until setOnAirData or
     * changePidBid supplies one.
     */
    private val _currentPid = MutableLiveData<Int>()
    val currentPid: LiveData<Int>
        get() = _currentPid

    private val _isRefreshing = MutableLiveData<Boolean>(false)
    val isRefreshing: LiveData<Boolean>
        get() = _isRefreshing
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading
    private val _tabPosition = MutableLiveData(CONTENT_TAB_MESSAGE)
    val tabPosition: LiveData<Int>
        get() = _tabPosition
    private val _isLogin = MutableLiveData(false)
    val isLogin: LiveData<Boolean>
        get() = _isLogin
    private val _alertDialogMessage = MutableLiveData<String>()
    val alertDialogMessage: LiveData<String>
        get() = _alertDialogMessage

    /**
     * Defaults to the moment the ViewModel is created; refresh formats it as yyyy-MM-dd for the
     * song table request.
     */
    private val _targetDate = MutableLiveData(Calendar.getInstance().time)
    val targetDate: LiveData<Date>
        get() = _targetDate
    /**
     * Bound two-way to the input field; registerMiniMessage reads it and clears it once a reply
     * arrives.
     */
    var messageText = MutableLiveData<String>("")
    /**
     * Text of the last message whose register request got a reply, whether or not the server
     * accepted it; sending the same text again is refused with fail_message_identical.
     */
    private var _beforeMessage = ""

    /**
     * postValue queues null as the value, so the field is explicitly null once the main thread
     * runs it, rather than never set.
     */
    private val _miniMessage = MutableLiveData<MiniMessage>().apply { postValue(null) }
    val miniMessage: LiveData<MiniMessage>
        get() = _miniMessage
    private val _myMiniMessage = MutableLiveData<MiniMessage>().apply { postValue(null) }
    val myMiniMessage: LiveData<MiniMessage>
        get() = _myMiniMessage
    private val _songInfo = MutableLiveData<Song>()
    val songInfo: LiveData<Song>
        get() = _songInfo

    // 좋아요 관련 디바운스를 위한 변수들
    private val likeJobs = mutableMapOf<Int, Job>()
    /**
     * Each like tap restarts this wait for its track, so only the last tap within 600 ms can send
     * a request.
     */
    private val debounceDelay = 600L  // milliseconds


    init {
        MyLog.print("[content test]", "ContentFragmentViewModel init..?")
    }

    /*
     * 현재 보고 있는 방송 컨텐츠 담당자의 방송 정보를 저장
     */
    fun setOnAirData(onAirData: MainInfo) {
        // Resetting the date means the song table shows today for the newly selected broadcast.
        _currentPid.value = onAirData.pid.toInt()
        _currentBid.value = onAirData.bid.toLong()
        _targetDate.value = Calendar.getInstance().time
    }

    /*
     * 현재 선택된 탭에 따른 API 갱신
     */
    fun refresh() {
        // A position outside the three tab constants matches no branch, so nothing is loaded.
        when (_tabPosition.value) {
            CONTENT_TAB_MESSAGE -> loadMiniMessage()
            CONTENT_TAB_MY_MESSAGE -> loadMyMiniMessage()
            CONTENT_TAB_SONG -> {
                val date = DateUtils.getTargetDate(_targetDate.value, "yyyy-MM-dd")
                loadSongList(date)
            }
        }
    }

    /*
     * API 전체 갱신
     */
    fun refreshAll() {
        // Only one message list is fetched here, and the song table always is; on the song tab the
        // public message list is the one reloaded.
        if (_tabPosition.value != CONTENT_TAB_MY_MESSAGE) {
            loadMiniMessage()
        } else {
            loadMyMiniMessage()
        }

        val date = DateUtils.getTargetDate(_targetDate.value, "yyyy-MM-dd")
        loadSongList(date)
    }

    /*
     * 방송/담당자 정보 재설정
     */
    fun changePidBid(bid: Long, pid: Int) {
        // Only stores the new pair; nothing is loaded until refresh or refreshAll runs.
        _currentBid.value = bid
        _currentPid.value = pid
    }

    /*
     * 선택된 날짜의 선곡표 갱신
     */
    fun refreshSongList() {
        val date = DateUtils.getTargetDate(_targetDate.value, "yyyy-MM-dd")
        loadSongList(date)
    }

    /*
     * 입력 중인 메시지 초기화
     */
    fun clearMiniMessage() {
        messageText.value = ""
    }


    /* ****************************************************************
    *   CRUD
    **************************************************************** */
    fun registerMiniMessage(device: String) {
        // Ignores the tap while a request is in flight or the user is logged out; isLogin defaults
        // to false, so setLoginState(true) has to come first.
        if (isLoading.value == true || _isLogin.value == false) {
            // 로딩 중이거나 로그인 상태가 아니면 무시
        } else if(messageText.value?.replace(" ", "")
                ?.replace("\n", "").isNullOrEmpty()
        ) {
            // Text made only of spaces and newlines counts as empty, e.g. "  \n " becomes "", so
            // the alert asks for input and the field is cleared.
            _alertDialogMessage.value = getString(R.string.onair_message_input)
            messageText.value = ""
        } else if (_beforeMessage == messageText.value) {
            _alertDialogMessage.value =
                getString(R.string.fail_message_identical)
        } else {
            try {
                // If bid or pid is unset, the !! throws and the catch below shows the
                // write-failure alert.
                val onAirData = OnAirBody(currentBid.value!!, currentPid.value!!, messageText.value, device, "4", "mini_android")
                // Set before the request so the isLoading check above rejects further taps until a
                // callback clears it.
                _isLoading.value = true

                onAirRepository.registerMessage(onAirData, object: LoadDataCallback<MiniMessage.MessageResult> {
                    override fun onDataLoaded(data: MiniMessage.MessageResult?) {
                        // Stored before the field is cleared so the identical-text check can catch
                        // a resend, even when the server reported failure.
                        _beforeMessage = messageText.value!!
                        messageText.value = ""
                        // A reply with success "OK" shows the server's message; otherwise the
                        // reply's message if present, else the local write-failure string.
                        _alertDialogMessage.value = if (data != null && data.success == "OK") {
                            data.message
                        } else {
                            data?.message ?: getString(R.string.fail_message_write)
                        }
                        _isLoading.value = false
                        // Reloads the list for the tab currently shown, so the new message
                        // appears.
                        refresh()
                    }

                    override fun onDataNotAvailable() {
                        _alertDialogMessage.value = getString(R.string.fail_message_write)
                        _isLoading.value = false
                    }
                })
            } catch (e: Exception) {
                _isLoading.value = false
                e.printStackTrace()
                _alertDialogMessage.value = getString(R.string.fail_message_write)
            }
        }
    }

    /********************************************************************/
    fun deleteMiniMessage(seqId: Int) {
        try {
            val onAirData = OnAirBody(currentBid.value!!, currentPid.value!!, seqId)
            _isLoading.value = true

            onAirRepository.deleteMessage(onAirData, object : LoadDataCallback<MiniMessage.MessageResult> {
                override fun onDataLoaded(data: MiniMessage.MessageResult?) {
                    _isLoading.value = false
                    // Only a null or non-OK reply shows an alert and reloads; a successful delete
                    // does neither here.
                    if (data == null || data.success != "OK") {
                        _alertDialogMessage.value = data?.message ?: getString(R.string.fail_message_delete)
                        refresh()
                    }
                }

                override fun onDataNotAvailable() {
                    _alertDialogMessage.value = getString(R.string.fail_message_delete)
                    _isLoading.value = false
                }
            })
        } catch (e: Exception) {
            _isLoading.value = false
            e.printStackTrace()
        }
    }

    /********************************************************************/
    private fun loadMiniMessage() {
        if (currentBid.value != null && currentPid.value != null) {

            onAirRepository.getMessageList(currentBid.value!!, currentPid.value!!, 1, 300, object : LoadDataCallback<MiniMessage> {
                    override fun onDataLoaded(data: MiniMessage?) {
                        _miniMessage.value = data
                    }

                    override fun onDataNotAvailable() {
                        // On failure an empty MiniMessage replaces the old value, so observers see
                        // a cleared list instead of stale entries.
                        _miniMessage.value = MiniMessage()
                    }
                })
        }
    }

    /********************************************************************/
    private fun loadMyMiniMessage() {
        if (currentBid.value != null && currentPid.value != null) {

            onAirRepository.getMyMessageList(currentBid.value!!, currentPid.value!!, 1, 300, object : LoadDataCallback<MiniMessage> {
                    override fun onDataLoaded(data: MiniMessage?) {
                        _myMiniMessage.value = data
                    }

                    override fun onDataNotAvailable() {
                        _myMiniMessage.value = MiniMessage()
                    }
                })
        }
    }

    /********************************************************************/
    private fun loadSongList(date: String) {
        if (currentBid.value != null && currentPid.value != null) {

            onAirRepository.getSongInfo(currentBid.value!!, currentPid.value!!, date, object : LoadDataCallback<Song> {
                    override fun onDataLoaded(data: Song?) {
                        // A null reply is stored as is, so observers must handle a null Song.
                        _songInfo.value = data
                    }

                    override fun onDataNotAvailable() {
                        // An empty Song replaces the previous table when the request fails.
                        _songInfo.value = Song()
                    }
                })
        }
    }

    /* ****************************************************************
    *   Utils
    **************************************************************** */
    // Getter & Setter
    fun setCurrentTabPosition(position: Int) {
        _tabPosition.value = position
    }
    fun setLoginState(isLogin: Boolean) {
        _isLogin.value = isLogin
    }

    /********************************************************************/
    fun updateDate(date: Date) {
        _targetDate.value = date
    }

    // Application 리소스 문자열 조회
    private fun getString(resId: Int, params: String? = null): String {
        // Passes params as a single format argument even when it is null; strings without
        // placeholders come back unchanged.
        return getApplication<Application>().getString(resId, params)
    }

    /* ****************************************************************
    *   Like
    **************************************************************** */
    fun likeSong(songData: Song.SongInfo, originLike: Boolean, callback: LoadDataCallback<Result>) {

        // 기존 작업 취소
        likeJobs[songData.trackNum]?.cancel()

        // 새로운 디바운스 작업 생성
        likeJobs[songData.trackNum] = viewModelScope.launch {
            // Cancelling an earlier job for the same trackNum interrupts this wait, so quick
            // repeated taps on one track send at most one request, while other tracks keep their
            // own jobs.
            delay(debounceDelay)
            // delay sits outside the try, so a job cancelled during the wait ends without calling
            // the callback; only failures after the wait reach onDataNotAvailable.
            try {
                // Session 이 죽어 있거나(bid = -1) 좋아요 상태가 조작 전과 같으면 요청하지 않는다.
                if (currentBid.value == -1L ||
                    originLike == songData.isCheck) {
                    // originLike equal to isCheck means the taps cancelled out, e.g. like then
                    // unlike within 600 ms, so no request is made and the callback hears
                    // onDataNotAvailable.
                    callback.onDataNotAvailable()
                    return@launch
                }

                // Make Call
                onAirRepository.likeSong(currentBid.value!!, currentPid.value!!, songData, callback)

            } catch (e: Exception) {
                // Covers, for example, the !! throwing on an unset pid; the callback is told no
                // data came back.
                callback.onDataNotAvailable()
            }
        }
    }

    fun isLikeSong(trackNumber: Int, callback: LoadDataCallback<Boolean>) {
        // Any returned SongInfo is reported as true (liked) and a null result as false.
        onAirRepository.isLikeSong(trackNumber, object : LoadDataCallback<Song.SongInfo> {
            override fun onDataLoaded(data: Song.SongInfo?) {
                callback.onDataLoaded(data != null)
            }

            override fun onDataNotAvailable() {
                callback.onDataNotAvailable()
            }
        })
    }


    /* ****************************************************************
    *   FACTORY
    **************************************************************** */
    @Suppress("UNCHECKED_CAST")
    class Factory(
        private val app: Application,
        private val onAirRepository: OnAirRepository,
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Each call builds a new ContentFragmentViewModel whatever modelClass asks for, hence the
         * unchecked cast suppressed above.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) = (ContentFragmentViewModel(app, onAirRepository) as T)
    }
}
