package com.torsatec.gasoline.base;

import com.r.mvp.cn.MvpPresenter;
import com.r.mvp.cn.MvpView;
import com.torsatec.gasoline.model.account.biz.UserBiz;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's presenters: every request goes through userBiz. Rx work added with
 * addDisposable is disposed when the view detaches.
 */
public class BasePresenter<V extends MvpView> extends MvpPresenter<V> {
    protected UserBiz userBiz = new UserBiz();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter() {
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void detachView() {
        disposables.clear();
        super.detachView();
    }
}
