/*
 * Runs as a bottom sheet over the search screen. onCreateDialog styles the sheet. onViewCreated
 * fills a NumberPicker from years and preselects the shared ViewModel's episodeSortYear. The
 * button writes a changed choice back and then calls refreshEpisode(0).
 */
package com.zalraren.mini.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalraren.mini.R
import com.zalraren.mini.databinding.DialogSearchOptionBinding
import com.zalraren.mini.ui.search.SearchViewModel
import com.zalraren.mini.utils.InjectorUtils
import java.util.Calendar

/**
 * 에피소드 검색 연도 선택 다이얼로그
 *
 * Bottom sheet with a year picker ("전체" and the years from this one back to FIRST_YEAR). The
 * choice goes into the search screen's shared SearchViewModel and reloads the episode results
 * from the first page.
 */
class SearchOptionDialog : BottomSheetDialogFragment() {

    private var _binding: DialogSearchOptionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span requireNotNull throws.
     */
    private val binding: DialogSearchOptionBinding
        get() = requireNotNull(_binding)

    /**
     * Scoped to the activity, so the dialog reads and writes the same SearchViewModel instance as
     * the search screen; the InjectorUtils factory is used only when the activity has none yet.
     */
    private val viewModel: SearchViewModel by activityViewModels {
        InjectorUtils.provideSearchViewModel(requireActivity())
    }

    /**
     * Index 0 is ALL_YEARS, followed by the years in descending order. When the current year is
     * FIRST_YEAR + 2, the array holds four entries (ALL_YEARS and three years), so the picker's
     * maxValue is 3.
     */
    private val years: Array<String> by lazy {
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        (listOf(ALL_YEARS) + (thisYear downTo FIRST_YEAR).map { it.toString() }).toTypedArray()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is changed in the show listener, once the dialog's views are in
        // place; if the id is not found, the call is skipped.
        dialog.setOnShowListener {
            dialog.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSearchOptionBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.optionPicker.apply {
            minValue = 0
            maxValue = years.size - 1
            displayedValues = years
            // Stops the wheel from scrolling past the oldest year back round to ALL_YEARS.
            wrapSelectorWheel = false
            // Starts on the year now in use; an unknown value starts on "전체".
            value = years.indexOf(viewModel.episodeSortYear.value).coerceAtLeast(0)
        }

        binding.optionBtn.setOnClickListener {
            val selected = years[binding.optionPicker.value]
            // Choosing the year already in use only closes the sheet, with no reload. A new year
            // is set first, so anything refreshEpisode reads from episodeSortYear already sees the
            // new choice.
            if (selected != viewModel.episodeSortYear.value) {
                viewModel.episodeSortYear.value = selected
                viewModel.refreshEpisode(0)
            }
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ALL_YEARS = "전체"
        private const val FIRST_YEAR = 2008
    }
}
