/*
 * Runs the order-confirmation screen of a fuel app. It loads station products and gun lists,
 * per-user product prices, oil-bag balance and service fee, coupons and user info through userBiz.
 * It builds the order request and the pickers and dialogs the user taps through. Every request
 * reports back to the attached IConfirmOrderView through mvpLoading, mvpData and mvpError, tagged
 * with an action string, so the view can tell the replies apart. The gun list cached by
 * getGasolineQHInfo feeds gotoChoose, which shows nothing until a load has filled it. The payment
 * dialogs sit in public fields, and createOrder's callbacks dismiss them on success or clear the
 * password box on failure.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activityuser.BuyOilPackActivity;
import com.torsatec.gasoline.model.account.activityuser.SeetingChangePWActivity;
import com.torsatec.gasoline.model.account.adapter.QHAdapter;
import com.torsatec.gasoline.model.account.entity.ConfirmOrderQHEntity;
import com.torsatec.gasoline.model.account.entity.GasonLineInfoTopEntity;
import com.torsatec.gasoline.model.account.entity.GetMyOilBalanceEntity;
import com.torsatec.gasoline.model.account.entity.MyCouponsEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.iView.IConfirmOrderView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.MD5;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Presenter bound to IConfirmOrderView. Most network replies end in the view's mvpData or mvpError
 * under the action key of the request that produced them.
 */
public class ConfirmOrderPresenter extends BasePresenter<IConfirmOrderView> {

    /**
     * Low-balance dialog built by gotoShowDialog; its dismiss listener sets it back to null.
     */
    private Dialog mAvatarDialog;
    /**
     * Popup shared by gotoChoose and gotoChooseNum; opening either one overwrites this reference,
     * and dismissing sets it to null.
     */
    private PopupWindow mPopupWindow;
    private View mPopView;
    /**
     * Keys for mvpData: GOTOPAY is sent when the user declines to buy an oil pack, and GOTODATA
     * carries the first gun after a type-1 load of getGasolineQHInfo.
     */
    public String GOTOPAY="gotopay";
    public String GOTODATA="gotodata";
    /**
     * Handed to every userBiz call in this class, so each request is tied to the lifecycle of
     * whatever created the presenter.
     */
    private LifecycleProvider lifecycle;
    private String ACTION_MYSELF_INFO = Define.URL_UserInfos_GetUserInfo;
/**
     * 支付密码输入框
     */
    private ImageView img_pass1,img_pass2,img_pass3,img_pass4,img_pass5,img_pass6;
    /**
     * Password box of the current password dialog. createOrder's error path empties it so the user
     * can type again, and it is set to null when that dialog is dismissed.
     */
    EditText passWord;
    /**
     * passwordDialog is the six-digit password dialog and passwordDialog1 is the payment-type
     * dialog. A successful createOrder dismisses whichever of them is still open, and each
     * dialog's dismiss listener nulls its fields.
     */
    public Dialog passwordDialog = null;
    public Dialog passwordDialog1 = null;
    public View passwordView = null;
    public View passwordView1 = null;
    /**
     * Set to 3, 2 or 1 when the rl_recharge_wx, rl_recharge_alipay or rl_recharge_blance row is
     * tapped. These numbers differ from the PayWay codes 2, 1 and 0 that the same rows send to the
     * server.
     */
    public int choosePayID;
    /**
     * Only stores the lifecycle provider; the view is attached through BasePresenter.
     */
    public ConfirmOrderPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Public wrapper so code outside the presenter can check whether a view is attached before
     * calling into it.
     */
    public boolean isviewatt(){
        return isViewAttached();
    }

    //获取加油站商品信息及价格,数据列表
    String ACTION_GASON_QH_INFO = Define.URL_BUSINESS_GETBUSPRODUCTARRAY;
    /**
     * All product entries from the last non-empty reply. An empty reply or an error leaves the
     * previous contents in place.
     */
    public List<ConfirmOrderQHEntity> confirmOrderQHEntities = new ArrayList<>();
    /**
     * Guns of the selected oil type. The field is pointed at the matching entity's own GunList
     * rather than filled element by element.
     */
    public List<ConfirmOrderQHEntity.GunList> gunLists = new ArrayList<>();
    /**
     * type 1 loads and sends the first gun of OilType under GOTODATA, and type 2 loads and then
     * opens the gun picker anchored at view. Any other type only refreshes the two lists. context
     * and view are used only for type 2.
     */
    public void getGasolineQHInfo(int type, Context context, View view, int busId, int OilType) {
        // With type 2 and a cache already present, the picker opens at once from the current
        // gunLists and no request is made.
        if (type==2&& CollectionUtils.isNotEmpty(confirmOrderQHEntities)) {
            gotoChoose(context, view);
            return;
        }
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_GASON_QH_INFO, true);
        }
        RHttpCallback<List<ConfirmOrderQHEntity>> callback = new RHttpCallback<List<ConfirmOrderQHEntity>>() {
            @Override
            public List<ConfirmOrderQHEntity> convert(String json) {
                Gson gson = new Gson();
                // TypeToken keeps the generic element type, so Gson builds ConfirmOrderQHEntity
                // objects instead of untyped maps.
                List<ConfirmOrderQHEntity> projectDto = gson.fromJson(json,new TypeToken<List<ConfirmOrderQHEntity>>(){}.getType());
                return projectDto;
            }

            @Override
            public void onSuccess(List<ConfirmOrderQHEntity> list) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GASON_QH_INFO, false);
                }
                // A null or empty list reports error code 1 and leaves both caches untouched.
                if (CollectionUtils.isNotEmpty(list)) {
                    confirmOrderQHEntities.clear();
                    confirmOrderQHEntities.addAll(list);

                    // The first entry whose OilType matches wins. For example, with OilType 1 and
                    // entries of types 0, 1 and 1, the second entry's GunList is used. If nothing
                    // matches, gunLists keeps its earlier value.
                    for (ConfirmOrderQHEntity entity : list) {
                        if (entity.OilType==OilType) {
                            gunLists = entity.GunList;
                            break;
                        }
                    }
                    if (type==1){
                        // Only the first gun is sent, as the default selection; an empty gun list
                        // sends nothing.
                        if (CollectionUtils.isNotEmpty(gunLists)) {
                            getView().mvpData(GOTODATA, gunLists.get(0));
                        }
                    }else if(type==2){
                        gotoChoose(context, view);
                    }
                } else {
                    getView().mvpError(ACTION_GASON_QH_INFO, 1, "数据为空，请重新加载");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GASON_QH_INFO, false);
                }
                getView().mvpError(ACTION_GASON_QH_INFO, code, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GASON_QH_INFO, false);
                }
            }
        };
        // Fires the request; every outcome is handled in the callback above.
        userBiz.getGasolineQHInfo(busId, lifecycle, callback);
    }

    //获取加油站商品信息
    String ACTION_GAS_INFO_TOP = Define.URL_BUSINESS_GETBUSPRODUCTINFO;
    /**
     * isShowLoadingDialog decides only whether mvpLoading is toggled on and off. The data or error
     * is sent to the view either way, so the call can refresh silently.
     */
    public void getGasolineTopInfo(int gasId, int OilType, Boolean isShowLoadingDialog) {
        if (isViewAttached()&& isShowLoadingDialog) {
            getView().mvpLoading(ACTION_GAS_INFO_TOP, true);
        }
        RHttpCallback<GasonLineInfoTopEntity> callback = new RHttpCallback<GasonLineInfoTopEntity>() {
            @Override
            public GasonLineInfoTopEntity convert(String json) {
                Gson gson = new Gson();
                GasonLineInfoTopEntity projectDto = gson.fromJson(json, GasonLineInfoTopEntity.class);
                return projectDto;
            }

            @Override
            public void onSuccess(GasonLineInfoTopEntity entity) {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_GAS_INFO_TOP, false);
                }
                // The whole parsed entity goes to the view under ACTION_GAS_INFO_TOP.
                getView().mvpData(ACTION_GAS_INFO_TOP, entity);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_GAS_INFO_TOP, false);
                }
                getView().mvpError(ACTION_GAS_INFO_TOP, code, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_GAS_INFO_TOP, false);
                }
            }
        };
        userBiz.getGasolineTopInfo(gasId, OilType, lifecycle, callback);
    }


    //微信、支付宝、余额   创建订单
    String ACTION_CREATE_ORDER = Define.URL_APPUSERORDER_CREATEWEIXINORDER;
    /**
     * PayWay uses 0 for balance, 1 for the rl_recharge_alipay row and 2 for the rl_recharge_wx
     * row. PayPwd is hashed with MD5.getMD5 before it is sent, and the reply is handed to the view
     * as the raw JSON string.
     */
    public void createOrder(double Money, int OrderType, int PayWay, int UserCouponId, double UserCouponPrice, double ServicePrice, double SumPrice,
                            String DataID, boolean IsPrintBill, String PayPwd, String CarNumber, double useOilBagPrice) {
        // TreeMap sends the parameters in sorted key order, whatever order they are put in.
        TreeMap<String, Object> map = new TreeMap<>();
        // Falls back to the string "1" when no user_id is stored in spUtil.
        map.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));//	    用户ID
        // Money, UserCouponPrice, SumPrice and UseOilBagPrice go through StringUtil.roundByScale
        // with scale 2. ServicePrice is sent as the raw double.
        map.put("Money",  StringUtil.roundByScale(Money, 2));// 加油金额
        map.put("OrderType", OrderType);//加油类型
        map.put("PayWay", PayWay);//支付方式：0余额 1支付宝 2微信
        map.put("Source", "android");//来源
        map.put("UserCouponId", UserCouponId);//优惠券ID
        map.put("UserCouponPrice",  StringUtil.roundByScale(UserCouponPrice, 2));//优惠券金额
        map.put("ServicePrice", ServicePrice);//	服务费
        map.put("SumPrice",  StringUtil.roundByScale(SumPrice, 2));// 实际需要支付的金额
        map.put("DataID", DataID);//	数据ID
        map.put("IsPrintBill", IsPrintBill);//	是否打印小票
        // Callers in this class pass an empty PayPwd for the two non-balance rows, so this field
        // is still filled for those orders.
        map.put("PayPwd", MD5.getMD5(PayPwd));//	支付密码
        map.put("CarNumber",CarNumber);//	车牌号
        map.put("UseOilBagPrice", StringUtil.roundByScale(useOilBagPrice, 2));//	使用的油包金额
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_CREATE_ORDER, true);
        }
        // No parsing here; the view receives the server reply exactly as a string.
        RHttpCallback<String> callback = new RHttpCallback<String>() {
        @Override
        public String convert(String json) {
            return json;
        }

        @Override
        public void onSuccess(String json) {
            // On success the view gets the data first, then both dialogs close. Their dismiss
            // listeners set the dialog fields to null.
            if (isViewAttached()) {
                getView().mvpLoading(ACTION_CREATE_ORDER, false);
                getView().mvpData(ACTION_CREATE_ORDER, json);
                if (passwordDialog != null){
                    passwordDialog.dismiss();
                }
                if (passwordDialog1 != null){
                    passwordDialog1.dismiss();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            if (isViewAttached()) {
                getView().mvpLoading(ACTION_CREATE_ORDER, false);
                getView().mvpError(ACTION_CREATE_ORDER, code, msg);
                // Emptying the box fires onTextChanged with length 0, which hides all six dots, so
                // a failed balance payment returns to a blank entry.
                if (passWord != null){
                    passWord.setText("");
                }
            }
        }

        @Override
        public void onCancel() {
            if (isViewAttached()) {
                getView().mvpLoading(ACTION_CREATE_ORDER, false);
            }
        }
    };
        userBiz.createOrder(map, lifecycle, callback);
}

    //根据商户及商品获取该客户的商品价格
    String ACTION_ORDER_PAGE_PRODUCT_PRICE = Define.URL_BUSINESS_ORDERPAGEPRODUCTPRICE;
    /**
     * Fetches this user's price for one product at one business and passes the reply to the view
     * as a String.
     */
    public void getOrderPageProductPrice( int BusId,int ProductsId, boolean isShowLoadingDialog) {
        if (isViewAttached()&& isShowLoadingDialog) {
            getView().mvpLoading(ACTION_ORDER_PAGE_PRODUCT_PRICE, true);
        }
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String json) {
                Gson gson = new Gson();
                // Gson reads the reply as a single JSON string value, so the view receives the
                // string's contents.
                String projectDto = gson.fromJson(json, String.class);
                return projectDto;
            }

            @Override
            public void onSuccess(String json) {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_ORDER_PAGE_PRODUCT_PRICE, false);
                }
                getView().mvpData(ACTION_ORDER_PAGE_PRODUCT_PRICE, json);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_ORDER_PAGE_PRODUCT_PRICE, false);
                }
                getView().mvpError(ACTION_ORDER_PAGE_PRODUCT_PRICE, code, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_ORDER_PAGE_PRODUCT_PRICE, false);
                }
            }
        };
        // The map is built after the callback but before the call, with keys UserId, BusId and
        // ProductsId.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));//	    用户ID
        map.put("BusId", BusId);//商户ID
        map.put("ProductsId", ProductsId);//商品ID
        userBiz.getOrderPageProductPrice(map, lifecycle, callback);
    }

    //获取油包余额及服务费
    String ACTION_GET_MY_OILLBALANCE = Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE;
    /**
     * Price is forwarded as given, with no rounding, and the parsed GetMyOilBalanceEntity goes to
     * the view.
     */
    public void getMyOilBalance( String Price,boolean isShowLoadingDialog) {
        if (isViewAttached()&& isShowLoadingDialog) {
            getView().mvpLoading(ACTION_GET_MY_OILLBALANCE, true);
        }
        RHttpCallback<GetMyOilBalanceEntity> callback = new RHttpCallback<GetMyOilBalanceEntity>() {
            @Override
            public GetMyOilBalanceEntity convert(String json) {
                Gson gson = new Gson();
                GetMyOilBalanceEntity projectDto = gson.fromJson(json, GetMyOilBalanceEntity.class);
                return projectDto;
            }

            @Override
            public void onSuccess(GetMyOilBalanceEntity json) {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_GET_MY_OILLBALANCE, false);
                }
                getView().mvpData(ACTION_GET_MY_OILLBALANCE, json);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_GET_MY_OILLBALANCE, false);
                }
                getView().mvpError(ACTION_GET_MY_OILLBALANCE, code, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_GET_MY_OILLBALANCE, false);
                }
            }
        };
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));//	    用户ID
        map.put("Price", Price);//	    加油金额
        userBiz.getMyOilBalance(map, lifecycle, callback);
    }

    //获取优惠券数据列表
    String ACTION_GET_MY_COUPON = Define.URL_COUPON_GETMYCOUPON;
    /**
     * types is sent as the Types parameter and Price as given; the parsed MyCouponsEntity goes to
     * the view unchanged.
     */
    public void getCouponsList(String Price, boolean isShowLoadingDialog,int types) {
        if (isViewAttached()&& isShowLoadingDialog) {
            getView().mvpLoading(ACTION_GET_MY_COUPON, true);
        }
        RHttpCallback<MyCouponsEntity> callback = new RHttpCallback<MyCouponsEntity>() {
            @Override
            public MyCouponsEntity convert(String json) {
                Gson gson = new Gson();
                MyCouponsEntity projectDto = gson.fromJson(json, MyCouponsEntity.class);
                return projectDto;
            }

            @Override
            public void onSuccess(MyCouponsEntity list) {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_GET_MY_COUPON, false);
                }
                getView().mvpData(ACTION_GET_MY_COUPON, list);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_GET_MY_COUPON, false);
                }
                getView().mvpError(ACTION_GET_MY_COUPON, code, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()&& isShowLoadingDialog) {
                    getView().mvpLoading(ACTION_GET_MY_COUPON, false);
                }
            }
        };
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));//	    用户ID
        map.put("Price", Price);//	    加油金额
        map.put("Types", types);//	    优惠券类型
        userBiz.getCouponsList(map, lifecycle, callback);
    }


//选择油枪弹窗
    public void gotoChoose(Context context, View view) {
        // Nothing to pick from, so no popup is built, for example when called before any load or
        // after a load whose oil type had no guns.
        if (CollectionUtils.isEmpty(gunLists)) {
            return;
        }
        mPopView = LayoutInflater.from(context).inflate(R.layout.popupwindow_recyclerview, null);
        // The last argument makes the popup focusable, so it takes touch and key events while it
        // is shown.
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting both fields to null on dismiss keeps the other popup method from reaching a
        // closed window through them.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
            }
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        // Anchored below view and moved up 15 pixels so it overlaps the anchor's bottom edge.
        // update() pushes the focus and outside-touch settings to the window that is already
        // showing.
        mPopupWindow.showAsDropDown(view, 0, -15);
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();

        RecyclerView recyclerView = (RecyclerView) mPopView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given the gunLists reference itself, so it shows whatever list that field
        // points to at this moment.
        QHAdapter adapter = new QHAdapter(context, R.layout.popupwindow_recyclerview_item, gunLists);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup closes first, which nulls the fields through the listener. The tapped
                // gun is then sent under ACTION_GASON_QH_INFO, not GOTODATA, so the view can tell
                // a manual pick from the default.
                mPopupWindow.dismiss();
                getView().mvpData(ACTION_GASON_QH_INFO,gunLists.get(position));
            }
        });
    }


    /**
     * 支付方式选择
     */
    public void choosePayType(final Context context,final double Money, final int OrderType, final int UserCouponId, final double UserCouponPrice, final double ServicePrice, final double SumPrice, final int DataID, final boolean IsPrintBill, final String CarNumber, final double UseOilBagPrice) {

        // Builds the payment-type dialog. Each row either creates the order straight away or, for
        // the balance row, opens the password dialog. DataID is converted to a String for
        // createOrder.
        passwordView1 = View.inflate(context, R.layout.dialog_choose_pay_type, null);
        passwordDialog1 = new Dialog(context, R.style.action_sheet);
        passwordDialog1.setContentView(passwordView1);
        // Touches outside do not close the dialog; only iv_close, a successful order or code
        // elsewhere dismisses it.
        passwordDialog1.setCanceledOnTouchOutside(false);
        Window window = passwordDialog1.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int[] widthAndHeight = Utils.getScreenSize(context);
        params.width = widthAndHeight[0];
        // Full screen width and half the height; for example, on a 1080×1920 screen the dialog is
        // 1080×960.
        params.height = (int) (widthAndHeight[1] * 0.5);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        ImageView iv_close = (ImageView) passwordView1.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog1.dismiss();
            }
        });
        final ImageView iv_choose_wx = (ImageView) passwordView1.findViewById(R.id.iv_choose_wx);
        final ImageView iv_choose_alipay = (ImageView) passwordView1.findViewById(R.id.iv_choose_alipay);
        final ImageView iv_choose_blance = (ImageView) passwordView1.findViewById(R.id.iv_choose_blance);
        RelativeLayout rl_recharge_wx = (RelativeLayout) passwordView1.findViewById(R.id.rl_recharge_wx);
        rl_recharge_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row marks itself chosen and creates the order at once with PayWay 2 and no
                // password.
                choosePayID = 3;
                iv_choose_alipay.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_blance.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_wx.setImageResource(R.drawable.iv_recharge_choose);
                createOrder(Money, OrderType, 2, UserCouponId, UserCouponPrice, ServicePrice, SumPrice, String.valueOf(DataID), IsPrintBill, "", CarNumber, UseOilBagPrice);
            }
        });
        RelativeLayout rl_recharge_alipay = (RelativeLayout) passwordView1.findViewById(R.id.rl_recharge_alipay);
        rl_recharge_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the row above, but with PayWay 1.
                choosePayID = 2;
                iv_choose_wx.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_blance.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_alipay.setImageResource(R.drawable.iv_recharge_choose);
                createOrder(Money, OrderType, 1, UserCouponId, UserCouponPrice, ServicePrice, SumPrice, String.valueOf(DataID), IsPrintBill, "", CarNumber, UseOilBagPrice);
            }
        });
        RelativeLayout rl_recharge_blance = (RelativeLayout) passwordView1.findViewById(R.id.rl_recharge_blance);
        rl_recharge_blance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance row does not create an order. It opens the password dialog on top of
                // this one, and that dialog submits with PayWay 0 once six characters are typed.
                choosePayID = 1;
                iv_choose_wx.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_alipay.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_blance.setImageResource(R.drawable.iv_recharge_choose);
                showExceptionalInput(context, Money, OrderType, UserCouponId, UserCouponPrice, ServicePrice, SumPrice, DataID, IsPrintBill, CarNumber, UseOilBagPrice);
            }
        });
        passwordDialog1.show();
        // The listener is added after show(). Nulling the fields means a later createOrder reply
        // skips this dialog.
        passwordDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                passwordDialog1 = null;
                passwordView1 = null;
            }
        });
    }

    /**
     * 显示支付密码输入界面
     */
    public void showExceptionalInput(final Context context, final double Money, final int OrderType, final int UserCouponId, final double UserCouponPrice, final double ServicePrice, final double SumPrice, final int DataID, final boolean IsPrintBill, final String CarNumber, final double UseOilBagPrice) {
        // Builds the password dialog: six dot images mirror how many characters are typed, and
        // reaching six submits the order.
        passwordView = View.inflate(context, R.layout.dialog_exceptional_password, null);
        passwordDialog = new Dialog(context, R.style.action_sheet);
        passwordDialog.setContentView(passwordView);
        passwordDialog.setCanceledOnTouchOutside(false);
        Window window = passwordDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Overwrites the shared passWord field, so createOrder's error path clears the box of the
        // most recently opened dialog.
        passWord = (EditText) passwordView.findViewById(R.id.et_pwd);
        TextView tv_forgot_pwd = (TextView) passwordView.findViewById(R.id.tv_forgort_pwd);
        TextView tv_exceptional_pw_money = (TextView) passwordView.findViewById(R.id.tv_exceptional_pw_money);
        // The amount shown is Money rounded by roundByScale, not SumPrice.
        tv_exceptional_pw_money.setText(StringUtil.roundByScale(Money, 2) + "元");
        img_pass1 = (ImageView) passwordView.findViewById(R.id.img_pass1);
        img_pass2 = (ImageView) passwordView.findViewById(R.id.img_pass2);
        img_pass3 = (ImageView) passwordView.findViewById(R.id.img_pass3);
        img_pass4 = (ImageView) passwordView.findViewById(R.id.img_pass4);
        img_pass5 = (ImageView) passwordView.findViewById(R.id.img_pass5);
        img_pass6 = (ImageView) passwordView.findViewById(R.id.img_pass6);
        // Opens SeetingChangePWActivity and leaves the dialog open behind it.
        tv_forgot_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SeetingChangePWActivity.class);
                context.startActivity(intent);
            }
        });

        int[] widthAndHeight = Utils.getScreenSize(context);
        params.width = widthAndHeight[0];
        params.height = (int) (widthAndHeight[1] * 0.5);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        ImageView iv_close = (ImageView) passwordView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });


        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // n typed characters make img_pass1 through img_passn visible and hide the rest.
                // For example, 3 characters show dots 1–3. Lengths above 6 fall to default and
                // leave the dots as they were.
                switch (s.length()) {
                    case 0:
                        img_pass1.setVisibility(View.GONE);
                        img_pass2.setVisibility(View.GONE);
                        img_pass3.setVisibility(View.GONE);
                        img_pass4.setVisibility(View.GONE);
                        img_pass5.setVisibility(View.GONE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 1:
                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.GONE);
                        img_pass3.setVisibility(View.GONE);
                        img_pass4.setVisibility(View.GONE);
                        img_pass5.setVisibility(View.GONE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 2:
                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.VISIBLE);
                        img_pass3.setVisibility(View.GONE);
                        img_pass4.setVisibility(View.GONE);
                        img_pass5.setVisibility(View.GONE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 3:
                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.VISIBLE);
                        img_pass3.setVisibility(View.VISIBLE);
                        img_pass4.setVisibility(View.GONE);
                        img_pass5.setVisibility(View.GONE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 4:
                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.VISIBLE);
                        img_pass3.setVisibility(View.VISIBLE);
                        img_pass4.setVisibility(View.VISIBLE);
                        img_pass5.setVisibility(View.GONE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 5:

                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.VISIBLE);
                        img_pass3.setVisibility(View.VISIBLE);
                        img_pass4.setVisibility(View.VISIBLE);
                        img_pass5.setVisibility(View.VISIBLE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 6:

                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.VISIBLE);
                        img_pass3.setVisibility(View.VISIBLE);
                        img_pass4.setVisibility(View.VISIBLE);
                        img_pass5.setVisibility(View.VISIBLE);
                        img_pass6.setVisibility(View.VISIBLE);
                        // The order is submitted each time the length reaches exactly 6. Deleting
                        // one character and typing another sends it again.
                        String pass = passWord.getText().toString().trim();
                        // trim() means six spaces give an empty string, which is reported through
                        // the branch below instead of being sent.
                        if (!StringUtil.empty(pass)) {
//                       调用接口，创建订单
                            createOrder(Money, OrderType, 0, UserCouponId, UserCouponPrice, ServicePrice, SumPrice, String.valueOf(DataID), IsPrintBill, pass, CarNumber, UseOilBagPrice);
                        } else {
                            // Reported under the order action with code 1, so the view handles it
                            // like a failed order.
                            getView().mvpError(ACTION_CREATE_ORDER,1,"支付密码不能为空！");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordDialog.show();
        // Clearing passWord on dismiss stops a late createOrder error from writing to the closed
        // dialog's box.
        passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                passwordDialog = null;
                passwordView = null;
                passWord = null;
            }
        });
        // The 100 ms delay lets the dialog appear before the soft keyboard is toggled. The Timer
        // cancels itself after its single run, which also ends its background thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //弹出软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 100);
    }

    /**
     * Doubles as a guard: while it is non-null a low-balance dialog is open, and gotoShowDialog
     * returns at once.
     */
    private View mAvatarView = null;
    //        余额不足抵用金额提示dialog
    public void gotoShowDialog(final Context context,String balance) {
        // Repeated calls while the dialog is showing are ignored; the guard is cleared only by the
        // dismiss listener below.
        if (mAvatarView!=null){
            return;
        }
        mAvatarView = View.inflate(context, R.layout.dialog_lack_of_balance, null);
        // The returned dialog must be non-null, since listeners are attached to it right after.
        mAvatarDialog = Utils.getActionSpSheet(context, mAvatarView, Gravity.CENTER,false,2);
        TextView tvYes = (TextView) mAvatarView.findViewById(R.id.tv_yes);
        TextView tvNo = (TextView) mAvatarView.findViewById(R.id.tv_no);
        TextView tv_message = (TextView) mAvatarView.findViewById(R.id.tv_dialog_title);
        // balance is inserted into the message exactly as passed, with no formatting.
        tv_message.setText("由于您油包余额为"+balance+"元，您将享受不到更优惠的折扣，请您尽快购买油包。");

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the oil-pack purchase screen, then closes this dialog; dismissing resets
                // the guard fields.
                Intent intent = new Intent(context, BuyOilPackActivity.class);
                context.startActivity(intent);
                if (mAvatarDialog != null) {
                    mAvatarDialog.dismiss();
                }
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining tells the view to go on to payment by sending GOTOPAY with an empty
                // string.
                getView().mvpData(GOTOPAY,"");
                if (mAvatarDialog != null) {
                    mAvatarDialog.dismiss();
                }
            }
        });

        // Nulling both fields on dismiss, however it happens, lets the next gotoShowDialog call
        // build a fresh dialog.
        mAvatarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAvatarDialog = null;
                mAvatarView = null;
            }
        });
        mAvatarDialog.show();

    }


    //获取用户信息
    public void getMySelfInfo() {
        // Passes false here, so no loading indicator is turned on at the start; each callback also
        // passes false.
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_MYSELF_INFO, false);
        }
        // The reply is kept as a raw string and parsed in onSuccess, only while a view is
        // attached. If parsing yields null, nothing is sent to the view.
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String json) {
                return json;
            }

            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    Gson gson = new Gson();
                    MyselfEntity entity = gson.fromJson(json, MyselfEntity.class);
                    if (entity != null) {
                        getView().mvpData(ACTION_MYSELF_INFO, entity);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    getView().mvpError(ACTION_MYSELF_INFO, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                }
            }
        };
        // Takes no parameters besides lifecycle and callback; userBiz decides which user is
        // fetched.
        userBiz.getMySelfInfo(lifecycle, callback);
    }

//    选择油品种类（92#、95#、98#、0#）

    public void gotoChooseNum(Context context, View view) {
        // Uses the same mPopView and mPopupWindow fields as gotoChoose, so opening this popup
        // replaces any reference held for the gun picker.
        mPopView = LayoutInflater.from(context).inflate(R.layout.popupwindow_voice_permission, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
            }
        });
        // A translucent dark background, unlike the gun picker's plain white.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));

        mPopupWindow.showAsDropDown(view, 0, -15);
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();


        LinearLayout ll_choose_type1 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type1);
        ll_choose_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sends an index and label to mvpType, then closes the popup. The indices
                // run 0 to 3 in row order: 92#, 95#, 98#, 0#.
                getView().mvpType(0, "92#");
                mPopupWindow.dismiss();
            }
        });
        LinearLayout ll_choose_type2 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type2);
        ll_choose_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().mvpType(1, "95#");
                mPopupWindow.dismiss();
            }
        });
        LinearLayout ll_choose_type3 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type3);
        ll_choose_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().mvpType(2, "98#");
                mPopupWindow.dismiss();
            }
        });
        LinearLayout ll_choose_type4 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type4);
        ll_choose_type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().mvpType(3, "0#");
                mPopupWindow.dismiss();
            }
        });
    }
}
