/*
 * Shows a two-tab ad inspector screen, ad logs and SDK details, and exports the logs as a shared
 * zip file. The tab fragments are created with this fragment and attached in onCreate. selectTab
 * then hides all of them and shows one, and the click listeners from onCreateView call it with the
 * tab's index, so tabFragments and tabViews must list the tabs in the same order. The export menu
 * item runs exportLogs, which shows a spinner dialog and builds the report and its content Uri
 * through resolveExportUri in a Deferrer background call. On success it opens a share chooser; on
 * failure it logs the error and shows a toast.
 */
package com.naver.gfpsdk.internal

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.naver.ads.NasLogger
import com.naver.ads.deferred.Deferrer
import com.naver.gfpsdk.R
import com.naver.gfpsdk.inspector.file.GfpAdInspectorFileProvider

internal class AdInspectorMainFragment(initialEventId: String? = null) : Fragment(), AdLogBindable {

    private val adLogsFragment = AdLogListFragment(initialEventId)
    private val sdkFragment = AdInspectorSdkFragment()

    private val tabFragments: List<Fragment> = listOf(adLogsFragment, sdkFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Every tab is added once and later only hidden or shown, so each tab keeps its state
        // while switching. Tabs restored after a re-creation are removed first, so only this
        // instance's tabs remain.
        childFragmentManager.beginTransaction().apply {
            childFragmentManager.fragments.forEach { remove(it) }
            tabFragments.forEach { add(R.id.gfp__ad__inspector_fragment_container_nested, it) }
        }.commit()

        // This transaction is queued after the add transaction above, so the hide and show calls
        // apply to tabs that are already attached, leaving the log list visible at start.
        selectTab(0)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.gfp__ad__inspector_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.gfp__ad__inspector_main_fragment, container, false)

        val tabViews = listOf<TextView>(
            view.findViewById(R.id.gfp__ad__inspector_tab_ad_logs),
            view.findViewById(R.id.gfp__ad__inspector_tab_sdk)
        )

        tabViews.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                selectTab(index)
                // All tabs are reset to the unselected color first, so the tab selected before
                // loses its highlight.
                tabViews.forEach { it.setTextColor(tabColor(it, R.color.gfp__ad__inspector_color_tab_unselected)) }
                tabViews.getOrNull(index)?.let { selected ->
                    selected.setTextColor(tabColor(selected, R.color.gfp__ad__inspector_color_tab_selected))
                }
            }
        }

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        item.itemId == R.id.gfp__ad__inspector_export -> {
            // The event id comes from the log list's current state, not from the id passed to the
            // constructor.
            exportLogs(getInitialEventId())
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    fun getInitialEventId(): String? = adLogsFragment.getCurrentEventId()

    fun selectTab(position: Int) {
        // An out-of-range position is ignored; for example, selectTab(2) with two tabs changes
        // nothing.
        val fragment = tabFragments.getOrNull(position) ?: return
        childFragmentManager.beginTransaction().apply {
            tabFragments.forEach { hide(it) }
            show(fragment)
        }.commit()
    }

    fun exportLogs(initialEventId: String?) {
        // Kept for the callbacks, which may run after the fragment has been detached.
        val context = requireContext()
        val dialog = ProgressDialog(context)
        dialog.show()

        // The complete callback is added first and closes the spinner after both success and
        // failure.
        Deferrer.callInBackground { resolveExportUri(initialEventId) }
            .addCompleteCallback { dialog.dismiss() }
            .addSuccessCallback { uri ->
                val exportIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "application/zip"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // Lets the app chosen in the chooser read the content Uri without holding its
                    // own permission.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                context.startActivity(Intent.createChooser(exportIntent, context.getString(R.string.gfp__ad__inspector_export_to)))
            }
            .addFailureCallback { exception ->
                NasLogger.d(TAG, "Export failed: %s", exception)
                Toast.makeText(context, "Export failed: ${exception.message}", Toast.LENGTH_LONG).show()
            }
    }

    /**
     * Writes the report file for the given event id first, then wraps it in a content Uri from the
     * inspector's file provider.
     */
    fun resolveExportUri(initialEventId: String?): Uri {
        val context = requireContext()
        return GfpAdInspectorFileProvider.getFileProviderUri(
            context,
            InspectorReportWriter.createReportFile(context, initialEventId)
        )
    }

    // Non-cancelable, transparent and non-dimming dialog holding an indeterminate spinner.
    class ProgressDialog(context: Context) {
        /**
         * A new AlertDialog is built for each export, with an indeterminate ProgressBar as its
         * only view.
         */
        private val dialog = AlertDialog.Builder(context)
            .setView(ProgressBar(context).apply { isIndeterminate = true })
            .setCancelable(false)
            .create()
            .apply {
                // If the dialog has no window, its background and dim settings are left unchanged.
                window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
            }

        fun show() = dialog.show()

        fun dismiss() = dialog.dismiss()
    }

    companion object {
        /**
         * Used as the log tag when an export fails.
         */
        private const val TAG = "GfpAdInspectorMainFragment"
    }
}
