/*
 * Turns each call into a parameter map and one request. Three helpers compose the maps: user()
 * starts a map with the stored user_id, business() adds the stored merchant id, and page() adds
 * paging to the map it is given. Finished maps go to BaseBiz get or post, while the image upload
 * goes to RHttp itself. Methods that take a TreeMap send it untouched, so their callers supply
 * every field, UserId included. Each request carries the caller's lifecycle provider, and the
 * reply reaches the callback.
 */
package com.torsatec.gasoline.model.account.biz;

import com.google.gson.JsonParser;
import com.r.http.cn.RHttp;
import com.torsatec.gasoline.base.BaseBiz;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.net.http.RUploadCallback;
import com.torsatec.gasoline.utils.MD5;
import com.torsatec.gasoline.utils.Utils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.util.TreeMap;

/**
 * Every server request of the app. Maps built by the presenters are sent as they are; otherwise the
 * parameters get the server's names (UserId, BusId, PageSize, PageIndex...). Requests for a user's
 * own data carry UserId from the stored "user_id", merchant requests also BusId from "user_BusId".
 * Reads are GET, changes are POST, the image upload is multipart.
 */
public class UserBiz extends BaseBiz {

    /**
     * Returns a fresh map on each call, and UserId is always a String. A logged-out session holds
     * user_id "1" (see MyApplication.outLogin), so calls made while logged out still send UserId
     * "1".
     */
    private TreeMap<String, Object> user() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        return params;
    }

    /**
     * Builds on user(), so merchant calls carry both ids. BusId is the stored int, which is 0 when
     * it was never set or after logout.
     */
    private TreeMap<String, Object> business() {
        TreeMap<String, Object> params = user();
        params.put("BusId", MyApplication.getInstance().spUtil.getInt("user_BusId", 0));
        return params;
    }

    /**
     * Changes the map it is given and returns that same map, so calls can nest. For example,
     * page(user(), 10, 2) sends UserId, PageSize 10 and PageIndex 2.
     */
    private TreeMap<String, Object> page(TreeMap<String, Object> params, int perpage, int page) {
        params.put("PageSize", perpage);
        params.put("PageIndex", page);
        return params;
    }

    /* ---------- login and account ---------- */

    /**
     * Called as (loginType, phone, password or code): type "1" logs in with an SMS code, "2" with
     * the password.
     */
    public void login(String type, String phone, String secret, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("Phone", phone);
        // Only "1" selects the SMS code path; any other type, null included, becomes a password
        // login. Phone is sent in both cases.
        if ("1".equals(type)) {
            params.put("Code", secret);
            post(Define.URL_LOGIN_CODE, params, lifecycle, callback);
        } else {
            params.put("Password", secret);
            post(Define.URL_LOGIN, params, lifecycle, callback);
        }
    }

    /** Called as ("1", WeChat unionid). */
    public void wxLogin(String type, String unionId, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        // type is sent verbatim as Type, and no stored ids are added.
        params.put("Type", type);
        params.put("UnionId", unionId);
        post(Define.URL_WX_LOGIN, params, lifecycle, callback);
    }

    /** Called as (phone, SMS code, WeChat unionid, nick name, head image URL, invite code). */
    public void wxReLogin(String phone, String code, String unionId, String nickName, String headImg, String inviteCode,
                          LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        // No UserId is added, since the account is identified by Phone and UnionId.
        params.put("Phone", phone);
        params.put("Code", code);
        params.put("UnionId", unionId);
        params.put("NickName", nickName);
        params.put("HeadImg", headImg);
        params.put("InviteCode", inviteCode);
        post(Define.URL_WX_RELOGIN, params, lifecycle, callback);
    }

    /** isRegister is true when the number is being registered or bound. */
    public void getPhoneCaptcha(boolean isRegister, String phone, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("Phone", phone);
        params.put("IsRegister", isRegister);
        post(Define.URL_SEND_SMS, params, lifecycle, callback);
    }

    /** dealPassword is the pay password, sent as MD5 like every PayPwd. */
    public void regist(String phone, String password, String dealPassword, String code, String inviteCode,
                       LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("Phone", phone);
        // The login password is sent as typed; only PayPwd is hashed here.
        params.put("Password", password);
        params.put("PayPwd", MD5.getMD5(dealPassword));
        params.put("Code", code);
        params.put("InviteCode", inviteCode);
        post(Define.URL_REGISTER, params, lifecycle, callback);
    }

    /** Sends the Umeng device token of this device for the logged-in user. */
    public void instertUserDeviceToken(LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        String deviceInfo = Utils.getDeviceInfo(MyApplication.getInstance());
        params.put("deviceType", 1);
        // Utils.getDeviceInfo returns JSON text, and its device_id becomes the token. If that key
        // is absent, get returns null and getAsString throws NullPointerException before anything
        // is sent.
        params.put("deviceToken", new JsonParser().parse(deviceInfo).getAsJsonObject().get("device_id").getAsString());
        post(Define.URL_UMENG_INSTERTUSERDEVICETOKEN, params, lifecycle, callback);
    }

    public void insertInstallDevice(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        // Sent as given, without the UserId that instertUserDeviceToken adds.
        post(Define.URL_UMENG_INSERTINSTALLDEVICE, params, lifecycle, callback);
    }

    public void changeLoginPW(String phone, String password, String code, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("Phone", phone);
        // As in regist, the new login password is sent unhashed, while changePayPW below hashes
        // PayPwd.
        params.put("Password", password);
        params.put("Code", code);
        post(Define.URL_USERINFOS_EDITLOGINPWD, params, lifecycle, callback);
    }

    public void changePayPW(String phone, String payPwd, String code, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("Phone", phone);
        params.put("PayPwd", MD5.getMD5(payPwd));
        params.put("Code", code);
        post(Define.URL_USERINFOS_EDITPAYPWD, params, lifecycle, callback);
    }

    public void getMySelfInfo(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_UserInfos_GetUserInfo, user(), lifecycle, callback);
    }

    public void setHead(String url, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("HeadImg", url);
        post(Define.URL_USERINFOS_SETUSERHEADIMG, params, lifecycle, callback);
    }

    /** Multipart upload of one image (form field "file"); the reply Data is the image URL. */
    public void setUpImage(File file, LifecycleProvider lifecycle, RUploadCallback callback) {
        TreeMap<String, File> files = new TreeMap<>();
        files.put("file", file);
        // Goes to RHttp directly because the upload needs the file map and upload(), which the
        // BaseBiz get and post methods do not take. UserId is sent alongside the file as a form
        // parameter.
        RHttp http = new RHttp.Builder().post().baseUrl(Define.PREFIX).apiUrl(Define.URL_FILE_UUUU).addParameter(user()).file(files).lifecycle(lifecycle).build();
        http.upload(callback);
    }

    public void certification(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        // Sent unchanged, so the caller supplies all fields.
        post(Define.URL_USER_PERFECTINGUSER, params, lifecycle, callback);
    }

    public void getRealNameInfo(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_USERINFOS_GETREALNAMEAUTHINFO, user(), lifecycle, callback);
    }

    public void getcarInfo(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_USERINFOS_GETCARAUTHINFO, user(), lifecycle, callback);
    }

    /** Private car: CarAuthType 0. */
    public void submitCar(String car, String carType, String hardCord, String frameNo, LifecycleProvider lifecycle, RHttpCallback callback) {
        // Both car submissions post to the same endpoint. They differ only in the values given to
        // car() and in the two image fields of the business version.
        post(Define.URL_USERINFOS_CARAUTH, car(0, car, carType, hardCord, frameNo), lifecycle, callback);
    }

    /** Business car: CarAuthType 1, with the licence main and secondary page images. */
    public void submitBussinessCar(String[] images, String car, String carType, String hardCord, String frameNo,
                                   LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = car(1, car, carType, hardCord, frameNo);
        // images needs entries at index 0 and 1; a shorter array throws
        // ArrayIndexOutOfBoundsException before any request is made.
        params.put("DrivingLicense_A", images[0]);
        params.put("DrivingLicense_B", images[1]);
        post(Define.URL_USERINFOS_CARAUTH, params, lifecycle, callback);
    }

    /**
     * Keeps the server's key names as written: hardCord is sent as CarEngineIdentifier and frameNo
     * as CarEnginNumber.
     */
    private TreeMap<String, Object> car(int authType, String car, String carType, String hardCord, String frameNo) {
        TreeMap<String, Object> params = user();
        params.put("CarAuthType", authType);
        params.put("CarNumber", car);
        params.put("CarType", carType);
        params.put("CarEngineIdentifier", hardCord);
        params.put("CarEnginNumber", frameNo);
        return params;
    }

    public void getWeizhangQuery(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_USERINFOS_WEIZHANGQUERY, user(), lifecycle, callback);
    }

    public void getCommission(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_USERINFOS_USERCOMMISSION, user(), lifecycle, callback);
    }

    public void getInviteRecordList(int type, int perpage, int page, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        // type is sent as Type, and page() then adds the paging to the same map.
        params.put("Type", type);
        get(Define.URL_USERINFOS_INVITELIST, page(params, perpage, page), lifecycle, callback);
    }

    /**
     * Sends only UserId plus paging.
     */
    public void getMyTeamInfo(int perpage, int page, LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_USER_USERINDEX, page(user(), perpage, page), lifecycle, callback);
    }

    /** Called with the ActionType filter ("5,6" commission, "" all). */
    public void getBillList(String actionType, int perpage, int page, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        // actionType is put even when it is empty, so the request always has an ActionType key.
        params.put("ActionType", actionType);
        get(Define.URL_APPUSERBILLRECORD_GETSEARCHRECORDJSON, page(params, perpage, page), lifecycle, callback);
    }

    public void getWithdrawalInfo(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_USERTAKEMONEY_PAGE_INDEX, user(), lifecycle, callback);
    }

    public void withdrawalSubmit(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        // Sent unchanged, so the caller supplies UserId and the withdrawal fields.
        post(Define.URL_USERTAKEMONEY_ADDTAKEMONEYRECORD, params, lifecycle, callback);
    }

    /** code is the WeChat unionid. */
    public void bindWeChatOpenID(String code, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        // The unionid is sent under the key OpenId, next to UserId.
        params.put("OpenId", code);
        post(Define.URL_USERTAKEMONEY_BINDWECHATOPENID, params, lifecycle, callback);
    }

    /* ---------- messages, articles, feedback ---------- */

    public void getUserMessageList(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_USERMESSAGE_GETUSERMESSAGELIST, user(), lifecycle, callback);
    }

    public void setUnMessage(LifecycleProvider lifecycle, RHttpCallback callback) {
        // Only UserId is posted; no message id is sent.
        post(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD, user(), lifecycle, callback);
    }

    public void getArticle(int categoryId, int perpage, int page, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        // CategoryId is an int, and page() adds the paging to the same map.
        params.put("CategoryId", categoryId);
        get(Define.URL_ARTICLE_GETARTICLELIST, page(params, perpage, page), lifecycle, callback);
    }

    public void getArticleDes(String id, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("Id", id);
        get(Define.URL_ARTICLE_DETAIL, params, lifecycle, callback);
    }

    public void getCustomInfo(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_FEEDBACK_GETINFO, user(), lifecycle, callback);
    }

    public void submitCustomInfo(String content, String imgUrl, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("Content", content);
        // Both texts are sent as given, and an empty imgUrl still sends the ImgUrl key.
        params.put("ImgUrl", imgUrl);
        post(Define.URL_FEEDBACK_ADDFEEDBACK, params, lifecycle, callback);
    }

    /* ---------- app start, home ---------- */

    /** The version list, from the update server. */
    public void checkUp(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_GET_VERSION, new TreeMap<String, Object>(), lifecycle, callback);
    }

    /**
     * Sent as given; the caller's map decides every parameter.
     */
    public void getAPPPic(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_ADVERTISE_APPSTARTPIC, params, lifecycle, callback);
    }

    public void getActivity(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_ADVERTISE_ACTIVITYINFO, user(), lifecycle, callback);
    }

    public void getBanner(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_INDEX_MOBILESLIDE, user(), lifecycle, callback);
    }

    public void getOrder(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_ADVERTISE_GETORDERLIST, user(), lifecycle, callback);
    }

    /**
     * Sent as given, so any filters come from the caller's map.
     */
    public void getBusinessList(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_BUSINESS_GETGASLIST, params, lifecycle, callback);
    }

    /* ---------- stations, products, orders (user side) ---------- */

    public void getGasonlineInfoList(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_BUSINESS_GETUSERCOMMENT, params, lifecycle, callback);
    }

    public void getGasolineQHInfo(int busId, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        // busId is the station passed in, not the stored user_BusId that business() would add.
        params.put("BusId", busId);
        get(Define.URL_BUSINESS_GETBUSPRODUCTARRAY, params, lifecycle, callback);
    }

    public void getGasolineTopInfo(int busId, int oilType, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("BusId", busId);
        // Adds OilType beside BusId; both are ints.
        params.put("OilType", oilType);
        get(Define.URL_BUSINESS_GETBUSPRODUCTINFO, params, lifecycle, callback);
    }

    public void getTopInfo(int busId, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("BusId", busId);
        get(Define.URL_BUSINESS_GETBUSPRODUCT, params, lifecycle, callback);
    }

    public void getTopInfoNew(int busId, LifecycleProvider lifecycle, RHttpCallback callback) {
        // Delegates to getTopInfo, so both methods send the same request.
        getTopInfo(busId, lifecycle, callback);
    }

    /**
     * Called with the chosen district id ("-1" whole city) and sort ("1" distance, "2" price), not
     * with coordinates; the stored location goes along for the distance.
     */
    public void getCenterInfo(String countryId, String order, int perpage, int page, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("CountryId", countryId);
        params.put("Order", order);
        // The location strings written by BaseLocationActivity are sent as text. Before any fix
        // has been stored, both are empty strings.
        params.put("Longitude", MyApplication.getInstance().spUtil.getString("loaction_longitude", ""));
        params.put("Latitude", MyApplication.getInstance().spUtil.getString("loaction_latitude", ""));
        get(Define.URL_TRADING_P2P_TRADING_INFO, page(params, perpage, page), lifecycle, callback);
    }

    public void getCenterTopInfo(String provinceId, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("ProvinceId", provinceId);
        get(Define.URL_BUSINESS_GETTODAYOILPRICE, params, lifecycle, callback);
    }

    public void getOrderPageProductPrice(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_BUSINESS_ORDERPAGEPRODUCTPRICE, params, lifecycle, callback);
    }

    public void getMyOilBalance(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE, params, lifecycle, callback);
    }

    public void getCouponsList(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_COUPON_GETMYCOUPON, params, lifecycle, callback);
    }

    public void getRedList(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_COUPON_GETPRODUCTLIST, params, lifecycle, callback);
    }

    public void getOilBagPage(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_BYOIL_BAGPAGE, user(), lifecycle, callback);
    }

    public void createOrder(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        // Sent unchanged, so the caller builds the whole order map.
        post(Define.URL_APPUSERORDER_CREATEWEIXINORDER, params, lifecycle, callback);
    }

    /** orderType is the order list tab. */
    public void getMyOrderList(int orderType, int perpage, int page, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        // The tab value is sent as State before page() adds the paging.
        params.put("State", orderType);
        get(Define.URL_USERORDER_GETORDERLIST, page(params, perpage, page), lifecycle, callback);
    }

    public void gotoPay(String orderNum, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("OrderNum", orderNum);
        // Only OrderNum and UserId are posted.
        post(Define.URL_USERORDER_CONTINUEPAYORDER, params, lifecycle, callback);
    }

    public void setComment(String orderNum, String comment, float grade, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("OrderNum", orderNum);
        params.put("Comment", comment);
        // Grade is the float passed in, sent together with the comment text and the order number.
        params.put("Grade", grade);
        post(Define.URL_BUSINESS_SETCOMMENT, params, lifecycle, callback);
    }

    public void cooperation(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        post(Define.URL_BUSINESS_APPLYBUSINESS, params, lifecycle, callback);
    }

    public void getCooperationInfo(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_BUSINESS_GETBUSINESSINFO, params, lifecycle, callback);
    }

    /* ---------- trading ---------- */

    /** type 1 buys, 2 sells. */
    public void getBuyOrSell(int type, String price, String count, LifecycleProvider lifecycle, RHttpCallback callback) {
        // Sends the same request as getSubmit, because both go through trade().
        trade(type, price, count, lifecycle, callback);
    }

    /** Called as (chooseType 1 buy / 2 sell, price, quantity). */
    public void getSubmit(int type, String price, String num, LifecycleProvider lifecycle, RHttpCallback callback) {
        trade(type, price, num, lifecycle, callback);
    }

    private void trade(int type, String price, String num, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = user();
        params.put("Price", price);
        params.put("Num", num);
        // type 1 picks the buy endpoint, and any other value, not only 2, picks sell. Price and
        // Num stay the strings that were entered.
        post(type == 1 ? Define.URL_TRADING_P2P_BUY : Define.URL_TRADING_P2P_SELL, params, lifecycle, callback);
    }

    public void getSearch(int category, int sort, String phone, String moneymin, String moneymax, String city,
                          int perpage, int page, LifecycleProvider lifecycle, RHttpCallback callback) {
        // Every filter is sent, empty or not. Phone, MoneyMin, MoneyMax and City are the strings
        // that were entered.
        TreeMap<String, Object> params = user();
        params.put("Category", category);
        params.put("Sort", sort);
        params.put("Phone", phone);
        params.put("MoneyMin", moneymin);
        params.put("MoneyMax", moneymax);
        params.put("City", city);
        get(Define.URL_TRADING_SEARCH, page(params, perpage, page), lifecycle, callback);
    }

    public void getMDChangeSuccess(int perpage, int page, LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_TRADING_P2P_TRADING_ORDER, page(user(), perpage, page), lifecycle, callback);
    }

    /* ---------- merchant side ---------- */

    /** The logged-in merchant's own station. */
    public void getGasolineTopInfo2(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, business(), lifecycle, callback);
    }

    public void editInfo(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        // Sent unchanged. Unlike deleteInfo, nothing here adds BusId, so the caller's map must
        // hold it.
        post(Define.URL_BUSINESS_EDITBUSINFO, params, lifecycle, callback);
    }

    public void addProductInfo(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        post(Define.URL_BUSINESS_ADDBUSPRODUCT, params, lifecycle, callback);
    }

    public void editProductInfo(TreeMap<String, Object> params, LifecycleProvider lifecycle, RHttpCallback callback) {
        post(Define.URL_BUSINESS_EDITBUSPRODUCT, params, lifecycle, callback);
    }

    public void deleteInfo(int productsId, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = business();
        // business() supplies both stored ids, and the product id is added next to them.
        params.put("ProductsId", productsId);
        post(Define.URL_BUSINESS_DELETEBUSPRODUCT, params, lifecycle, callback);
    }

    /** Called with the period (1 today, 2 this month, 3 last month). */
    public void getSYK(int state, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = business();
        // state is sent as State, next to both stored ids.
        params.put("State", state);
        get(Define.URL_BUSINESS_GETINCOMEDATA, params, lifecycle, callback);
    }

    /**
     * Sends only the two stored ids, with no period as getSYK has.
     */
    public void getYSGK(LifecycleProvider lifecycle, RHttpCallback callback) {
        get(Define.URL_BUSINESS_GETTOTALINCOMEDATA, business(), lifecycle, callback);
    }

    /** type is the order state tab; empty times mean no date range. */
    public void getTask(String startTime, String endTime, int type, int perpage, int page, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = business();
        // The dates are sent as the given strings, together with both stored ids, State and the
        // paging.
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        params.put("State", type);
        get(Define.URL_BUSINESS_GETBUSORDERLIST, page(params, perpage, page), lifecycle, callback);
    }

    public void setSureOrder(String busOrderId, LifecycleProvider lifecycle, RHttpCallback callback) {
        TreeMap<String, Object> params = business();
        // busOrderId is a String and is posted with both stored ids.
        params.put("BusOrderId", busOrderId);
        post(Define.URL_BUSINESS_BUSCONFIRMORDER, params, lifecycle, callback);
    }
}
