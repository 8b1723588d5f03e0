/*
 * Shows a full-screen dialog where the user picks start days and a time, then saves them and
 * schedules a start alarm. The layout is bound to the activity-scoped SettingViewModel. The inner
 * adapter keeps per-day flags whose first entry acts as an all-days toggle, and it sends every
 * change to the view model. On apply, days, time and the start-button state go to the view model
 * before SettingAlarmManager schedules the alarm; a listener registered at view creation undoes
 * the start-button state and shows a message on failure.
 */
package com.zalraren.mini.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.R
import com.zalraren.mini.databinding.DialogAlarmStartBinding
import com.zalraren.mini.databinding.ItemAlarmStartDayBinding
import com.zalraren.mini.ui.setting.SettingViewModel
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.alarm.SettingAlarmManager
import java.util.Calendar

class StartAlarmDialog : DialogFragment() {
    private var _binding: DialogAlarmStartBinding? = null
    /**
     * Only valid between onCreateView and view teardown; reading it outside that span throws.
     */
    private val binding get() = requireNotNull(_binding)

    // ViewModel
    private val viewModel: SettingViewModel by activityViewModels { InjectorUtils.provideSettingViewModel(requireActivity()) }

    // Array
    private val days: Array<String> by lazy { resources.getStringArray(R.array.day_of_week_for_alarm) }

    // Adapter
    private var adapter: StartAlarmAdapter = StartAlarmAdapter()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Window features must be requested before the dialog sets its content, so this runs
        // before the binding root is returned.
        val window = dialog?.window
        window?.let {
            it.requestFeature(Window.FEATURE_NO_TITLE)    // 다이얼로그의 타이틀바 제거
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        _binding = DialogAlarmStartBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner


        return binding.root
    }

    /**
     * TimePicker.hour and minute need API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel

        // Days, time and the saved start-button state reach the view model before scheduling, so
        // onFailed below can revert the button with removeStartBtn.
        binding.applyBtn.setOnClickListener {
            viewModel.setDays(adapter.selectedDays)
            viewModel.setTime(binding.timePicker.hour, binding.timePicker.minute)
            viewModel.saveStartBtn()
            SettingAlarmManager.getInstance().setStartAlarm()
            dismiss()
        }

        binding.cancelBtn.setOnClickListener {
            dismiss()
        }

        // Eight columns, the same count as the flags the adapter keeps.
        binding.startDayList.layoutManager = GridLayoutManager(requireContext(), 8)
        binding.startDayList.adapter = adapter

        // set 설정한 start channel
        viewModel.setChannel(binding.startChannelGroup.checkedRadioButtonId)

        // The listener removes itself after either outcome, and onDestroyView removes it as well,
        // so requireContext is not reached on a detached dialog.
        SettingAlarmManager.getInstance().setAlarmListener(object : SettingAlarmManager.SettingAlarmListener {
            override fun onSuccess(time: Calendar) {
                SettingAlarmManager.getInstance().removeAlarmListener()
            }

            override fun onFailed(msg: String) {
                viewModel.removeStartBtn()
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                SettingAlarmManager.getInstance().removeAlarmListener()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        val window = dialog?.window
        window?.let {
            // Stretches the window to the full screen each time the dialog resumes.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        SettingAlarmManager.getInstance().removeAlarmListener()
        super.onDestroyView()
    }

    inner class StartAlarmAdapter: RecyclerView.Adapter<StartAlarmAdapter.ViewHolder>() {
        /**
         * Names of the individually selected days at positions 1 onward; position 0 is never kept
         * here, so a full set has days.size - 1 entries.
         */
        private val selectedSet: HashSet<String> = HashSet()
        /**
         * Index 0 is the all-days flag and the rest are one per day; all start selected.
         */
        var selectedDays: MutableList<Boolean> = MutableList(8) { true }
            private set

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemAlarmStartDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = days.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(days[position])
        }

        inner class ViewHolder(private val binding: ItemAlarmStartDayBinding) :
            RecyclerView.ViewHolder(binding.root), View.OnClickListener {
            fun bind(text: String) {
                // Rebinding also resyncs selectedSet with the flags, and the range refreshes below
                // rely on this after bulk changes.
                if (adapterPosition != 0 && selectedDays[adapterPosition]) {
                    selectedSet.add(days[adapterPosition])
                } else {
                    selectedSet.remove(days[adapterPosition])
                }

                binding.startDay.isSelected = selectedDays[adapterPosition]
                binding.startDay.text = text
                binding.startDay.setOnClickListener(this)
            }

            override fun onClick(v: View?) {
                when(adapterPosition) {
                    0 -> {
                        // Every flag becomes the inverse of the current all-days flag, so all true
                        // becomes all false; selectedSet catches up when the refresh rebinds each
                        // row.
                        selectedDays = selectedDays.map { !selectedDays[adapterPosition] }.toMutableList()
                        notifyItemRangeChanged(0, selectedDays.size)
                    }
                    else -> {
                        when(selectedDays[adapterPosition]) {
                            true -> selectedSet.remove(days[adapterPosition])
                            else -> selectedSet.add(days[adapterPosition])
                        }
                        selectedDays[adapterPosition] = !selectedDays[adapterPosition]  // 클릭 시 반전

                        // If all days were on, unchecking one day also clears the all flag, so
                        // every row is redrawn.
                        when(selectedDays[0]) {
                            true -> {
                                selectedDays[0] = false
                                notifyItemRangeChanged(0, days.size)
                            }
                            else -> {
                                // Otherwise only this view flips in place. If that completes the
                                // set, the all flag turns on and the rows redraw; with eight
                                // entries, seven selected names means every day is on.
                                v?.let { it.isSelected = !it.isSelected }
                                if (selectedSet.size == days.size -1) {
                                    selectedDays[0] = true
                                    notifyItemRangeChanged(0, days.size)
                                }
                            }
                        }
                    }
                }

                // Every click, including the all toggle, sends the full flag list to the view
                // model.
                viewModel.updateStartDays(selectedDays)
            }

        }
    }

}
