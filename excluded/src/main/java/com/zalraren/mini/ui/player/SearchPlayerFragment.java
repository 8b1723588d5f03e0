/*
 * Plays episodes chosen from search results, using the whole result list as the play queue. Two
 * observers on an activity-scoped SearchViewModel work together: one converts each batch of
 * results into PodcastEpisodeInfo objects, and the other starts playback of the selected episode
 * with that list. The queue is whatever the list observer produced last.
 */
package com.zalraren.mini.ui.player;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.PodcastSearchEpisode;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.player.PlayerManager;
import com.zalraren.mini.ui.search.SearchViewModel;
import com.zalraren.mini.utils.Log.MyLog;
import com.zalraren.mini.utils.RepositoryInjection;

import java.util.ArrayList;
import java.util.List;

public class SearchPlayerFragment extends PodcastPlayerFragment {

    private SearchViewModel searchViewModel;
    private List<PodcastEpisodeInfo> episodeList;

    public static SearchPlayerFragment newInstance() {
        return new SearchPlayerFragment();
    }

    @Override
    protected void setObserveViewModel() {

        PodcastRepository podcastRepository = RepositoryInjection.providePodcastRepository(mContext);
        ViewModelProvider.Factory viewModelFactory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // The factory ignores modelClass and always builds a SearchViewModel; the cast
                // holds because it is only requested with SearchViewModel.class.
                return (T) new SearchViewModel(podcastRepository);
            }
        };

        searchViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(SearchViewModel.class);

        // Builds a fresh list on each emission, replacing the previous queue rather than adding to
        // it.
        searchViewModel.getEpisodeList().observe(this, podcastSearchEpisodes -> {

            List<PodcastEpisodeInfo> infos = new ArrayList<>();
            for ( PodcastSearchEpisode episode : podcastSearchEpisodes ) {
                infos.add(new PodcastEpisodeInfo(episode));
            }

            episodeList = infos;
        });

        // Uses the same playback order as the other player fragment: settings first, then queue
        // and episode, then on-screen info.
        searchViewModel.getSelectedEpisode().observe(this, selectedEpisode -> {

            PlayerManager.getInstance().setPodcastSetting();
            PlayerManager.getInstance().playPodcast(episodeList , selectedEpisode);
            updatePlayerInfo(selectedEpisode);

            MyLog.print(getClass().getSimpleName(),"observe",
                    "selectedEpisode = " + selectedEpisode + ", " +
                            "parent = " + getActivity().getClass().getSimpleName());
        });

    }

}
