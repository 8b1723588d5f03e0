/*
 * Binds the main screen layout to a MainViewModel and to one click listener, and keeps the views
 * in step with five LiveData values. Setters and LiveData observers only set bits in mDirtyFlags
 * and request a rebind. executeBindings later snapshots and clears those bits, re-reads only the
 * values whose bits are set, re-registers their observers, and writes text, visibility and pager
 * position into the views. Four click callbacks are made in the constructor and attached on a full
 * pass; all of them route through _internalCallbackOnClick to the listener current at click time.
 * The notice container's visibility depends on both the notice and the podcast-visibility values.
 */
package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

/**
 * Implements the callback Listener so that the four click listeners built in the constructor can
 * call back into _internalCallbackOnClick with their source id.
 */
public class FragmentMainBindingImpl extends FragmentMainBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids fill slots 11–21 of the bindings array. Slots 0–10 hold the root and the views
        // found by their binding tags, which is why the constructor clears those views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 11 is wrapped in a ViewBannerAdBinding by the constructor, or passed as null when
        // that view is absent.
        sViewsWithIds.put(R.id.banner_container, 11);
        sViewsWithIds.put(R.id.container_toolbar, 12);
        sViewsWithIds.put(R.id.toolbar_main, 13);
        sViewsWithIds.put(R.id.main_logo, 14);
        sViewsWithIds.put(R.id.container_tab, 15);
        sViewsWithIds.put(R.id.tabLayout_main, 16);
        sViewsWithIds.put(R.id.tabLayout_dot, 17);
        sViewsWithIds.put(R.id.container_guest_corner, 18);
        sViewsWithIds.put(R.id.content_podcast, 19);
        sViewsWithIds.put(R.id.content_onair, 20);
        sViewsWithIds.put(R.id.view_player, 21);
    }
    /**
     * The four click callbacks are created once in the constructor. The numbers in their names do
     * not match their source ids: 43→1, 44→2, 45→3, 46→4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    /**
     * mapBindings walks root and fills a 22-slot array (indices 0–21) using the binding tags and
     * sViewsWithIds. The private constructor then casts each slot.
     */
    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData slots (0–4, as dispatched in onFieldChange). The
        // casts are matched by position to the base constructor's parameters.
        super(bindingComponent, root, 5
            , bindings[11] != null ? com.zalraren.mini.databinding.ViewBannerAdBinding.bind((View) bindings[11]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (com.google.android.material.tabs.TabLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (android.widget.FrameLayout) bindings[21]
            );
        // Clearing the binding tags frees the views' tags for other uses. setRootTag then records
        // this binding on root so it can be looked up from the view.
        this.containerMain.setTag(null);
        this.containerNotice.setTag(null);
        this.containerPodcast.setTag(null);
        this.guestCornerContent.setTag(null);
        this.menuBtn.setTag(null);
        this.myBtn.setTag(null);
        this.noticeContent.setTag(null);
        this.podcastDate.setTag(null);
        this.podcastMore.setTag(null);
        this.podcastTitle.setTag(null);
        this.viewPagerMain.setTag(null);
        setRootTag(root);
        // listeners
        mCallback46 = new com.zalraren.mini.generated.callback.OnClickListener(this, 4);
        mCallback45 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
        mCallback43 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback44 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings reads every value and attaches the
        // click callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit, and every mask tested in executeBindings includes
                // it. Because 0x80 alone already covers all views, plain assignment is enough here
                // instead of OR.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the listener bit 0x20. The initial all-ones
            // value is replaced by invalidateAll in the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 10 and 17 are the same ids that setListener and setViewModel pass to
        // notifyPropertyChanged. Any other id is ignored and reported as false, so the caller
        // knows this layout has no such variable.
        if (10 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setViewModel((com.zalraren.mini.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        // No view needs updating after this: the callbacks read mListener at click time, and no
        // mask in executeBindings tests 0x20. The rebind therefore only clears the bit.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.main.MainViewModel ViewModel) {
        // 0x40 is part of every data mask (0xc1, 0xc2, 0xc4, 0xc8, 0xca, 0xd0), so a new view
        // model makes executeBindings re-read and re-register all five LiveData values. A null
        // view model skips every getter, so null is registered in each slot.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // guestCorner, 1 notice, 2 changeTab, 3 isPodcastViewVisible, 4 currentPodcast. An unknown
        // slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGuestCorner((androidx.lifecycle.LiveData<com.zalraren.mini.data.model.GuestCorner>) object, fieldId);
            case 1 :
                return onChangeViewModelNotice((androidx.lifecycle.LiveData<com.zalraren.mini.data.model.Notice>) object, fieldId);
            case 2 :
                return onChangeViewModelChangeTab((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelIsPodcastViewVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentPodcast((androidx.lifecycle.LiveData<com.zalraren.mini.data.MainInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value as a whole changed. It sets bit 0x1, which mask 0xc1
     * tests, and returns true so the base class schedules a rebind.
     */
    private boolean onChangeViewModelGuestCorner(androidx.lifecycle.LiveData<com.zalraren.mini.data.model.GuestCorner> ViewModelGuestCorner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds both the notice visibility check (mask 0xca) and the noticeContent text update
     * (mask 0xc2).
     */
    private boolean onChangeViewModelNotice(androidx.lifecycle.LiveData<com.zalraren.mini.data.model.Notice> ViewModelNotice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives only the pager position update (mask 0xc4).
     */
    private boolean onChangeViewModelChangeTab(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelChangeTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes containerPodcast's visibility (mask 0xc8) and, through mask 0xca, the
     * notice container's visibility.
     */
    private boolean onChangeViewModelIsPodcastViewVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPodcastViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the podcast date, title and more-button (mask 0xd0).
     */
    private boolean onChangeViewModelCurrentPodcast(androidx.lifecycle.LiveData<com.zalraren.mini.data.MainInfo> ViewModelCurrentPodcast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being written then sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false or 0. Any value that cannot be read (null view model,
        // LiveData or value) is bound with these defaults.
        java.lang.String viewModelNoticeGetValueNotice = null;
        com.zalraren.mini.data.MainInfo viewModelCurrentPodcastGetValue = null;
        java.lang.String viewModelCurrentPodcastGetValueBroadDate = null;
        java.lang.String viewModelGuestCornerGetValueGuestCornerText = null;
        android.view.View.OnClickListener listener = mListener;
        com.zalraren.mini.ui.main.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.zalraren.mini.data.model.Notice> viewModelNotice = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelChangeTab = null;
        java.lang.String viewModelCurrentPodcastGetValueBid = null;
        com.zalraren.mini.data.model.Notice viewModelNoticeGetValue = null;
        androidx.lifecycle.LiveData<com.zalraren.mini.data.model.GuestCorner> viewModelGuestCorner = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeGetValueNoticeIsEmpty = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPodcastViewVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPodcastViewVisibleGetValue = false;
        com.zalraren.mini.data.model.GuestCorner viewModelGuestCornerGetValue = null;
        androidx.lifecycle.LiveData<com.zalraren.mini.data.MainInfo> viewModelCurrentPodcast = null;
        java.lang.String currentPodcastContentTitle = null;
        java.lang.Boolean viewModelIsPodcastViewVisibleGetValue = null;
        java.lang.String currentPodcastIsEmptyBidCurrentPodcastContentTitleCurrentPodcastContentTitle = null;
        boolean viewModelCurrentPodcastGetValueViewModelCurrentPodcastGetValueBid = false;
        boolean viewModelCurrentPodcastGetValueBidViewModelCurrentPodcastGetValueBid_ = false;
        boolean currentPodcastBidNotEmpty = false;
        boolean currentPodcastProgressPositive = false;
        int aboolTrueViewVISIBLEViewGONE = 0;
        int containerNoticeVisibility = 0;

        // 0xdf covers every input bit except the listener bit 0x20, so a listener-only change
        // skips all reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // The LiveData is fetched again from the current view model before registering slot 0,
            // so the observer follows a replaced view model. A null view model registers null,
            // which removes the slot's previous registration.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.guestCorner
                        viewModelGuestCorner = viewModel.getGuestCorner();
                    }
                    updateLiveDataRegistration(0, viewModelGuestCorner);


                    if (viewModelGuestCorner != null) {
                        // read viewModel.guestCorner.getValue()
                        viewModelGuestCornerGetValue = viewModelGuestCorner.getValue();
                    }


                    if (viewModelGuestCornerGetValue != null) {
                        // read viewModel.guestCorner.getValue().guestCornerText
                        viewModelGuestCornerGetValueGuestCornerText = viewModelGuestCornerGetValue.getGuestCornerText();
                    }
            }
            // This block runs for bit 0x8 as well as 0x2, because the notice visibility computed
            // later needs the empty test even when only podcast visibility changed.
            if ((dirtyFlags & 0xcaL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notice
                        viewModelNotice = viewModel.getNotice();
                    }
                    updateLiveDataRegistration(1, viewModelNotice);


                    if (viewModelNotice != null) {
                        // read viewModel.notice.getValue()
                        viewModelNoticeGetValue = viewModelNotice.getValue();
                    }


                    if (viewModelNoticeGetValue != null) {
                        // read viewModel.notice.getValue().notice
                        viewModelNoticeGetValueNotice = viewModelNoticeGetValue.getNotice();
                    }


                    // A null notice string leaves the empty flag false. It is then treated as
                    // non-empty, and only podcast visibility can hide the container.
                    if (viewModelNoticeGetValueNotice != null) {
                        // read viewModel.notice.getValue().notice.isEmpty()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeGetValueNoticeIsEmpty = viewModelNoticeGetValueNotice.isEmpty();
                    }
                // The local bits 0x20000 (empty) and 0x10000 (non-empty) record which branch was
                // taken. 0x10000 gates the podcast-visibility read further down.
                if((dirtyFlags & 0xcaL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeGetValueNoticeIsEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.changeTab
                        viewModelChangeTab = viewModel.getChangeTab();
                    }
                    updateLiveDataRegistration(2, viewModelChangeTab);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPodcastViewVisible
                        viewModelIsPodcastViewVisible = viewModel.isPodcastViewVisible();
                    }
                    updateLiveDataRegistration(3, viewModelIsPodcastViewVisible);


                    if (viewModelIsPodcastViewVisible != null) {
                        // read viewModel.isPodcastViewVisible.getValue()
                        viewModelIsPodcastViewVisibleGetValue = viewModelIsPodcastViewVisible.getValue();
                    }


                    // safeUnbox turns a missing Boolean into false, so a null view model or unset
                    // value makes containerPodcast GONE.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPodcastViewVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPodcastViewVisibleGetValue);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPodcastViewVisibleGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.isPodcastViewVisible.getValue() ? View.VISIBLE : View.GONE
                    aboolTrueViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxViewModelIsPodcastViewVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentPodcast
                        viewModelCurrentPodcast = viewModel.getCurrentPodcast();
                    }
                    updateLiveDataRegistration(4, viewModelCurrentPodcast);


                    if (viewModelCurrentPodcast != null) {
                        // read viewModel.currentPodcast.getValue()
                        viewModelCurrentPodcastGetValue = viewModelCurrentPodcast.getValue();
                    }


                    if (viewModelCurrentPodcastGetValue != null) {
                        // read viewModel.currentPodcast.getValue().broadDate
                        viewModelCurrentPodcastGetValueBroadDate = viewModelCurrentPodcastGetValue.getBroadDate();
                        // read viewModel.currentPodcast.getValue().bid
                        viewModelCurrentPodcastGetValueBid = viewModelCurrentPodcastGetValue.getBid();
                    }


                    // read viewModel.currentPodcast.getValue() != null
                    viewModelCurrentPodcastGetValueViewModelCurrentPodcastGetValueBid = (viewModelCurrentPodcastGetValue) != (null);

                    // With no current podcast, bid stays null and the empty flag stays false. Then
                    // currentPodcastBidNotEmpty is true and the title falls through to
                    // contentTitle, which stays null.
                    if (viewModelCurrentPodcastGetValueBid != null) {
                        // read viewModel.currentPodcast.getValue().bid.isEmpty()
                        viewModelCurrentPodcastGetValueBidViewModelCurrentPodcastGetValueBid_ = viewModelCurrentPodcastGetValueBid.isEmpty();
                    }
                // 0x2000 marks that a podcast value exists, and it gates the progress read below.
                // 0x1000 marks that none exists.
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelCurrentPodcastGetValueViewModelCurrentPodcastGetValueBid) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read DateUtils.changeEpisodeDateFormat(viewModel.currentPodcast.getValue().broadDate)
                    viewModelCurrentPodcastGetValueBroadDate = com.zalraren.mini.utils.DateUtils.changeEpisodeDateFormat(viewModelCurrentPodcastGetValueBroadDate);
                // 0x8000 means bid is empty and 0x4000 means it is not. Only 0x4000 is tested
                // later, to read contentTitle for the title.
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModelCurrentPodcastGetValueBidViewModelCurrentPodcastGetValueBid_) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                }
                    // read !viewModel.currentPodcast.getValue().bid.isEmpty()
                    currentPodcastBidNotEmpty = !viewModelCurrentPodcastGetValueBidViewModelCurrentPodcastGetValueBid_;
            }
        }

        // Progress is compared only when a podcast value exists. For example, progress 0.0 gives
        // false for podcastMore's visibility, and 0.3 gives true.
        if ((dirtyFlags & 0x2000L) != 0) {
                // read viewModel.currentPodcast.getValue().progress > 0
                currentPodcastProgressPositive = (viewModelCurrentPodcastGetValue != null ? viewModelCurrentPodcastGetValue.getProgress() : 0f) > 0f;
        }
        // contentTitle is needed only for a non-empty bid, because an empty bid shows the
        // no-episode string instead.
        if ((dirtyFlags & 0x4000L) != 0) {
                if (viewModelCurrentPodcastGetValue != null) {
                    // read viewModel.currentPodcast.getValue().contentTitle
                    currentPodcastContentTitle = viewModelCurrentPodcastGetValue.getContentTitle();
                }
        }
        // When only the notice changed (bit 0x2), the 0xc8 block was skipped and the unboxed
        // podcast visibility would still be false. This re-read, done only for a non-empty notice,
        // gives noticeHidden the current value and keeps slot 3 registered.
        if ((dirtyFlags & 0x10000L) != 0) {
                // a non-empty notice also depends on whether the podcast view is visible
                if (viewModel != null) {
                    viewModelIsPodcastViewVisible = viewModel.isPodcastViewVisible();
                }
                updateLiveDataRegistration(3, viewModelIsPodcastViewVisible);

                if (viewModelIsPodcastViewVisible != null) {
                    viewModelIsPodcastViewVisibleGetValue = viewModelIsPodcastViewVisible.getValue();
                }

                androidxDatabindingViewDataBindingSafeUnboxViewModelIsPodcastViewVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPodcastViewVisibleGetValue);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsPodcastViewVisibleGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        }

        // Progress is forced to false when no podcast value exists. For the title, bid "" gives
        // the podcast_empty_no_episode string from podcastTitle's resources, and bid "b1" gives
        // contentTitle.
        if ((dirtyFlags & 0xd0L) != 0) {

                if (!viewModelCurrentPodcastGetValueViewModelCurrentPodcastGetValueBid) {
                    currentPodcastProgressPositive = false;
                }
                // read viewModel.currentPodcast.getValue().bid.isEmpty() ? @string/podcast_empty_no_episode : contentTitle
                currentPodcastIsEmptyBidCurrentPodcastContentTitleCurrentPodcastContentTitle = (viewModelCurrentPodcastGetValueBidViewModelCurrentPodcastGetValueBid_) ? (this.podcastTitle.getResources().getString(R.string.podcast_empty_no_episode)) : (currentPodcastContentTitle);
        }
        else {
                // When currentPodcast is not dirty, the podcast views are not written below, so
                // this default never reaches a view.
                currentPodcastProgressPositive = false;
        }

        // Examples: notice "" hides the container. Notice "News" with the podcast view visible
        // also hides it. "News" with the podcast view not visible shows it.
        if ((dirtyFlags & 0xcaL) != 0) {

                // the notice is hidden when it is empty or the podcast view is visible
                boolean noticeHidden = androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeGetValueNoticeIsEmpty || androidxDatabindingViewDataBindingSafeUnboxViewModelIsPodcastViewVisibleGetValue;
                if (noticeHidden) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                containerNoticeVisibility = (noticeHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }

        // Views are written only after every value has been computed, each under the same mask
        // that guarded the computation of its value.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.guestCornerContent, viewModelGuestCornerGetValueGuestCornerText);
        }
        if ((dirtyFlags & 0xcaL) != 0) {

            this.containerNotice.setVisibility(containerNoticeVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeContent, viewModelNoticeGetValueNotice);
        }
        // The click callbacks are attached only on a full rebind. They never need replacing
        // because they forward to mListener when a click happens.
        if ((dirtyFlags & 0x80L) != 0) {

            this.containerPodcast.setOnClickListener(mCallback45);
            this.menuBtn.setOnClickListener(mCallback43);
            this.myBtn.setOnClickListener(mCallback44);
            this.noticeContent.setOnClickListener(mCallback46);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.containerPodcast.setVisibility(aboolTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastDate, viewModelCurrentPodcastGetValueBroadDate);
            this.podcastDate.setVisibility(com.zalraren.mini.utils.adapter.ViewBindingAdapter.convertBooleanToVisibility(currentPodcastBidNotEmpty));
            this.podcastMore.setVisibility(com.zalraren.mini.utils.adapter.ViewBindingAdapter.convertBooleanToVisibility(currentPodcastProgressPositive));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastTitle, currentPodcastIsEmptyBidCurrentPodcastContentTitleCurrentPodcastContentTitle);
        }
        // setPagerItem receives the LiveData holder itself, not its value, and gets null when
        // there is no view model.
        if ((dirtyFlags & 0xc4L) != 0) {

            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setPagerItem(this.viewPagerMain, viewModelChangeTab);
        }
    }

    /**
     * The four callbacks call this with their source id. All four ids do the same thing: they pass
     * the clicked view to the current listener, so the view is the only way to tell the clicks
     * apart. With a null listener, a click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean listenerJavaLangObjectNull = false;
        // mListener is read once into a local, so the null check and the call see the same
        // listener.
        android.view.View.OnClickListener listener = mListener;



        switch(sourceId) {
            case 1: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
