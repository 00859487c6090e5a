/*
 * Drives a screen that manages a business's wash products: it loads the product list, deletes a
 * product, and adds or edits one, and it builds the dialogs that collect those actions. Each
 * network method turns on a loading state on the attached view, keyed by the endpoint URL. It then
 * hands userBiz a callback that parses the JSON response into a list of FindInnerEntity and
 * reports data, error or the end of loading under that same URL. The form dialog from gotoADD
 * calls editProductInfo or addProductInfo, and their success callbacks close it through the shared
 * mEditDialog field. The confirm dialog from gotoShowDialog calls deleteInfo. Each dialog's fields
 * are cleared when it is dismissed, so the next call builds a fresh dialog.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class EditGasonLineInfoBusinessWashPresenter extends BasePresenter<IEditGsonLineInfoBusinessView> {
    /**
     * Passed unchanged to every userBiz request this presenter makes.
     */
    private LifecycleProvider lifecycle;
    private int perpage = 10;
    private int page = 1;
    /**
     * Time in milliseconds when gotoADD last opened its dialog; it starts at 0, so the first call
     * always passes the 2000 ms check.
     */
    private long backTime;
    /**
     * The add/edit dialog while it is showing, otherwise null; the add and edit success callbacks
     * dismiss it through this field.
     */
    private Dialog mEditDialog;
    private View mEditView = null;
    /**
     * The delete confirmation dialog; while mAvatarView is non-null, gotoShowDialog refuses to
     * open another one.
     */
    private Dialog mAvatarDialog;
    private View mAvatarView = null;


    public EditGasonLineInfoBusinessWashPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Lets callers outside the presenter use the inherited view-attachment check.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * Requests the product list for the business id kept in preferences; isShowDialog only decides
     * whether the loading indicator is toggled, and data and errors reach the view either way.
     */
    public void getTopInfo(final boolean isShowDialog) {
        final String apiUrl = Define.URL_BUSINESS_GETBUSPRODUCT;
        if (isViewAttached() && isShowDialog) {
            getView().mvpLoading(apiUrl, true);
        }
        RHttpCallback<List<FindInnerEntity>> callback = new RHttpCallback<List<FindInnerEntity>>() {
            @Override
            public List<FindInnerEntity> convert(String data) {
                // The response body is read as a JSON array; the TypeToken keeps the element type
                // FindInnerEntity, which a raw List class could not carry.
                return new Gson().fromJson(data, new TypeToken<List<FindInnerEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<FindInnerEntity> homeEntity) {
                // Loading is switched off only under the same condition that switched it on, so a
                // silent refresh never touches the indicator.
                if (isViewAttached() && isShowDialog) {
                    getView().mvpLoading(apiUrl, false);
                }
                getView().mvpData(apiUrl, homeEntity);
            }

            @Override
            public void onError(int code, String error) {
                if (isViewAttached() && isShowDialog) {
                    getView().mvpLoading(apiUrl, false);
                }
                getView().mvpError(apiUrl, code, error);
            }

            @Override
            public void onCancel() {
                // A cancelled request only ends the loading state; the view gets neither data nor
                // an error.
                if (isViewAttached() && isShowDialog) {
                    getView().mvpLoading(apiUrl, false);
                }
            }
        };
        // The business id is read from the "user_BusId" preference, which gives 0 when it is
        // absent.
        int userId = MyApplication.getInstance().spUtil.getInt("user_BusId", 0);
        userBiz.getTopInfo(userId, lifecycle, callback);
    }

    /**
     * Deletes one product by id; the loading state is always shown, and results arrive under the
     * delete URL.
     */
    public void deleteInfo(final int productsId) {
        final String apiUrl = Define.URL_BUSINESS_DELETEBUSPRODUCT;
        if (isViewAttached()) {
            getView().mvpLoading(apiUrl, true);
        }
        RHttpCallback<List<FindInnerEntity>> callback = new RHttpCallback<List<FindInnerEntity>>() {
            @Override
            public List<FindInnerEntity> convert(String data) {
                return new Gson().fromJson(data, new TypeToken<List<FindInnerEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<FindInnerEntity> homeEntity) {
                if (isViewAttached()) {
                    getView().mvpLoading(apiUrl, false);
                }
                getView().mvpData(apiUrl, homeEntity);
            }

            @Override
            public void onError(int code, String error) {
                if (isViewAttached()) {
                    getView().mvpLoading(apiUrl, false);
                }
                getView().mvpError(apiUrl, code, error);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(apiUrl, false);
                }
            }
        };
        userBiz.deleteInfo(productsId, lifecycle, callback);
    }

    public void editProductInfo(int productsId, String title, String price, String bestPrice,int oilType, int oilGunNum) {
        // A TreeMap iterates its keys in sorted order, so userBiz sees BestPrice, BusId,
        // OilGunNum, OilType, Price, ProductsId, Title, UserId in that order whatever order they
        // are put in.
        final TreeMap<String, Object> map = new TreeMap<>();
        // UserId is stored as a string and falls back to "1"; BusId is an int that falls back to
        // 0.
        map.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        map.put("BusId", MyApplication.getInstance().spUtil.getInt("user_BusId", 0));
        // ProductsId names the product to change; addProductInfo builds the same map without this
        // key.
        map.put("ProductsId", productsId);
        map.put("Title", title);
        map.put("Price", price);
        map.put("BestPrice", bestPrice);
        map.put("OilType", oilType);
        map.put("OilGunNum", oilGunNum);
        final String apiUrl = Define.URL_BUSINESS_EDITBUSPRODUCT;
        if (isViewAttached()) {
            getView().mvpLoading(apiUrl, true);
        }
        RHttpCallback<List<FindInnerEntity>> callback = new RHttpCallback<List<FindInnerEntity>>() {
            @Override
            public List<FindInnerEntity> convert(String data) {
                return new Gson().fromJson(data, new TypeToken<List<FindInnerEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<FindInnerEntity> homeEntity) {
                if (isViewAttached()) {
                    getView().mvpLoading(apiUrl, false);
                }
                getView().mvpData(apiUrl, homeEntity);
                // The form closes only after a successful save; on error or cancel it stays open
                // with the user's input intact.
                if (mEditDialog != null) {
                    mEditDialog.dismiss();
                }

            }

            @Override
            public void onError(int code, String error) {
                if (isViewAttached()) {
                    getView().mvpLoading(apiUrl, false);
                }
                getView().mvpError(apiUrl, code, error);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(apiUrl, false);
                }
            }
        };
        userBiz.editProductInfo(map, lifecycle, callback);
    }


    /**
     * Same request shape as editProductInfo minus ProductsId; it is sent through
     * userBiz.addProductInfo, but its loading state, data and errors are reported under
     * URL_BUSINESS_EDITBUSPRODUCT, the same key the edit uses.
     */
    public void addProductInfo(String title, String price, String bestPrice, int oilType, int oilGunNum) {
        final TreeMap<String, Object> map = new TreeMap<>();
        map.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        map.put("BusId", MyApplication.getInstance().spUtil.getInt("user_BusId", 0));
        map.put("Title", title);
        map.put("Price", price);
        map.put("BestPrice", bestPrice);
        map.put("OilType", oilType);
        map.put("OilGunNum", oilGunNum);
        final String apiUrl = Define.URL_BUSINESS_EDITBUSPRODUCT;
        if (isViewAttached()) {
            getView().mvpLoading(apiUrl, true);
        }
        RHttpCallback<List<FindInnerEntity>> callback = new RHttpCallback<List<FindInnerEntity>>() {
            @Override
            public List<FindInnerEntity> convert(String data) {
                return new Gson().fromJson(data, new TypeToken<List<FindInnerEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<FindInnerEntity> homeEntity) {
                if (isViewAttached()) {
                    getView().mvpLoading(apiUrl, false);
                }
                getView().mvpData(apiUrl, homeEntity);
                if (mEditDialog != null) {
                    mEditDialog.dismiss();
                }

            }

            @Override
            public void onError(int code, String error) {
                if (isViewAttached()) {
                    getView().mvpLoading(apiUrl, false);
                }
                getView().mvpError(apiUrl, code, error);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(apiUrl, false);
                }
            }
        };
        userBiz.addProductInfo(map, lifecycle, callback);
    }


    /**
     * 编辑或者增加 油品
     *
     * @param context
     * @param entity  FindInnerEntity 不是空就是编辑
     */
    public void gotoADD(Context context, final FindInnerEntity entity) {
        // Calls within 2000 ms of the last accepted one do nothing. For example, with backTime at
        // 10000, a call at 11500 differs by 1500 and is ignored, while a call at 12001 opens the
        // dialog and sets backTime to 12001.
        if (System.currentTimeMillis() - backTime > 2000) {
            backTime = System.currentTimeMillis();
            // A new view and dialog are built on every accepted call, replacing any earlier
            // references in these fields.
            mEditView = View.inflate(context, R.layout.dialog_add_or_edit_info_wash, null);
            mEditDialog = Utils.getActionSpSheet(context, mEditView, Gravity.CENTER, false, 2);
            TextView tv_title = mEditView.findViewById(R.id.tv_title);
            final EditText et_name = mEditView.findViewById(R.id.et_name);
            final EditText et_price = mEditView.findViewById(R.id.et_price);
            // This field supplies the discounted price that is sent as BestPrice.
            final EditText et_password = mEditView.findViewById(R.id.et_password);
            // A non-null entity means edit mode: fields are prefilled, the name only when it is
            // non-empty, and the cursor is placed after the name's last character.
            if (entity != null) {
                if (StringUtil.notEmpty(entity.Title)) {
                    et_name.setText(entity.Title);
                    et_name.setSelection(entity.Title.length());
                }
                et_price.setText(entity.Price);
                et_password.setText(entity.BestPrice);
                tv_title.setText("编辑产品");
            } else {
                tv_title.setText("增加产品");
            }

            TextView tv_dialog_sure = mEditView.findViewById(R.id.tv_dialog_sure);
            TextView tv_dialog_cancle = mEditView.findViewById(R.id.tv_dialog_cancle);
            tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: name, price, discounted price, then the numeric
                    // comparison. The first failure reports under the edit URL with code 1 and
                    // returns, leaving the dialog open.
                    String name = et_name.getText().toString().trim();
                    String price = et_price.getText().toString().trim();
                    String bestPrice = et_password.getText().toString().trim();
                    if (StringUtil.empty(name)) {
                        getView().mvpError(Define.URL_BUSINESS_EDITBUSPRODUCT, 1, "请输入产品名称");
                        return;
                    }
                    if (StringUtil.empty(price)) {
                        getView().mvpError(Define.URL_BUSINESS_EDITBUSPRODUCT, 1, "请输入价格");
                        return;
                    }
                    if (StringUtil.empty(bestPrice)) {
                        getView().mvpError(Define.URL_BUSINESS_EDITBUSPRODUCT, 1, "请输入优惠后价格");
                        return;
                    }
                    try {
                        // Equal prices pass. With price "30" and bestPrice "28" the save goes
                        // ahead, while "28" and "30" is rejected.
                        if (Double.parseDouble(price) < Double.parseDouble(bestPrice)) {
                            getView().mvpError(Define.URL_BUSINESS_EDITBUSPRODUCT, 1, "优惠后价格不能大于门店价格");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        // Text that Double.parseDouble cannot read in either field, such as "abc",
                        // gets the same message as an empty price.
                        getView().mvpError(Define.URL_BUSINESS_EDITBUSPRODUCT, 1, "请输入价格");
                        return;
                    }
                    // The entity captured when the dialog opened decides between editing product
                    // entity.Id and adding a new product. Oil type and gun number are always sent
                    // as 0 from this form.
                    if (entity != null) {
                        editProductInfo(entity.Id, name, price, bestPrice, 0, 0);
                    } else {
                        addProductInfo(name, price, bestPrice, 0, 0);
                    }

                }
            });
            tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel and the close icon only dismiss the dialog; the dismiss listener then
                    // clears the fields.
                    if (mEditDialog != null) {
                        mEditDialog.dismiss();
                    }
                }
            });
            ImageView iv_close = mEditView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditDialog != null) {
                        mEditDialog.dismiss();
                    }
                }
            });
            // Clearing both fields on any dismissal keeps mEditDialog null between dialogs, so a
            // late success callback finds nothing left to dismiss.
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


    /**
     * Asks for confirmation before deleting productsId. A second call while the dialog is up
     * returns at once, guarded by mAvatarView rather than by time as in gotoADD.
     */
    public void gotoShowDialog(Context context, final int productsId) {
        if (mAvatarView != null) {
            return;
        }
        mAvatarView = View.inflate(context, R.layout.dialog_balance_tip, null);
        mAvatarDialog = Utils.getActionSpSheet(context, mAvatarView, Gravity.CENTER, false, 2);
        TextView tv_yes = mAvatarView.findViewById(R.id.tv_yes);
        TextView tv_topbar_title = mAvatarView.findViewById(R.id.tv_topbar_title);
        tv_topbar_title.setText("删除");
        TextView tv_dialog_title = mAvatarView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("是否删除该产品");
        TextView tv_no = mAvatarView.findViewById(R.id.tv_no);
        // Confirming starts the delete request and closes the dialog at once without waiting; the
        // outcome reaches the view through deleteInfo's callback.
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除产品接口
                deleteInfo(productsId);
                if (mAvatarDialog != null) {
                    mAvatarDialog.dismiss();
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAvatarDialog != null) {
                    mAvatarDialog.dismiss();
                }
            }
        });
        // Resetting both fields on dismissal reopens the guard at the top of gotoShowDialog for
        // the next request.
        mAvatarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAvatarDialog = null;
                mAvatarView = null;
            }
        });
        mAvatarDialog.show();
    }
}
