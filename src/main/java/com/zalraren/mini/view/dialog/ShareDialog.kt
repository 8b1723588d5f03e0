/*
 * Bottom sheet that shares a DeepLinkShareData to one of three SNS targets. newInstance stores the
 * data in the arguments, and onCreate reads it back into shareDeepLinkData. The layout's click
 * binding calls OnShareClickListener, which forwards the tapped view's id to clickBtn. clickBtn
 * maps the id to an SNSType, shares, and dismisses. The sheet is dimmed to 0.8 and given a
 * transparent background once shown. An analytics event is logged each time the view is created. A
 * request to clean before main navigation also dismisses it.
 */
package com.zalraren.mini.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalraren.mini.R
import com.zalraren.mini.databinding.DialogShareBinding
import com.zalraren.mini.player.media.getParcelableCompat
import com.zalraren.mini.ui.main.MainNavigationCleanable
import com.zalraren.mini.utils.FirebaseUtils
import com.zalraren.mini.utils.deeplink.model.DeepLinkShareData
import com.zalraren.mini.utils.deeplink.model.SNSType
import kotlin.jvm.JvmStatic

/**
 * 공유 다이얼로그
 **/
class ShareDialog : BottomSheetDialogFragment(), MainNavigationCleanable {
    /**
     * Set in onCreate from the arguments that newInstance fills; clickBtn reads it, so the dialog
     * has to be created with newInstance.
     */
    private lateinit var shareDeepLinkData: DeepLinkShareData // sns 공유하기아이템 클릭 시 데이터 공유
    private lateinit var binding: DialogShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null argument makes the !! below throw, so this dialog cannot run without newInstance.
        super.onCreate(savedInstanceState)
        // The arguments come back to a dialog that the system re-creates, so the data does too.
        initialize(requireArguments().getParcelableCompat<DeepLinkShareData>(ARG_SHARE_DATA)!!)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        //배경딤 설정
        setDimAmount(dialog, 0.8f)
        //바텀시트 배경 투명하게 설정
        dialog.setOnShowListener { setBottomSheetBackgroundColor(dialog, Color.TRANSPARENT) }
        // 다이얼로그 외부 배경 터치 시 종료
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment adds the root to the dialog itself.
        binding = DialogShareBinding.inflate(inflater, container, false)

        binding.closeBtn.setOnClickListener {
            dismiss()
        }

        // The layout's bindings call this with the tapped view, and a null view makes the !!
        // throw.
        binding.setListener(object : OnShareClickListener {
            override fun onShareClick(view: View?) {
                clickBtn(view!!.id)
            }
        })

        // Runs on every onCreateView, so a re-created view logs the event again.
        FirebaseUtils.getInstance(requireContext()).setFirebaseLog("공유하기")

        return binding.root
    }

    /**
     * 다이얼로그 생성 시 ShareDeepLinkData 를 설정하도록 함
     */
    private fun initialize(shareDeepLinkData: DeepLinkShareData) {
        this.shareDeepLinkData = shareDeepLinkData
    }

    private fun setDimAmount(dialog: BottomSheetDialog, dimAmount: Float) {
        dialog.window?.run {
            // Window attributes are read, changed and assigned back, since the assignment is what
            // applies the new dim amount.
            val layoutParams = attributes
            layoutParams.dimAmount = dimAmount
            attributes = layoutParams
        }
    }

    private fun setBottomSheetBackgroundColor(dialog: BottomSheetDialog, color: Int) {
        // The sheet container exists only once the dialog is shown, which is why this runs from
        // the show listener.
        val sheetView: View? = dialog.findViewById(R.id.design_bottom_sheet)
        sheetView?.setBackgroundColor(color)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun clickBtn(id: Int) {
        // Any other id returns early, with no share and no dismiss.
        val snsType = when (id) {
            R.id.kakao_btn -> SNSType.KAKAO
            R.id.facebook_btn -> SNSType.FACEBOOK
            R.id.twitter_btn -> SNSType.TWITTER
            else -> return
        }
        shareDeepLinkData.share(requireContext(), snsType)
        dismiss()
    }

    override fun cleanBeforeMainNavigation() {
        dismiss()
    }

    companion object {
        private const val ARG_SHARE_DATA = "shareData"

        /**
         * Lets Java callers use ShareDialog.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(shareData: DeepLinkShareData): ShareDialog {
            val bundle = Bundle()
            bundle.putParcelable(ARG_SHARE_DATA, shareData)
            val dialogShare = ShareDialog()
            dialogShare.arguments = bundle
            return dialogShare
        }
    }

    interface OnShareClickListener {
        fun onShareClick(view: View?)
    }

}
