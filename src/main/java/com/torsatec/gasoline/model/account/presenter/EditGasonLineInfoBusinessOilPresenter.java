/*
 * Manages a station's oil product list: it loads, adds, edits and deletes products through the
 * inherited userBiz and builds the Android dialogs that collect the input. gotoADD opens a form,
 * and tapping its name field calls gotoChoose, whose popup stores an oil-type code and label. The
 * form's confirm button validates the fields and calls addProductInfo or editProductInfo, whose
 * success callbacks close the form through the shared mEditDialog field. gotoShowDialog asks for
 * confirmation before calling deleteInfo. Each request reports to the view under a Define URL
 * constant, and add reuses the edit constant.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.FindInnerEntity;
import com.torsatec.gasoline.model.account.iView.IEditGsonLineInfoBusinessView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.TreeMap;

@SuppressWarnings("all")
public class EditGasonLineInfoBusinessOilPresenter extends BasePresenter<IEditGsonLineInfoBusinessView> {

    private int perpage = 10;
    private int page = 1;

    /**
     * Passed to every userBiz request so that each request's lifetime can be bound to the owning
     * screen.
     */
    private LifecycleProvider lifecycle;


    public EditGasonLineInfoBusinessOilPresenter(LifecycleProvider lifecycle) {

        this.lifecycle = lifecycle;
    }

    /**
     * Exposes the inherited isViewAttached check to callers outside the presenter, so they can
     * test attachment before calling in.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * 获取油站产品列表
     *
     * @param isShowDialog 是否显示加载框
     */
    public void getTopInfo(final boolean isShowDialog) {
        if (isViewAttached() && isShowDialog)
            getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, true);

        RHttpCallback<List<FindInnerEntity>> httpCallback = new RHttpCallback<List<FindInnerEntity>>() {
            // Gson needs the TypeToken subclass to recover the generic List<FindInnerEntity> type,
            // because a plain class literal would lose the element type to erasure.
            @Override
            public List<FindInnerEntity> convert(String data) {
                Gson gson = new Gson();
                List<FindInnerEntity> list = gson.fromJson(data, new TypeToken<List<FindInnerEntity>>() {
                }.getType());
                return list;
            }

            @Override
            public void onSuccess(List<FindInnerEntity> result) {

                if (isViewAttached() && isShowDialog)
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, false);
                // Unlike the loading call, mvpData is not gated by isShowDialog, so the list
                // reaches the view on silent refreshes too.
                getView().mvpData(Define.URL_BUSINESS_GETBUSPRODUCT, result);
            }

            @Override
            public void onError(int code, String msg) {

                if (isViewAttached() && isShowDialog)
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, false);
                getView().mvpError(Define.URL_BUSINESS_GETBUSPRODUCT, code, msg);
            }

            @Override
            public void onCancel() {

                if (isViewAttached() && isShowDialog)
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, false);
            }
        };
        userBiz.getTopInfoNew(MyApplication.getInstance().spUtil.getInt("user_BusId",0)
                , lifecycle, httpCallback);
    }

    /**
     * 删除那个单条数据
     */
    public void deleteInfo(int ProductsId) {

        if (isViewAttached())
            getView().mvpLoading(Define.URL_BUSINESS_DELETEBUSPRODUCT, true);

        RHttpCallback<List<FindInnerEntity>> httpCallback = new RHttpCallback<List<FindInnerEntity>>() {
            @Override
            public List<FindInnerEntity> convert(String data) {
                Gson gson = new Gson();
                List<FindInnerEntity> list = gson.fromJson(data, new TypeToken<List<FindInnerEntity>>() {
                }.getType());
                return list;
            }

            @Override
            public void onSuccess(List<FindInnerEntity> result) {

                if (isViewAttached())
                    getView().mvpLoading(Define.URL_BUSINESS_DELETEBUSPRODUCT, false);
                getView().mvpData(Define.URL_BUSINESS_DELETEBUSPRODUCT, result);

            }

            @Override
            public void onError(int code, String msg) {

                if (isViewAttached())
                    getView().mvpLoading(Define.URL_BUSINESS_DELETEBUSPRODUCT, false);
                getView().mvpError(Define.URL_BUSINESS_DELETEBUSPRODUCT, code, msg);

            }

            @Override
            public void onCancel() {

                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_DELETEBUSPRODUCT, false);
                }
            }
        };
        userBiz.deleteInfo(ProductsId, lifecycle, httpCallback);
    }

    /**
     * Non-null only while the add/edit form is showing. gotoADD sets it, its dismiss listener
     * resets it, and the add and edit success callbacks dismiss it.
     */
    private Dialog mEditDialog;
    private View mEditView = null;
    /**
     * Assigned in gotoADD and written by the gotoChoose popup handlers, so gotoChoose needs a form
     * built by gotoADD before it runs.
     */
    TextView et_name;

    private PopupWindow mPopupWindow;
    private View mPopView;

    /**
     * OilType holds the code picked in the popup, "0" to "3", or one copied from the edited
     * entity. OilTypeDES holds the label shown in et_name, and OilGunNum the last gun number read
     * from the form.
     */
    private String OilType = "";
    private String OilTypeDES = "";
    private String OilGunNum = "";
    /**
     *  编辑产品信息
     */
    public void editProductInfo(final int ProductsId, final String Title, final String Price, final String BestPrice, final String OilType, final String OilGunNum) {

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        map.put("BusId", MyApplication.getInstance().spUtil.getInt("user_BusId", 0));
        map.put("ProductsId", ProductsId);
        map.put("Title", Title);
        map.put("Price", Price);
        map.put("BestPrice", BestPrice);
        map.put("OilType", OilType);
        map.put("OilGunNum", OilGunNum);

        if (isViewAttached())
            getView().mvpLoading(Define.URL_BUSINESS_EDITBUSPRODUCT, true);

        RHttpCallback<List<FindInnerEntity>> httpCallback = new RHttpCallback<List<FindInnerEntity>>() {
            @Override
            public List<FindInnerEntity> convert(String data) {
                Gson gson = new Gson();
                List<FindInnerEntity> list = gson.fromJson(data, new TypeToken<List<FindInnerEntity>>() {
                }.getType());
                return list;
            }

            @Override
            public void onSuccess(List<FindInnerEntity> result) {

                if (isViewAttached())
                    getView().mvpLoading(Define.URL_BUSINESS_EDITBUSPRODUCT, false);
                getView().mvpData(Define.URL_BUSINESS_EDITBUSPRODUCT, result);

                // Dismissing fires the form's dismiss listener, which nulls mEditDialog and
                // mEditView so the next gotoADD builds a fresh form.
                if (mEditDialog != null)
                    mEditDialog.dismiss();
            }

            @Override
            public void onError(int code, String msg) {

                if (isViewAttached())
                    getView().mvpLoading(Define.URL_BUSINESS_EDITBUSPRODUCT, false);
                getView().mvpError(Define.URL_BUSINESS_EDITBUSPRODUCT, code, msg);

            }

            @Override
            public void onCancel() {

                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_EDITBUSPRODUCT, false);
                }
            }
        };

        userBiz.editProductInfo(map, lifecycle, httpCallback);
    }

    /**
     * 增加产品信息
     */
    public void addProductInfo(final String Title, final String Price, final String BestPrice, final String OilType, String OilGunNum) {

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("UserId",MyApplication.getInstance().spUtil.getString("user_id","1"));
        map.put("BusId",MyApplication.getInstance().spUtil.getInt("user_BusId",0));
        map.put("Title", Title);
        map.put("Price",  Price);
        map.put("BestPrice", BestPrice);
        map.put("OilType",  OilType);
        map.put("OilGunNum", OilGunNum);


        if (isViewAttached())
            getView().mvpLoading(Define.URL_BUSINESS_EDITBUSPRODUCT, true);

        RHttpCallback<List<FindInnerEntity>> httpCallback = new RHttpCallback<List<FindInnerEntity>>() {
            @Override
            public List<FindInnerEntity> convert(String data) {
                Gson gson = new Gson();
                List<FindInnerEntity> list = gson.fromJson(data, new TypeToken<List<FindInnerEntity>>() {
                }.getType());
                return list;
            }

            @Override
            public void onSuccess(List<FindInnerEntity> result) {

                if (isViewAttached())
                    getView().mvpLoading(Define.URL_BUSINESS_EDITBUSPRODUCT, false);
                getView().mvpData(Define.URL_BUSINESS_EDITBUSPRODUCT, result);

                if (mEditDialog != null)
                    mEditDialog.dismiss();
            }

            @Override
            public void onError(int code, String msg) {

                if (isViewAttached())
                    getView().mvpLoading(Define.URL_BUSINESS_EDITBUSPRODUCT, false);
                getView().mvpError(Define.URL_BUSINESS_EDITBUSPRODUCT, code, msg);

            }

            @Override
            public void onCancel() {

                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_EDITBUSPRODUCT, false);
                }
            }
        };
        userBiz.addProductInfo(map, lifecycle, httpCallback);
    }

    /**
     * Time in milliseconds of the last gotoADD call that opened a form. It starts at 0, so the
     * first call always passes the check.
     */
    private long backTime;
    /**
     * 显示汽油产品的增加/编辑对话框
     */
    public void gotoADD(final Context mContext, final FindInnerEntity mEntity) {
        // 2秒内重复点击则忽略
        if (System.currentTimeMillis() - backTime > 2000) {
            // Example: a form opened at 10000 ms makes a call at 11500 ms a no-op, since 1500 is
            // not over 2000. A call at 12100 ms opens a new form.
            backTime = System.currentTimeMillis();

            // 获取菜单的view
            mEditView = View.inflate(mContext, R.layout.dialog_add_or_edit_info_oil, null);
            // 打开form表单
            mEditDialog = Utils.getActionSpSheet(mContext, mEditView, Gravity.CENTER, false, 2);

            TextView tv_title = (TextView) mEditView.findViewById(R.id.tv_title);

            et_name = (TextView) mEditView.findViewById(R.id.et_name);
            final EditText et_OilGunNum = (EditText) mEditView.findViewById(R.id.et_OilGunNum);
            final EditText et_price = (EditText) mEditView.findViewById(R.id.et_price);
            final EditText et_password = (EditText) mEditView.findViewById(R.id.et_password);


            // In edit mode the fields are filled from the entity, and OilType and OilGunNum are
            // copied, so saving without the popup keeps the product's own type code.
            if (mEntity != null) {
                if (StringUtil.notEmpty(mEntity.Title))
                    et_name.setText(mEntity.Title);


                et_price.setText(mEntity.Price);
                et_password.setText(mEntity.BestPrice);
                et_OilGunNum.setText(mEntity.OilGunNum);
                tv_title.setText("编辑产品");

                OilType = mEntity.OilType;
                OilGunNum = mEntity.OilGunNum;

            } else {
                tv_title.setText("增加产品");
            }


            TextView tv_dialog_sure = (TextView) mEditView.findViewById(R.id.tv_dialog_sure);
            TextView tv_dialog_cancle = (TextView) mEditView.findViewById(R.id.tv_dialog_cancle);
            tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // OilTypeDES is read back from et_name, which holds either the entity's Title
                    // or the label most recently picked in the popup.
                    OilTypeDES = et_name.getText().toString().trim();
                    OilGunNum = et_OilGunNum.getText().toString().trim();

                    String Price = et_price.getText().toString().trim();

                    String password = et_password.getText().toString().trim();

                    // Checks run in this order: oil type, gun number, then price. The first empty
                    // field is reported through mvpError with code 1 and stops the save. The
                    // et_password value, sent as BestPrice, may be empty.
                    if (StringUtil.empty(OilTypeDES)) {
                        getView().mvpError(Define.URL_BUSINESS_EDITBUSPRODUCT, 1, "请选择油品");
                        return;
                    }

                    if (StringUtil.empty(OilGunNum)) {
                        getView().mvpError(Define.URL_BUSINESS_EDITBUSPRODUCT, 1, "请选择油枪号");
                        return;
                    }

                    if (StringUtil.empty(Price)) {
                        getView().mvpError(Define.URL_BUSINESS_EDITBUSPRODUCT, 1, "请输入油站价格");
                        return;
                    }

                    // A non-null mEntity means edit, and its Id is passed as ProductsId. Otherwise
                    // a new product is added with the type code held in the OilType field.
                    if (mEntity != null) {

                        editProductInfo(mEntity.Id, OilTypeDES, Price, password,OilType,OilGunNum);
                    } else {
                        addProductInfo(OilTypeDES, Price, password,OilType,OilGunNum);
                    }

                }
            });

            et_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    gotoChoose(mContext, v);

                }
            });


            tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditDialog != null)
                        mEditDialog.dismiss();
                }
            });

            ImageView iv_close = (ImageView) mEditView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditDialog != null)
                        mEditDialog.dismiss();
                }
            });


            // Clearing both references on every kind of dismissal (success, cancel, close icon or
            // outside touch) keeps the success callbacks from dismissing a stale dialog.
            mEditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mEditDialog = null;
                    mEditView = null;
                }
            });
            mEditDialog.show();

        }
    }

    private View mAvatarView = null;
    private Dialog mAvatarDialog;
    /**
     * 显示删除确认的dialog。
     */
    public void gotoShowDialog(final Context mContext, final int ProductsId) {

        // A non-null mAvatarView means a confirmation is already showing, so a second call returns
        // without stacking another dialog. The dismiss listener clears it.
        if (mAvatarView != null) {
            return;
        }

        // 获取菜单的view
        mAvatarView = View.inflate(mContext, R.layout.dialog_balance_tip, null);
        // 打开form表单
        mAvatarDialog = Utils.getActionSpSheet(mContext, mAvatarView, Gravity.CENTER, false, 2);
        TextView tv_yes = (TextView) mAvatarView.findViewById(R.id.tv_yes);
        TextView tv_topbar_title = (TextView) mAvatarView.findViewById(R.id.tv_topbar_title);
        tv_topbar_title.setText("删除");
        TextView tv_dialog_title = (TextView) mAvatarView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("是否删除该产品");
        TextView tv_no = (TextView) mAvatarView.findViewById(R.id.tv_no);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete request starts before the dialog closes. Its outcome then reaches the
                // view through deleteInfo's callbacks, not through this dialog.
                deleteInfo(ProductsId);

                if (mAvatarDialog != null)
                    mAvatarDialog.dismiss();

            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mAvatarDialog != null)
                    mAvatarDialog.dismiss();

            }
        });


        mAvatarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAvatarDialog = null;
                mAvatarView = null;
            }
        });


        mAvatarDialog.show();

    }

    /**
     * 弹出油品选择框
     */
    public void gotoChoose(final Context mContext, View anchor) {

        // Each call inflates a new popup. The true argument makes it focusable, and the dismiss
        // listener drops both references once it closes.
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_voice_permission, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);


        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
            }
        });

        // 设置popwindow半透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));

        // 在锚点view下方显示popwindow
        mPopupWindow.showAsDropDown(anchor, 0, -15);
        // 设置popwindow动画
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        // 设置popwindow如果点击外面区域，便关闭。
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Animation, focus and outside-touch settings are applied after the popup is already
        // showing, and update() pushes them onto the visible window.
        mPopupWindow.update();

        // The four rows map to codes in order: row 1 sets "0" with label 92#, row 2 "1" with 95#,
        // row 3 "2" with 98# and row 4 "3" with 0#.
        LinearLayout ll_choose_type1 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type1);
        LinearLayout ll_choose_type2 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type2);
        LinearLayout ll_choose_type3 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type3);
        LinearLayout ll_choose_type4 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type4);


        ll_choose_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each handler sets the code, the label and the form's name text together, so the
                // validation in the confirm handler sees the chosen label. It then closes the
                // popup.
                OilType = "0";
                OilTypeDES = "92#";
                et_name.setText("92#");

                mPopupWindow.dismiss();
            }
        });


        ll_choose_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OilType = "1";
                OilTypeDES = "95#";
                et_name.setText("95#");

                mPopupWindow.dismiss();
            }
        });


        ll_choose_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OilType = "2";
                OilTypeDES = "98#";
                et_name.setText("98#");

                mPopupWindow.dismiss();
            }
        });


        ll_choose_type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OilType = "3";
                OilTypeDES = "0#";
                et_name.setText("0#");

                mPopupWindow.dismiss();
            }
        });


    }

}
