/*
 * Shows a paged list of podcast programs for the genre and sort held by PodcastCategoryViewModel.
 * The view model is built in onCreate. onViewCreated then sets up the adapter, the scroll listener
 * and the observers, and asks for the first page. Each page the view model publishes is appended
 * to mDatas, and the whole list goes to the adapter. A changeOption signal arrives before every
 * first-page result and clears mDatas and the pagination state.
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
import com.zalraren.mini.databinding.FragmentPodcastContentCategoryBinding;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.ui.BaseFragment;
import com.zalraren.mini.utils.RepositoryInjection;
import com.zalraren.mini.utils.pagination.PaginationListener;

import java.util.ArrayList;
import java.util.List;

public class PodcastCategoryFragment extends BaseFragment {
    private Context mContext;
    private PodcastSubscribeAdapter mAdapter;

    private FragmentPodcastContentCategoryBinding viewDataBinding;
    private PodcastCategoryViewModel viewModel;
    private PodcastRepository repository;
    private List<PodcastSearchProgram> mDatas = new ArrayList<>();

    //Pagination
    private PaginationListener paginationListener;

    public static PodcastCategoryFragment newInstance() {
        Bundle args = new Bundle();
        PodcastCategoryFragment fragment = new PodcastCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows already shown so that state changed while paused is redrawn; it does
        // nothing before the adapter exists.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = RepositoryInjection.providePodcastRepository(this.mContext);
        // The factory ignores modelClass and always builds the view model over this fragment's
        // repository. Because the fragment is the owner, the same instance and its paging state
        // survive view recreation.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PodcastCategoryViewModel(repository);
            }
        }).get(PodcastCategoryViewModel.class);
    }

    private void observe() {
        // A null list means the load failed. The message depends on whether the device is online,
        // and the list stays visible only if earlier pages are held. Otherwise the page is
        // appended, so the adapter gets every page since the last reset. Visibility follows this
        // page's size, and an empty page shows the category-empty text.
        viewModel.programsByCategory.observe(getViewLifecycleOwner(), models -> {
            if (models == null) {
                int msgId = NetworkUtils.isNetworkConnected(mContext) ? R.string.text_error : R.string.network_disconnect;
                viewDataBinding.emptyView.setText(msgId);
                setVisibility(!mDatas.isEmpty());
            } else {
                mDatas.addAll(models);
                mAdapter.notifyDatas(mDatas);
                setVisibility(models.size() > 0);
                if (models.size() == 0)
                    viewDataBinding.emptyView.setText(R.string.podcast_category_empty);
            }
        });

        // This fires just before each first-page result, so old pages are dropped before the new
        // first page is appended. LiveData also redelivers its current value when the observer
        // becomes active, so it also runs once after each new view is created.
        viewModel.changeOption.observe(getViewLifecycleOwner(), changed -> {
            if (paginationListener != null) paginationListener.init();
            mDatas = new ArrayList<>();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDataBinding = FragmentPodcastContentCategoryBinding.inflate(inflater, container, false);
        // Ties the layout's LiveData bindings to the view lifecycle, so they stop once the view is
        // destroyed.
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDataBinding.setViewModel(viewModel);
        setUpAdapter();
        observe();
        viewModel.refresh(0, DefineData.PODCAST_LOADING_PAGE);
    }

    private void setUpAdapter() {
        RequestManager glide = Glide.with(mContext);
        mAdapter = new PodcastSubscribeAdapter(glide, viewModel, this.mContext);
        mAdapter.setHasStableIds(true);
        viewDataBinding.podcastList.setAdapter(mAdapter);

        // onLoadMore treats currentPage pages as loaded and asks for the next block at offset
        // currentPage times the page size. For example, currentPage 2 with totalPage 3 starts at 2
        // × PODCAST_LOADING_PAGE. When currentPage reaches totalPage nothing is requested, though
        // it still returns true.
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

    @Override
    public void updateLogin(boolean isLogin) {
        super.updateLogin(isLogin);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows exactly one of the list and the empty view.
     */
    private void setVisibility(boolean isDataNotEmpty) {
        viewDataBinding.podcastList.setVisibility(isDataNotEmpty ? View.VISIBLE : View.GONE);
        viewDataBinding.emptyView.setVisibility(isDataNotEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so it does not hold the destroyed view. The observers are tied to the
        // view lifecycle, so they stop before this point. Loaded pages are dropped too, because the
        // next view reloads from the first page.
        viewDataBinding = null;
        mDatas = new ArrayList<>();
    }
}
