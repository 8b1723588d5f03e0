/*
 * Runs the on-air screen. It shows a message box, a date picker, tabs and a pager, and shares two
 * activity-scoped view models with the rest of the activity. onCreate reads the isBora argument
 * and builds MainViewModel and OnAirContentViewModel. onViewCreated then binds this fragment as
 * the layout's handler, registers the observers, adjusts the layout and login state, and selects
 * tab 0. After that, on-air changes from MainViewModel, tab changes, date picks and message posts
 * each lead to a reload in OnAirContentViewModel, whose LiveData results drive the views and the
 * alert dialog.
 */
package com.zalraren.mini.ui.onair;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalraren.imbclogin.LoginManager;
import com.zalraren.mini.R;
import com.zalraren.mini.data.source.OnAirRepository;
import com.zalraren.mini.data.source.ScheduleRepository;
import com.zalraren.mini.databinding.FragmentOnairContentBinding;
import com.zalraren.mini.ui.login.LoginActivity;
import com.zalraren.mini.ui.main.MainViewModel;
import com.zalraren.mini.utils.ActivityUtils;
import com.zalraren.mini.utils.AppUtils;
import com.zalraren.mini.utils.RepositoryInjection;
import com.zalraren.mini.utils.softInput.SoftInputUtils;
import com.zalraren.mini.view.dialog.OnAirMoreDialog;
import com.zalraren.mini.view.dialog.PresentDialog;

import java.util.Calendar;

public class OnAirContentFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Argument key for the bora flag, written by newInstance and read in onCreate.
     */
    private static final String ARG_BORA = "isBora";

    /**
     * Set in onAttach, which runs before onCreate, so the repository lookups and dialog builders
     * below can use it.
     */
    private Context mContext;
    private FragmentOnairContentBinding viewDataBinding;

    private MainViewModel mainViewModel; // main_activity에서
    private OnAirContentViewModel onAirContentViewModel;

    private boolean isLogin;
    private boolean isBora; // 보라채널에서 사용하는지의 유무(분기점)

    // 날짜
    private DatePickerDialog datePickerDialog;

    /**
     * Last messageView value, cached so that the tab observer can combine it with the tab
     * position; the initial empty string leaves the message box visible unless tab 1 is selected.
     */
    private String messageView = "";

    // Alert
    private AlertDialog alertDialog;

    /**
     * Zero means no id has been taken yet; updateId stores ids only while this is still 0.
     */
    private long currentBid = 0;
    private int currentPid;

    public static OnAirContentFragment newInstance(boolean isBora) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_BORA, isBora);
        OnAirContentFragment onAirContentFragment = new OnAirContentFragment();
        onAirContentFragment.setArguments(args);
        return onAirContentFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments isBora stays false, giving the normal layout with the bottom bar.
        if (getArguments() != null) {
            isBora = getArguments().getBoolean(ARG_BORA);
        }

        ScheduleRepository scheduleRepository = RepositoryInjection.provideScheduleRepository(mContext);
        OnAirRepository onAirRepository = RepositoryInjection.provideOnAirRepository(mContext);

        // Both models are scoped to the activity, so other fragments of the same activity get the
        // same instances; each factory runs only when the activity's store has no instance of that
        // class yet.
        mainViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MainViewModel(scheduleRepository);
            }
        }).get(MainViewModel.class);
        onAirContentViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new OnAirContentViewModel(onAirRepository);
            }
        }).get(OnAirContentViewModel.class);

        // Login state as it was at creation; later changes arrive through updateLogin.
        isLogin = LoginManager.getInstance().isLogin(mContext);
    }

    /**
     * 현재 온에어 중인 프로그램 정보가 바뀌거나 새로고침 요청이 오면 다시 불러온다.
     */
    private void observeCurrentOnAir() {
        // refresh
        mainViewModel.refreshContent.observe(getViewLifecycleOwner(), aLong -> {
            // A refresh request is ignored while the my-messages tab is active.
            if (onAirContentViewModel != null && (!onAirContentViewModel.isMyTab.getValue())) {
                onAirContentViewModel.refresh();
            }
        });
        // A new on-air program replaces the model's bid/pid (a null info keeps the old ids),
        // resets the date to today and reloads both messages and the song list, whatever the tab.
        mainViewModel.getCurrentOnAirInfo().observe(getViewLifecycleOwner(), mainInfo -> {
            onAirContentViewModel.updateCurrentOnAir(mainInfo);
            onAirContentViewModel.updateDate(Calendar.getInstance().getTime());
            onAirContentViewModel.refreshAll();
        });
    }

    private void observe() {
        // 탭 변경
        onAirContentViewModel.getTabPosition().observe(getViewLifecycleOwner(), position -> {
            // The message box is hidden on tab 1, or on tab 0 when the last messageView was "X".
            viewDataBinding.contentBottom.viewMessageBox.setVisibility((position == 1) || messageView.equals("X") ? View.INVISIBLE : View.VISIBLE);
            // 날짜를 오늘로 되돌리고 현재 탭의 내용을 다시 불러온다.
            if (onAirContentViewModel.currentBid != 0) {
                onAirContentViewModel.updateDate(Calendar.getInstance().getTime());
                onAirContentViewModel.refresh();
            }
        });

        // 메세지 View 여부
        onAirContentViewModel.messageView.observe(getViewLifecycleOwner(), messageView -> {
            // Cached for the tab observer above, which otherwise sees only the position.
            OnAirContentFragment.this.messageView = messageView;
            viewDataBinding.contentBottom.viewMessageBox.setVisibility(messageView.equals("X") ? View.INVISIBLE : View.VISIBLE);
        });

        // Dialog
        onAirContentViewModel.alertDialogMessage.observe(getViewLifecycleOwner(), message -> {
            // No listener is passed, so confirming or cancelling just closes the alert.
            showDialog(message, null);
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached here; the fragment manager attaches the returned root.
        viewDataBinding = FragmentOnairContentBinding.inflate(inflater, container, false);
        // Lets LiveData expressions in the layout update with the view's lifecycle.
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());

        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binding must exist (onCreateView) before the observers and setup below touch its
        // views; the tab is chosen last, after every observer is in place.
        viewDataBinding.setViewModel(onAirContentViewModel);
        viewDataBinding.setHandler(this);

        observeCurrentOnAir();
        observe();
        setUpView();

        onAirContentViewModel.updateLoginState(isLogin);
        // Sets the tab position, which the tab observer and refresh() both read.
        onAirContentViewModel.clickTab(0);
    }

    /**
     * Switches constraints by the bora flag, wires the input listeners, applies the login focus
     * state and sets the pager adapter.
     */
    private void setUpView() {
        // 탭 다르게 생성되어 분기점에 따라 변경
        setUpConstraint();
        // edit listener
        setUpEditTextListener();
        // 로그인 상태 변경
        setUpLoginState(isLogin);

        // adapter
        viewDataBinding.contentPager.setAdapter(new OnAirContentAdapter(getChildFragmentManager(), 1));
    }

    /**
     * Only the first call while currentBid is 0 is kept. For example, updateId(5, 3) followed by
     * updateId(7, 9) keeps 5/3. The model's ids can still change later through
     * updateCurrentOnAir(MainInfo).
     */
    public void updateId(long bid, int pid) {
        if (currentBid == 0) {
            currentBid = bid;
            currentPid = pid;
            onAirContentViewModel.updateCurrentOnAir(bid, pid);
        }
    }

    /**
     * In bora mode the bottom bar is GONE, so the message and date boxes are anchored to the
     * container's bottom; otherwise they sit on top of the bottom bar.
     */
    private void setUpConstraint() {
        //chatLayout 하단바 포함 contentChatLayout에 대한 제약 조건
        //탭 없는 Chat Fragment 구성 고려해야함(보라)
        viewDataBinding.viewBottom.setVisibility(isBora ? View.GONE : View.VISIBLE);
        viewDataBinding.moreTab.setVisibility(isBora ? View.INVISIBLE : View.VISIBLE);

        //contetn_bottom.xml 제약조건 영역  -> 하단바 없을 때 고려하여 top 연결고리

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the container's current constraints, so only the two connections below
        // change when the set is applied.
        constraintSet.clone(viewDataBinding.containerOnairContent);

        if (isBora) { // 보라 OnAir 는 따로
            //message box
            constraintSet.connect(viewDataBinding.contentBottom.viewMessageBox.getId(), ConstraintSet.BOTTOM
                    , viewDataBinding.containerOnairContent.getId(), ConstraintSet.BOTTOM);
            //date box
            constraintSet.connect(viewDataBinding.contentBottom.viewDateBox.getId(), ConstraintSet.BOTTOM
                    , viewDataBinding.containerOnairContent.getId(), ConstraintSet.BOTTOM);
            constraintSet.applyTo(viewDataBinding.containerOnairContent);
        } else { // 일반 OnAir 화면
            //message box
            constraintSet.connect(viewDataBinding.contentBottom.viewMessageBox.getId(), ConstraintSet.BOTTOM
                    , viewDataBinding.viewBottom.getId(), ConstraintSet.TOP);
            //date box
            constraintSet.connect(viewDataBinding.contentBottom.viewDateBox.getId(), ConstraintSet.BOTTOM
                    , viewDataBinding.viewBottom.getId(), ConstraintSet.TOP);

            constraintSet.applyTo(viewDataBinding.containerOnairContent);
        }
    }

    /**
     * When logged out, the edit text takes no focus or cursor, so a tap does not open the keyboard
     * and the click listener sends the user to login instead. Before onCreateView the binding is
     * null and only the field changes.
     */
    private void setUpLoginState(boolean isLogin) {
        this.isLogin = isLogin;

        try {
            if (viewDataBinding != null) {
                viewDataBinding.contentBottom.messageEdit.setFocusable(isLogin);
                viewDataBinding.contentBottom.messageEdit.setFocusableInTouchMode(isLogin);
                viewDataBinding.contentBottom.messageEdit.setCursorVisible(isLogin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpEditTextListener() {
        // The model checks login state, empty text and repeats before posting; the keyboard is
        // hidden whatever the outcome.
        viewDataBinding.contentBottom.messageBtn.setOnClickListener(v -> {
            onAirContentViewModel.registerMessage(AppUtils.getDevice(mContext));
            SoftInputUtils.hideKeyboard(requireActivity());
        });
        viewDataBinding.contentBottom.messageEdit.setOnClickListener(v -> {
            if (!isLogin) {
                ActivityUtils.startActivity(mContext, LoginActivity.class);
            }
        });
        // While a finger is down, parents are told not to steal the gesture, so scrolling inside
        // the edit text stays there; the block ends on ACTION_UP. Returning false keeps the normal
        // click and cursor handling.
        viewDataBinding.contentBottom.messageEdit.setOnTouchListener((v, event) -> {

            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    /**
     * 날짜 업데이트
     */
    public void displayDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Created once: the bounds and initial date are fixed on the first call, from today back
        // to 30 days earlier, and reused on later openings.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(requireActivity(), R.style.Theme_Dialog_DatePicker, this, year, month, day);
            // Taken before the calendar is moved back, because add() changes the same Calendar.
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            calendar.add(Calendar.DATE, -30);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }

        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        view.updateDate(year, month, dayOfMonth);

        onAirContentViewModel.updateDate(calendar.getTime());
        onAirContentViewModel.refresh();
    }

    /**
     * 나의 메세지와 전체 메세지 설정 클릭 이벤트
     */
    public void clickMyTab(View view) {
        // Toggles the view's selected state; updateMyTab also returns the tab to 0, and that
        // change triggers a reload through the tab observer.
        boolean isSelected = !view.isSelected();
        view.setSelected(isSelected);

        onAirContentViewModel.updateMyTab(isSelected);
    }

    public void textChanged(CharSequence s) {
        // Trimming runs only when the alert is confirmed or cancelled. For example, 201 characters
        // become the first 200, with the cursor at the end; the resulting text change of 200
        // characters raises no new alert. If another alert is already showing, nothing happens.
        if (s.toString().length() > 200) {
            showDialog("메시지는 200자까지 입력 가능합니다", (dialog, which) -> {
                viewDataBinding.contentBottom.messageEdit.setText(s.toString().substring(0, 200));
                viewDataBinding.contentBottom.messageEdit.setSelection(viewDataBinding.contentBottom.messageEdit.getText().length());
            });
        }
    }

    public void onDisplayPresentDialog() {
        new PresentDialog().show(getChildFragmentManager(), PresentDialog.class.getSimpleName());
    }

    /**
     * Passes the view's screen position to the more dialog. From API 28 the top cutout inset is
     * subtracted from y, so the point is measured below the cutout.
     */
    public void onDisplayMore(View view) {
        // 위치 추출 (View 기준으로)
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        float posX = position[0];
        float posY = position[1];

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = requireActivity().getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();

            DisplayCutout dc = windowInsets.getDisplayCutout();
            if (dc != null) {
                posY -= dc.getSafeInsetTop();
            }
        }

        OnAirMoreDialog onAirMoreDialog = OnAirMoreDialog.newInstance(new PointF(posX, posY));
        onAirMoreDialog.show(getChildFragmentManager(), "DIALOG_ONAIR_MORE");
    }

    /**
     * At most one alert is shown at a time; a message arriving while one is showing is dropped.
     * Both confirm and cancel call the listener with BUTTON_POSITIVE, so the caller's action runs
     * either way.
     */
    private void showDialog(String message, DialogInterface.OnClickListener onClickListener) {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // Icon and title come from the application info.
        builder.setIcon(mContext.getApplicationInfo().icon)
                .setTitle(mContext.getApplicationInfo().labelRes)
                .setMessage(message)
                .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                })
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 로그인시, 로그아웃 시 갱신
     */
    public void updateLogin(boolean isLogin) {
        try {
            setUpLoginState(isLogin);
            onAirContentViewModel.updateLoginState(isLogin);
            if (!isLogin) { // 로그 아웃 시 초기화
                viewDataBinding.contentBottom.messageEdit.getText().clear();
                onAirContentViewModel.updateMyTab(false);
            }
        } catch (Exception e) {
            if (onAirContentViewModel != null) {
                onAirContentViewModel.updateMyTab(false);
                onAirContentViewModel.updateMyTab(false);
            }
        }
    }
}
