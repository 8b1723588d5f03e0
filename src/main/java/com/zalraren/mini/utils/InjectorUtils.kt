/*
 * Builds a ViewModelProvider.Factory for each screen from a Context, passing each factory the
 * ViewModel's dependencies: the media browser service connection, the Application, the plain
 * application context, or repositories. Every provide method builds a new factory on each call.
 * The screen then uses that factory to construct its ViewModel. Each player-backed factory gets
 * its connection through provideMiniMediaBrowserServiceConnection, which always targets
 * MiniMediaBrowserService. This object caches nothing itself; any sharing of instances comes from
 * getInstance and RepositoryInjection.
 */
package com.zalraren.mini.utils

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.zalraren.mini.player.MiniMediaBrowserService
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.ui.main.MainActivityViewModel
import com.zalraren.mini.ui.main.MainFragmentViewModel
import com.zalraren.mini.ui.main.MainViewModel
import com.zalraren.mini.ui.main.MenuFragmentViewModel
import com.zalraren.mini.ui.my.MyViewModel
import com.zalraren.mini.ui.onair.ContentFragmentViewModel
import com.zalraren.mini.ui.player.OnAirPlayerFragmentViewModel
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivityViewModel
import com.zalraren.mini.ui.player.PodcastPlayerFragmentViewModel
import com.zalraren.mini.ui.podcast.PodcastViewModel
import com.zalraren.mini.ui.search.SearchViewModel
import com.zalraren.mini.ui.setting.SettingViewModel

/**
 * Builds the ViewModel factories the screens use. Every factory that needs the player gets the
 * one process-wide service connection; repositories come from RepositoryInjection.
 */
object InjectorUtils {

    fun provideMiniMediaBrowserServiceConnection(context: Context): MiniMediaBrowserServiceConnection {
        // A new ComponentName for MiniMediaBrowserService is built from the given context on each
        // call and handed to getInstance together with that context.
        return MiniMediaBrowserServiceConnection.getInstance(
            context,
            ComponentName(context, MiniMediaBrowserService::class.java)
        )
    }

    /**
     * The cast fails with ClassCastException if applicationContext is not an Application, so that
     * failure happens here rather than inside a factory.
     */
    private fun application(context: Context): Application =
        context.applicationContext as Application

    fun provideMainActivityViewModel(context: Context): ViewModelProvider.Factory {
        return MainActivityViewModel.Factory(provideMiniMediaBrowserServiceConnection(context))
    }

    /**
     * This is the only factory here that takes the raw application context instead of the
     * Application or the connection, so MainViewModel gets no player dependency from this object.
     */
    fun provideMainViewModel(context: Context): ViewModelProvider.Factory {
        return MainViewModel.Factory(context.applicationContext)
    }

    fun provideMainFragmentViewModel(context: Context, mediaId: String): ViewModelProvider.Factory {
        // mediaId is passed to the factory unchanged and is the only value here besides the
        // Context that differs between calls.
        return MainFragmentViewModel.Factory(mediaId, provideMiniMediaBrowserServiceConnection(context))
    }

    fun provideMenuFragmentViewModel(context: Context): ViewModelProvider.Factory {
        return MenuFragmentViewModel.Factory(provideMiniMediaBrowserServiceConnection(context))
    }

    fun provideContentFragmentViewModel(context: Context): ViewModelProvider.Factory {
        // This needs no player: only the Application and the on-air repository.
        return ContentFragmentViewModel.Factory(
            application(context),
            RepositoryInjection.provideOnAirRepository(context)
        )
    }

    fun providePlayerFragmentViewModel(context: Context): ViewModelProvider.Factory {
        return OnAirPlayerFragmentViewModel.Factory(
            application(context),
            provideMiniMediaBrowserServiceConnection(context)
        )
    }

    fun providePodcastPlayerFragmentViewModel(context: Context): ViewModelProvider.Factory {
        return PodcastPlayerFragmentViewModel.Factory(
            application(context),
            provideMiniMediaBrowserServiceConnection(context)
        )
    }

    fun providePodcastPlayerExpandedActivityViewModel(context: Context): ViewModelProvider.Factory {
        return PodcastPlayerExpandedActivityViewModel.Factory(
            application(context),
            provideMiniMediaBrowserServiceConnection(context)
        )
    }

    fun providePodcastProgramActivityViewModel(context: Context): ViewModelProvider.Factory {
        // Despite this method's name, it builds the factory for PodcastViewModel.
        return PodcastViewModel.Factory(
            RepositoryInjection.providePodcastRepository(context),
            provideMiniMediaBrowserServiceConnection(context)
        )
    }

    fun provideMyViewModel(context: Context): ViewModelProvider.Factory {
        // MyViewModel takes the widest set here: both the on-air and podcast repositories plus the
        // connection.
        return MyViewModel.Factory(
            RepositoryInjection.provideOnAirRepository(context),
            RepositoryInjection.providePodcastRepository(context),
            provideMiniMediaBrowserServiceConnection(context)
        )
    }

    fun provideSearchViewModel(context: Context): ViewModelProvider.Factory {
        return SearchViewModel.Factory(
            RepositoryInjection.providePodcastRepository(context),
            provideMiniMediaBrowserServiceConnection(context)
        )
    }

    fun provideSettingViewModel(context: Context): ViewModelProvider.Factory {
        // The settings repository is paired with the connection, so settings changes can reach the
        // player side.
        return SettingViewModel.Factory(
            RepositoryInjection.provideSettingRepository(context),
            provideMiniMediaBrowserServiceConnection(context)
        )
    }
}
