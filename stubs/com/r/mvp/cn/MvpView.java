// Stand-in for the com.r.mvp.cn MVP library's MvpView, written from its callers: the view side of a
// presenter, which reports loading, data and errors under an action key.
package com.r.mvp.cn;

public interface MvpView {

    void mvpLoading(String action, boolean show);

    <M> void mvpData(String action, M data);

    void mvpError(String action, int code, String msg);
}
