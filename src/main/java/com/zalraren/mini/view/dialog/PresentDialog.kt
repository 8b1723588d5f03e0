/*
 * Builds a borderless dialog whose one text view shows the string that newInstance stores in the
 * fragment arguments; tapping the text dismisses it, and tapping outside cancels it.
 */
package com.zalraren.mini.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalraren.mini.databinding.DialogPresentBinding

/**
 * 선물 이벤트 안내 다이얼로그
 *
 * Shows the present (gift event) text of the song on air; a tap on the text or outside closes it.
 */
class PresentDialog : DialogFragment() {

    private var _binding: DialogPresentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the dialog adds the returned root itself.
        val binding = DialogPresentBinding.inflate(inflater, container, false)
        _binding = binding
        // dialog is null when the fragment is not shown as a dialog, and then both window calls
        // are skipped.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)

        binding.presentText.text = arguments?.getString(EXTRA_CONTENT).orEmpty()
        // dismissAllowingStateLoss does not throw when the tap arrives after the fragment's state
        // was saved.
        binding.presentText.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val EXTRA_CONTENT = "extra_present_content"

        @JvmStatic
        fun newInstance(content: String): PresentDialog {
            return PresentDialog().apply {
                arguments = Bundle().apply { putString(EXTRA_CONTENT, content) }
            }
        }
    }
}
