/*
 * Applies a per-activity edge-to-edge layout as each activity is created. It looks up an
 * EdgeToEdgeMode for the activity and, for Full modes, draws behind the system bars, colours the
 * content view and pads it by the bar insets. Every other lifecycle callback does nothing. There
 * are also separate helpers that let dialogs and individual views handle their own insets.
 */
package com.zalraren.mini.utils

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.zalraren.mini.ui.BaseActivity
import com.zalraren.mini.ui.intro.IntroActivity
import com.zalraren.mini.ui.intro.PermissionActivity
import com.zalraren.mini.ui.login.LoginActivity
import com.zalraren.mini.ui.main.MainActivity
import com.zalraren.mini.ui.my.MyActivity
import com.zalraren.mini.ui.onair.bora.BoraActivity
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity

// Activity 모드 설정 및 관리
object EdgeToEdgeManager : Application.ActivityLifecycleCallbacks {

    /**
     * Keys must match the exact runtime class, so a subclass of a listed activity does not match
     * here and is resolved by the fallback in getEdgeToEdgeModeForActivity.
     */
    private val activityModes: Map<Class<out Activity>, EdgeToEdgeMode> = mapOf<Class<out Activity>, EdgeToEdgeMode>(
        MainActivity::class.java to EdgeToEdgeMode.Presets.noStatusBarView,
        MyActivity::class.java to EdgeToEdgeMode.Presets.purpleBackgroundView,
        PodcastPlayerExpandedActivity::class.java to EdgeToEdgeMode.Presets.noStatusBarView,
        PermissionActivity::class.java to EdgeToEdgeMode.Presets.purpleBackgroundView,
        LoginActivity::class.java to EdgeToEdgeMode.Presets.purpleBackgroundView,
        BoraActivity::class.java to EdgeToEdgeMode.Presets.purpleBackgroundView,
        IntroActivity::class.java to EdgeToEdgeMode.Presets.whiteBackgroundView,

        // 기본 설정 (BaseActivity)
        BaseActivity::class.java to EdgeToEdgeMode.Presets.purpleBackgroundView
    )

    // Activity에 EdgeToEdge 적용
    private fun applyEdgeToEdgeMode(activity: Activity, mode: EdgeToEdgeMode) {
        when (mode) {
            is EdgeToEdgeMode.Full -> {
                // Full mode is skipped for activities that are not ComponentActivity, because
                // enableEdgeToEdge is only available on ComponentActivity.
                if (activity is ComponentActivity) {
                    applyFullEdgeToEdge(activity, mode)
                }
            }

            is EdgeToEdgeMode.None -> {
                // 아무 작업도 하지 않음
            }
        }
    }

    private fun applyFullEdgeToEdge(activity: ComponentActivity, config: EdgeToEdgeMode.Full) {
        // 시스템 윈도우에 맞추지 않고 전체 화면으로 그리기
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        // Resolves the colour resource once; the same value is used for the navigation bar and the
        // content background.
        val backgroundColor = ContextCompat.getColor(activity, config.backgroundColor)

        // EdgeToEdge 적용
        // 시스템바 아이콘은 항상 밝은색으로 유지 (SystemBarStyle.dark)
        val transparentStatusBar = SystemBarStyle.dark(Color.TRANSPARENT)
        // The status bar stays transparent while the navigation bar is filled with the background
        // colour; the dark style gives light bar icons.
        val solidNavigationBar = SystemBarStyle.dark(backgroundColor)
        activity.enableEdgeToEdge(transparentStatusBar, solidNavigationBar)

        // content 뷰에 배경색 + 인셋 리스너를 동시에 설정
        val contentView = activity.findViewById<View>(android.R.id.content)
        // The base padding is captured once so that repeated inset passes add to it instead of
        // piling up. With a base of 0 and a 24 px status inset, the top stays 24 px on every pass
        // rather than 48.
        val originalPaddingTop = contentView.paddingTop
        val originalPaddingBottom = contentView.paddingBottom

        // 색깔 설정
        contentView.background = ColorDrawable(backgroundColor)
        // 인셋 설정
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // The systemBars bottom inset is used for the bottom padding, which on a phone is
            // normally the navigation bar height.
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // With showStatusBar false, as in noStatusBarView, the content keeps its original top
            // padding and draws under the transparent status bar.
            val paddingTop =
                if (config.showStatusBar) originalPaddingTop + statusBarInsets.top else originalPaddingTop
            // Horizontal padding is left unchanged, so side insets such as a landscape navigation
            // bar are not applied.
            val paddingLeft = view.paddingLeft
            val paddingRight = view.paddingRight
            val paddingBottom = originalPaddingBottom + navBarInsets.bottom

            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Forces an inset pass so the new listener runs even if insets were already dispatched.
        contentView.requestApplyInsets()
    }

    // 다이얼로그 Window에 EdgeToEdge 적용
    fun applyDialogEdgeToEdge(window: Window?) {
        if (window == null) return
        // Only stops the dialog window from fitting the system windows; no padding is applied, so
        // the dialog's content must handle its own insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    // 하단 NavigationBar 패딩 처리 함수
    fun applyBottomNavigationBarInset(root: View) {
        // Captured once for the same reason as in applyFullEdgeToEdge: only the bottom padding is
        // rebuilt from this base on every pass.
        val originalPaddingBottom = root.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                originalPaddingBottom + navBarInsets.bottom
            )

            insets
        }
    }

    // WindowInsetsListener를 제거한다.
    fun clearWindowInsetsListener(view: View) {
        // Removing the listener leaves whatever padding it last set on the view.
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
    }

    private fun getEdgeToEdgeModeForActivity(activity: Activity): EdgeToEdgeMode {
        // An exact match wins; otherwise any BaseActivity subclass gets the purple preset and
        // every other activity gets None.
        return activityModes[activity::class.java] ?: when (activity) {
            is BaseActivity<*> -> EdgeToEdgeMode.Presets.purpleBackgroundView
            else -> EdgeToEdgeMode.None
        }
    }

    // Activity가 생성되었을 때 EdgeToEdge 설정 적용
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Runs for every activity created in the process, including each recreation after a
        // configuration change.
        val edgeToEdgeMode = getEdgeToEdgeModeForActivity(activity)
        applyEdgeToEdgeMode(activity, edgeToEdgeMode)
    }

    /**
     * The remaining callbacks exist only to satisfy the interface.
     */
    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
