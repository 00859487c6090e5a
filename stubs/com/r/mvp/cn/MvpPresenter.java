// Stand-in for the com.r.mvp.cn MVP library's MvpPresenter, written from its callers: holds the
// attached view between attachView and detachView.
package com.r.mvp.cn;

import com.r.mvp.cn.root.IMvpPresenter;

public class MvpPresenter<V extends MvpView> implements IMvpPresenter<V> {
    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    protected boolean isViewAttached() {
        return view != null;
    }
}
