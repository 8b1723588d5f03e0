/*
 * Shows a paged list of podcast programs for the broadcast state and subcategory held by
 * PodcastChannelViewModel. It also opens an option dialog when either option row is clicked. After
 * the view is created it sets up the adapter, scroll listener and observers, then requests the
 * first page. Published pages are appended to mDatas. A changeOption signal, sent before every
 * first-page result, clears mDatas and the pagination state.
 */
package com.zalraren.mini.ui.podcast_subscribe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zalraren.mini.R;
import com.zalraren.mini.data.DefineData;
import com.zalraren.mini.data.model.PodcastSearchProgram;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.databinding.FragmentPodcastContentChannelBinding;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.ui.BaseFragment;
import com.zalraren.mini.utils.RepositoryInjection;
import com.zalraren.mini.utils.pagination.PaginationListener;
import com.zalraren.mini.view.dialog.PodcastOptionDialog;

import java.util.ArrayList;
import java.util.List;

public class PodcastChannelFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private PodcastSubscribeAdapter mAdapter;

    private FragmentPodcastContentChannelBinding viewDataBinding;
    private PodcastChannelViewModel viewModel;
    private PodcastRepository repository;
    private List<PodcastSearchProgram> mDatas = new ArrayList<>();

    //Pagination
    private PaginationListener paginationListener;

    public static PodcastChannelFragment newInstance() {
        Bundle args = new Bundle();
        PodcastChannelFragment fragment = new PodcastChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreate runs, so the repository lookup and Glide setup have a context.
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the bound rows on return to the foreground; skipped before the adapter exists.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = RepositoryInjection.providePodcastRepository(this.mContext);
        // The factory always builds a PodcastChannelViewModel over this repository, whatever
        // modelClass is. Scoping it to the fragment keeps the options and totalPage across view
        // recreation.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PodcastChannelViewModel(repository);
            }
        }).get(PodcastChannelViewModel.class);
    }

    private void observe() {
        // On failure (null), the text reflects network state, and earlier pages stay visible if
        // any are held. On success, the page is added to the accumulated list. An empty page
        // switches to the channel-empty text.
        viewModel.programsByChannel.observe(getViewLifecycleOwner(), models -> {
            if (models == null) {
                int msgId = NetworkUtils.isNetworkConnected(mContext) ? R.string.text_error : R.string.network_disconnect;
                viewDataBinding.emptyView.setText(msgId);
                setVisibility(!mDatas.isEmpty());
            } else {
                mDatas.addAll(models);
                mAdapter.notifyDatas(mDatas);
                setVisibility(models.size() > 0);
                if (models.size() == 0)
                    viewDataBinding.emptyView.setText(R.string.podcast_channel_empty);
            }
        });

        // This arrives before every first-page result, and once more when each new view's observer
        // becomes active. It empties mDatas and reinitialises the listener, so a new query starts
        // from an empty list and page count.
        viewModel.changeOption.observe(getViewLifecycleOwner(), changed -> {
            if (paginationListener != null) paginationListener.init();
            mDatas = new ArrayList<>();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDataBinding = FragmentPodcastContentChannelBinding.inflate(inflater, container, false);
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDataBinding.setViewModel(viewModel);
        // Routes the layout's click listener to onClick below.
        viewDataBinding.setListener(this::onClick);
        setUpAdapter();
        observe();
        // Requests offset 0, which starts a new query generation in the view model.
        viewModel.refresh(0, DefineData.PODCAST_LOADING_PAGE);
    }

    private void setUpAdapter() {
        RequestManager glide = Glide.with(mContext);
        mAdapter = new PodcastSubscribeAdapter(glide, viewModel, this.mContext);
        mAdapter.setHasStableIds(true);
        viewDataBinding.podcastList.setAdapter(mAdapter);

        // The next offset is currentPage × PODCAST_LOADING_PAGE, and loading stops once
        // currentPage reaches totalPage. For example, with totalPage 1, no second request is made.
        paginationListener = new PaginationListener() {
            @Override
            public boolean onLoadMore(int currentPage, int itemCnt) {
                if (currentPage < viewModel.totalPage)
                    viewModel.refresh(currentPage * DefineData.PODCAST_LOADING_PAGE, DefineData.PODCAST_LOADING_PAGE);
                return true;
            }
        };
        viewDataBinding.podcastList.addOnScrollListener(paginationListener);
    }

    /**
     * Uses the child fragment manager under the tag PODCAST_OPTION, so the dialog is attached to
     * this fragment. isBroadState says which option is being edited, and currentValue is the label
     * currently shown.
     */
    public void showOptionDialog(boolean isBroadState, String currentValue) {        PodcastOptionDialog.newInstance(isBroadState, currentValue).show(getChildFragmentManager(), "PODCAST_OPTION");
    }

    @Override
    public void updateLogin(boolean isLogin) {
        super.updateLogin(isLogin);
        // Redraws rows after a login change; ignored until the adapter exists.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the list and the empty view mutually exclusive.
     */
    private void setVisibility(boolean isDataNotEmpty) {
        viewDataBinding.podcastList.setVisibility(isDataNotEmpty ? View.VISIBLE : View.GONE);
        viewDataBinding.emptyView.setVisibility(isDataNotEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so it does not hold the destroyed view. Loaded pages are dropped too,
        // because the next view reloads from the first page.
        viewDataBinding = null;
        mDatas = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        // Each option row passes the text currently shown in its field; any other id does nothing.
        switch (view.getId()) {
            case R.id.option_broad_state :
                showOptionDialog(true, viewDataBinding.broadStateValue.getText().toString());
                break;
            case R.id.option_sub_category :
                showOptionDialog(false, viewDataBinding.subCategory.getText().toString());
        }
    }
}
