/*
 * Holds the four lists of the podcast main screen. Each list sits in a private MutableLiveData and
 * is exposed through a LiveData alias. Every list is filled by a PodcastRepository callback.
 * Recommended programs load lazily on the first getRecommendPrograms call. Subscribed programs
 * reload on each login change and on refresh. Listened and recent episodes load only through
 * refresh or refreshListenEpisodes. On failure the subscribed and listened lists become empty
 * lists, while the recommended and recent lists become null.
 */
package com.zalraren.mini.ui.podcast_main;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.PodcastProgram;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.List;

public class PodcastMainViewModel extends ViewModel {
    /**
     * Public and mutable, so any caller can set it directly; it starts as false until
     * updateLoginState runs.
     */
    public MutableLiveData<Boolean> _isLogin = new MutableLiveData<>(false);
    // list of recommend program
    private MutableLiveData<List<PodcastProgram>> _recommendPrograms = new MutableLiveData<>();
    /**
     * The same object as _recommendPrograms, typed as LiveData so observers in the package cannot
     * set it.
     */
    LiveData<List<PodcastProgram>> recommendPrograms = _recommendPrograms;

    // list of subscribe programs
    private MutableLiveData<List<PodcastProgram>> _subscribePrograms = new MutableLiveData<>();
    LiveData<List<PodcastProgram>> subscribePrograms = _subscribePrograms;

    // list of listen episodes
    private MutableLiveData<List<PodcastEpisodeInfo>> _listenEpisodes = new MutableLiveData<>();
    LiveData<List<PodcastEpisodeInfo>> listenEpisodes = _listenEpisodes;

    // list of recently uploaded episodes
    private MutableLiveData<List<PodcastEpisodeInfo>> _recentUploadEpisodes = new MutableLiveData<>();
    LiveData<List<PodcastEpisodeInfo>> recentUploadEpisodes = _recentUploadEpisodes;

    private PodcastRepository mRepository;

    public PodcastMainViewModel(PodcastRepository repository) {
        mRepository = repository;
    }

    // 로그인이 변경될때마다 구독 프로그램을 다시 로드한다.
    public void updateLoginState( boolean isSignIn ) {
        MyLog.print("[login test]", "PodcastMainVM.updateLoginState( " + isSignIn + ")");

        // The reload is started before the new login state is published, and it runs even when the
        // state is unchanged.
        loadSubscribePrograms();
        _isLogin.setValue(isSignIn);
    }

    /**
     * get list of recommend programs
     * 데이터가 설정되지 않아있으면 추천 프로그램을 로드한다.
     */
    public LiveData<List<PodcastProgram>> getRecommendPrograms() {
        // A failed load sets null, so the next call retries it. A successful empty list is not
        // null and is kept.
        if(null == recommendPrograms.getValue())
            loadRecommendPrograms();

        return recommendPrograms;
    }

    public LiveData<List<PodcastProgram>> getSubscribePrograms() {
        return subscribePrograms;
    }

    public LiveData<List<PodcastEpisodeInfo>> getListenEpisodes() {
        return listenEpisodes;
    }

    public LiveData<List<PodcastEpisodeInfo>> getRecentUploadEpisodes() {
        return recentUploadEpisodes;
    }

    private void loadRecommendPrograms() {
        mRepository.getRecommendProgramList(new LoadDataCallback<List<PodcastProgram>>() {
            @Override
            public void onDataLoaded(List<PodcastProgram> data) {
                _recommendPrograms.setValue(data);
            }

            @Override
            public void onDataNotAvailable() {
                // Null rather than an empty list, so getRecommendPrograms will load again.
                _recommendPrograms.setValue(null);
            }
        });
    }

    private void loadSubscribePrograms() {
        // A failure publishes an empty list, so observers always receive a non-null value for
        // subscriptions.
        mRepository.getSubscribeProgramList(10, new LoadDataCallback<List<PodcastProgram>>() {
            @Override
            public void onDataLoaded(List<PodcastProgram> data) {
                _subscribePrograms.setValue(data);
            }

            @Override
            public void onDataNotAvailable() {
                _subscribePrograms.setValue(new ArrayList<>());
            }
        });
    }

    private void loadListenEpisodes() {
        // A failure gives an empty list here too, as with subscriptions.
        mRepository.getListenEpisodeList(50, new LoadDataCallback<List<PodcastEpisodeInfo>>() {
            @Override
            public void onDataLoaded(List<PodcastEpisodeInfo> data) {
                _listenEpisodes.setValue(data);
            }

            @Override
            public void onDataNotAvailable() {
                _listenEpisodes.setValue(new ArrayList<>());
            }
        });
    }

    private void loadRecentUploadPrograms() {
        mRepository.getRecentUploadList(new LoadDataCallback<List<PodcastEpisodeInfo>>() {
            @Override
            public void onDataLoaded(List<PodcastEpisodeInfo> data) {
                _recentUploadEpisodes.setValue(data);
            }

            @Override
            public void onDataNotAvailable() {
                // Null on failure, unlike the listened list, so observers of recent uploads must
                // handle null.
                _recentUploadEpisodes.setValue(null);
            }
        });
    }

    /**
     * To refresh subscribe programs, listen episodes
     * and recent uploaded episodes.
     */
    public void refresh() {
        loadSubscribePrograms();
        loadListenEpisodes();
        // new Handler() attaches to the calling thread's Looper, so refresh must be called on a
        // looper thread. Recent uploads then start 150 ms after the other two loads.
        new Handler().postDelayed(this::loadRecentUploadPrograms, 150);
    }

    /**
     * refresh only listen episodes
     */
    void refreshListenEpisodes() {
        // Waits 350 ms before reloading only the listened episodes, on the calling thread's Looper
        // as in refresh.
        new Handler().postDelayed(this::loadListenEpisodes, 350);
    }
}
