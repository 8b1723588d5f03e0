/*
 * Runs paged program queries filtered by broadcast state and subcategory, with a sort type and
 * direction kept in LiveData. The dialog and layout change these values through the update
 * methods. Only updateSortType reloads by itself; the other update methods just store values. A
 * first-page request starts a new query generation, so replies from older queries are dropped.
 * Results go out through programsByChannel, with changeOption just before any first page, while
 * totalPage and dataLoading follow paging and progress. A static binding adapter turns a stored
 * code into display text.
 */
package com.zalraren.mini.ui.podcast_subscribe;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalraren.mini.R;
import com.zalraren.mini.data.DefineData;
import com.zalraren.mini.data.model.PodcastCategory;
import com.zalraren.mini.data.model.PodcastSearchProgram;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.data.source.PodcastRepository;

import java.util.List;

public class PodcastChannelViewModel extends PodcastSubscribeViewModel {
    private PodcastRepository mRepository;

    public int totalPage = 0;
    //ID
    public MutableLiveData<String> broadStateID = new MutableLiveData<>("2");
    public MutableLiveData<String> subCategoryID = new MutableLiveData<>("6");
    private MutableLiveData<List<PodcastSearchProgram>> _programsByChannel = new MutableLiveData<>();
    /**
     * A read-only view of the results; null signals a failed load.
     */
    LiveData<List<PodcastSearchProgram>> programsByChannel = _programsByChannel;

    //Option
    public MutableLiveData<String> sortType = new MutableLiveData<>("Imp"); //default: 인기순
    public MutableLiveData<String> sortOption = new MutableLiveData<>("DESC"); //default: 내림차순
    public MutableLiveData<Boolean> changeOption = new MutableLiveData<>(false);

    //setting Program startTime visible
    public MutableLiveData<Boolean> isStartTimeVisible = new MutableLiveData<>(true);

    private MutableLiveData<Boolean> _dataLoading = new MutableLiveData<>();
    public LiveData<Boolean> dataLoading = _dataLoading;

    /**
     * Counts first-page queries so callbacks from superseded queries can be recognised.
     */
    private int mQueryGeneration = 0;

    public PodcastChannelViewModel(PodcastRepository repository) {
        super(repository);
        mRepository = repository;
    }

    /**
     * Restores the default subcategory "6" if it was cleared, then stores the state code. Nothing
     * here starts a load.
     */
    public void updateBroadStateID(String broadCode) {
        if (subCategoryID.getValue() == null)
            subCategoryID.setValue("6");
        broadStateID.setValue(broadCode);
    }

    private void loadPodcastProgramByChannel(int startItemNumber, int itemCntLimit) {
        String broadStateID = this.broadStateID.getValue();
        String subCategoryID = this.subCategoryID.getValue();
        String sortType = this.sortType.getValue();
        String sortOption = this.sortOption.getValue();
        // Offset 0 begins a new generation, while later pages reuse it. A page 2 reply for
        // generation 1 that arrives after a new first-page request (generation 2) is ignored.
        if (startItemNumber == 0) mQueryGeneration++;
        final int generation = mQueryGeneration;
        this._dataLoading.setValue(true);

        mRepository.getPodcastProgramByChannel(startItemNumber, itemCntLimit, broadStateID, subCategoryID, sortType, sortOption, new LoadDataCallback<PodcastCategory<PodcastSearchProgram>>() {
            // totalPage is the total rounded up to whole pages, never below 1. If the page size
            // were 20, a total of 41 gives 2 + 1 = 3 pages, and a total of 0 gives 1.
            @Override
            public void onDataLoaded(PodcastCategory<PodcastSearchProgram> models) {
                if (generation != mQueryGeneration) return;
                //set totalPage
                if (models.getTotal() <= DefineData.PODCAST_LOADING_PAGE) {
                    totalPage = 1;
                } else {
                    totalPage = models.getTotal() / DefineData.PODCAST_LOADING_PAGE;
                    if (0 != (models.getTotal() % DefineData.PODCAST_LOADING_PAGE)) totalPage += 1;
                }
                //reset pagination listener
                if (startItemNumber == 0) changeOption.setValue(true);
                // This comes after changeOption, so the fragment clears old pages before appending
                // a new first page.
                _programsByChannel.setValue(models.getPodcastCategoryInfos());
                _dataLoading.setValue(false);
            }

            @Override
            public void onDataNotAvailable() {
                // Stale failures are dropped as well, leaving the newer query's state untouched.
                if (generation != mQueryGeneration) return;
                // A failed first page drops the earlier query's pages, so the fragment shows the error.
                if (startItemNumber == 0) changeOption.setValue(true);
                _dataLoading.setValue(false);
                _programsByChannel.setValue(null);
            }
        });
    }

    /**
     * Resets the sort to Imp/DESC along with the flag but does not reload.
     */
    public void updateStartTimeOptionVisibility(boolean isBroadState) {
        isStartTimeVisible.setValue(isBroadState);
        sortType.setValue("Imp");
        sortOption.setValue("DESC");
    }

    public void refresh(int startItemNumber, int itemCnt) {
        loadPodcastProgramByChannel(startItemNumber, itemCnt);
    }

    /**
     * Each sort id has a default direction: DESC for Imp, ASC for Title and StartTime. With
     * isSorted true, the current direction is flipped regardless of id. Unknown ids keep sortType
     * and use DESC. An exception is printed, and the reload is skipped if it happens before
     * refresh.
     */
    public void updateSortType(int sortTypeId, boolean isSorted) {
        try {
            String defaultOption = "DESC";
            switch (sortTypeId) {
                case R.id.sort_imp:
                    sortType.setValue("Imp"); defaultOption = "DESC";
                    break;
                case R.id.sort_title:
                    sortType.setValue("Title"); defaultOption = "ASC";
                    break;
                case R.id.sort_time:
                    sortType.setValue("StartTime"); defaultOption = "ASC";
                    break;
            }
            if (isSorted) {
                if (sortOption.getValue().equals("DESC"))
                    sortOption.setValue("ASC");
                else
                    sortOption.setValue("DESC");
            } else {
                sortOption.setValue(defaultOption);
            }
            refresh(0, DefineData.PODCAST_LOADING_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a stored code to a fixed label. The table covers both default codes, "2" for state and
     * "6" for subcategory. An unknown code gives empty text, and a null value leaves the text
     * unchanged.
     */
    @BindingAdapter("android:state")
    public static void setStateText(TextView textView, MutableLiveData<String> broadStateID) {
        if (broadStateID.getValue() != null) {
            String stateData = "";
            switch (broadStateID.getValue()) {
                case "2" : stateData = "방송중"; break;
                case "3" : stateData = "방송종료"; break;
                case "6" : stateData = "표준FM"; break;
                case "7" : stateData = "FM4U"; break;
                case "333" : stateData = "오리지널"; break;
                case "334" : stateData = "코너다시듣기"; break;
                case "335" : stateData = "기타"; break;
            }

            textView.setText(stateData);
        }
    }
}
