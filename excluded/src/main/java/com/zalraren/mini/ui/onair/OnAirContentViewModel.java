/*
 * Holds the on-air screen state and loads it from OnAirRepository: current bid/pid, tab position,
 * my-messages flag, target date, login state and the message draft. refresh() loads only the
 * current tab (messages on 0, the song list on 1), and refreshAll() loads both; results arrive
 * through callbacks and are published as LiveData. registerMessage and deleteMessage report
 * failures through alertDialogMessage and track progress in dataLoading. messageView is derived
 * from each message load and the tab position.
 */
package com.zalraren.mini.ui.onair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.zalraren.mini.data.MainInfo;
import com.zalraren.mini.data.model.MiniMessage;
import com.zalraren.mini.data.model.OnAirBody;
import com.zalraren.mini.data.model.Result;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.data.source.OnAirRepository;
import com.zalraren.mini.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class OnAirContentViewModel extends ViewModel {

    /**
     * True loads only the user's own messages, false the full list; refresh and refreshAll both
     * read it.
     */
    public MutableLiveData<Boolean> isMyTab = new MutableLiveData<>(false); // default : general
    /**
     * Private mutable backing field, exposed read-only through dataLoading.
     */
    private MutableLiveData<Boolean> _dataLoading = new MutableLiveData<>(false);
    public LiveData<Boolean> dataLoading = _dataLoading;
    private OnAirRepository mRepository;
    private boolean isDataLoaded = false;
    private MutableLiveData<String> _alertDialogMessage = new MutableLiveData<>();
    LiveData<String> alertDialogMessage = _alertDialogMessage;

    public MutableLiveData<Boolean> isLoginState = new MutableLiveData<>(false);

    /**
     * The draft read by registerMessage, reset to empty after a successful post.
     */
    public MutableLiveData<String> _messageText = new MutableLiveData<>("");
    /**
     * Last successfully posted text, used to reject the same message twice in a row; failures do
     * not update it.
     */
    private String _beforeMessage = "";

    // 현재 방송정보
    MainInfo currentOnAir;
    /**
     * Zero means unset; either updateCurrentOnAir overload replaces it.
     */
    long currentBid = 0;
    int currentPid;

    private MutableLiveData<MiniMessage> _miniMessage = new MutableLiveData<>();
    LiveData<MiniMessage> miniMessage = _miniMessage;
    private MutableLiveData<Song> _songInfo = new MutableLiveData<>();
    LiveData<Song> songInfo = _songInfo;

    private MutableLiveData<Integer> _tabPosition = new MutableLiveData<>();
    LiveData<Integer> tabPosition = _tabPosition;

    private MutableLiveData<Date> _targetDate = new MutableLiveData<>(Calendar.getInstance().getTime());
    LiveData<Date> targetDate = _targetDate;

    // 메세지 UI 제어
    public LiveData<String> messageView = Transformations.map(miniMessage, output -> {
        if ((tabPosition.getValue() != null) && (tabPosition.getValue() == 0)) {
            return output.getMessageView();
        }

        return "X";
    });

    public OnAirContentViewModel(OnAirRepository onAirRepository) {
        mRepository = onAirRepository;
    }

    /**
     * 나의 메세지(마이탭) 상태를 업데이트
     */
    public void updateMyTab(boolean isMyTab) {
        // postValue delivers later on the main thread, so observers do not see the new values
        // during this call. The tab reset triggers the fragment's tab observer and its reload.
        this.isMyTab.postValue(isMyTab);

        // 0번 탭으로 되돌린다.
        _tabPosition.postValue(0);
    }

    /**
     * 로그인,로그아웃 상태를 업데이트
     */
    void updateLoginState(boolean isLogin) {
        // setValue must be called on the main thread.
        isLoginState.setValue(isLogin);
    }

    /**
     * 방송 모드 시 bid : 방송 식별자, pid : 현재 온에어 중인 프로그램 식별자
     */
    void updateCurrentOnAir(long bid, int pid) {
        currentBid = bid;
        currentPid = pid;
    }

    /**
     * currentOnAirInfo를 관리한다
     */
    void updateCurrentOnAir(MainInfo mainInfo) {
        // A null info is ignored, keeping the previous ids.
        if (mainInfo != null) {
            this.currentOnAir = mainInfo;
            this.currentBid = mainInfo.getBidLongType();
            this.currentPid = mainInfo.getPidIntType();
        }
    }

    // 날짜 업데이트
    void updateDate(Date date) {
        _targetDate.setValue(date);
    }

    public LiveData<Song> getSongInfo() {
        return songInfo;
    }

    public LiveData<Integer> getTabPosition() {
        return tabPosition;
    }

    public LiveData<Date> getTargetDate() {
        return targetDate;
    }

    /**
     * 미니 메세지를 불러온다
     */
    private void loadMiniMessage(long bid, int pid) {
        // On failure an empty MiniMessage is published, so observers and messageView still receive
        // an emission.
        mRepository.getMessageList(bid, pid, 1, 300, new LoadDataCallback<MiniMessage>() {
            @Override
            public void onDataLoaded(MiniMessage data) {
                _miniMessage.setValue(data);
            }

            @Override
            public void onDataNotAvailable() {
                _miniMessage.setValue(new MiniMessage());
            }
        });
    }

    /**
     * 미니 마이메세지를 불러온다
     */
    private void loadMyMiniMessage(long bid, int pid) {
        mRepository.getMyMessageList(bid, pid, 1, 300, new LoadDataCallback<MiniMessage>() {
            @Override
            public void onDataLoaded(MiniMessage data) {
                _miniMessage.setValue(data);
            }

            @Override
            public void onDataNotAvailable() {
                _miniMessage.setValue(new MiniMessage());
            }
        });
    }

    /**
     * 선곡표 리스트 조회
     */
    private void loadSongList(long bid, int pid, String date) {
        // The date arrives formatted as yyyy-MM-dd. Failure publishes an empty Song so the list
        // observers still update.
        mRepository.getSongInfo(bid, pid, date, new LoadDataCallback<Song>() {
            @Override
            public void onDataLoaded(Song data) {
                _songInfo.setValue(data);
            }

            @Override
            public void onDataNotAvailable() {
                _songInfo.setValue(new Song());
            }
        });
    }

    /**
     * 메시지 등록
     */

    public void registerMessage(String device) {
        // The isLoading check blocks a second post while one is in flight. Login is required, and
        // text made only of spaces and newlines (for example "  \n ") is rejected with an alert
        // before any request.
        if (isLoading) return;
        if (!isLoginState.getValue()) { // this value has default value
            return;
        }

        String message = _messageText.getValue();
        if (message == null) message = "";

        if (message.replace(" ", "").replace("\n", "").isEmpty()) {
            _alertDialogMessage.setValue("메시지를 입력해주세요.");
        } else {
            try {
                // Compared with the last successful post only.
                if (_beforeMessage.equals(message)) {
                    _alertDialogMessage.setValue("같은 메시지를 연속으로 등록하실 수 없습니다.");
                    return;
                }

                // Uses the current bid/pid at the time of sending.
                OnAirBody onAirBody = new OnAirBody(currentBid, currentPid, message, device, "4", "mini_android");
                isLoading = true;
                _dataLoading.setValue(true);

                final String finalComment = message;

                mRepository.registerMessage(onAirBody, new LoadDataCallback<MiniMessage.MessageResult>() {
                    @Override
                    public void onDataLoaded(MiniMessage.MessageResult data) {
                        // 등록 시
                        _beforeMessage = finalComment;
                        // 메세지를 다시 불러 온다.
                        refresh();
                        // The draft is cleared after the reload starts; refresh() reloads the
                        // current tab.
                        _messageText.setValue(""); // 초기화 날린다.
                        // isLoading and dataLoading are reset on success, on failure and in the
                        // catch, so a later post is not blocked.
                        isLoading = false;
                        _dataLoading.setValue(false);
                    }

                    @Override
                    public void onDataNotAvailable() {
                        _alertDialogMessage.setValue("메시지 등록에 실패하였습니다. 잠시 후에 다시 시도해주세요.");
                        isLoading = false;
                        _dataLoading.setValue(false);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                _alertDialogMessage.setValue("메시지 등록에 실패하였습니다. 잠시 후에 다시 시도해주세요.");
                isLoading = false;
                _dataLoading.setValue(false);
            }
        }
    }

    // 메세지 삭제
    void deleteMessage(int comment, LoadDataCallback<MiniMessage.MessageResult> callback) {
        OnAirBody onAirBody;
        try {
            onAirBody = new OnAirBody(currentBid, currentPid, comment);
            _dataLoading.setValue(true);
            mRepository.deleteMessage(onAirBody, new LoadDataCallback<MiniMessage.MessageResult>() {
                @Override
                public void onDataLoaded(MiniMessage.MessageResult data) {
                    callback.onDataLoaded(data);
                    _dataLoading.setValue(false);
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                    _alertDialogMessage.setValue("메시지 삭제에 실패하였습니다. 잠시 후에 다시 시도해주세요.");
                    _dataLoading.setValue(false);
                }
            });
        } catch (Exception e) {
            _dataLoading.setValue(false);
            e.printStackTrace();
        }
    }

    // 미니 등록 및 해제
    void likeSong(Song.SongInfo song, boolean isOn, LoadDataCallback<Result> callback) {
        try {
            if (currentBid == -1) {
                callback.onDataNotAvailable();
                return;
            }
            song.setCheck(isOn);
            mRepository.likeSong(currentBid, currentPid, song, callback);
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

    /**
     * 좋아요 한 곡인지 확인
     */
    void isLikeSong(int index, LoadDataCallback<Boolean> callback) {
        // Turns the repository lookup into a boolean: any SongInfo returned counts as liked, and
        // null counts as not liked.
        mRepository.isLikeSong(index, new LoadDataCallback<Song.SongInfo>() {
            @Override
            public void onDataLoaded(Song.SongInfo data) {
                callback.onDataLoaded(data == null ? false : true);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    // 현재 탭의 내용을 다시 불러온다.
    public void refresh() {
        // Nothing loads before the first clickTab, because the position is still null. Tab 0 loads
        // messages according to isMyTab, tab 1 loads songs for targetDate, and any other index
        // loads nothing.
        isDataLoaded = false; // 불러오기 시도

        long bid = currentBid;
        int pid = currentPid;

        // 탭이 설정되기 전에는 _tabPosition 값이 null 이다.
        if (_tabPosition.getValue() != null) {
            int index = _tabPosition.getValue();

            // 채팅
            if (index == 0) {
                // isMyTab의 값이 true일 때, false일 때 따로 처리해 줘야 함
                if (isMyTab.getValue()) {
                    loadMyMiniMessage(bid, pid);
                } else {
                    loadMiniMessage(bid, pid);
                }
            }

            // 선곡표
            if (index == 1) {
                loadSongList(bid, pid, DateUtils.getTargetDate(targetDate.getValue(), "yyyy-MM-dd"));
            }
        }

    }

    // 탭과 상관없이 메세지와 선곡표를 모두 불러온다.
    void refreshAll() {
        long bid = currentBid;
        int pid = currentPid;
        if (isMyTab.getValue()) {
            loadMyMiniMessage(bid, pid);
        } else {
            loadMiniMessage(bid, pid);
        }
        loadSongList(bid, pid, DateUtils.getTargetDate(targetDate.getValue(), "yyyy-MM-dd"));
    }

    /**
     * Sets the position synchronously; choosing tab 1 also leaves my-messages mode.
     */
    public void clickTab(int index) {
        _tabPosition.setValue(index);
        if (index == 1) {
            isMyTab.setValue(false);
        }
    }

    /**
     * Guards registerMessage against overlapping posts, set just before the request and cleared in
     * every completion path.
     */
    private boolean isLoading = false;
}
