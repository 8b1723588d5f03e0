/*
 * Wraps the app settings, nearly all of them read and written through the local store, and fetches
 * server-side checks from the remote source. Rooting and ad checks save their results locally, so
 * the plain getters later return the last fetched values. Ad flags fall back to all false when the
 * ad check fails. Saving the network-check setting notifies every registered listener. The last
 * tab position is clamped before it is stored.
 */
package com.zalraren.mini.data.source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.data.model.AdCheck;
import com.zalraren.mini.data.model.Promotion;
import com.zalraren.mini.data.model.RootingCheck;
import com.zalraren.mini.data.model.Version;
import com.zalraren.mini.data.source.local.SettingLocalDataSource;
import com.zalraren.mini.data.source.remote.SettingRemoteDataSource;
import com.zalraren.mini.player.media.Channel;
import com.zalraren.mini.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.List;

public class SettingRepository {
    private final SettingRemoteDataSource mRemoteDataSource;
    private final SettingLocalDataSource mLocalDataSource;
    /**
     * Only grows; this class has no way to remove a listener, and each one stays notified for the
     * life of the repository.
     */
    private final List<ItemChangeListener> listeners = new ArrayList<>();

    /**
     * Unlike ScheduleRepository, this class has a public constructor, so each caller may build its
     * own instance with its own listener list.
     */
    public SettingRepository(SettingRemoteDataSource remoteDataSource, SettingLocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mLocalDataSource = localDataSource;
    }

    public int getLastTabPosition() {
        // Reads the local store twice, once for the log line and once for the return value.
        MyLog.print("[pos test]", "get: " + mLocalDataSource.getLastPosition());

        return mLocalDataSource.getLastPosition();
    }

    public void saveLastTabPosition(int lastPosition) {
        MyLog.print("[pos test]", "save: " + lastPosition);

        // positions past CHAM fall back to STFM
        if (lastPosition > Channel.OnAir.CHAM.getPosition()) {
            // Any position numerically above CHAM's, such as a position one past it, is stored as
            // STFM's position; CHAM's own position and anything below it are saved unchanged.
            lastPosition = Channel.OnAir.STFM.getPosition();
        }

        mLocalDataSource.saveLastPosition(lastPosition);
    }

    public int getStartPosition() {
        return mLocalDataSource.getStartPosition();
    }

    public void saveStartPosition(int startPosition) {
        mLocalDataSource.saveStartPosition(startPosition);
    }

    public boolean[] getStartDays() {
        return mLocalDataSource.getStartDays();
    }

    public void saveStartDays(boolean[] startDays) {
        mLocalDataSource.saveStartDays(startDays);
    }

    public int getStartHour() {
        return mLocalDataSource.getStartHour();
    }

    public int getStartMinute() {
        return mLocalDataSource.getStartMinute();
    }

    public void saveStartTime(int hour, int minute) {
        mLocalDataSource.saveStartTime(hour, minute);
    }

    public int getFinishHour() {
        return mLocalDataSource.getFinishHour();
    }

    public int getFinishMinute() {
        return mLocalDataSource.getFinishMinute();
    }

    public void saveFinishTime(int hour, int minute) {
        mLocalDataSource.saveFinishTime(hour, minute);
    }

    public void addNetworkCheckChangeListener(ItemChangeListener listener) {
        listeners.add(listener);
    }

    public boolean getNetworkCheck() {
        return mLocalDataSource.getNetworkCheck();
    }

    public void saveNetworkCheck(boolean isChecked) {
        mLocalDataSource.saveNetworkCheck(isChecked);

        // Listeners run after the value is saved, in the order they were added, on every call,
        // even when the value did not change.
        for (ItemChangeListener listener : listeners) {
            listener.change();
        }
    }

    public void requestCheckToRooting(@NonNull final LoadDataCallback<RootingCheck> callback) {
        mRemoteDataSource.requestToCheckRooting(new LoadDataCallback<RootingCheck>() {
            @Override
            public void onDataLoaded(RootingCheck data) {
                // The caller is told before the flag is saved, so a getRootingCheck call inside
                // onDataLoaded still returns the previous value.
                callback.onDataLoaded(data);

                mLocalDataSource.saveRootingCheck(data.isRootingCheckOff());
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public boolean getRootingCheck() {
        return mLocalDataSource.getRootingCheck();
    }

    /**
     * The callback may be null; the three ad flags are saved whichever way the request ends.
     */
    public void requestCheckShowAds(@Nullable final LoadDataCallback<AdCheck> callback) {
        mRemoteDataSource.requestToShowAds(new LoadDataCallback<AdCheck>() {
            @Override
            public void onDataLoaded(AdCheck data) {
                mLocalDataSource.saveShowAudioAd(data.showAudioAd());
                mLocalDataSource.saveShowImageAd(data.showImageMovieAd());
                mLocalDataSource.saveShowPopupAd(data.showPopupAd());

                if (callback != null) {
                    callback.onDataLoaded(data);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // On failure all three ad types are switched off, so a failed check never leaves
                // ads enabled from an earlier run.
                mLocalDataSource.saveShowAudioAd(false);
                mLocalDataSource.saveShowImageAd(false);
                mLocalDataSource.saveShowPopupAd(false);

                if (callback != null) {
                    callback.onDataNotAvailable();
                }
            }
        });
    }

    public boolean getShowAudioAd() {
        return mLocalDataSource.getShowAudioAd();
    }

    public boolean getShowImageAd() {
        return mLocalDataSource.getShowImageAd();
    }

    public boolean getShowPopupAd() {
        return mLocalDataSource.getShowPopupAd();
    }

    public boolean getPowerSavingMode() {
        return mLocalDataSource.getPowerSavingMode();
    }

    public void savePowerSavingMode(boolean isChecked) {
        mLocalDataSource.savePowerSavingMode(isChecked);
    }

    public boolean getBackgroundSettingMode() {
        return mLocalDataSource.getBackgroundSettingMode();
    }

    public void saveBackgroundSettingMode(boolean isChecked) {
        mLocalDataSource.saveBackgroundSettingMode(isChecked);
    }

    /**
     * Fetches the latest version from the remote source and hands the nullable callback through
     * unchanged; the no-argument overload below reads only the locally saved value.
     */
    public void getAppVersion(@Nullable LoadDataCallback<Version> callback) {
        mRemoteDataSource.requestAppVersion(callback);
    }

    public String getAppVersion() {
        return mLocalDataSource.getRecentAppVersion();
    }

    public void saveAppVersion(String link) {
        mLocalDataSource.saveRecentAppVersion(link);
    }

    public boolean getTutoralVisible() {
        return mLocalDataSource.getTutorialVisible();
    }

    public void saveTutorialVisible(boolean isVisible) {
        mLocalDataSource.saveTutorialVisible(isVisible);
    }

    public boolean getPermissionVisible() {
        return mLocalDataSource.getPermissionVisible();
    }

    public void savePermissionVisible(boolean isVisible) {
        mLocalDataSource.savePermissionVisible(isVisible);
    }

    public void requestPromotion(@NonNull final LoadDataCallback<List<Promotion>> callback) {
        mRemoteDataSource.requestPromotionBanner(new LoadDataCallback<List<Promotion>>() {
            @Override
            public void onDataLoaded(List<Promotion> promotionList) {
                // A null list is reported as not available, but an empty list still arrives
                // through onDataLoaded.
                if (promotionList == null) {
                    callback.onDataNotAvailable();
                } else {
                    callback.onDataLoaded(promotionList);
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public boolean getPromotionVisibility() {
        return mLocalDataSource.getPromotionVisibility();
    }

    public void savePromotionNotShowDate(String date) {
        mLocalDataSource.savePromotionNotShowDate(date);
    }
}
