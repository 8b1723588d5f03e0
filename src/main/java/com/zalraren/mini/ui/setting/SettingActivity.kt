/*
 * Shows the settings screen and routes its taps. The layout is bound both to this activity, as
 * handler, and to SettingViewModel, whose LiveData carries the stored alarm, network and version
 * values. The network switch first pauses or resumes downloads through DownloadUtil's tracker,
 * then saves the choice through the view model. A network failure reported by the view model
 * triggers checkNetwork. Alarm buttons either confirm cancelling an existing alarm or open a
 * picker dialog, with overlay and, on API 31 and later, exact-alarm permission checks first.
 */
package com.zalraren.mini.ui.setting

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.zalraren.mini.R
import com.zalraren.mini.databinding.ActivitySettingBinding
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.ui.BaseActivity
import com.zalraren.mini.ui.menu.MenuFragment
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.AppUtils
import com.zalraren.mini.utils.FirebaseUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.Log.NetThruLogger
import com.zalraren.mini.utils.alarm.SettingAlarmManager
import com.zalraren.mini.view.dialog.FinishAlarmDialog
import com.zalraren.mini.view.dialog.StartAlarmDialog

class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    companion object {
        /**
         * Used both as the request code for the detail screen and as the result code that, when a
         * child returns it, makes this screen close too.
         */
        const val CLOSE_CHECK = 9309
    }

    override fun getLayoutId(): Int = R.layout.activity_setting

    private val viewModel by viewModels<SettingViewModel> { InjectorUtils.provideSettingViewModel(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseUtils.getInstance(this).setFirebaseLog("메뉴 - 설정")

        // Exposing the activity as handler lets the layout's binding expressions call its public
        // methods, such as back, close and the click handlers.
        binding.handler = this
        binding.viewModel = viewModel
        // Downloads are paused or resumed before the view model saves the flag, so the tracker
        // reacts at once to each toggle.
        binding.containerNetwork.networkSwitch.setOnCheckedChangeListener { _, isChecked ->
            val downloadTracker = DownloadUtil.getDownloadTracker(this)

            if (isChecked) {
                downloadTracker.resumeDownload()
            } else {
                downloadTracker.pauseDownload()
            }

            viewModel.updateNetworkCheck(isChecked)
        }

        // Only a true value acts. The callback given to checkNetwork resumes downloads and turns
        // the network flag back on, the same steps the switch takes when checked.
        viewModel.networkFailure.observe(this, Observer {
            MyLog.print("[dialog test]", "SettingActivityKt :: networkFailure $it")
            if(it) {
                checkNetwork { _, _ ->
                    DownloadUtil.getDownloadTracker(this).resumeDownload()
                    viewModel.updateNetworkCheck(true)
                }
            }
        })
        NetThruLogger.sendSettingMenuLog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so any child started for result that returns
        // CLOSE_CHECK closes this screen, which then passes MenuFragment.RESULT_CLOSE on to its
        // own caller.
        if (resultCode == CLOSE_CHECK) {
            close()
        }
    }

    fun back() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun close() {
        setResult(MenuFragment.RESULT_CLOSE)
        finish()
    }

    fun clickDetailSetting() {
        startActivityForResult(Intent(this, DetailSettingActivity::class.java), CLOSE_CHECK)
    }

    fun clickStartAlarmBtn() {
        // With a start alarm already stored, the tap asks to cancel it. Confirming clears the
        // saved start values and cancels the scheduled start alarm.
        if (viewModel.hasStartAlarm) {
            AlertDialog.Builder(this).apply {
                setIcon(applicationInfo.icon)
                setTitle(applicationInfo.labelRes)
                setMessage(R.string.setting_auto_start_cancel_msg)
                setPositiveButton(R.string.text_confirm) { _: DialogInterface?, _: Int ->
                    viewModel.removeStartBtn()
                    SettingAlarmManager.getInstance().cancelStartAlarm()
                }
                setNegativeButton(R.string.text_cancel) { dialog: DialogInterface?, _: Int -> dialog?.dismiss() }
            }.also {
                it.create().show()
            }
        } else {
            AppUtils.checkCanDrawOverlays(this) {
                // From API 31 exact alarms need the user's grant. Without it the dialog opens the
                // system grant screen for this package and no picker is shown, so the user must
                // tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val am = SettingAlarmManager.getInstance().alarmManager
                    if(!am.canScheduleExactAlarms()) {
                        AlertDialog.Builder(this).apply {
                            setIcon(applicationInfo.icon)
                            setTitle(applicationInfo.labelRes)
                            setMessage(R.string.permission_alarm_notice)
                            setCancelable(false)
                            setPositiveButton(R.string.text_confirm) { dialog: DialogInterface?, _: Int ->
                                val intent : Intent = Intent().setAction(ACTION_REQUEST_SCHEDULE_EXACT_ALARM).setData(
                                    Uri.parse("package:" + context.packageName))
                                startActivity(intent)
                                dialog?.dismiss()
                            }
                            setNegativeButton(R.string.text_cancel) { dialog: DialogInterface?, _: Int -> dialog?.dismiss() }
                        }.also {
                            it.create().show()
                        }

                    } else {
                        StartAlarmDialog().show(supportFragmentManager, "start")
                    }
                } else {

                    StartAlarmDialog().show(supportFragmentManager, "start")
                }
            }
        }

    }

    fun clickFinishAlarmBtn() {
        // Same pattern as the start alarm, but the picker opens without any overlay or exact-alarm
        // check.
        if (viewModel.hasFinishAlarm) {
            AlertDialog.Builder(this).apply {
                setIcon(applicationInfo.icon)
                setTitle(applicationInfo.labelRes)
                setMessage(R.string.setting_auto_finish_cancel_msg)
                setPositiveButton(R.string.text_confirm) { dialog: DialogInterface?, _: Int ->
                    viewModel.removeFinishBtn()
                    SettingAlarmManager.getInstance().cancelFinishAlarm(true)
                }
                setNegativeButton(R.string.text_cancel) { dialog: DialogInterface?, _: Int ->
                    dialog?.dismiss()
                }
            }.also {
                it.create().show()
            }

        } else {
            FinishAlarmDialog().show(supportFragmentManager, "ALARM_FINISH")
        }
    }

    fun isAutoLogin(): Boolean {
        return LoginManager.getInstance().isAutoLogin(this)
    }

    fun updateAutoLogin(isChecked: Boolean) {
        LoginManager.getInstance().setAutoLogin(this, isChecked)
        NetThruLogger.sendSettingLog(3, isChecked)
    }

    fun getAppVersionText(isRecent: Boolean): String {
        // The flag only picks which string resource is used; both are filled with the installed
        // app version.
        return if (isRecent) {
            getString(R.string.setting_app_version_content, AppUtils.getAppVersion(this))
        } else {
            getString(R.string.setting_app_version_content_update, AppUtils.getAppVersion(this))
        }
    }

    fun goMarket(link: String) {
        // The link is handed unchanged to ActivityUtils as the target of an ACTION_VIEW intent.
        ActivityUtils.startActivityWithAction(this, Intent.ACTION_VIEW, link)
    }
}
