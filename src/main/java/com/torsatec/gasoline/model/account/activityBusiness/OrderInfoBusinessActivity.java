/*
 * Shows the details of one order, passed in the launching intent as the "data" extra of type
 * TaskInnerEntity. initBundleData reads the extra and initData calls setData, which writes each
 * field into its own text view. This class makes no presenter calls and mvpData ignores any
 * result, so the page shows only what the intent carried. Codes for usage state, member level and
 * fuel type become fixed Chinese labels, and amounts get unit suffixes.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.TaskInnerEntity;
import com.torsatec.gasoline.model.account.presenter.OrderInfoBusinessPresenter;
import com.torsatec.gasoline.utils.StringUtil;
import com.r.mvp.cn.root.IMvpPresenter;

public class OrderInfoBusinessActivity extends BaseActivity implements IBaseView {

    private OrderInfoBusinessPresenter mOrderInfoBusinessPresenter= new OrderInfoBusinessPresenter(OrderInfoBusinessActivity.this);
    private TaskInnerEntity taskInnerEntity;

    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @BindView(R.id.tv_order_info_number)
    TextView tv_order_info_number;
    @BindView(R.id.tv_order_info1)
    TextView tv_order_info1;
    @BindView(R.id.tv_order_info2)
    TextView tv_order_info2;
    @BindView(R.id.tv_order_info3)
    TextView tv_order_info3;
    @BindView(R.id.tv_order_info4)
    TextView tv_order_info4;
    @BindView(R.id.tv_order_info5)
    TextView tv_order_info5;
    @BindView(R.id.tv_order_info6)
    TextView tv_order_info6;
    @BindView(R.id.tv_order_info7)
    TextView tv_order_info7;
    @BindView(R.id.tv_order_info8)
    TextView tv_order_info8;
    @BindView(R.id.tv_order_info9)
    TextView tv_order_info9;
    @BindView(R.id.tv_order_info10)
    TextView tv_order_info10;
    @BindView(R.id.tv_order_info11)
    TextView tv_order_info11;
    @BindView(R.id.tv_order_info12)
    TextView tv_order_info12;
    @BindView(R.id.tv_order_info13)
    TextView tv_order_info13;
    @BindView(R.id.tv_order_info14)
    TextView tv_order_info14;
    @BindView(R.id.tv_order_info15)
    TextView tv_order_info15;
    @BindView(R.id.tv_order_info16)
    TextView tv_order_info16;
    @BindView(R.id.tv_order_info17)
    TextView tv_order_info17;
    @BindView(R.id.tv_order_info18)
    TextView tv_order_info18;
    @BindView(R.id.rl_order_info7)
    RelativeLayout rl_order_info7;
    @BindView(R.id.rl_order_info9)
    RelativeLayout rl_order_info9;
    @BindView(R.id.rl_order_info17)
    RelativeLayout rl_order_info17;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_info_business;
    }

    @Override
    protected void initBundleData() {
        // The result is null when the extra is absent, and then setData returns at once and leaves
        // the layout's default texts.
        taskInnerEntity= (TaskInnerEntity) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
       tv_topbar_title.setText("订单详情");
    }

    @Override
    protected void initData() {
            setData();
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mOrderInfoBusinessPresenter};
    }

    @Override
    public void mvpLoading(String tag, boolean flag) {
        // Unlike the store page, show is called without an isShowing check.
        if (flag) {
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
    public void mvpError(String tag, int errorCode, String errorDesc) {
        showToast(errorDesc);
    }

    @Override
    public <M> void mvpData(String tag, M obj) {

    }

    private void setData(){
        if(taskInnerEntity==null){
            return;
        }

        // The order number gets a label prefix; when it is empty the view keeps its layout text.
        if(StringUtil.notEmpty(taskInnerEntity.OrderNum)){
            tv_order_info_number.setText("订单号："+taskInnerEntity.OrderNum);
        }
        if(StringUtil.notEmpty(taskInnerEntity.CreateTime)){
            tv_order_info1.setText(taskInnerEntity.CreateTime);
        }
        // 0, 1 and 2 map to pending, used and expired; any other value leaves the view unchanged.
        switch (taskInnerEntity.UsingState) {
            case 0:
                tv_order_info2.setText("待使用");
                break;
            case 1:
                tv_order_info2.setText("已使用");
                break;
            case 2:
                tv_order_info2.setText("已过期");
                break;
            default:
                    break;
        }

        // Set with no emptiness check, unlike the fields around it.
        tv_order_info3.setText(taskInnerEntity.Phone);

        // 0, 1 and 2 map to three member tiers; other values leave the view unchanged.
        switch (taskInnerEntity.UserLevel){
            case 0:
                 tv_order_info4.setText("青铜会员");
                 break;
            case 1:
                tv_order_info4.setText("白金会员");
                break;
            case 2:
                tv_order_info4.setText("钻石会员");
                break;
            default:
                    break;
        }

        // An empty car number shows a fixed placeholder plate instead.
        if(StringUtil.notEmpty(taskInnerEntity.CarNumber)){
            tv_order_info5.setText(taskInnerEntity.CarNumber);
        }else{
            tv_order_info5.setText("豫A-----------");
        }

        // For ActionType 3 the title joins the fuel label and the gun number, so OilType 1 with
        // OilGunNum 5 gives 95#汽油5号枪. An OilType outside 0 to 3 leaves it empty. For ActionType 4
        // the product's own title is used and rows 7 and 9, the per-litre price and litres, are
        // hidden. Any other ActionType shows an empty title.
        String ProTitle="";
        if(taskInnerEntity.ActionType==3){
            switch (taskInnerEntity.OilType){
                case 0:
                    ProTitle="92#汽油"+taskInnerEntity.OilGunNum+"号枪";
                    break;
                case 1:
                    ProTitle="95#汽油"+taskInnerEntity.OilGunNum+"号枪";
                    break;
                case 2:
                    ProTitle="98#汽油"+taskInnerEntity.OilGunNum+"号枪";
                    break;
                case 3:
                    ProTitle="0#柴油"+taskInnerEntity.OilGunNum+"号枪";
                    break;
                default:
                        break;
            }
        }else if(taskInnerEntity.ActionType==4){
            ProTitle=taskInnerEntity.ProTitle;
            rl_order_info7.setVisibility(View.GONE);
            rl_order_info9.setVisibility(View.GONE);
        }

        if(taskInnerEntity.IsBusinessCar){
            tv_order_info18.setText("是");
        }else{
            tv_order_info18.setText("否");
        }
        tv_order_info6.setText(ProTitle);


        // The values are joined with their unit text as they are, with no formatting.
        tv_order_info7.setText(taskInnerEntity.BusPrice+"元/L");
        tv_order_info8.setText(taskInnerEntity.SettlePrice+"元/L");
        tv_order_info9.setText(taskInnerEntity.OilLiters+"L");
        // Row 17, the bill amount, is made visible only when a bill is printed; the else branch
        // does not hide it, so it keeps the layout's visibility.
        if(taskInnerEntity.IsPrintBill){
            tv_order_info10.setText("是");
            rl_order_info17.setVisibility(View.VISIBLE);
        }else{
            tv_order_info10.setText("否");
        }

        // The same Price value fills all three amount fields.
        tv_order_info11.setText(taskInnerEntity.Price+"元");
        tv_order_info13.setText(taskInnerEntity.Price+"元");
        tv_order_info14.setText(taskInnerEntity.Price+"元");
        // The non-empty string is parsed as a double and passed to StringUtil.roundByScale with
        // scale 2; text that is not a number makes parseDouble throw. An empty value shows 0.00元.
        if(StringUtil.notEmpty( taskInnerEntity.TotalSettlePrice)){
            tv_order_info16.setText(StringUtil.roundByScale(Double.parseDouble(taskInnerEntity.TotalSettlePrice),2)+"元");
        }else{
            tv_order_info16.setText("0.00"+"元");
        }

        // The bill amount is handled the same way as the settlement total: parsed, passed with
        // scale 2, or shown as 0.00元 when empty.
        if(StringUtil.notEmpty( taskInnerEntity.PrintBillMoney)){
            tv_order_info17.setText(StringUtil.roundByScale(Double.parseDouble(taskInnerEntity.PrintBillMoney),2)+"元");
        }else{
            tv_order_info17.setText("0.00"+"元");
        }
    }

}
