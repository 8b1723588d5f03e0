/*
 * Shows one of four personal lists, chosen by a position argument: listened episodes, subscribed
 * programs, liked episodes or liked songs. onCreate reads the position, registers for download
 * progress from PodcastDownloadManager and gets the activity-scoped MyViewModel. onViewCreated
 * builds the adapter for that position and then observes the matching LiveData, which switches
 * between the list and an empty view. An edit flag, toggled by the edit button, is pushed to the
 * adapter and to an optional OnEditModeListener, and the delete button confirms before the adapter
 * deletes the checked rows.
 */
package com.zalraren.mini.ui.my;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.exoplayer.offline.Download;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalraren.mini.R;
import com.zalraren.mini.data.DefineData;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.databinding.FragmentMyListBinding;
import com.zalraren.mini.download.DownloadTracker;
import com.zalraren.mini.download.DownloadUtil;
import com.zalraren.mini.download.PodcastDownloadManager;
import com.zalraren.mini.login.LoginManager;
import com.zalraren.mini.ui.login.LoginActivity;
import com.zalraren.mini.utils.ActivityUtils;
import com.zalraren.mini.utils.InjectorUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer receives download progress from PodcastDownloadManager; OnClickListener serves the
 * edit, check-all and delete buttons.
 */
public class MyListFragment extends Fragment implements Observer, View.OnClickListener {
    private static final String ARG_POSITION = "position";

    private FragmentMyListBinding binding;
    private MyViewModel viewModel;
    private MyListAdapter listAdapter;
    private Context mContext;
    /**
     * Optional host callback that may be null; it is told about every edit-mode change and is also
     * told false when the list becomes empty.
     */
    private OnEditModeListener editModeListener;

    public void setEditModeListener(OnEditModeListener editModeListener) {
        this.editModeListener = editModeListener;
    }

    /**
     * Stays -1 when no arguments were supplied, in which case onCreate also leaves viewModel null
     * and registers no observer.
     */
    private int mPosition = -1;
    /**
     * Cached login state, refreshed by the login LiveData in the subscribe tab; it decides the
     * empty-view wording and whether subscribed programs are shown.
     */
    private boolean isLogin = false;
    private boolean isEditMode = false;
    /**
     * Written by showDeleteDialog and read again inside the dialog's confirm lambda, so the lambda
     * sees the value from the latest dialog.
     */
    private boolean isEmpty = false;

    /**
     * The position travels in the arguments Bundle so it is restored when the framework recreates
     * the fragment through its no-argument constructor.
     */
    public static MyListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);

        MyListFragment fragment = new MyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so mContext is already set when onCreate checks the login
        // state.
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewModel is null when the fragment got no arguments; otherwise the current tab is
        // reloaded 200 ms after each resume.
        if (viewModel != null)
            new Handler().postDelayed(() -> viewModel.refresh(mPosition), 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPosition = args.getInt(ARG_POSITION);
            // Registered here and removed in onDestroy, so progress updates arrive for the
            // fragment's whole lifetime, not only while its view exists.
            PodcastDownloadManager.INSTANCE.addObserver(this);
            ViewModelProvider.Factory factory = InjectorUtils.INSTANCE.provideMyViewModel(requireContext());
            // Scoping to the activity gives every tab the same MyViewModel instance.
            viewModel = new ViewModelProvider(requireActivity(), factory).get(MyViewModel.class);

            isLogin = LoginManager.getInstance().isLogin(mContext);
            // Pushes the state into the view model so that the isLoginState observer in the
            // subscribe tab starts from the current value.
            viewModel.updateLoginState(isLogin);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyListBinding.inflate(inflater, container, false);
        // Lets LiveData used in the layout's binding expressions follow the view lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.myEditBtn.setOnClickListener(this);
        binding.checkAll.setOnClickListener(this);
        binding.myDeleteBtn.setOnClickListener(this);
        // The adapter is built before observe() so that a LiveData value delivered as soon as
        // observation starts already finds listAdapter set.
        setUpAdapter();
        observe();
    }

    /**
     * Each branch observes with the view lifecycle owner, so the observers are dropped in
     * onDestroyView and are not duplicated when the view is recreated.
     */
    private void observe() {
        switch (mPosition) {
            case DefineData.POSITION_LISTEN_EPISODE:
                viewModel.getListenEpisodeList().observe(getViewLifecycleOwner(), folders -> {
                    setVisibility(folders.size() > 0);
                    if (listAdapter != null) {
                        listAdapter.notifyDatas(folders);
                    }
                });
                break;
            case DefineData.POSITION_SUBSCRIBE_PROGRAM:
                // Updates isLogin before the subscription list observer reads it, and rewrites the
                // empty view's text, icon and click action.
                viewModel.isLoginState().observe(getViewLifecycleOwner(), state -> {
                    if (viewModel != null) {
                        isLogin = state;
                        setUpEmptyView(mPosition);
                    }
                });
                viewModel.getSubscribeProgramList().observe(getViewLifecycleOwner(), data -> {
                    // When logged out, the empty view is forced on even if the list holds data.
                    if (isLogin) {
                        setVisibility(data.size() > 0);
                        if (listAdapter != null) listAdapter.notifyDatas(data);
                    } else {
                        setVisibility(false);
                    }
                });
                break;
            case DefineData.POSITION_LIKE_EPISODE:
                viewModel.getLikeEpisodeList().observe(getViewLifecycleOwner(), data -> {
                    setVisibility(data.size() > 0);
                    if (listAdapter != null) listAdapter.notifyDatas(data);
                });
                break;
            case DefineData.POSITION_LIKE_SONG:
                viewModel.getSongList().observe(getViewLifecycleOwner(), data -> {
                    setVisibility(data.size() > 0);
                    if (listAdapter != null) listAdapter.notifyDatas(data);
                });
                break;
            default:
                break;
        }
    }

    private void setUpAdapter() {
        // Only the two episode adapters take the tracker; both use MyEpisodeAdapter and differ in
        // which view model methods their handler calls.
        DownloadTracker downloadTracker = DownloadUtil.INSTANCE.getDownloadTracker(getContext());
        switch (mPosition) {
            case DefineData.POSITION_LISTEN_EPISODE:
                listAdapter = new MyEpisodeAdapter(requireContext(), downloadTracker, new MyEpisodeHandler() {
                    @Override
                    public void deleteEpisode(PodcastEpisodeInfo data) {
                        viewModel.deleteRecentListenEpisode(data);
                    }

                    @Override
                    public void selectEpisode(PodcastEpisodeInfo data) {
                        viewModel.playRecentListenEpisode(data);
                    }
                }, mPosition, getChildFragmentManager());
                break;
            case DefineData.POSITION_SUBSCRIBE_PROGRAM:
                listAdapter = new MyProgramAdapter(viewModel, getChildFragmentManager());
                break;
            case DefineData.POSITION_LIKE_EPISODE:
                listAdapter = new MyEpisodeAdapter(requireContext(), downloadTracker, new MyEpisodeHandler() {
                    @Override
                    public void deleteEpisode(PodcastEpisodeInfo data) {
                        viewModel.deleteLikeEpisode(data);
                    }

                    @Override
                    public void selectEpisode(PodcastEpisodeInfo data) {
                        viewModel.playLikeEpisode(data);
                    }
                }, mPosition, getChildFragmentManager());
                break;
            case DefineData.POSITION_LIKE_SONG:
                listAdapter = new MySongAdapter(viewModel);
                break;
            default:
                break;
        }
        // Sets the empty view's text and icon before any data arrives.
        setUpEmptyView(mPosition);
        // The adapter reports two flags: the first turns the delete button black when true and
        // gray when false, and the second mirrors the check-all button.
        listAdapter.setOnCheckListener((result, allChecked) -> {
            binding.checkAll.setSelected(allChecked);
            if (result) {
                binding.myDeleteBtn.setTextColor(Color.BLACK);
            } else {
                binding.myDeleteBtn.setTextColor(Color.GRAY);
            }
        });
        ((SimpleItemAnimator) binding.myList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.myList.setHasFixedSize(true);
        // RecyclerView rejects a change to stable ids once an adapter has observers, so this call
        // must stay before setAdapter.
        listAdapter.setHasStableIds(true);
        binding.myList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        binding.myList.setAdapter(listAdapter);
        // When the list becomes empty, the host is told edit mode is off, and an active edit mode
        // is switched off locally too.
        binding.myList.setOnEmptyListener(isEmptyList -> {
            setVisibility(!isEmptyList);
            if (isEmptyList) {
                if (editModeListener != null) editModeListener.isEditMode(false);
                if (isEditMode) {
                    isEditMode = false;
                    setEditMode(false);
                }
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; callers pass that field.
     */
    private void setUpEmptyView(int mPosition) {
        switch (mPosition) {
            case DefineData.POSITION_LISTEN_EPISODE:
                binding.emptyView.setText(R.string.my_empty_listen_episode);
                binding.emptyView.setIcon(R.drawable.ic_empty_podcast_no_episode);
                break;
            case DefineData.POSITION_SUBSCRIBE_PROGRAM:
                // Logged out, tapping the empty view opens LoginActivity; logged in, the click
                // listener is cleared so the empty view does nothing.
                if (!isLogin)
                    binding.emptyView.setOnClickListener(view -> ActivityUtils.startActivity(mContext, LoginActivity.class));
                else
                    binding.emptyView.setOnClickListener(null);
                binding.emptyView.setText(isLogin ? R.string.my_empty_subscribe_program : R.string.my_empty_subscribe_program_login);
                binding.emptyView.setIcon(isLogin ? R.drawable.ic_empty_podcast_no_program : R.drawable.ic_empty_my_need_login);
                break;
            case DefineData.POSITION_LIKE_EPISODE:
                binding.emptyView.setText(R.string.my_empty_like_episode);
                binding.emptyView.setIcon(R.drawable.ic_empty_my_no_like);
                break;
            case DefineData.POSITION_LIKE_SONG:
                binding.emptyView.setText(R.string.my_empty_like_song);
                binding.emptyView.setIcon(R.drawable.ic_empty_my_no_song);
                break;
            default:
                break;
        }
    }

    /**
     * True shows the list and the edit bar; false shows only the empty view.
     */
    private void setVisibility(boolean result) {
        binding.myList.setEmptyView(binding.emptyView);
        binding.myList.setVisibility(result ? View.VISIBLE : View.GONE);
        binding.emptyView.setVisibility(result ? View.GONE : View.VISIBLE);
        binding.containerEdit.setVisibility(result ? View.VISIBLE : View.GONE);
    }

    /**
     * The parameter shadows the field, and this method does not write the field, so callers keep
     * isEditMode in step themselves.
     */
    private void setEditMode(boolean isEditMode) {
        if (listAdapter != null) listAdapter.setEditMode(isEditMode);
        if (editModeListener != null) editModeListener.isEditMode(isEditMode);
        binding.myEditBtn.setText(isEditMode ? R.string.text_complete : R.string.text_edit);
        // INVISIBLE rather than GONE keeps the edit bar's layout the same in both modes.
        binding.myAllBtn.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
        binding.myDeleteBtn.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
        binding.checkAll.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_edit_btn:
                // The field is flipped first, so setEditMode gets the new state.
                isEditMode = !isEditMode;
                setEditMode(isEditMode);
                break;
            case R.id.check_all:
                // The selection is toggled first and then read back, so the adapter gets the
                // button's new state.
                binding.checkAll.setSelected(!binding.checkAll.isSelected());
                boolean isChecked = binding.checkAll.isSelected();
                if (listAdapter != null) listAdapter.checkAll(isChecked);
                break;
            case R.id.my_delete_btn:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog() {
        // If listAdapter is null, isEmpty keeps its value from the previous call.
        if (listAdapter != null) isEmpty = listAdapter.checkSet.size() == 0;
        // This generic message is used only when the position matches no case below.
        int message = isEmpty ? R.string.my_delete_message_empty : R.string.my_delete_message;
        switch (mPosition) {
            case DefineData.POSITION_LISTEN_EPISODE:
                message = isEmpty ? R.string.my_delete_message_episode_empty : R.string.my_delete_message_episode;
                break;
            case DefineData.POSITION_SUBSCRIBE_PROGRAM:
                message = isEmpty ? R.string.my_delete_message_program_empty : R.string.my_delete_message_program;
                break;
            case DefineData.POSITION_LIKE_EPISODE:
                message = isEmpty ? R.string.my_delete_message_episode_empty : R.string.my_delete_message_episode;
                break;
            case DefineData.POSITION_LIKE_SONG:
                message = isEmpty ? R.string.my_delete_message_song_empty : R.string.my_delete_message_song;
                break;
            default:
                break;
        }
        // If building or showing the dialog throws, a non-empty selection is deleted without
        // confirmation.
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setIcon(mContext.getApplicationInfo().icon)
                    .setTitle(mContext.getApplicationInfo().labelRes)
                    .setMessage(message)
                    .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                        // With nothing checked, confirming only closes the dialog.
                        if (!isEmpty) if (listAdapter != null) listAdapter.deleteDatas();
                        dialog.dismiss();
                    });
            // With an empty selection the dialog shows only the confirm button, as a plain notice.
            if (!isEmpty) builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        } catch (Exception e) {
            if (listAdapter != null && !isEmpty) listAdapter.deleteDatas();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof PodcastDownloadManager) {
            Download download = (Download) arg;
            if (listAdapter instanceof MyEpisodeAdapter)
                ((MyEpisodeAdapter) listAdapter).notifyItemPercent(download);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PodcastDownloadManager.INSTANCE.deleteObserver(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is valid only between onCreateView and onDestroyView.
        binding = null;
    }
}
