package com.zalraren.mini.ui.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import com.zalraren.mini.R
import com.zalraren.mini.databinding.ActivityWebviewBinding
import com.zalraren.mini.ui.BaseActivity
import com.zalraren.mini.ui.menu.MenuFragment
import com.zalraren.mini.utils.webview.CustomWebViewChromeClient

/**
 * 웹페이지 화면
 *
 * Shows one page (FAQ, privacy policy, a programme's SNS page or homepage, song info) under a
 * toolbar with its title. The intent carries a Bundle "extra_webview_data" holding
 * "extra_webview_url" and "extra_webview_title" (see ActivityUtils.getWebViewActivityIntent).
 * Back goes back in the page history first; the back button leaves with MenuFragment.RESULT_BACK
 * (the drawer opens again) and the close button with MenuFragment.RESULT_CLOSE.
 */
class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = intent.getBundleExtra(EXTRA_WEBVIEW_DATA)
        val url = data?.getString(EXTRA_WEBVIEW_URL).orEmpty()
        binding.title = data?.getString(EXTRA_WEBVIEW_TITLE).orEmpty()

        binding.backBtn.setOnClickListener { finishWithResult(MenuFragment.RESULT_BACK) }
        binding.closeBtn.setOnClickListener { finishWithResult(MenuFragment.RESULT_CLOSE) }

        binding.webview.webChromeClient = object : CustomWebViewChromeClient(this, binding.webview) {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.progressBar.progress = newProgress
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webview.canGoBack()) {
                    binding.webview.goBack()
                } else {
                    finishWithResult(MenuFragment.RESULT_BACK)
                }
            }
        })

        if (savedInstanceState == null || !restoreWebView(savedInstanceState)) {
            // A page without an address leaves the screen empty rather than loading nothing.
            if (url.isNotEmpty()) binding.webview.loadUrl(url)
        }
    }

    private fun restoreWebView(savedInstanceState: Bundle): Boolean =
        binding.webview.restoreState(savedInstanceState) != null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webview.saveState(outState)
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onPause() {
        binding.webview.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        binding.webview.stopLoading()
        binding.webview.destroy()
        super.onDestroy()
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    companion object {
        const val EXTRA_WEBVIEW_DATA = "extra_webview_data"
        const val EXTRA_WEBVIEW_URL = "extra_webview_url"
        const val EXTRA_WEBVIEW_TITLE = "extra_webview_title"
    }
}
