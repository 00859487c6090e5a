// Stand-in for the com.r.mvp.cn MVP library's IMvpPresenter, written from its callers: what a screen
// returns from getPresenterArray(); the base screens attach themselves as the view and detach again.
package com.r.mvp.cn.root;

public interface IMvpPresenter<V> {

    void attachView(V view);

    void detachView();
}
