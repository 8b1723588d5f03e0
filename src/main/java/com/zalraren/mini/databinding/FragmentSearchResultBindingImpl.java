/*
 * Binds a podcast search-result screen to a SearchViewModel: nine LiveData values from the view
 * model drive the two result-count headings, the sort-year label, whether the sort controls and
 * down buttons show, and the option and selection state of three sort views. Each LiveData change
 * only sets one bit in mDirtyFlags through onFieldChange. executeBindings then takes and clears
 * those bits, re-reads just the LiveData whose bits are set, re-registers observation on them and
 * pushes the results to the views. Clicks on the three sort views pass through listener wrappers
 * numbered 1 to 3 into _internalCallbackOnClick, which forwards them to the view model.
 * mDirtyFlags is shared by the change callbacks, setViewModel, invalidateAll and the binding pass,
 * and every access to it is guarded by synchronized(this).
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastSearchProgram;

import java.util.List;

/**
 * Implements the click Listener interface so that the three mCallback wrappers can call back into
 * _internalCallbackOnClick, passing their source id.
 */
public class FragmentSearchResultBindingImpl extends FragmentSearchResultBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views that carry an id but no binding expression, mapped to slots 9 to 18 of
        // the bindings array; slots 0 to 8 hold the views this class updates.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_program_title, 9);
        sViewsWithIds.put(R.id.search_program_list, 10);
        sViewsWithIds.put(R.id.program_emptyView, 11);
        sViewsWithIds.put(R.id.container_episode_title, 12);
        sViewsWithIds.put(R.id.container_search_episode, 13);
        sViewsWithIds.put(R.id.container_sort_year, 14);
        sViewsWithIds.put(R.id.search_sort_year, 15);
        sViewsWithIds.put(R.id.view_divider, 16);
        sViewsWithIds.put(R.id.search_episode_list, 17);
        sViewsWithIds.put(R.id.episode_emptyView, 18);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * mboundView1 and mboundView4 receive the formatted program and episode count headings, and
     * mboundView8 the raw episode sort-year value.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Created once in the constructor and attached only in a binding pass that carries the
     * full-invalidate bit 0x400.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy into an array of 19 slots, which the private
        // constructor then casts to each view's type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed to super is the number of observable local fields, matching onFieldChange
        // cases 0 to 8 and the slots used by updateLiveDataRegistration.
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (com.zalraren.mini.view.empty.EmptyView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (com.zalraren.mini.view.empty.EmptyView) bindings[11]
            , (com.zalraren.mini.view.podcast.PodcastSortView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.zalraren.mini.view.podcast.PodcastSortView) bindings[5]
            , (com.zalraren.mini.view.podcast.PodcastSortView) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[16]
            );
        // Each view taken from slots 0 to 8 has its tag reset to null once the array has been
        // built.
        this.episodeDownBtn.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.programDownBtn.setTag(null);
        this.programSortTitle.setTag(null);
        this.scrollView.setTag(null);
        this.searchSortRecent.setTag(null);
        this.searchSortTitle.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // listeners
        mCallback2 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        // Ids 1, 2 and 3 are the sourceId values _internalCallbackOnClick switches on;
        // executeBindings gives mCallback1 to programSortTitle, mCallback2 to searchSortRecent and
        // mCallback3 to searchSortTitle.
        mCallback1 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        // Sets only bit 0x400, but every mask in executeBindings includes it (0x601, 0x700 and so
        // on), so the first pass fills every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Nothing is lost, because 0x400 alone makes every block
                // in executeBindings run.
                mDirtyFlags = 0x400L;
        }
        // Schedules a binding pass instead of running executeBindings on this thread.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded but not yet pushed to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 17, the same id setViewModel reports, is the only one accepted; any other id
        // returns false and changes nothing.
        if (17 == variableId) {
            setViewModel((com.zalraren.mini.ui.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.search.SearchViewModel ViewModel) {
        // Stored before the bit is set, so the pass that the bit triggers reads the new instance.
        // Every per-field mask includes 0x200, so a new view model re-reads all nine LiveData and
        // moves every observer onto the new instances. Listeners are not reattached; they read
        // mViewModel when clicked.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Reports the view-model variable id 17 as changed to callbacks registered on this
        // binding.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot each LiveData was registered under in executeBindings, and each
        // cast depends on that slot-to-type pairing staying in step with the flag mapping below.
        // An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEpisodeTotalCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelEpisodeSortType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEpisodeList((androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastSearchEpisode>>) object, fieldId);
            case 3:
                return onChangeViewModelProgramList((LiveData<List<PodcastSearchProgram>>) object, fieldId);
            case 4:
                return onChangeViewModelEpisodeSortOption((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeViewModelProgramTotalCount((MutableLiveData<Integer>) object, fieldId);
            case 6:
                return onChangeViewModelProgramSortType((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeViewModelProgramSortOption((MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeViewModelEpisodeSortYear((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * As in the eight handlers below, fieldId 0 means the value of the observed LiveData itself
     * changed: the matching bit (here 0x1) is set and true is returned so a rebind follows. Any
     * other fieldId is ignored.
     */
    private boolean onChangeViewModelEpisodeTotalCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelEpisodeTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpisodeSortType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEpisodeSortType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpisodeList(androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastSearchEpisode>> ViewModelEpisodeList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgramList(LiveData<List<PodcastSearchProgram>> ViewModelProgramList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpisodeSortOption(MutableLiveData<String> ViewModelEpisodeSortOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgramTotalCount(MutableLiveData<Integer> ViewModelProgramTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgramSortType(MutableLiveData<String> ViewModelProgramSortType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgramSortOption(MutableLiveData<String> ViewModelProgramSortOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds only the block that reads episodeSortYear and the mboundView8 text.
     */
    private boolean onChangeViewModelEpisodeSortYear(MutableLiveData<String> ViewModelEpisodeSortYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String episodeSortTypeValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEpisodeSortType = null;
        // Read once into a local, so all reads in this pass use the same instance even if
        // setViewModel runs meanwhile.
        com.zalraren.mini.ui.search.SearchViewModel viewModel = mViewModel;
        java.lang.Integer programTotalCountValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelProgramTotalCount = null;
        java.lang.String programSortOptionValue = null;
        boolean episodeTotalCountValueAndroidXDataBindingViewDataBindingSafeUnboxEpisodeTotalCountGetValueInt0 = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEpisodeSortOption = null;
        java.lang.String episodeSortOptionValue = null;
        java.lang.String programSortTypeValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastSearchEpisode>> ViewModelEpisodeList = null;
        java.lang.String episodeSortYearValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEpisodeSortYear = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelEpisodeTotalCount = null;
        java.lang.Integer episodeTotalCountValue = null;
        int programListListEmptyViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProgramSortOption = null;
        androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.PodcastSearchProgram>> ViewModelProgramList = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProgramSortType = null;
        boolean programTotalCountValueAndroidXDataBindingViewDataBindingSafeUnboxProgramTotalCountGetValueInt0 = false;
        java.lang.String programTotalCountAndroidXDataBindingViewDataBindingSafeUnboxProgramTotalCountGetValueInt0ProgramSortTypeValue = null;
        int episodeListListEmptyViewGONEViewVISIBLE = 0;
        java.lang.String episodeTotalCount = null;

        // 0x7ff covers bits 0 to 10 (nine fields, the view model and full invalidate). Bits 11 to
        // 18 are set only on the local copy below, never on mDirtyFlags.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Example: if only episodeTotalCount changed, dirtyFlags is 0x1, so 0x1 & 0x601 is
            // nonzero and this block runs, while 0x1 & 0x604 is zero and the episode-list block is
            // skipped.
            if ((dirtyFlags & 0x601L) != 0) {
                    // read ViewModel.episodeTotalCount
                    ViewModelEpisodeTotalCount = viewModel != null ? viewModel.getEpisodeTotalCount() : null;
                    // Points slot 0 at the current LiveData, or clears it when the view model is
                    // null, so later changes arrive as localFieldId 0.
                    updateLiveDataRegistration(0, ViewModelEpisodeTotalCount);


                    // read ViewModel.episodeTotalCount.getValue()
                    episodeTotalCountValue = ViewModelEpisodeTotalCount != null ? ViewModelEpisodeTotalCount.getValue() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.episodeTotalCount.getValue()) == 0
                    episodeTotalCountValueAndroidXDataBindingViewDataBindingSafeUnboxEpisodeTotalCountGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(episodeTotalCountValue) == 0;
                // safeUnbox turns a null value into 0, so a missing view model or an unset count
                // selects the empty text. Example: null gives episode_search_result_empty, while
                // 12 gives episode_search_result formatted with 12. The outcome is noted as bit 16
                // or bit 15 on the local copy only.
                if ((dirtyFlags & 0x601L) != 0) {
                    if(episodeTotalCountValueAndroidXDataBindingViewDataBindingSafeUnboxEpisodeTotalCountGetValueInt0) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read safeUnbox(ViewModel.episodeTotalCount.getValue()) == 0 ? @string/episode_search_result_empty : @string/episode_search_result
                    episodeTotalCount = episodeTotalCountValueAndroidXDataBindingViewDataBindingSafeUnboxEpisodeTotalCountGetValueInt0 ? mboundView4.getResources().getString(R.string.episode_search_result_empty) : mboundView4.getResources().getString(R.string.episode_search_result, episodeTotalCountValue);
                }
            // The LiveData object, not just its value, is what setSortSelected later receives for
            // both episode sort views.
            if ((dirtyFlags & 0x602L) != 0) {

                    // read ViewModel.episodeSortType
                    ViewModelEpisodeSortType = viewModel != null ? viewModel.getEpisodeSortType() : null;
                    updateLiveDataRegistration(1, ViewModelEpisodeSortType);


                    // read ViewModel.episodeSortType.getValue()
                    episodeSortTypeValue = ViewModelEpisodeSortType != null ? ViewModelEpisodeSortType.getValue() : null;
            }
            // A null list counts as size 0. Example: a list of 3 episodes gives VISIBLE, while an
            // empty or null list gives GONE for the episode down button and both episode sort
            // views.
            if ((dirtyFlags & 0x604L) != 0) {

                    // read ViewModel.episodeList
                    ViewModelEpisodeList = viewModel != null ? viewModel.getEpisodeList() : null;
                    updateLiveDataRegistration(2, ViewModelEpisodeList);


                    // read ViewModel.episodeList.getValue()
                    java.util.List<com.zalraren.mini.data.model.PodcastSearchEpisode> episodeListValue = ViewModelEpisodeList != null ? ViewModelEpisodeList.getValue() : null;


                    // read ViewModel.episodeList.getValue().size()
                    int episodeListValueSize = 0;
                // Guards size() against a LiveData that holds no value yet.
                if(episodeListValue != null) {


                            // read ViewModel.episodeList.getValue().size()
                            episodeListValueSize = episodeListValue.size();
                    }


                    // read ViewModel.episodeList.getValue().size() == 0
                    boolean episodeListValueSize0 = (episodeListValueSize) == (0);
                // Notes size zero as bit 18 and nonzero as bit 17, on the local copy only.
                if((dirtyFlags & 0x604L) != 0) {
                    if(episodeListValueSize0) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read ViewModel.episodeList.getValue().size() == 0 ? View.GONE : View.VISIBLE
                    episodeListListEmptyViewGONEViewVISIBLE = ((episodeListValueSize0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            // Same rule as the episode list. A null or empty program list hides programDownBtn and
            // programSortTitle, and 2 programs show them.
            if ((dirtyFlags & 0x608L) != 0) {

                    // read ViewModel.programList
                    ViewModelProgramList = viewModel != null ? viewModel.getProgramList() : null;
                    updateLiveDataRegistration(3, ViewModelProgramList);


                    // read ViewModel.programList.getValue()
                    java.util.List<com.zalraren.mini.data.model.PodcastSearchProgram> programListValue = ViewModelProgramList != null ? ViewModelProgramList.getValue() : null;


                    // read ViewModel.programList.getValue().size()
                    int programListValueSize = 0;
                // Guards size() against a LiveData that holds no value yet.
                if(programListValue != null) {


                            // read ViewModel.programList.getValue().size()
                            programListValueSize = programListValue.size();
                    }


                    // read ViewModel.programList.getValue().size() == 0
                    boolean programListValueSize0 = (programListValueSize) == (0);
                // Notes size zero as bit 14 and nonzero as bit 13, on the local copy only.
                if((dirtyFlags & 0x608L) != 0) {
                    if(programListValueSize0) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read ViewModel.programList.getValue().size() == 0 ? View.GONE : View.VISIBLE
                    programListListEmptyViewGONEViewVISIBLE = ((programListValueSize0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            // One option LiveData is shared by searchSortRecent and searchSortTitle.
            if ((dirtyFlags & 0x610L) != 0) {

                    // read ViewModel.episodeSortOption
                    ViewModelEpisodeSortOption = viewModel != null ? viewModel.getEpisodeSortOption() : null;
                    updateLiveDataRegistration(4, ViewModelEpisodeSortOption);


                    // read ViewModel.episodeSortOption.getValue()
                    episodeSortOptionValue = ViewModelEpisodeSortOption != null ? ViewModelEpisodeSortOption.getValue() : null;
            }
            // Example: a count of 0 or null gives podcast_search_result_empty, while 5 gives
            // podcast_search_result formatted with 5. The strings are resolved through
            // mboundView1's resources.
            if ((dirtyFlags & 0x620L) != 0) {

                    // read ViewModel.programTotalCount
                    ViewModelProgramTotalCount = viewModel != null ? viewModel.getProgramTotalCount() : null;
                    updateLiveDataRegistration(5, ViewModelProgramTotalCount);


                    // read ViewModel.programTotalCount.getValue()
                    programTotalCountValue = ViewModelProgramTotalCount != null ? ViewModelProgramTotalCount.getValue() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.programTotalCount.getValue()) == 0
                    programTotalCountValueAndroidXDataBindingViewDataBindingSafeUnboxProgramTotalCountGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(programTotalCountValue) == 0;
                // Notes zero as bit 12 and nonzero as bit 11, on the local copy only.
                if ((dirtyFlags & 0x620L) != 0) {
                    if(programTotalCountValueAndroidXDataBindingViewDataBindingSafeUnboxProgramTotalCountGetValueInt0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read safeUnbox(ViewModel.programTotalCount.getValue()) == 0 ? @string/podcast_search_result_empty : @string/podcast_search_result
                    programTotalCountAndroidXDataBindingViewDataBindingSafeUnboxProgramTotalCountGetValueInt0ProgramSortTypeValue = programTotalCountValueAndroidXDataBindingViewDataBindingSafeUnboxProgramTotalCountGetValueInt0 ? mboundView1.getResources().getString(R.string.podcast_search_result_empty) : mboundView1.getResources().getString(R.string.podcast_search_result, programTotalCountValue);
                }
            // The program sort-type LiveData is passed on as an object to setSortSelected for
            // programSortTitle.
            if ((dirtyFlags & 0x640L) != 0) {

                    // read ViewModel.programSortType
                    ViewModelProgramSortType = viewModel != null ? viewModel.getProgramSortType() : null;
                    updateLiveDataRegistration(6, ViewModelProgramSortType);


                    // read ViewModel.programSortType.getValue()
                    programSortTypeValue = ViewModelProgramSortType != null ? ViewModelProgramSortType.getValue() : null;
            }
            // The program sort-option LiveData is passed on as an object to setSortOption for
            // programSortTitle.
            if ((dirtyFlags & 0x680L) != 0) {

                    // read ViewModel.programSortOption
                    ViewModelProgramSortOption = viewModel != null ? viewModel.getProgramSortOption() : null;
                    updateLiveDataRegistration(7, ViewModelProgramSortOption);


                    // read ViewModel.programSortOption.getValue()
                    programSortOptionValue = ViewModelProgramSortOption != null ? ViewModelProgramSortOption.getValue() : null;
            }
            // The year value is shown as it is, with no formatting; when the view model or the
            // value is null, null is passed to setText.
            if ((dirtyFlags & 0x700L) != 0) {

                    // read ViewModel.episodeSortYear
                    ViewModelEpisodeSortYear = viewModel != null ? viewModel.getEpisodeSortYear() : null;
                    updateLiveDataRegistration(8, ViewModelEpisodeSortYear);


                    // read ViewModel.episodeSortYear.getValue()
                    episodeSortYearValue = ViewModelEpisodeSortYear != null ? ViewModelEpisodeSortYear.getValue() : null;
            }
        }
        // The apply stage reuses the same masks, so a view is touched only when its source, the
        // view model or everything was invalidated. The locals default to 0 (VISIBLE) and null,
        // but each is read only under the mask that computed it.
        if ((dirtyFlags & 0x604L) != 0) {

            // One visibility value governs all three episode controls, so they always appear or
            // hide together.
            this.episodeDownBtn.setVisibility(episodeListListEmptyViewGONEViewVISIBLE);
            this.searchSortRecent.setVisibility(episodeListListEmptyViewGONEViewVISIBLE);
            this.searchSortTitle.setVisibility(episodeListListEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // Shows the program count heading built in the 0x620 block.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, programTotalCountAndroidXDataBindingViewDataBindingSafeUnboxProgramTotalCountGetValueInt0ProgramSortTypeValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Shows the episode count heading built in the 0x601 block.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, episodeTotalCount);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // mboundView8 shows the episode sort year.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, episodeSortYearValue);
        }
        // One visibility value governs programDownBtn and programSortTitle together.
        if ((dirtyFlags & 0x608L) != 0) {

            this.programDownBtn.setVisibility(programListListEmptyViewGONEViewVISIBLE);
            this.programSortTitle.setVisibility(programListListEmptyViewGONEViewVISIBLE);
        }
        // Listeners are set only on full invalidation. They look up mViewModel at click time, so a
        // later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x400L) != 0) {

            this.programSortTitle.setOnClickListener(mCallback1);
            this.searchSortRecent.setOnClickListener(mCallback2);
            this.searchSortTitle.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // The adapter receives the LiveData itself, which is null when the view model is null.
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortOption(this.programSortTitle, ViewModelProgramSortOption);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // The adapter receives the LiveData itself, which is null when the view model is null.
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortSelected(this.programSortTitle, ViewModelProgramSortType);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // Both episode sort views get the same option source.
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortOption(this.searchSortRecent, ViewModelEpisodeSortOption);
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortOption(this.searchSortTitle, ViewModelEpisodeSortOption);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // Both episode sort views get the same selected-type source, so they can be told apart
            // only by the view id passed to it.
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortSelected(this.searchSortRecent, ViewModelEpisodeSortType);
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortSelected(this.searchSortTitle, ViewModelEpisodeSortType);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zalraren.mini.ui.search.SearchViewModel viewModel = mViewModel;



        // Source 1 (programSortTitle) calls updateProgramSortOption with no view data. Sources 2
        // and 3 (searchSortRecent and searchSortTitle) both pass the clicked view's id and
        // selected state, so the view model tells them apart by id. Any other sourceId does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model bound, the click is ignored.
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateProgramSortOption();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // callbackArg_0 != null
                boolean callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
                // A null view model or clicked view makes the click a no-op, since getId and
                // isSelected need the view.
                if (viewModelJavaLangObjectNull && callbackArg_0JavaLangObjectNull) {



                    viewModel.updateEpisodeSortType(callbackArg_0.getId(), callbackArg_0.isSelected());
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // callbackArg_0 != null
                boolean callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
                if (viewModelJavaLangObjectNull && callbackArg_0JavaLangObjectNull) {



                    viewModel.updateEpisodeSortType(callbackArg_0.getId(), callbackArg_0.isSelected());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.episodeTotalCount
        flag 1 (0x2L): ViewModel.episodeSortType
        flag 2 (0x4L): ViewModel.episodeList
        flag 3 (0x8L): ViewModel.programList
        flag 4 (0x10L): ViewModel.episodeSortOption
        flag 5 (0x20L): ViewModel.programTotalCount
        flag 6 (0x40L): ViewModel.programSortType
        flag 7 (0x80L): ViewModel.programSortOption
        flag 8 (0x100L): ViewModel.episodeSortYear
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        flag 11 (0x800L): ViewModel.programTotalCount.getValue() != 0
        flag 12 (0x1000L): ViewModel.programTotalCount.getValue() == 0
        flag 13 (0x2000L): ViewModel.programList.getValue().size() != 0
        flag 14 (0x4000L): ViewModel.programList.getValue().size() == 0
        flag 15 (0x8000L): ViewModel.episodeTotalCount.getValue() != 0
        flag 16 (0x10000L): ViewModel.episodeTotalCount.getValue() == 0
        flag 17 (0x20000L): ViewModel.episodeList.getValue().size() != 0
        flag 18 (0x40000L): ViewModel.episodeList.getValue().size() == 0
    flag mapping end*/
}
