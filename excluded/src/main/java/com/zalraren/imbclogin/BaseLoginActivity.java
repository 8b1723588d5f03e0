/*
 * Base screen for an ID/password login form. Subclasses supply the layout and the agent string,
 * and this class binds the shared views, routes clicks and implements the view side of
 * LoginContract. onCreate inflates the layout and binds the views, and only then builds the
 * LoginPresenter, whose constructor calls back into setAutoLoginCheck. A login click packs the
 * typed fields into the IMBCLoginInfo kept in loginInfo, and the presenter answers through
 * loginSuccess, loginFailed or showResultDialog. On success, the name and uno from the server
 * result are copied into that object before it goes to LoginManager and the activity finishes.
 */
package com.zalraren.imbclogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalraren.imbclogin.data.model.IMBCLoginInfo;
import com.zalraren.imbclogin.data.model.LoginResult;
import com.zalraren.imbclogin.utils.Injection;

public abstract class BaseLoginActivity extends AppCompatActivity implements
        LoginContract.View, View.OnClickListener {

    protected Button loginBtn;
    protected TextView titleId;
    protected TextView titlePassword;
    protected EditText editId;
    protected EditText editPassword;
    protected ImageView checkAutoLogin;
    protected TextView titleAutoLogin;
    protected TextView findIdBtn;
    protected TextView findPasswordBtn;
    protected TextView joinBtn;

    protected ProgressBar loginProgressBar;

    /**
     * Credentials from the latest login click; null until the first click, and filled in with name
     * and uno in loginSuccess.
     */
    protected IMBCLoginInfo loginInfo;

    protected boolean isAutoLogin = false;

    private LoginContract.Presenter mPresenter;

    /**
     * Agent sent with each login; the presenter substitutes a default when this returns null or
     * empty.
     */
    protected abstract String getAgent();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Views must be bound before the presenter exists, because its constructor calls
        // setAutoLoginCheck, which does nothing while checkAutoLogin is null.
        initView();

        mPresenter = new LoginPresenter(Injection.provideLoginRepository(this), this);
    }

    @Override
    public void loginSuccess(LoginResult loginInfo) {
        String name = loginInfo.getUserInfo().getUserName();


        // When the result has no user name, or no login click has created loginInfo, the
        // credentials are passed on unchanged.
        if (name != null && this.loginInfo != null) {
            this.loginInfo.setName(name);
            this.loginInfo.setUno(loginInfo.getUserInfo().getUno());
        }

        LoginManager.getInstance().loginSuccess(this, this.loginInfo);

        finish();
    }

    @Override
    public void loginFailed(String message) {
        showResultDialog(message, null);
    }

    @Override
    public void showResultDialog(String message, LoginResult loginInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(getApplicationInfo().icon)
                .setTitle(getApplicationInfo().labelRes)
                .setMessage(message);

        // Without a result there is only a single dismiss button, used for validation messages and
        // request failures.
        if (loginInfo == null) {
            builder.setPositiveButton("확인", (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
            return;
        }

        // AlertDialog.Builder holds one positive and one negative button, so if several entries
        // share a slot the last one wins; with an empty list the dialog has no buttons.
        for (LoginResult.ButtonInfo btn : loginInfo.getButtonList()) {
            String url = btn.getActionUrl();
            String action = btn.getClickAction();

            // Actions C and N map to the positive button; when the result state is N, that button
            // also asks the presenter to postpone the password change, which ends in loginSuccess.
            if (action.equals("C") || action.equals("N")) {
                builder.setPositiveButton(btn.getTitle(), (dialog, which) -> {
                            if (loginInfo.getState().equals("N") && mPresenter != null) {
                                mPresenter.changePasswordLater(loginInfo);
                            }
                            dialog.dismiss();
                        }
                );
            }

            // Action L maps to the negative button, which for state N first completes the login
            // (finishing this activity) and then opens the entry's action URL with an ACTION_VIEW
            // intent.
            if (action.equals("L")) {
                builder.setNegativeButton(btn.getTitle(), (dialog, which) -> {
                    if (loginInfo.getState().equals("N")) {
                        loginSuccess(loginInfo);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn.getActionUrl()));
                    startActivity(intent);
                    dialog.dismiss();
                });

            }

        }

        builder.create().show();
    }

    /**
     * Updates the checkbox and saves the choice through the presenter; meant for subclasses to
     * call.
     */
    protected void setAutoLogin(boolean isAutoLogin){
        setAutoLoginCheck(isAutoLogin);

        if (mPresenter != null) {
            mPresenter.setAutoLogin(isAutoLogin);
        }
    }


    @Override
    public void setProgressVisibility(boolean visible) {
        if (loginProgressBar != null) {
            loginProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setAutoLoginCheck(boolean check) {
        if (checkAutoLogin != null) {
            isAutoLogin = check;
            checkAutoLogin.setSelected(check);
        }
    }


    /**
     * Dispatches by view id; the three link buttons just open fixed web pages with ACTION_VIEW.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn) {
            String id = editId.getText().toString();
            String password = editPassword.getText().toString();
            // A fresh IMBCLoginInfo is built on each click and kept so loginSuccess can fill it in
            // later; empty fields are rejected by the presenter, not here.
            loginInfo = new IMBCLoginInfo("0", id, password);

            if (mPresenter != null) {
                mPresenter.login(loginInfo, getAgent());
            }

            hideSoftKeyBoard(editId);

        } else if (v.getId() == R.id.login_check_autoLogin || v.getId() == R.id.login_title_autoLogin) {
            if (checkAutoLogin != null) {
                // The checkbox toggles first, then its new value is saved through the presenter.
                checkAutoLogin.setSelected(!checkAutoLogin.isSelected());

                if (mPresenter != null) {
                    mPresenter.setAutoLogin(checkAutoLogin.isSelected());
                }
            }
        } else if (v.getId() == R.id.login_find_id_btn) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.zalraren.com/User/Info/FindID.aspx"));
            startActivity(intent);
        } else if (v.getId() == R.id.login_find_password_btn) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.zalraren.com/User/Info/FindPW.aspx"));
            startActivity(intent);
        } else if (v.getId() == R.id.login_join_btn) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.zalraren.com/User/Join/Agree.aspx"));
            startActivity(intent);
        }
    }

    private void initView() {
        loginBtn = findViewById(R.id.login_btn);
        titleId = findViewById(R.id.login_title_id);
        titlePassword = findViewById(R.id.login_title_password);
        editId = findViewById(R.id.login_edit_id);
        editPassword = findViewById(R.id.login_edit_password);
        checkAutoLogin = findViewById(R.id.login_check_autoLogin);
        titleAutoLogin = findViewById(R.id.login_title_autoLogin);
        findIdBtn = findViewById(R.id.login_find_id_btn);
        findPasswordBtn = findViewById(R.id.login_find_password_btn);
        joinBtn = findViewById(R.id.login_join_btn);
        loginProgressBar = findViewById(R.id.login_progressBar);


        loginBtn.setOnClickListener(this);
        checkAutoLogin.setOnClickListener(this);
        titleAutoLogin.setOnClickListener(this);
        findIdBtn.setOnClickListener(this);
        findPasswordBtn.setOnClickListener(this);
        joinBtn.setOnClickListener(this);
    }


    //키보드 숨기기
    private void hideSoftKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager immHide = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        immHide.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
