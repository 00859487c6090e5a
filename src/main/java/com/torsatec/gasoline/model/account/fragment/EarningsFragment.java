/*
 * Shows two income figures for the State value passed in the fragment's arguments. Each time the
 * fragment becomes visible it asks the presenter for the data again. The JSON string that comes
 * back is parsed, and its "Count" and "Money" values are written into the two labels. Errors are
 * shown as toasts.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.account.iView.IEarningsInnerView;
import com.torsatec.gasoline.model.account.presenter.EarningsInnerPresenter;
import com.torsatec.gasoline.net.Define;
import com.r.mvp.cn.root.IMvpPresenter;

/**
 * 收益概括
 */
public class EarningsFragment extends BaseFragment implements IEarningsInnerView {
    @BindView(R.id.head_business_sy2)
    TextView head_business_sy2;
    @BindView(R.id.head_business_sy4)
    TextView head_business_sy4;

    private EarningsInnerPresenter earningsInnerPresenter = new EarningsInnerPresenter(this);
    private View mContentView;
    /**
     * Starts at 1 but is always overwritten in initBundleData. A Bundle without the "State" key
     * yields 0, and null arguments throw.
     */
    private int State = 1;

    @Override
    protected View getContentView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.frag_earnings, null);
        return mContentView;
    }

    @Override
    protected void initBundleData() {
        State = getArguments().getInt("State");
    }

    /**
     * Requests the figures on every visibility change to visible, not just once, so the labels are
     * refreshed each time.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        earningsInnerPresenter.getYSGK(State);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{earningsInnerPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        if (isLoading) {
            if (pd != null) {
                pd.show();
            }
        } else {
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    @Override
    public <M> void mvpData(String url, M data) {
        if (url.equals(Define.URL_BUSINESS_GETINCOMEDATA)) {
            // The result must be a JSON object string. Other JSON makes getAsJsonObject throw, and
            // a non-String result fails the cast.
            String json = (String) data;
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(json).getAsJsonObject();
            if (obj != null) {
                // Each label is updated only when the object has its key. Otherwise the label
                // keeps its previous text.
                if (obj.has("Count")) {
                    head_business_sy2.setText(obj.get("Count").getAsString());
                }
                if (obj.has("Money")) {
                    head_business_sy4.setText(obj.get("Money").getAsString());
                }
            }
        }
    }


    @Override
    public <M> void mvpData(String url, M data, Boolean hasNextpage) {

    }

    @Override
    public void mvpError(String url, int code, String msg) {
        showToast(msg);
    }

}
