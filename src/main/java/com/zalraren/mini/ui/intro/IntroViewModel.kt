/*
 * Coordinates the intro screen's launch. It collects the ad-display API answer and, when one
 * arrives, a deep link or auto-play alarm result into one shared IntroLaunchState. It publishes
 * that state through launchEvent once isReady() holds, or after a five-second timeout. Separately,
 * it refreshes schedules and then fetches a rooting-check flag, loads the latest app version into
 * versionState, and exposes parsed deep link actions through miniActionData. Every launch-related
 * result funnels into triggerAdDecision, so launchEvent can be posted more than once. The nested
 * factory builds the view model from repositories supplied by RepositoryInjection.
 */
package com.zalraren.mini.ui.intro

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zalraren.mini.data.model.AdCheck
import com.zalraren.mini.data.model.RootingCheck
import com.zalraren.mini.data.model.Schedule
import com.zalraren.mini.data.model.Version
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.data.source.ScheduleRepository
import com.zalraren.mini.data.source.SettingRepository
import com.zalraren.mini.ui.intro.model.IntroLaunchState
import com.zalraren.mini.ui.intro.model.VersionState
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.RepositoryInjection
import com.zalraren.mini.utils.ad.PopupBannerAdManager
import com.zalraren.mini.utils.deeplink.controller.MiniActionData
import com.zalraren.mini.utils.deeplink.controller.MiniDeepLinkController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IntroViewModel(
    private val scheduleRepository: ScheduleRepository,
    private val settingRepository: SettingRepository
) : ViewModel() {

    /**
     * One mutable instance lives for the whole view model; launchEvent posts this same object each
     * time, so observers read its current fields rather than a copy.
     */
    private val launchState = IntroLaunchState()
        private val _isRootingCheckOff = MutableLiveData<Boolean>()
        val isRootingCheckOff: LiveData<Boolean> get() = _isRootingCheckOff

        private val _versionState = MutableLiveData<VersionState>(VersionState.Idle)
        val versionState: LiveData<VersionState> get() = _versionState

        private val _launchEvent = MutableLiveData<IntroLaunchState>()
        val launchEvent: LiveData<IntroLaunchState> get() = _launchEvent

        private val _miniActionData = MutableLiveData<MiniActionData>()
        val miniActionData: LiveData<MiniActionData> get() = _miniActionData

        // --- 초기 작업 실행 ---

        fun startLaunchProcess() {
            // loadAdCheck only registers a callback, so the delay starts at once. If the state is
            // still not ready after 5000 ms, the timeout forces a launch event. If it became ready
            // earlier, the callbacks already posted one, and this check avoids a second post.
            viewModelScope.launch {
                loadAdCheck()
                delay(5000)
                if (!launchState.isReady()) {
                    triggerAdDecision(true)
                }
            }
        }

        fun refreshSchedule() {
            // On success the schedule list itself is ignored and only gates the rooting request;
            // on failure the locally stored rooting flag is used directly.
            scheduleRepository.refreshScheduleList(object : LoadDataCallback<List<Schedule>> {
                override fun onDataLoaded(data: List<Schedule>) {
                    loadRootCheck()
                }

                override fun onDataNotAvailable() {
                    _isRootingCheckOff.value = settingRepository.getRootingCheck()
                }
            })
        }

        fun savePermissionVisible(isVisible: Boolean) {
            settingRepository.savePermissionVisible(isVisible)
        }

        fun saveRecentVersion(link: String) {
            settingRepository.saveAppVersion(link)
        }

        fun checkPermissionVisible(): Boolean {
            return settingRepository.getPermissionVisible()
        }

        private fun loadRootCheck() {
            try {
                settingRepository.requestCheckToRooting(object : LoadDataCallback<RootingCheck> {
                    override fun onDataLoaded(data: RootingCheck?) {
                        // 로컬 데이터 변수에 루팅 결과 저장
                        _isRootingCheckOff.value = data?.isRootingCheckOff ?: settingRepository.getRootingCheck()
                    }

                    override fun onDataNotAvailable() {
                        _isRootingCheckOff.value = settingRepository.getRootingCheck()
                    }
                })
            } catch (e: Exception) {
                // A synchronous failure of the request also falls back to the stored setting, so
                // isRootingCheckOff gets a value on every path.
                _isRootingCheckOff.value = settingRepository.getRootingCheck()
            }
        }

        private fun loadAdCheck() {
            /* 광고 표시 여부 API 조회 */
            settingRepository.requestCheckShowAds(object : LoadDataCallback<AdCheck> {
                override fun onDataLoaded(data: AdCheck?) {
                    // A missing response counts as not showing image or movie ads; the popup flag
                    // is only consulted when data exists.
                    if(data == null) {
                        onShowAdApiResult(false)
                    } else {
                        onShowAdApiResult(data.showImageMovieAd())
                        if(!data.showPopupAd()) {
                            // Popup ads are only ever marked hidden here, never re-enabled.
                            PopupBannerAdManager.markAdHidden()
                        }
                    }
                }
                override fun onDataNotAvailable() {
                    MyLog.print("devtag : AD API Not available")
                    onShowAdApiResult(false)
                }
            })
        }

        fun loadAppVersion() {
            /*
            * 안드로이드 앱 최신 버전 API 체크
            * */
            settingRepository.getAppVersion(object : LoadDataCallback<Version> {
                override fun onDataLoaded(data: Version) {
                    MyLog.print("devtag : recent Version API Result  ${data.androidVersion} | ${data.androidMinimunVersion}")
                    _versionState.value = VersionState.Success(data)
                }

                override fun onDataNotAvailable() {
                    // On failure the saved version is overwritten before Fail is posted, so
                    // observers can react to versionState alone.
                    settingRepository.saveAppVersion("")
                    _versionState.value = VersionState.Fail
                }
            })
        }

        // --- 데이터 수신 및 판정 ---

        fun handleAutoPlayAlarm(context: Context, uri: Uri?) {
            viewModelScope.launch {
                // A null parse result leaves both miniActionData and the launch state untouched.
                // Otherwise the action is stored before the auto-play flag is set, so it is
                // already available if triggerAdDecision posts.
                val data = MiniDeepLinkController.parseDeepLink(context, uri!!)
                data?.let {
                    _miniActionData.value = it
                    onAutoPlayAlarmTrigger()
                }
            }
        }

        /* 인앱 딥링크 처리 */
        fun handleDeepLink(context: Context, uri: Uri) {
            viewModelScope.launch {
                // As with the alarm path, miniActionData is set before the deep link result is
                // recorded, and nothing happens when parsing yields null.
                val data = MiniDeepLinkController.parseDeepLink(context, uri)
                data?.let {
                    _miniActionData.value = it
                    onDeepLinkCheckComplete(true)
                }
            }
        }

        /* Deferred Deep Link 처리 */
        fun handleDeferredDeepLink(uri: String, dataset: Map<String, Any>) {
            viewModelScope.launch {
                // Takes a raw link string plus its accompanying dataset instead of a Uri, and
                // needs no Context to parse.
                val data = MiniDeepLinkController.parseDeferredDeepLink(uri, dataset)
                data?.let {
                    _miniActionData.value = it
                    onDeepLinkCheckComplete(true)
                }
            }
        }

        /**
         * Marks the launch as an auto-play alarm and re-evaluates readiness; isAutoPlayAlarm later
         * reads the state's flag.
         */
        internal fun onAutoPlayAlarmTrigger() {
            launchState.setAutoPlayResult(true)
            triggerAdDecision()
        }

        private fun onShowAdApiResult(result: Boolean) {
            launchState.setApiResult(result)
            triggerAdDecision()
        }

        internal fun onDeepLinkCheckComplete(received: Boolean) {
            launchState.setDeepLinkResult(received)
            triggerAdDecision()
        }

        /**
         * Posts only when isReady() reports all awaited results present, unless the five-second
         * fallback passes isTimeout true. For example, if only the ad API answered, a call from
         * onShowAdApiResult posts nothing until isReady() agrees or the timeout fires.
         */
        private fun triggerAdDecision(isTimeout: Boolean = false) {
            if (isTimeout || launchState.isReady()) {
                _launchEvent.value = launchState
            }
        }

        fun isAutoPlayAlarm() : Boolean {
            return launchState.isAutoPlayAlarm
        }

    /**
     * Resolves both repositories from the supplied context and asserts them non-null when an
     * IntroViewModel is requested; any other requested class throws IllegalArgumentException.
     */
    class IntroViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(IntroViewModel::class.java)) {
                val scheduleRepository = RepositoryInjection.provideScheduleRepository(context)
                val settingRepository = RepositoryInjection.provideSettingRepository(context)
                return IntroViewModel(
                    scheduleRepository = scheduleRepository!!,
                    settingRepository = settingRepository!!
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
