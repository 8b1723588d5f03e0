/*
 * One page of the on-air pager, showing either the message list (position 0) or the song list
 * (position 1) as chosen by its argument. It takes an OnAirContentViewModel scoped to the host
 * activity, so both pages and the activity share one instance built over the OnAirRepository.
 * onViewCreated first subscribes to the LiveData matching the page, then creates that page's
 * adapter. LiveData delivers only once the view lifecycle is started, after onViewCreated returns,
 * so the adapter already exists at the first callback. Each delivered value switches between the
 * list and an EmptyView that shows an empty-state text and icon, or an error or disconnected
 * message when the list is null.
 */
package com.zalraren.mini.ui.onair;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.data.source.OnAirRepository;
import com.zalraren.mini.databinding.ViewListBinding;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.utils.RepositoryInjection;
import com.zalraren.mini.view.empty.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ContentListFragment extends Fragment {
    
    private static final String ARG_POSITION = "position";
    
    private Context mContext;
    /**
     * Stays -1 without arguments; -1 matches neither page, so nothing is observed and no adapter
     * is set.
     */
    private int mPosition = -1;
    private ViewListBinding binding;
    private OnAirContentViewModel onAirContentViewModel;
    
    private MessageAdapter messageAdapter;
    private SongAdapter songAdapter;
    
    public static ContentListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        ContentListFragment fragment = new ContentListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from onAttach because onCreate needs a Context for the repository before any view
        // exists.
        mContext = context;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
        }
        
        OnAirRepository repository = RepositoryInjection.provideOnAirRepository(mContext);
        // The factory ignores modelClass and always builds an OnAirContentViewModel; the unchecked
        // cast holds only because get below asks for that class.
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new OnAirContentViewModel(repository);
            }
        };
        
        // Scoped to the activity, so the factory runs only when the activity's store has no such
        // model yet; a later page reuses the same instance.
        onAirContentViewModel = new ViewModelProvider(requireActivity(), factory).get(OnAirContentViewModel.class);
        
        
    }
    
    private void observe() {
        if (mPosition == OnAirContentAdapter.POSITION_MESSAGE) {
            onAirContentViewModel.miniMessage.observe(getViewLifecycleOwner(), miniMessage -> {
                EmptyView emptyView = binding.emptyView;
                List list = miniMessage.getMessageList();
                // isMyTab must already hold a value when messages arrive, because the Boolean is
                // unboxed here.
                boolean isMy = onAirContentViewModel.isMyTab.getValue();
                if (list != null) {
                    // The empty view is shown when the list is empty, or when messageView is not
                    // "Y" outside the my tab. For example, 5 messages with messageView "N" outside
                    // the my tab still show the empty view, yet the adapter below receives all 5
                    // items.
                    if (list.size() == 0 || (!miniMessage.getMessageView().equals("Y") && !isMy)) {
                        emptyView.setText(isMy ? R.string.onair_message_empty_my : miniMessage.getEmptyMessage());
                        emptyView.setIcon(miniMessage.getEmptyIcon());
                        emptyView.setVisibility(View.VISIBLE);
                        binding.viewList.setVisibility(View.GONE);
                    }
                    else {
                        emptyView.setVisibility(View.GONE);
                        binding.viewList.setVisibility(View.VISIBLE);
                    }
                    
                    messageAdapter.notifyDatas(list);
                }
                else {
                    // A null list is treated as a failed load; connectivity decides between the
                    // generic error text and the disconnected text.
                    int text =
                            NetworkUtils.isNetworkConnected(mContext) ? R.string.text_error :
                                    R.string.network_disconnect;
                    emptyView.setText(text);
                    emptyView.setVisibility(View.VISIBLE);
                    binding.viewList.setVisibility(View.GONE);
                    // The adapter is cleared so rows from an earlier load do not reappear behind
                    // the error.
                    messageAdapter.notifyDatas(new ArrayList<>());
                }
            });
        }
        else if (mPosition == OnAirContentAdapter.POSITION_SONG) {
            onAirContentViewModel.songInfo.observe(getViewLifecycleOwner(), song -> {
                EmptyView emptyView = binding.emptyView;
                List<Song.SongInfo> list = song.getSongList();
                // Hidden first, then made visible again only by a branch that needs it.
                emptyView.setVisibility(View.GONE);
                if (list != null) {
                    if (list.size() == 0) {
                        emptyView.setText(mContext.getResources().getString(R.string.onair_song_empty));
                        emptyView.setIcon(R.drawable.ic_empty_song);
                        emptyView.setVisibility(View.VISIBLE);
                        binding.viewList.setVisibility(View.GONE);
                        
                    }
                    else {
                        emptyView.setVisibility(View.GONE);
                        binding.viewList.setVisibility(View.VISIBLE);
                    }
                    songAdapter.notifyDatas(list);
                }
                else {
                    int text =
                            NetworkUtils.isNetworkConnected(mContext) ? R.string.text_error :
                                    R.string.network_disconnect;
                    emptyView.setText(text);
                    emptyView.setVisibility(View.VISIBLE);
                    songAdapter.notifyDatas(new ArrayList<>());
                    binding.viewList.setVisibility(View.GONE);
                    
                }
            });
            
        }
        
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ViewListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observe();
        setUpAdapter();
        ((SimpleItemAnimator) binding.viewList.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    
    private void setUpAdapter() {
        if (mPosition == OnAirContentAdapter.POSITION_MESSAGE) {
            messageAdapter = new MessageAdapter(onAirContentViewModel);
            messageAdapter.setHasStableIds(true);
            binding.viewList.setAdapter(messageAdapter);
            // After every full data change, on the my tab with zero items, the empty view is
            // forced visible and the list hidden. This also covers changes that do not come
            // through the LiveData observer.
            messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    
                    if (onAirContentViewModel != null) {
                        if (onAirContentViewModel.isMyTab.getValue() && messageAdapter.getItemCount() == 0) {
                            binding.viewList.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            
        }
        else if (mPosition == OnAirContentAdapter.POSITION_SONG) {
            // The song page needs no extra data observer; its empty state is driven wholly by the
            // observer in observe.
            songAdapter = new SongAdapter(onAirContentViewModel);
            songAdapter.setHasStableIds(true);
            binding.viewList.setAdapter(songAdapter);
        }
    }
}
