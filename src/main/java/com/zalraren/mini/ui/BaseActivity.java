package com.zalraren.mini.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.databinding.DialogLoadingBinding;
import com.zalraren.mini.login.LoginManager;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.ui.main.AppFinishManager;
import com.zalraren.mini.utils.RepositoryInjection;

import java.util.Observable;
import java.util.Observer;

/**
 * Base of the data-bound screens. It sets the layout from getLayoutId(), keeps the binding, and
 * observes LoginManager for the whole lifetime of the activity, so subclasses see every
 * AuthResult in update(). Subclasses that override update() call super.update() last.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity implements Observer {

    private T binding;

    protected PodcastRepository podcastRepository;

    private Dialog loadingDialog;

    /**
     * @return layout resource id given to DataBindingUtil.setContentView
     */
    public abstract int getLayoutId();

    public T getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
        podcastRepository = RepositoryInjection.providePodcastRepository(this);
        LoginManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        LoginManager.getInstance().deleteObserver(this);
        hideLoading();
        super.onDestroy();
    }

    /**
     * Shows the full-screen loading spinner (dialog_loading). A second call while it is shown does
     * nothing.
     */
    public void showLoading() {
        if (isFinishing() || (loadingDialog != null && loadingDialog.isShowing())) return;

        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(DialogLoadingBinding.inflate(getLayoutInflater()).getRoot());
        loadingDialog.setCancelable(false);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Asks whether the mobile network may be used. The listener runs only when the user agrees
     * (the consent is saved first).
     */
    public void checkNetwork(DialogInterface.OnClickListener listener) {
        if (isFinishing()) return;
        NetworkUtils.showNetworkDialog(this, listener);
    }

    /**
     * LoginManager sends an AuthResult; the subclasses handle it. An app-wide finish
     * (AppFinishManager, observed by player screens) closes the screen.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof AppFinishManager) {
            finish();
        }
    }
}
