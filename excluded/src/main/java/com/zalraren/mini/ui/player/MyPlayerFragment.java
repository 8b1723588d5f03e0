/*
 * Plays podcast episodes picked on a tabbed screen, using the chosen tab's episode list as the
 * play queue. setObserveViewModel binds to an activity-scoped MyViewModel, so the fragment sees
 * the same list and selection data as other screens of that activity. When a selected episode
 * arrives, the list for the current tabPosition is loaded into currentTabInfos and handed to
 * PlayerManager with the episode. setTabPosition records the tab and, once the view model exists,
 * refreshes currentTabInfos the same way; before setObserveViewModel runs it only stores the
 * position.
 */
package com.zalraren.mini.ui.player;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.source.OnAirRepository;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.download.DownloadEpisode;
import com.zalraren.mini.player.PlayerManager;
import com.zalraren.mini.ui.my.MyViewModel;
import com.zalraren.mini.utils.Log.MyLog;
import com.zalraren.mini.utils.RepositoryInjection;

import java.util.ArrayList;
import java.util.List;

public class MyPlayerFragment extends PodcastPlayerFragment {

    private MyViewModel myViewModel;

    private List<PodcastEpisodeInfo> listenEpisodeList;
    private List<PodcastEpisodeInfo> likeEpisodeList;
    private List<DownloadEpisode> downloadEpisodeList;
    /**
     * Queue passed to PlayerManager; it keeps its previous value when the tab matches no case,
     * such as 1 or -1.
     */
    private List<PodcastEpisodeInfo> currentTabInfos;

    /**
     * Starts at -1, which matches no case in either switch and so leaves the queue untouched until
     * a real tab is set.
     */
    public int tabPosition = -1;

    public static MyPlayerFragment newInstance() {
        return new MyPlayerFragment();
    }

    @Override
    protected void setObserveViewModel() {

        PodcastRepository podcastRepository = RepositoryInjection.providePodcastRepository(mContext);
        OnAirRepository onAirRepository = RepositoryInjection.provideOnAirRepository(mContext);

        // The factory ignores modelClass and always builds a MyViewModel from the two
        // repositories; the unchecked cast holds because it is only requested with
        // MyViewModel.class.
        ViewModelProvider.Factory viewModelFactory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new MyViewModel(onAirRepository, podcastRepository);
            }
        };

        // Scoped to the host activity, so this instance and its live data are shared with any
        // other component of that activity that asks the same provider.
        myViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(MyViewModel.class);

        myViewModel.getDownloadEpisodeList().observe(this, downloadEpisodes -> {
            downloadEpisodeList = downloadEpisodes;
        });

        myViewModel.getLikeEpisodeList().observe(this, podcastEpisodeInfos -> {
            likeEpisodeList = podcastEpisodeInfos;
        });

        myViewModel.listenEpisodeList.observe(this, podcastEpisodeInfos -> {
            listenEpisodeList = podcastEpisodeInfos;
        });

        // The queue is read from the live data values at selection time rather than from the
        // fields above, so it reflects the lists most recently posted to the view model.
        myViewModel.getSelectedEpisode().observe(this, selectedEpisode -> {

            // Tab positions: 0 = listen, 2 = download, 3 = like
            switch (tabPosition) {
                case 2:

                    if (myViewModel.getDownloadEpisodeList() != null) {
                        currentTabInfos = convertDownloadToEpisode(myViewModel.getDownloadEpisodeList().getValue());
                    }

                    break;

                case 3:

                    if (myViewModel.getLikeEpisodeList() != null) {
                        currentTabInfos = myViewModel.getLikeEpisodeList().getValue();
                    }

                    break;

                case 0:

                    if (myViewModel.listenEpisodeList != null) {
                        currentTabInfos = myViewModel.listenEpisodeList.getValue();
                    }

                    break;

                default:
                    break;
            }

            // Player settings are applied before the queue and episode are handed over, and the
            // on-screen info is refreshed afterwards for the selected episode.
            PlayerManager.getInstance().setPodcastSetting();
            PlayerManager.getInstance().playPodcast(currentTabInfos, selectedEpisode);
            updatePlayerInfo(selectedEpisode);

            MyLog.print(getClass().getSimpleName(), "observe",
                    "selectedEpisode = " + selectedEpisode + ", " +
                            "parent = " + getActivity().getClass().getSimpleName());
        });

    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int mPosition) {

        tabPosition = mPosition;

        // Before setObserveViewModel has run, only the position is stored; the queue is then
        // rebuilt from it when the next episode is selected.
        if (myViewModel == null) {
            return;
        }

        switch (mPosition) {
            case 3:

                if (myViewModel.getLikeEpisodeList() != null) {
                    currentTabInfos = myViewModel.getLikeEpisodeList().getValue();
                }

                break;
            case 0:

                if (myViewModel.listenEpisodeList != null) {
                    currentTabInfos = myViewModel.listenEpisodeList.getValue();
                }

                break;
            case 2:

                if (myViewModel.getDownloadEpisodeList() != null) {
                    currentTabInfos = convertDownloadToEpisode(myViewModel.getDownloadEpisodeList().getValue());
                }

                break;

        }
    }


    /**
     * Copies each download's fields, in order, into a new PodcastEpisodeInfo so the download tab's
     * queue has the same type as the other tabs; an empty input gives an empty list.
     */
    private List<PodcastEpisodeInfo> convertDownloadToEpisode(List<DownloadEpisode> episodes) {

        List<PodcastEpisodeInfo> infos = new ArrayList<>();
        for (DownloadEpisode episode : episodes) {
            infos.add(new PodcastEpisodeInfo(episode.bid , episode.itemIndex , episode.programTitle , episode.contentTitle,
                    episode.description , episode.image,episode.linkUrl , episode.downloadUrl , episode.pubDate, episode.broadDate));
        }
        return infos;
    }
}
