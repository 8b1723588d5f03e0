/*
 * Runs paged program queries for one genre and sort. The genre, sort type and direction are kept
 * in LiveData that the layout and fragment read. Each request reads the current options. An offset
 * of 0 starts a new query generation, so replies from older queries are dropped. Results go out
 * through programsByCategory, with changeOption just before any first page, while totalPage and
 * dataLoading track paging and progress.
 */
package com.zalraren.mini.ui.podcast_subscribe;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalraren.mini.R;
import com.zalraren.mini.data.DefineData;
import com.zalraren.mini.data.model.PodcastCategory;
import com.zalraren.mini.data.model.PodcastSearchProgram;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.data.source.PodcastRepository;

import java.util.List;

public class PodcastCategoryViewModel extends PodcastSubscribeViewModel {
    private PodcastRepository mRepository;


    public int totalPage = 0;
    //ID
    public MutableLiveData<String> genreID = new MutableLiveData<>("2"); // default : 예능
    private MutableLiveData<List<PodcastSearchProgram>> _programsByCategory = new MutableLiveData<>();
    /**
     * A read-only view of the results; null is published when a load fails.
     */
    LiveData<List<PodcastSearchProgram>> programsByCategory = _programsByCategory;

    //Option
    public MutableLiveData<String> sortType = new MutableLiveData<>("Imp"); //default : Imp
    public MutableLiveData<String> sortOption = new MutableLiveData<>("DESC"); //default : DESC

    public MutableLiveData<Boolean> changeOption = new MutableLiveData<>(false);

    private MutableLiveData<Boolean> _dataLoading = new MutableLiveData<>();
    public LiveData<Boolean> dataLoading = _dataLoading;

    /**
     * Counts first-page queries; each callback compares its captured generation with this value.
     */
    private int mQueryGeneration = 0;

    public PodcastCategoryViewModel(PodcastRepository repository) {
        super(repository);
        mRepository = repository;
    }

    private void loadPodcastProgramByCategory(int startItemNumber, int itemCntLimit) {
        String genreID = this.genreID.getValue();
        String sortType = this.sortType.getValue();
        String sortOption = this.sortOption.getValue();
        // Only offset 0 starts a new generation, so later pages of the current query are still
        // accepted. For example, if the genre changes while page 2 of generation 1 is in flight,
        // the generation becomes 2 and that reply is ignored.
        if (startItemNumber == 0) mQueryGeneration++;
        final int generation = mQueryGeneration;
        this._dataLoading.setValue(true);

        mRepository.getPodcastProgramByCategory(startItemNumber, itemCntLimit, genreID, sortType, sortOption, new LoadDataCallback<PodcastCategory<PodcastSearchProgram>>() {
            // totalPage is the total rounded up to whole pages, never below 1. If the page size
            // were 20, a total of 45 gives 45 / 20 = 2, plus 1 for the remainder, so 3; a total of
            // 0 or 20 gives 1.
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
                //reset PaginationListener
                if (startItemNumber == 0) changeOption.setValue(true);
                // This is published after changeOption, so the fragment has cleared its old pages
                // before it appends these.
                _programsByCategory.setValue(models.getPodcastCategoryInfos());
                _dataLoading.setValue(false);
            }

            @Override
            public void onDataNotAvailable() {
                // A stale failure is ignored too, so it cannot overwrite a newer query's results
                // or loading flag.
                if (generation != mQueryGeneration) return;
                // A failed first page drops the earlier query's pages, so the fragment shows the error.
                if (startItemNumber == 0) changeOption.setValue(true);
                _programsByCategory.setValue(null);
                _dataLoading.setValue(false);
            }
        });
    }

    public void refresh(int startItemNumber, int itemCntLimit) {
        loadPodcastProgramByCategory(startItemNumber, itemCntLimit);
    }

    /**
     * A newly picked sort takes its default direction, DESC for Imp and ASC for Title. With
     * isSorted true, the current direction is flipped instead. An unknown id keeps sortType and
     * falls back to DESC. Exceptions are only printed, and if one occurs before refresh, no reload
     * happens.
     */
    public void updateSortType(int sortTypeId, boolean isSorted) {
        try {
            String defaultOption = "DESC";
            switch (sortTypeId) {
                case R.id.sort_imp:
                    sortType.setValue("Imp");
                    defaultOption = "DESC";
                    break;
                case R.id.sort_title:
                    sortType.setValue("Title");
                    defaultOption = "ASC";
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
     * Maps the three button ids to genre codes, using "1" for any other id. It then resets the
     * sort to Imp/DESC and reloads from offset 0.
     */
    public void updateCategory(int categoryId) {
        String category = "1"; // default

        switch (categoryId) {
            case R.id.enter_btn : {
                category = "2"; break;
            }
            case R.id.edu_btn : {
                category = "3"; break;
            }
            case R.id.etc_btn : {
                category = "4"; break;
            }
        }
        genreID.setValue(category);
        sortType.setValue("Imp");
        sortOption.setValue("DESC");
        refresh(0, DefineData.PODCAST_LOADING_PAGE);
    }

}
