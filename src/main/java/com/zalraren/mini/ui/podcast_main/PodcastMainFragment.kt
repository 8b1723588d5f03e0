package com.zalraren.mini.ui.podcast_main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalraren.mini.databinding.FragmentPodcastContentMainBinding
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.ui.BaseFragment
import com.zalraren.mini.ui.login.LoginActivity
import com.zalraren.mini.ui.my.MyActivity
import com.zalraren.mini.ui.my.MyAdapter
import com.zalraren.mini.ui.podcast.PodcastViewModel
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.RepositoryInjection

/**
 * 팟캐스트 메인 탭
 *
 * First page of the podcast sheet: recommended programs, subscribed programs, recently listened
 * episodes and recent uploads, all from PodcastMainViewModel through the layout's bindings. Episode
 * taps go through the activity's PodcastViewModel, which starts playback.
 */
class PodcastMainFragment :
    BaseFragment<FragmentPodcastContentMainBinding, PodcastMainViewModel>(), View.OnClickListener {

    private var _binding: FragmentPodcastContentMainBinding? = null
    private val binding: FragmentPodcastContentMainBinding
        get() = requireNotNull(_binding)

    private lateinit var viewModel: PodcastMainViewModel

    private val podcastViewModel: PodcastViewModel by activityViewModels {
        InjectorUtils.providePodcastProgramActivityViewModel(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = RepositoryInjection.providePodcastRepository(requireContext())
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PodcastMainViewModel(repository) as T
        }).get(PodcastMainViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPodcastContentMainBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list binding adapters cast each list's adapter to ListAdapter, so the adapters are
        // in place before the view model is bound.
        setUpAdapters()
        binding.listener = this
        binding.viewModel = viewModel

        podcastViewModel.listenPodcast.observe(viewLifecycleOwner) {
            viewModel.refreshListenEpisodes()
        }
        viewModel.updateLoginState(LoginManager.getInstance().isLogin(requireContext()))
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions, listened and uploaded episodes may have changed on another screen.
        viewModel.refresh()
    }

    private fun setUpAdapters() {
        val context = requireContext()
        val glide = Glide.with(this)
        val downloadTracker = DownloadUtil.getDownloadTracker(context)

        binding.recommendList.setUp(PodcastProgramAdapter(false, glide), RecyclerView.HORIZONTAL)
        binding.subscribeList.setUp(PodcastProgramAdapter(true, glide), RecyclerView.HORIZONTAL)
        binding.listenList.setUp(
            ListenEpisodeAdapter(glide, downloadTracker, podcastViewModel),
            RecyclerView.HORIZONTAL
        )
        binding.uploadList.setUp(
            UploadEpisodeAdapter(glide, downloadTracker, podcastViewModel),
            RecyclerView.VERTICAL
        )
    }

    /**
     * A layout manager given by the layout is kept. The lists sit in one NestedScrollView, which
     * does the vertical scrolling.
     */
    private fun RecyclerView.setUp(listAdapter: RecyclerView.Adapter<*>, orientation: Int) {
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, orientation, false)
        }
        isNestedScrollingEnabled = false
        adapter = listAdapter
    }

    override fun onClick(view: View) {
        val context = view.context
        val isLogin = viewModel._isLogin.value == true
        when (view) {
            binding.subscribeTitle ->
                startActivity(MyActivity.getIntent(context, MyAdapter.POSITION_SUBSCRIBE_PROGRAM))
            binding.listenTitle ->
                startActivity(MyActivity.getIntent(context, MyAdapter.POSITION_LISTEN_EPISODE))
            // Logged out, the empty subscription box leads to the login screen.
            binding.subscribeEmpty -> if (!isLogin) {
                ActivityUtils.startActivity(context, LoginActivity::class.java)
            }
        }
    }

    override fun updateLogin(isLogin: Boolean) {
        super.updateLogin(isLogin)
        // Before onCreate there is no view model yet; onViewCreated reads the login state itself.
        if (this::viewModel.isInitialized) {
            viewModel.updateLoginState(isLogin)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): PodcastMainFragment = PodcastMainFragment()
    }
}
