/*
 * Backs a podcast program's episode list, where each row can start playback, toggle a like, and
 * start or stop an offline download. notifyDatas installs the list and rebuilds positionMap from
 * download URI to row, which notifyItemPercent uses to redraw only the row whose download
 * progressed. Each bind reads the row's download state from the DownloadTracker and asks the view
 * model for its like state through a callback, recording likes in likeSet by adapter position.
 * Clicks go through the view model and the tracker, behind a mobile-network check that can either
 * act at once or hand the action to a callback.
 */
package com.zalraren.mini.ui.podcast

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.Result
import com.zalraren.mini.data.source.LoadDataCallback
import com.zalraren.mini.databinding.ItemPodcastProgramEpisodeBinding
import com.zalraren.mini.download.DownloadTracker
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.Log.NetThruLogger
import com.zalraren.mini.utils.effect.EffectManager
import kotlin.math.roundToInt

@UnstableApi
class PodcastProgramEpisodeListAdapter(
    var context: Context,
    private val downloadTracker: DownloadTracker?,
    var viewModel: PodcastViewModel
) :
    RecyclerView.Adapter<PodcastProgramEpisodeListAdapter.PodcastEpisodeHolder>(), DownloadManager.Listener {
    /**
     * notifyDatas replaces this reference rather than copying the list; bind indexes it by
     * bindingAdapterPosition, so it must match what the adapter was last notified about.
     */
    private var podcastEpisodeInfoList: List<PodcastEpisodeInfo> = ArrayList()
    /**
     * Holds the positions of rows shown as liked; it is keyed by position, not by episode, so
     * notifyDatas swaps in an empty set whenever the list changes.
     */
    var likeSet = HashSet<Int>()
    /**
     * bind compares this with each episode's itemIndex; while it is empty, no itemIndex other than
     * an empty one matches, so no row shows the playing icon.
     */
    private var selectedMediaId = ""
    /**
     * Built once per adapter from the constructor context and passed to every toggleDownload call
     * made from the save button.
     */
    val renderersFactory: RenderersFactory = DownloadUtil.buildRenderersFactory(context)

    // Maps each episode's download URI to its adapter position
    private val positionMap: MutableMap<Uri, Int> = HashMap()

    /**
     * Ids equal positions, so an id follows a row slot rather than a particular episode.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return podcastEpisodeInfoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastEpisodeHolder {
        val binding = DataBindingUtil.inflate<ItemPodcastProgramEpisodeBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_podcast_program_episode, parent, false
        )
        return PodcastEpisodeHolder(binding!!)
    }

    override fun onBindViewHolder(holder: PodcastEpisodeHolder, position: Int) {
        holder.bind(podcastEpisodeInfoList[position])
    }

    /**
     * selectedMediaId holds a media id, not an index. bind compares it with each episode's
     * itemIndex. The full range is redrawn so the playing icon leaves the old row and appears on
     * the new one.
     */
    fun selectEpisode(mediaId: String) {
        if (selectedMediaId.isNotEmpty()) {
            // The stored id is parsed as a row number here, so it must be numeric text or toInt
            // throws NumberFormatException.
            notifyItemChanged(selectedMediaId.toInt())
        }
        selectedMediaId = mediaId
        notifyItemRangeChanged(0, podcastEpisodeInfoList.size)
    }

    /**
     * Builds the item handed to the download tracker: the download URL becomes the URI, the
     * episode and program titles go into metadata, and itemIndex becomes the media id, the same
     * value bind matches against selectedMediaId.
     */
    fun dataToMediaItem(data: PodcastEpisodeInfo): MediaItem {
        return MediaItem.Builder()
            .setUri(data.downloadUrl.toUri())
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(data.contentTitle)
                    .setAlbumTitle(data.programTitle)
                    .build()
            )
            .setMediaId(data.itemIndex)
            .build()
    }

    /**
     * Looks up the progressed download's request URI in positionMap, so a download from the
     * current list redraws one row, while any other URI, such as one from a list no longer shown,
     * falls back to redrawing every row.
     */
    fun notifyItemPercent(download: Download) {
        val downloadedUrl: Uri = download.request.uri
        val index = positionMap[downloadedUrl]
        if (index != null) {
            notifyItemChanged(index)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds positionMap so each downloadUrl maps to its index; if two episodes share a URL, the
     * later index wins. With episodes A and B at 0 and 1, a progress event for B's URL then
     * redraws only row 1.
     */
    fun notifyDatas(datas: List<PodcastEpisodeInfo>) {
        this.podcastEpisodeInfoList = datas
        // Like flags are stored per position, so a new list starts with none and bind refills them
        // as each row's isLikeEpisode callback returns.
        likeSet = HashSet()
        positionMap.clear()
        for (i in podcastEpisodeInfoList.indices) {
            positionMap[podcastEpisodeInfoList[i].downloadUrl.toUri()] = i
        }
        notifyDataSetChanged()
    }

    /**
     * The episode is stored in the view model before the expanded player activity is started, then
     * all rows are redrawn.
     */
    private fun selectEpisode(info: PodcastEpisodeInfo) {
        viewModel.setSelectEpisode(info)
        ActivityUtils.startActivity(context, PodcastPlayerExpandedActivity::class.java)
        notifyDataSetChanged()
    }

    inner class PodcastEpisodeHolder(var binding: ItemPodcastProgramEpisodeBinding) :
        RecyclerView.ViewHolder(binding.root), OnClickListener {

        /**
         * bind sets this on every call from the tracker's record for the row's URL; onClick reads
         * it to choose between the stop dialog and a plain toggle.
         */
        var download: Download? = null

        fun bind(info: PodcastEpisodeInfo) {
            val context = binding.root.context

            binding.data = info
            // The holder itself is the click listener for all three views, and onClick dispatches
            // on the view id.
            binding.episodeLikeBtn.setOnClickListener(this)
            binding.episodeSaveBtn.setOnClickListener(this)
            binding.containerEpisode.setOnClickListener(this)

            // Reads the episode at the holder's current adapter position rather than the info
            // argument.
            val isSelected = podcastEpisodeInfoList[bindingAdapterPosition].itemIndex == selectedMediaId
            if (isSelected) {
                binding.episodeImage.setImageResource(R.drawable.ic_podcast_list_play_ing)
                binding.episodeImage.contentDescription = context.resources.getString(R.string.podcast_playing)
                // The icon is focusable only while it carries the playing description; the idle
                // icon has no description and is left unfocusable.
                binding.episodeImage.isFocusable = true
            } else {
                binding.episodeImage.setImageResource(R.drawable.ic_podcast_list_play)
                binding.episodeImage.contentDescription = null
                binding.episodeImage.isFocusable = false
            }

            // Resets the save widgets to the idle look first, because holders are reused and the
            // earlier row's download look would otherwise remain.
            binding.episodeSaveIcon.setImageResource(R.drawable.ic_btn_podcast_list_save)
            binding.episodeSaveBtn.contentDescription = context.resources.getString(R.string.podcast_btn_save)
            binding.episodeSaveText.visibility = GONE
            // download is null when there is no tracker or the tracker returns no download for
            // this URL; a null state falls to the else branch.
            download = downloadTracker?.getDownloadItem(info.downloadUrl.toUri())
            val downloadState = download?.state

            when (downloadState) {
                Download.STATE_QUEUED -> {
                    binding.episodeSaveIcon.setImageResource(R.drawable.ic_btn_podcast_list_save)
                    binding.episodeSaveText.visibility = VISIBLE
                    binding.episodeSaveText.setText(R.string.download_queue)
                    downloadTracker!!.updateRecentDownload(info)
                }
                Download.STATE_DOWNLOADING -> {
                    binding.episodeSaveIcon.setImageResource(R.drawable.ic_btn_podcast_list_save)
                    binding.episodeSaveText.visibility = VISIBLE
                    // Media3 reports percentDownloaded as a float percentage, or
                    // C.PERCENTAGE_UNSET (-1) when unknown; 0.4 or -1 rounds to at most 0 and
                    // shows blank text, while 42.6 shows "43 %".
                    val percentDownloaded = download!!.percentDownloaded
                    binding.episodeSaveText.text =
                        if (percentDownloaded.roundToInt() <= 0) ""
                        else "${percentDownloaded.roundToInt()} %"
                    downloadTracker!!.updateRecentDownload(info)
                }
                Download.STATE_COMPLETED -> {
                    binding.episodeSaveBtn.contentDescription = context.resources.getString(R.string.podcast_btn_save_complete)
                    binding.episodeSaveIcon.setImageResource(R.drawable.ic_btn_podcast_list_save_f)
                    binding.episodeSaveText.visibility = GONE
                    // Runs on every bind of a completed row, so scrolling past the row reports the
                    // completion again.
                    viewModel.completeDownload(info)
                }
                else -> {
                    binding.episodeSaveIcon.setImageResource(R.drawable.ic_btn_podcast_list_save)
                    binding.episodeSaveText.visibility = GONE
                }
            }

            // The answer arrives through a callback, and likeSet is keyed by whatever
            // bindingAdapterPosition the holder has at the moment the callback runs.
            viewModel.isLikeEpisode(
                info.itemIndex,
                object : LoadDataCallback<Boolean> {
                    override fun onDataLoaded(isLike: Boolean) {
                        if (isLike) {
                            likeSet.add(bindingAdapterPosition)
                        } else {
                            likeSet.remove(bindingAdapterPosition)
                        }
                        binding.episodeLikeBtn.contentDescription = context.getString(if (likeSet.contains(bindingAdapterPosition)) R.string.podcast_btn_like_on else R.string.podcast_btn_like_off)
                        binding.episodeLikeBtn.isSelected = likeSet.contains(bindingAdapterPosition)
                    }

                    override fun onDataNotAvailable() {
                        // A failed lookup is treated as not liked.
                        likeSet.remove(bindingAdapterPosition)
                        binding.episodeLikeBtn.contentDescription = context.getString(if (likeSet.contains(bindingAdapterPosition)) R.string.podcast_btn_like_on else R.string.podcast_btn_like_off)
                        binding.episodeLikeBtn.isSelected = likeSet.contains(bindingAdapterPosition)

                    }
                })
        }

        override fun onClick(v: View) {
            // binding.data is the episode last bound to this holder; if none is bound, the click
            // does nothing.
            val item = binding.data
            item?.let {
                when (v.id) {
                    R.id.container_episode -> {
                        MyLog.print(javaClass.simpleName, "onClick()")
                        // When the network check returns true, the episode can open only later
                        // through its callback; when it returns false, the episode opens at once.
                        // The podcast log is sent either way.
                        val cannotUse = NetworkUtils.canNotUseMobileNetwork(v.context) { _, _ -> selectEpisode(item) }
                        MyLog.print(javaClass.simpleName, "onClick()", "canNotUseMobile: $cannotUse")
                        if (!cannotUse) {
                            selectEpisode(item)
                        }
                        NetThruLogger.sendPodcastLog(item.programTitle, false)
                    }
                    R.id.episode_like_btn -> {
                        // The new state is the inverse of what likeSet shows for this row;
                        // item.like is set before the request returns.
                        val isLike = !likeSet.contains(bindingAdapterPosition)
                        item.like = isLike
                        viewModel.likeEpisode(
                            item,
                            object : LoadDataCallback<Result> {
                                override fun onDataLoaded(data: Result) {
                                    // v.isSelected is computed before likeSet changes, so the
                                    // button flips its shown state; the vibration happens only
                                    // when liking.
                                    v.isSelected = !likeSet.contains(bindingAdapterPosition)
                                    if (isLike) {
                                        EffectManager.vibrate(v.context)
                                        likeSet.add(bindingAdapterPosition)
                                    } else {
                                        likeSet.remove(bindingAdapterPosition)
                                    }
                                    binding.episodeLikeBtn.contentDescription = v.context.getString(
                                        if (likeSet.contains(bindingAdapterPosition)) R.string.podcast_btn_like_on
                                        else R.string.podcast_btn_like_off
                                    )
                                }

                                // On failure, likeSet and the button are left as they were, and
                                // the toast text depends on whether a like or an unlike failed.
                                override fun onDataNotAvailable() {
                                    Toast.makeText(
                                        v.context,
                                        if (isLike) R.string.fail_like_episode_on else R.string.fail_like_episode_off,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            })
                    }
                    R.id.episode_save_btn -> {
                        // A tap on a queued or downloading row pauses downloads and asks whether
                        // to stop; any other state, including no download at all, goes to the
                        // network-gated toggle below.
                        if (download != null && (download!!.state == Download.STATE_DOWNLOADING ||
                                    download!!.state == Download.STATE_QUEUED)
                        ) {
                            // Downloads stay paused while the dialog is open; confirm, cancel and
                            // dismiss each call resumeDownload, so a choice followed by dismissal
                            // resumes twice.
                            downloadTracker?.pauseDownload()
                            AlertDialog.Builder(
                                v.context,
                                android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
                            )
                                .setIcon(v.context.applicationInfo.icon)
                                .setTitle(v.context.applicationInfo.labelRes)
                                .setMessage(R.string.download_stop_message)
                                .setPositiveButton(R.string.text_confirm) { dialog, which ->
                                    downloadTracker?.resumeDownload()
                                    // Only the confirm button toggles this episode's download,
                                    // using the same MediaItem and renderers factory as a fresh
                                    // download.
                                    downloadTracker?.toggleDownload(dataToMediaItem(item), renderersFactory)
                                    dialog.dismiss()
                                }
                                .setNegativeButton(R.string.text_cancel) { dialog, which ->
                                    downloadTracker?.resumeDownload()
                                    dialog.dismiss()
                                }
                                .setOnDismissListener { downloadTracker?.resumeDownload() }
                                .create()
                                .show()
                        } else {
                            // Uses the same mobile-network check as playback: the toggle either
                            // runs in the check's callback or runs at once when the check returns
                            // false.
                            if (!NetworkUtils.canNotUseMobileNetwork(v.context) { _, _ ->
                                    downloadTracker?.toggleDownload(dataToMediaItem(item), renderersFactory)
                                }) {
                                downloadTracker?.toggleDownload(dataToMediaItem(item), renderersFactory)
                            }
                        }
                    }

                }
            }
        }

    }
}
