/*
 * Shows a time picker for the sleep feature's finish time and turns the chosen time into a finish
 * alarm. When the dialog attaches, it registers a listener with the SettingAlarmManager singleton.
 * That listener shows a toast and unregisters itself on both success and failure. Apply passes the
 * picked hour and minute to the activity-scoped SettingViewModel, asks the manager to set the
 * finish alarm, tells the optional OnTimeChangedListener, and dismisses. Cancel only removes the
 * manager listener and dismisses.
 */
package com.zalraren.mini.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.zalraren.mini.R
import com.zalraren.mini.databinding.DialogAlarmFinishBinding
import com.zalraren.mini.ui.setting.SettingViewModel
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.NetThruLogger
import com.zalraren.mini.utils.alarm.SettingAlarmManager
import java.util.Calendar

/**
 * 잠자기 기능 종료 시간 다이얼로그
 **/
class FinishAlarmDialog : DialogFragment() {
    private var _binding: DialogAlarmFinishBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = requireNotNull(_binding)
    /**
     * activityViewModels shares one SettingViewModel with the host activity. The factory lambda is
     * only used when the activity has no instance yet.
     */
    private val viewModel by activityViewModels<SettingViewModel> {
        InjectorUtils.provideSettingViewModel(requireActivity())
    }
    private var listener: OnTimeChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature only takes effect before the window's content is set, so these window
        // calls stay here, before the view is returned.
        dialog?.run {
            window?.run {
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        _binding = DialogAlarmFinishBinding.inflate(inflater)
        // Binds observers to the view's lifecycle, so they stop when the view is destroyed, not
        // when the fragment is.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            applyBtn.setOnClickListener {
                // Inside run the fragment is the innermost receiver, yet timePicker still resolves
                // through the outer binding receiver.
                this@FinishAlarmDialog.run {
                    val hour = timePicker.hour
                    val minute = timePicker.minute

                    // The view model receives and saves the time before the alarm is set from it.
                    viewModel.setTime(hour, minute)
                    viewModel.saveFinishBtn()
                    setFinishAlarm()
                    // Skipped when setOnTimeChangedListener was never called.
                    listener?.onChanged(hour, minute)

                    dismiss()
                }
            }

            cancelBtn.setOnClickListener {
                this@FinishAlarmDialog.run {
                    // No alarm is requested on cancel, so the listener registered in onAttach is
                    // removed here instead of in its callbacks.
                    SettingAlarmManager.getInstance().removeAlarmListener()
                    dismiss()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener is registered on every attach, so it is in place before apply can call
        // setFinishAlarm.
        setAlarmListener(context)
    }

    private fun setFinishAlarm() {
        SettingAlarmManager.getInstance().setFinishAlarm()
    }

    private fun setAlarmListener(context: Context) {
        SettingAlarmManager.getInstance().setAlarmListener(object :
            SettingAlarmManager.SettingAlarmListener {
            override fun onSuccess(time: Calendar) {
                Toast.makeText(
                    context,
                    resources.getString(R.string.finish_alarm_text),
                    Toast.LENGTH_SHORT
                ).show()
                // Unregistered after the first result, so later results from the manager no longer
                // reach this dialog.
                SettingAlarmManager.getInstance().removeAlarmListener()
                NetThruLogger.sendSettingLog(1, true)
            }

            // Shows the manager's own message as the toast text.
            override fun onFailed(msg: String) {
                Toast.makeText(
                    context,
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
                SettingAlarmManager.getInstance().removeAlarmListener()
            }
        })
    }

    fun setOnTimeChangedListener(listener: OnTimeChangedListener) {
        this.listener = listener
    }

    interface OnTimeChangedListener {
        fun onChanged(hour: Int, minute: Int)
    }
}
