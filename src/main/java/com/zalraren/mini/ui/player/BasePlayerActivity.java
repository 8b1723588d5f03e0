/*
 * Base for player screens that registers each activity with AppFinishManager.INSTANCE as an
 * observer after onCreate and removes it after onDestroy, so the manager holds it only while it
 * exists.
 */
package com.zalraren.mini.ui.player;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.ui.BaseActivity;
import com.zalraren.mini.ui.main.AppFinishManager;

public abstract class BasePlayerActivity<T extends ViewDataBinding> extends BaseActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppFinishManager.INSTANCE.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppFinishManager.INSTANCE.deleteObserver(this);
    }
}
