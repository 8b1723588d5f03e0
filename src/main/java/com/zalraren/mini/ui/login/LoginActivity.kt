/*
 * Runs the sign-in screen. It reads an ID and password, sends them to the repository and shows the
 * outcome in a dialog. A successful result is passed to LoginManager and the screen closes. Failed
 * results show their server message. A result carrying a button list can offer a password-change
 * choice, and each path from that choice ends in loginSuccess. The auto-login flag is read from
 * the repository on start and written back on every toggle.
 */
package com.zalraren.mini.ui.login

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.zalraren.mini.R
import com.zalraren.mini.databinding.ActivityLoginBinding
import com.zalraren.mini.login.LoginManager
import com.zalraren.mini.login.data.model.IMBCLoginInfo
import com.zalraren.mini.login.data.model.LoginResult
import com.zalraren.mini.login.data.source.LoginRepository
import com.zalraren.mini.login.data.source.remote.LoginDataCallback
import com.zalraren.mini.login.utils.Injection
import com.zalraren.mini.utils.ActivityUtils
import com.zalraren.mini.utils.FirebaseUtils
import com.zalraren.mini.utils.softInput.SoftInputUtils

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var repository: LoginRepository
    /**
     * Holds the credentials from the latest submitted attempt; loginSuccess adds the name and uno
     * from the server before handing this object to LoginManager.
     */
    private var loginInfo: IMBCLoginInfo? = null

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        FirebaseUtils.getInstance(this).setFirebaseLog("로그인")

        repository = Injection.provideLoginRepository(this)

        initViews()

        // Shows the stored auto-login flag as the checkbox's selected state. It must run after the
        // binding is inflated, because setAutoLoginCheck writes to the binding.
        setAutoLoginCheck(repository!!.autoLogin)
    }

    private fun initViews() {
        binding.loginBtn.setOnClickListener(this)
        binding.loginCheckAutoLogin.setOnClickListener(this)
        binding.loginTitleAutoLogin.setOnClickListener(this)
        binding.loginFindIdBtn.setOnClickListener(this)
        binding.loginFindPasswordBtn.setOnClickListener(this)
        binding.loginJoinBtn.setOnClickListener(this)
        binding.loginBackBtn.setOnClickListener(this)
        binding.loginCloseBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.login_btn -> {
                // The safe calls and trim turn leading and trailing spaces into nothing, so an
                // input of only spaces fails the empty check in performLogin.
                val id = binding.loginEditId.text?.toString()?.trim()
                val password = binding.loginEditPassword.text?.toString()?.trim()
                performLogin(id, password)
            }

            R.id.login_back_btn, R.id.login_close_btn -> finish()
            R.id.login_check_autoLogin, R.id.login_title_autoLogin -> autoLoginChecked()
            R.id.login_find_id_btn -> ActivityUtils.startActivityWithAction(
                this,
                Intent.ACTION_VIEW,
                "https://m.portal.example/User/Info/FindID.aspx"
            )

            R.id.login_find_password_btn -> ActivityUtils.startActivityWithAction(
                this,
                Intent.ACTION_VIEW,
                "https://m.portal.example/User/Info/FindPW.aspx"
            )

            R.id.login_join_btn -> ActivityUtils.startActivityWithAction(
                this,
                Intent.ACTION_VIEW,
                "https://m.portal.example/User/Join/Agree.aspx"
            )

            else -> {}
        }
    }

    private fun performLogin(id: String?, password: String?) {
        // A request is sent only when both values are non-empty. For example, id "abc" with an
        // empty password skips the request and shows the password prompt, because the ID check
        // fails first only when the ID itself is empty.
        if (!id.isNullOrEmpty() && !password.isNullOrEmpty()) {
            loginInfo = IMBCLoginInfo("0", id, password)
            setProgressVisibility(true)
            // Hides the keyboard using the ID field's window token while the progress bar is
            // visible.
            hideSoftKeyBoard(binding.loginEditId)
            repository!!.login(
                loginInfo, "mini_android",
                object : LoginDataCallback<LoginResult> {
                    override fun onSuccess(data: LoginResult?) {
                        setProgressVisibility(false)
                        val msg = "로그인에 실패하였습니다."
                        if (data != null) {
                            // State "S" is success. Any other state passes the result itself to
                            // the dialog so its button list can be used; only the message falls
                            // back to the default text when returnMsg is null.
                            if (data.state == "S") {
                                loginSuccess(data)
                                return
                            } else {
                                val message = data.returnMsg
                                showResultDialog(message ?: msg, data)
                                return
                            }
                        }
                        // A null result shows the default failure text with a single confirm
                        // button.
                        showResultDialog(msg, null)
                    }

                    override fun onFailed(error: String?) {
                        setProgressVisibility(false)
                        val msg = "로그인에 실패하였습니다."
                        // The error string is shown as given, or the default failure text when it
                        // is null.
                        showResultDialog(error ?: msg, null)
                    }
                })
            return
        }
        val msg = if (id.isNullOrEmpty()) "아이디를 입력하세요" else "비밀번호를 입력하세요"
        showResultDialog(msg, null)
    }

    private fun autoLoginChecked() {
        // Flips the current selected state: a selected checkbox gives false, which is both
        // displayed and stored.
        val flag = !binding.loginCheckAutoLogin.isSelected
        setAutoLoginCheck(flag)
        repository!!.setAutoLogin(flag)
    }

    private fun loginSuccess(loginResult: LoginResult) {
        val infoName = loginResult.userInfo?.userName
        // Name and uno are copied only when both loginInfo and the returned user name exist;
        // otherwise loginInfo goes to LoginManager unchanged.
        if (loginInfo != null && infoName != null) {
            loginInfo!!.name = infoName
            loginInfo!!.uno = loginResult.userInfo!!.uno
        }
        // LoginManager receives the stored credentials, then finish closes this screen.
        LoginManager.getInstance().loginSuccess(this, loginInfo)
        finish()
    }

    /**
     * Builds the result dialog. onDismiss is used only in the branch without a result; dialogs
     * built from a button list ignore it.
     */
    private fun showResultDialog(msg: String, result: LoginResult?, onDismiss: (() -> Unit)? = null) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setIcon(applicationInfo.icon)
            .setTitle(applicationInfo.labelRes)
            .setMessage(msg)
        // Results without a LoginResult get a single confirm button; onDismiss runs when it closes.
        if (result == null) {
            builder.setPositiveButton("확인") { dialog, which -> dialog.dismiss() }
                .setOnDismissListener { onDismiss?.invoke() }
                .create()
                .show()
            return
        }
        // AlertDialog.Builder keeps one positive and one negative button, so a later "C"/"N" or
        // "L" entry replaces an earlier one. A null list, or entries without a type or title,
        // leave a dialog with only the message.
        if (result.buttonList != null) {
            for (button in result.buttonList!!) {
                val type = button?.clickAction
                val title = button?.title
                val url = button?.actionUrl
                if (type != null) {
                    // "C"/"N": confirm or postpone the password change, "L": open the given link
                    when (type) {
                        "C", "N" -> if (title != null) {
                            builder.setPositiveButton(title) { dialog, which ->
                                if (result.state == "N") changePasswordLater(result)
                                dialog.dismiss()
                            }
                        }

                        "L" -> if (title != null) {
                            builder.setNegativeButton(title) { dialog, which ->
                                if (result.state == "N") loginSuccess(result)
                                if (url != null) startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(url)
                                    )
                                )
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }
        }
        // Shown for every non-null result, with or without buttons added.
        builder.create().show()
    }

    private fun changePasswordLater(loginResult: LoginResult) {
        // Each outcome ends in loginSuccess with the original result. State "S" calls it at once,
        // and so does onFailed. A non-"S" result or a null one calls it only after its message
        // dialog is dismissed.
        repository!!.changePasswordLater(object : LoginDataCallback<LoginResult> {
            override fun onSuccess(data: LoginResult?) {
                val msg = "비밀번호 변경 처리 중 오류가 발생했습니다."
                if (data != null) {
                    if (data.state == "S") {
                        loginSuccess(loginResult)
                        return
                    } else {
                        val message = data.returnMsg
                        showResultDialog(message ?: msg, null) { loginSuccess(loginResult) }
                        return
                    }
                }
                showResultDialog(msg, null) { loginSuccess(loginResult) }
            }

            override fun onFailed(error: String?) {
                loginSuccess(loginResult)
            }
        })
    }

    private fun setProgressVisibility(isShown: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        binding.loginProgressBar.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    private fun setAutoLoginCheck(isCheck: Boolean) {
        binding.loginCheckAutoLogin.isSelected = isCheck
    }

    private fun hideSoftKeyBoard(view: View?) {
        if (view == null) return
        // The safe cast leaves imm null instead of throwing when the service is not an
        // InputMethodManager, and the call is then skipped.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every touch anywhere on the screen, including taps on the input fields, first hides the
        // keyboard and then dispatches normally.
        SoftInputUtils.hideKeyboard(this)
        return super.dispatchTouchEvent(event)
    }
}
