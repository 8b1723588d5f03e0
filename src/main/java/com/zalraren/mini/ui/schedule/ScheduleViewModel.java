/*
 * Loads one day's schedule for the current channel, marks its first on-air entry, and publishes
 * the list through LiveData. Setting `_scheduleDate` through `updateDate` drives the `switchMap`,
 * which calls `getDailyScheduleList`. That starts a repository load whose callback fills the
 * shared `_dailyScheduleList`. Separately, `start` fills the `boraSchedule` cache.
 * `getBoraSchedule` and `getBoraScheduleList` return nothing useful until that callback has run.
 * `onCleared` drops the repository, so later schedule loads do nothing.
 */
package com.zalraren.mini.ui.schedule;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.data.model.Bora;
import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.data.source.ScheduleRepository;
import com.zalraren.mini.utils.DateUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import kotlin.jvm.functions.Function1;

public class ScheduleViewModel extends ViewModel {

  private ScheduleRepository mRepository;

  /**
   * Defaults to the value set in the constructor; a change through `setScheduleChannel` only takes
   * effect on the next load or refresh.
   */
  private String scheduleChannel;

  private final MutableLiveData<Date> _scheduleDate = new MutableLiveData<>(Calendar.getInstance().getTime());
  private final MutableLiveData<Boolean> _dataLoading = new MutableLiveData<>();
  private final MutableLiveData<String> _errorMessage = new MutableLiveData<>();
  private final MutableLiveData<List<Schedule>> _dailyScheduleList = new MutableLiveData<>();

  // key: channel + run day + bid
  private final Map<String, List<Bora>> boraSchedule = new HashMap<>();

  /**
   * Index in the last loaded list of the first on-air entry, or `NO_POSITION` if none was found;
   * `updateDate` resets it, `refresh` does not.
   */
  public int onAirPosition = RecyclerView.NO_POSITION;

  public ScheduleViewModel(ScheduleRepository repository) {
    scheduleChannel = "stfm";
    mRepository = repository;

  }

  void start() {
    loadBoraScheduleList();
  }

  public LiveData<Boolean> dataLoading = _dataLoading;

  public LiveData<String> errorMessage = _errorMessage;

  LiveData<Date> scheduleDate = _scheduleDate;

  /**
   * Each new date calls `getDailyScheduleList`, which starts a load and returns the same shared
   * LiveData, so observers see the list once the repository callback sets it.
   */
  public LiveData<List<Schedule>> scheduleLiveData = Transformations.switchMap(_scheduleDate,
          (Function1<Date, LiveData<List<Schedule>>>) this::getDailyScheduleList);

  LiveData<List<Schedule>> dailyScheduleList = _dailyScheduleList;

  public void setScheduleChannel(String channel) {
    scheduleChannel = channel;
  }

  public LiveData<List<Schedule>> getDailyScheduleList(Date date) {
    loadScheduleListBy(scheduleChannel, DateUtils.getTargetDate(date, "E"));
    return dailyScheduleList;
  }

  private void loadScheduleListBy(String channelId, String day) {

    _dataLoading.setValue(true);
    if (mRepository != null) {
      mRepository.getScheduleListBy(channelId, day, new LoadDataCallback<List<Schedule>>() {
        @Override
        public void onDataLoaded(List<Schedule> scheduleList) {
          // Only the first matching entry gets `setOnAir(true)`, because the loop breaks there.
          for (int i = 0; i < scheduleList.size(); i++) {
            Schedule schedule = scheduleList.get(i);
            if (DateUtils.isOnAirTime("HHmm",
                    schedule.getStartTime(),
                    schedule.getEndTime(),
                    schedule.getLiveDays())) {
              schedule.setOnAir(true);
              onAirPosition = i;
              break;
            }
          }
          _dailyScheduleList.setValue(scheduleList);
          _dataLoading.setValue(false);
        }

        @Override
        public void onDataNotAvailable() {
          // An empty list on failure clears whatever the previous day showed.
          _dailyScheduleList.setValue(new ArrayList<>());
          _dataLoading.setValue(false);
        }
      });
    }
  }

  /**
   * Groups entries under channel + run day + bid, putting each new entry ahead of those already
   * stored. For example, A then B with the same key gives [A], then [B, A].
   */
  public void loadBoraScheduleList() {

    mRepository.getBoraScheduleList(false, new LoadDataCallback<List<Bora>>() {
      @Override
      public void onDataLoaded(List<Bora> boraList) {

        for (Bora bora : boraList) {
          List<Bora> boraScheduleList = new ArrayList<>();
          String mapKey = bora.getChannel() + bora.getRunDay() + bora.getBid();
          boraScheduleList.add(bora);
          if (null != boraSchedule.get(mapKey)) {
            boraScheduleList.addAll(Objects.requireNonNull(boraSchedule.get(mapKey)));
          }
          boraSchedule.put(mapKey, boraScheduleList);
        }
      }

      @Override
      public void onDataNotAvailable() {

      }
    });

  }

  @Nullable
  public Bora getBoraSchedule(Schedule schedule) {

    // The key uses the schedule's live days where the cache key used the Bora run day, so a match
    // needs those two strings to be equal; a missing key returns null.
    String mapKey = schedule.getChannel() + schedule.getLiveDays() + schedule.getBid();
    List<Bora> boraScheduleList = boraSchedule.get(mapKey);
    if (boraScheduleList == null) return null;
    return findNearestBora(boraScheduleList);
  }

  @Nullable
  public List<Bora> getBoraScheduleList(Schedule schedule) {

    String mapKey = schedule.getChannel() + schedule.getLiveDays() + schedule.getBid();
    List<Bora> boraScheduleList = boraSchedule.get(mapKey);
    if (boraScheduleList != null) {
      // Sorts the cached list in place, so later `getBoraSchedule` calls also see ascending start
      // order, which changes which entry `findNearestBora` treats as first.
      Collections.sort(boraScheduleList, new Comparator<Bora>() {
        @Override
        public int compare(Bora first, Bora second) {
          return DateUtils.parseHHmmFormatTime(first.getStartTime()) - DateUtils.parseHHmmFormatTime(second.getStartTime());
        }
      });
    }

    return boraScheduleList;
  }

  /**
   * Picks, in order: a today entry on air now; the earliest today entry starting after now; the
   * latest today entry starting at or before now. Otherwise it uses the first entry dated away
   * from today: the latest start if that date is past, the earliest start if future. Example: at
   * 1430 with today entries 1300–1400 and 1500–1600, the 1500 entry is returned.
   */
  @Nullable
  public static Bora findNearestBora(@Nullable List<Bora> boras) {
    if (boras == null || boras.isEmpty()) return null;

    Calendar todayDateOnly = DateUtils.todayDateOnly();
    int currentHHmmValue = DateUtils.parseHHmmFormatTime(DateUtils.getCurrentTime("HHmm"));

    Bora todayNextCandidate = null;
    int nextStart = Integer.MAX_VALUE;

    Bora todayPrevCandidate = null;
    int prevStart = Integer.MIN_VALUE;

    Bora minStartBora = null;
    int minStart = Integer.MAX_VALUE;

    Bora maxStartBora = null;
    int maxStart = Integer.MIN_VALUE;

    // decided by the first dated entry: true if before today, false if after today
    Boolean firstIsPast = null;

    for (Bora bora : boras) {
      if (bora == null) continue;

      Calendar broadDate = DateUtils.parseBroadDate(bora.getBroadDate());
      if (broadDate == null) continue;

      // A today-dated entry leaves this null, so the next entry with a different date decides.
      if (firstIsPast == null) {
        if (broadDate.before(todayDateOnly)) {
          firstIsPast = true;
        } else if (broadDate.after(todayDateOnly)) {
          firstIsPast = false;
        }
      }

      int startHHmm = DateUtils.parseHHmmFormatTime(bora.getStartTime());
      int endHHmm = DateUtils.parseHHmmFormatTime(bora.getEndTime());

      // Minimum and maximum start times are tracked over every dated entry, whatever its day.
      if (startHHmm < minStart) {
        minStart = startHHmm;
        minStartBora = bora;
      }
      if (startHHmm > maxStart) {
        maxStart = startHHmm;
        maxStartBora = bora;
      }

      if (!DateUtils.isSameDay(todayDateOnly, broadDate)) {
        continue;
      }

      // Same day & on-air
      if (DateUtils.isBetween(currentHHmmValue, startHHmm, endHHmm)) {
        return bora;
      }

      // Next today (later than now)
      if (startHHmm > currentHHmmValue) {
        if (todayNextCandidate == null || startHHmm < nextStart) {
          todayNextCandidate = bora;
          nextStart = startHHmm;
        }
      }

      // Prev today (earlier than/equal now)
      if (startHHmm <= currentHHmmValue) {
        if (startHHmm > prevStart) {
          todayPrevCandidate = bora;
          prevStart = startHHmm;
        }
      }
    }

    if (todayNextCandidate != null) return todayNextCandidate;
    if (todayPrevCandidate != null) return todayPrevCandidate;

    if (firstIsPast != null) {
      return firstIsPast ? maxStartBora : minStartBora;
    }

    return null;
  }


  /**
   * Resets the on-air index before the new date triggers a reload.
   */
  public void updateDate(Date date) {
    onAirPosition = RecyclerView.NO_POSITION;
    _scheduleDate.setValue(date);
  }

  public void refresh() {
    Date scheduleDate = _scheduleDate.getValue();
    loadScheduleListBy(scheduleChannel, DateUtils.getTargetDate(scheduleDate, "E"));
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    mRepository = null;
  }

}
