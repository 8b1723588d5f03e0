/*
 * Keeps the settings screen's state as LiveData seeded from SettingRepository at construction, and
 * writes every change back to the repository. Editing an alarm takes two steps: setChannel,
 * setTime and setDays fill scratch fields, then saveStartBtn or saveFinishBtn commits them. The
 * setters must run first, or the defaults are saved. The start and finish alarms share the same
 * hour and minute fields, and -1 marks a cleared alarm time, which hasStartAlarm and
 * hasFinishAlarm test. The service connection's networkFailure is mirrored into this model's
 * networkFailure from init until onCleared.
 */
package com.zalraren.mini.ui.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalraren.mini.R
import com.zalraren.mini.data.source.SettingRepository
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.utils.DateUtils
import com.zalraren.mini.utils.Log.MyLog

class SettingViewModel(
    private val repository: SettingRepository,
    private val serviceConnection: MiniMediaBrowserServiceConnection
) : ViewModel() {
    companion object {
        /**
         * Sentinel for no alarm, stored as both hour and minute when an alarm is removed.
         */
        private const val initValue = -1
        private val dayString = listOf("매일", "월", "화", "수", "목", "금", "토", "일")
    }

    private var channel = 0
    private var hour = 0
    private var minute = 0
    /**
     * Eight flags, matching dayString's eight labels; by default none is selected.
     */
    private var days = ArrayList<Boolean>(8).apply {
        repeat(8) {
            add(false)
        }
    }.toList()

    val networkFailure = MutableLiveData(false)
    /**
     * postValue lets the service's value arrive from any thread. Because the observer is
     * registered with observeForever, onCleared must remove it.
     */
    private val networkStateObserver = Observer<Boolean>{
        networkFailure.postValue(it)
    }

    /**
     * Each initial value is posted, so it lands on the main thread later and value may still be
     * null right after construction.
     */
    private val _startChannel = MutableLiveData<Int>().apply { postValue(repository.getStartPosition()) }
    private val startChannel: LiveData<Int> get() = _startChannel
    private val _startDays = MutableLiveData<List<Boolean>>().apply { postValue(repository.getStartDays()?.toList()) }
    private val startDays: LiveData<List<Boolean>> get() = _startDays
    private val _startHour = MutableLiveData<Int>().apply { postValue(repository.getStartHour()) }
    val startHour: LiveData<Int> get() = _startHour
    private val _startMinute = MutableLiveData<Int>().apply { postValue(repository.getStartMinute()) }
    private val startMinute: LiveData<Int> get() = _startMinute
    private val _finishHour = MutableLiveData<Int>().apply { postValue(repository.getFinishHour()) }
    val finishHour: LiveData<Int> get() = _finishHour
    private val _finishMinute = MutableLiveData<Int>().apply { postValue(repository.getFinishMinute()) }
    private val finishMinute: LiveData<Int> get() = _finishMinute
    private val _networkCheck = MutableLiveData<Boolean>().apply { postValue(repository.getNetworkCheck()) }
    val networkCheck: LiveData<Boolean> get() = _networkCheck
    private val _updateLink = MutableLiveData<String>().apply { postValue(repository.getAppVersion()) }
    val updateLink: LiveData<String> get() = _updateLink

    val hasStartAlarm get() = startHour.value != initValue
    val hasFinishAlarm get() = finishHour.value != initValue

    init{
        serviceConnection.networkFailure.observeForever(networkStateObserver)
    }
    fun setTime(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
    }

    fun setDays(days: List<Boolean>) {
        this.days = days
    }

    fun setChannel(channel: Int) {
        MyLog.print("[alarm test]", "setChannel: $channel")
        this.channel = channel
    }

    private fun updateStartChannel(id: Int) {
        // Only the three button ids map to a channel position; any other value, including -1 from
        // removeStartBtn, stores position 0.
        val idx = when (id) {
            R.id.stfm_btn -> Channel.OnAir.STFM.position
            R.id.fm4u_btn -> Channel.OnAir.FM4U.position
            R.id.allthat_btn -> Channel.OnAir.CHAM.position
            else -> 0
        }
        MyLog.print("[alarm test]", "startChannel = $id $idx")
        // Setting value directly, as all the update methods do, requires the main thread.
        _startChannel.value = idx
        repository.saveStartPosition(idx)
    }

    fun updateStartDays(days: List<Boolean>) {
        _startDays.value = days
        repository.saveStartDays(days.toBooleanArray())
    }

    private fun updateStartTime(hour: Int, minute: Int) {
        _startHour.value = hour
        _startMinute.value = minute
        repository.saveStartTime(hour, minute)
    }

    private fun updateFinishTime(hour: Int, minute: Int) {
        MyLog.print("[alarm test]", "updateFinishTime: $hour : $minute")
        _finishHour.value = hour
        _finishMinute.value = minute
        repository.saveFinishTime(hour, minute)
    }

    fun updateNetworkCheck(checked: Boolean) {
        // The service is sent the command before the flag is saved and published.
        serviceConnection.sendCommand("com.zalraren.mini.player.COMMAND_NETWORK_CHECK", null)
        repository.saveNetworkCheck(checked)
        _networkCheck.value = checked
    }

    fun saveStartBtn() {
        // The scratch fields are committed in order: channel, then time, then days, each
        // publishing and saving its own part.
        updateStartChannel(this.channel)
        updateStartTime(hour, minute)
        updateStartDays(this.days)
    }

    fun removeStartBtn() {
        updateStartChannel(initValue)
        // Clearing stores -1 for both hour and minute, which hasStartAlarm reads as no alarm; days
        // are posted and saved as null.
        updateStartTime(initValue, initValue)
        _startDays.postValue(null)
        repository.saveStartDays(null)
    }

    fun saveFinishBtn() {
        MyLog.print("[alarm test]", "saveFinishBtn: $hour : $minute")
        updateFinishTime(hour, minute)
    }

    fun removeFinishBtn() {
        updateFinishTime(initValue, initValue)
    }

    fun getStartAlarmContent(): String {
        try {
            // startChannel is not among the checks. An exception from any of the non-null
            // assertions is logged, and the method returns the empty string, as it also does when
            // a checked value is null.
            if (startDays.value != null && startHour.value != null && startMinute.value != null ) {
                return "${
                    convertArraysToDays(startDays.value!!)
                } ${
                    DateUtils.getAmPmString(startHour.value!!, startMinute.value!!)
                }에 ${
                    convertPositionToChannel(startChannel.value!!)
                }으로\n" +
                        " mini 자동 시작 설정이 되었습니다"
            }
        } catch (e  : Exception) {
            MyLog.print("[network test]", "${startDays.value} ${startHour.value} ${startMinute.value} ${startChannel.value}")
        }
        return ""
    }

    fun getFinishAlarmContent(): String {
        // Returns the empty string only while either finish value is null. A removed alarm still
        // holds -1 and is formatted.
        return if (finishHour.value != null && finishMinute.value != null) {
            return "${
                DateUtils.getAmPmString(finishHour.value!!, finishMinute.value!!)
            }에 mini가 자동 종료 됩니다"
        } else ""
    }

    private fun convertArraysToDays(days: List<Boolean>): String {
        val sb = StringBuilder()
        // Example: [false, true, false, true, false, false, false, false] gives "월수". A list
        // starting with true returns "매일" at once and ignores the rest.
        days.forEachIndexed { idx, it ->
            // Index 0 stands for every day
            if (idx == 0 && it) return sb.append(dayString[idx]).toString()
            if (it) sb.append(dayString[idx])
        }
        return sb.toString()
    }

    private fun convertPositionToChannel(position: Int): String {
        // A position with no matching channel falls back to STFM's name.
        return (Channel.OnAir.searchByPosition(position) ?: Channel.OnAir.STFM).channelName
    }

    override fun onCleared() {
        super.onCleared()
        serviceConnection.networkFailure.removeObserver(networkStateObserver)
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(
        private val repository: SettingRepository,
        private val serviceConnection: MiniMediaBrowserServiceConnection
    ): ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, so the factory fits only requests for SettingViewModel; the
         * suppression covers this unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SettingViewModel(repository, serviceConnection) as T
        }
    }
}
