/*
 * Base fragment typed by a data-binding class and a ViewModel. updateLogin does nothing here, and
 * subclasses may override it to react to login changes.
 */
package com.zalraren.mini.ui;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

public abstract class BaseFragment<T extends ViewDataBinding, V extends ViewModel> extends Fragment {

    /**
     * @param isLogin 로그인 여부
     */
    public void updateLogin(boolean isLogin) {}
}
