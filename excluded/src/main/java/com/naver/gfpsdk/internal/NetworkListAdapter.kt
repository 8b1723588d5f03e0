/*
 * Shows a list of ProviderState entries as rows. Each row gives a provider's name, its version and
 * a status label in a status colour, and marks which ad-format adapters its configuration offers.
 * Assigning items refreshes the list. getView reuses a recycled NetworkItemView when it gets one,
 * or builds a new one, and then bind rewrites every field of the row. The row inflates its layout
 * in init, and its child views are looked up lazily after that.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.R

internal class NetworkListAdapter : BaseAdapter() {

    /**
     * Replacing the whole list is what triggers a redraw, because the setter calls
     * notifyDataSetChanged after storing the new list.
     */
    var items: List<ProviderState> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount() = items.size

    override fun getItem(position: Int): ProviderState = items[position]

    /**
     * The id is just the position, so the same provider gets a different id if the list order
     * changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view of any other type is not reused. A fresh row is built in its place.
        val view: NetworkItemView = convertView as? NetworkItemView ?: NetworkItemView(parent.context)

        bindView(view, position)

        return view
    }

    /**
     * Reads items directly, so position must lie in 0 until getCount().
     */
    fun bindView(view: NetworkItemView, position: Int) {
        view.bind(items[position])
    }

    internal class NetworkItemView(context: Context) : NasFrameLayout(context), AdLogBindable {

        init {
            // The row fills the parent's width and wraps its content's height.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Inflating with attachToRoot true places the layout's children inside this frame. The
            // lazy findViewById lookups below rely on that.
            LayoutInflater.from(context).inflate(R.layout.gfp__ad__inspector_sdk_mediation_networks_item, this, true)
        }

        var networkInfo: ProviderState? = null

        /**
         * Each child view is found once, on first use, and kept for the life of the row.
         */
        val networkNameTextView: TextView by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_name) }

        val networkVersionTextView: TextView by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_version) }

        val networkStatusTextView: TextView by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_status) }

        val adaptersContainer: ViewGroup by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_adapters_container) }

        val bannerStatusView: View by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_banner) }

        val videoStatusView: View by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_video) }

        val nativeStatusView: View by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_native) }

        val nativeSimpleStatusView: View by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_native_simple) }

        val combinedStatusView: View by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_combined) }

        val rewardedStatusView: View by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_rewarded) }

        val interstitialStatusTextView: View by lazy { findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_interstitial) }

        /**
         * Every view is written on each call because rows are recycled. For example, a row that
         * last showed a banner adapter must hide that indicator when it is bound to a provider
         * without one.
         */
        fun bind(networkInfo: ProviderState) {
            networkNameTextView.text = networkInfo.providerDefinition.providerName
            networkVersionTextView.text = networkInfo.version

            // The pair's first value is a string resource and its second is a colour resource,
            // both resolved against this view's context.
            getStatusDisplay(networkInfo.status).let { statusDisplay ->
                networkStatusTextView.text = context.getString(statusDisplay.first)
                networkStatusTextView.setTextColor(ContextCompat.getColor(context, statusDisplay.second))
            }

            // For NOT_INSTALLED and DISABLED the whole adapter section is hidden, even if the
            // configuration still lists adapters.
            adaptersContainer.visibility = when (networkInfo.status) {
                ProviderState.Status.NOT_INSTALLED,
                ProviderState.Status.DISABLED -> View.GONE
                else -> View.VISIBLE
            }

            // An indicator is visible only when the configuration and that adapter are both
            // non-null. A null configuration hides all seven.
            bannerStatusView.visibility = networkInfo.configuration?.bannerAdAdapter?.let { View.VISIBLE } ?: View.GONE
            videoStatusView.visibility = networkInfo.configuration?.videoAdAdapter?.let { View.VISIBLE } ?: View.GONE
            nativeStatusView.visibility = networkInfo.configuration?.nativeAdAdapter?.let { View.VISIBLE } ?: View.GONE
            nativeSimpleStatusView.visibility = networkInfo.configuration?.nativeSimpleAdAdapter?.let { View.VISIBLE } ?: View.GONE
            combinedStatusView.visibility = networkInfo.configuration?.combinedAdAdapter?.let { View.VISIBLE } ?: View.GONE
            rewardedStatusView.visibility = networkInfo.configuration?.rewardedAdAdapter?.let { View.VISIBLE } ?: View.GONE
            interstitialStatusTextView.visibility = networkInfo.configuration?.interstitialAdAdapter?.let { View.VISIBLE } ?: View.GONE

            // Holds the provider most recently bound to this row.
            this.networkInfo = networkInfo
        }

        /**
         * The when has no else branch, so it must cover every Status value. NOT_INITIALIZED and
         * INITIALIZING share one label and one colour.
         */
        fun getStatusDisplay(status: ProviderState.Status): Pair<Int, Int> = when (status) {
            ProviderState.Status.NOT_INSTALLED -> Pair(
                R.string.gfp__ad__inspector_sdk_tab_mediation_not_installed,
                R.color.gfp__ad__inspector_color_text_gray,
            )
            ProviderState.Status.DISABLED -> Pair(
                R.string.gfp__ad__inspector_sdk_tab_mediation_disabled,
                R.color.gfp__ad__inspector_color_error,
            )
            ProviderState.Status.NOT_INITIALIZED,
            ProviderState.Status.INITIALIZING -> Pair(
                R.string.gfp__ad__inspector_sdk_tab_mediation_not_initialized,
                R.color.gfp__ad__inspector_color_provider_status_not_initialized,
            )
            ProviderState.Status.READY -> Pair(
                R.string.gfp__ad__inspector_sdk_tab_mediation_ready,
                R.color.gfp__ad__inspector_color_pass,
            )
        }
    }
}
