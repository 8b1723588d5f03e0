/*
 * Date picker that starts on a given date and is limited to the 30 days up to now. The chosen date
 * is posted as a fragment result on the parent FragmentManager under RESULT_KEY, as year, month
 * and day ints.
 */
package com.zalraren.mini.view.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.zalraren.mini.R
import com.zalraren.mini.ui.main.MainNavigationCleanable
import java.util.Calendar

class SongDatePicker : DialogFragment(), MainNavigationCleanable {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val initialDate = Calendar.getInstance()

        // A missing argument makes getLong return 0, so the picker starts at the epoch.
        initialDate.timeInMillis = requireArguments().getLong(ARG_INITIAL_DATE_MILLIS)

        val dialog = DatePickerDialog(
            requireContext(),
            R.style.Theme_Dialog_DatePicker,
            { _, year, month, dayOfMonth ->
                parentFragmentManager.setFragmentResult(
                    RESULT_KEY,
                    Bundle().apply {
                        putInt(BUNDLE_KEY_YEAR, year)
                        // The month is 0-based as DatePicker reports it, so March is stored as 2.
                        putInt(BUNDLE_KEY_MONTH, month)
                        putInt(BUNDLE_KEY_DAY, dayOfMonth)
                    }
                )
            },
            initialDate.get(Calendar.YEAR),
            initialDate.get(Calendar.MONTH),
            initialDate.get(Calendar.DAY_OF_MONTH),
        )

        val today = Calendar.getInstance()
        // The upper bound is this moment. The lower bound is 30 days earlier at the same time of
        // day, so on March 31 the earliest date is March 1.
        dialog.datePicker.maxDate = today.timeInMillis
        today.add(Calendar.DAY_OF_MONTH, -30)
        dialog.datePicker.minDate = today.timeInMillis
        return dialog
    }

    override fun cleanBeforeMainNavigation() {
        // Allows state loss so that dismissing still works after the activity has saved its state.
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(initialDateMillis: Long): SongDatePicker {
            return SongDatePicker().apply {
                arguments = Bundle().apply {
                    putLong(ARG_INITIAL_DATE_MILLIS, initialDateMillis)
                }
            }
        }

        const val TAG = "SONG_DATE_PICKER"

        private const val ARG_INITIAL_DATE_MILLIS = "arg_initial_date_millis"

        /**
         * Receivers must register for this key on the same FragmentManager that
         * parentFragmentManager refers to here.
         */
        const val RESULT_KEY = "song_date_picker_result"
        const val BUNDLE_KEY_YEAR = "year"
        const val BUNDLE_KEY_MONTH = "month"
        const val BUNDLE_KEY_DAY = "day"
    }
}
