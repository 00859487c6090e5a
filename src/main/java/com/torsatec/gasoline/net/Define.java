/*
 * Holds the address of every server endpoint the app calls, as string constants built once when
 * the class is first loaded. Two base addresses come from JVM system properties with fallback
 * defaults. The version check joins a path to the update base, and every other constant joins a
 * path to the service base. Callers read these fields directly, and the two article addresses that
 * end in an open query parameter expect a value appended to them.
 */
package com.torsatec.gasoline.net;

public class Define {

    /**
     * This is read once, during class initialization, so the gasoline.server property must be set
     * before any field of this class is first touched; changing it later leaves every derived
     * address unchanged. Because the value comes from a method call, these fields are not
     * compile-time constants and are not inlined into callers, so they are read at run time.
     */
    public static final String PREFIX = System.getProperty("gasoline.server", "http://service.example");
    /**
     * This is kept apart from PREFIX so that the version check can point at another host through
     * gasoline.update.server. The same load-time rule applies to this property.
     */
    public static final String APPUPDATEIP = System.getProperty("gasoline.update.server", "https://update.example");//软件升级地址
    public static final String URL_GET_VERSION = APPUPDATEIP + "/WebAPI/AppInfo";//app版本更新
    public static final String URL_SEND_SMS = PREFIX + "/api/UserInfos/GetCode";//获取验证码
    public static final String URL_REGISTER = PREFIX + "/api/UserInfos/Registers";//获取注册接口
    public static final String URL_LOGIN = PREFIX + "/api/UserInfos/UserLogin";//登录
    public static final String URL_LOGIN_CODE = PREFIX + "/api/UserInfos/UserSMSLogin";//登录 验证码登录
    public static final String URL_WX_LOGIN = PREFIX + "/api/UserInfos/UserThirdLogin";//登录 微信登录
    public static final String URL_WX_RELOGIN = PREFIX + "/api/UserInfos/RegLogin";//登录 完善微信账号
    public static final String URL_INDEX_MOBILESLIDE = PREFIX + "/api/Advertise/AdvertiseList";//轮播图
    /**
     * Unlike the neighbouring UserInfos and Advertise paths, this group uses lowercase segments
     * such as /api/index. Each string reaches the request verbatim, letter case included.
     */
    public static final String URL_INDEX_LOGOUT = PREFIX + "/api/index/logout";//注销登录
    public static final String URL_INDEX_WALKINGNUMBER = PREFIX + "/api/index/walkingNumber";//今日步数
    public static final String URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE = PREFIX + "/api/Coupon/GetMyOilBalanceAndServicePrice";//获取油券余额和服务费
    public static final String URL_USER_UPDATEMEMBERMSG = PREFIX + "/api/user/updateMemberMsg";//修改会员信息
    public static final String URL_USER_USERINDEX = PREFIX + "/api/user/userIndex";//获取用户信息
    public static final String URL_USER_PERFECTINGUSER = PREFIX + "/api/UserInfos/RealNameAuth";//实名认证
    public static final String URL_ADVERTISE_APPSTARTPIC = PREFIX + "/api/Advertise/APPStartPic";//app加载页 广告
    public static final String URL_ADVERTISE_ACTIVITYINFO = PREFIX + "/api/Advertise/ActivityInfo";//首页活动信息
    public static final String URL_ADVERTISE_GETORDERLIST = PREFIX + "/api/Article/GetOrderList";//文章列表 主页滚动接口

    /**
     * The trading group also uses lowercase segments. None of these strings is normalised anywhere
     * in this class.
     */
    public static final String URL_TRADING_P2P_SELL = PREFIX + "/api/trading/p2p_sell";//卖家中心
    public static final String URL_TRADING_P2P_BUY = PREFIX + "/api/trading/p2p_buy";//买家中心
    public static final String URL_TRADING_P2P_TRADING_INFO = PREFIX + "/api/Business/GetCarWashList";//展示所有洗车店接口
    public static final String URL_TRADING_P2P_TRADING_ORDER = PREFIX + "/api/trading/p2p_trading_order";//交易订单
    /**
     * Unlike the /api addresses, this one ends in an open query parameter, and callers append the
     * value. For example, adding 5 gives PREFIX followed by /Article/Index?type=5, and whatever is
     * appended goes into the query string exactly as given.
     */
    public static final String URL_ARTICLE_INDEX_TYPE = PREFIX + "/Article/Index?type=";//文章列表
    /**
     * This follows the same pattern with the id parameter: appending 12 yields
     * /Article/Index?id=12 after the base.
     */
    public static final String URL_ARTICLE_INDEX_ID = PREFIX + "/Article/Index?id=";//文章详情
    public static final String URL_TRADING_SEARCH = PREFIX + "/api/trading/search";//交易搜索
    public static final String URL_FEEDBACK_ADDFEEDBACK = PREFIX + "/api/FeedBack/AddFeedBack";//问题反馈
    public static final String URL_FEEDBACK_GETINFO = PREFIX + "/api/FeedBack/GetInfo";//意见反馈查询


    public static final String URL_BYOIL_BAGPAGE = PREFIX + "/api/Coupon/ByOilBagPage";//加油券购买页面
    public static final String URL_USERINFOS_SETUSERHEADIMG = PREFIX + "/api/UserInfos/SetUserHeadImg";//设置用户头像信息
    public static final String URL_UMENG_INSTERTUSERDEVICETOKEN = PREFIX + "/api/Umeng/InstertUserDeviceToken";//提交用户设备token
    public static final String URL_UMENG_INSERTINSTALLDEVICE = PREFIX + "/api/Umeng/InsertInstallDevice";//提交安装设备信息
    /**
     * The upload address sits outside the /api tree, directly under the base.
     */
    public static final String URL_FILE_UUUU = PREFIX + "/Uploader/UploadImg";//上传图片


    public static final String URL_USERINFOS_USERCOMMISSION = PREFIX + "/api/UserInfos/UserCommission";//查看佣金奖励
    public static final String URL_USERINFOS_EDITLOGINPWD = PREFIX + "/api/UserInfos/EditLoginPwd";//修改登录密码
    public static final String URL_USERINFOS_EDITPAYPWD = PREFIX + "/api/UserInfos/EditPayPwd";//修改支付密码
    public static final String URL_USERINFOS_CARAUTH = PREFIX + "/api/UserInfos/CarAuth";//车主认证
    public static final String URL_USERINFOS_GETCARAUTHINFO = PREFIX + "/api/UserInfos/GetCarAuthInfo";//获取车主认证信息
    public static final String URL_USERINFOS_GETREALNAMEAUTHINFO = PREFIX + "/api/UserInfos/GetRealNameAuthInfo";//得到实名认证信息
    public static final String URL_UserInfos_GetUserInfo = PREFIX + "/api/UserInfos/GetUserInfo";//获取用户基本信息
    public static final String URL_USERINFOS_INVITELIST = PREFIX + "/api/UserInfos/InviteList";//邀请列表

    public static final String URL_USERINFOS_WEIZHANGQUERY = PREFIX + "/api/UserInfos/WeizhangQuery";//违章查询
    public static final String URL_BUSINESS_GETBUSINESSINFO = PREFIX + "/api/Business/GetBusinessInfo";//首页加油站信息
    public static final String URL_BUSINESS_GETGASLIST = PREFIX + "/api/Business/GetGasList";//汽油标号
    public static final String URL_BUSINESS_GETBUSINESSDETAILINFO = PREFIX + "/api/Business/GetBusinessDetailInfo";//加油站详情
    public static final String URL_COUPON_GETPRODUCTLIST = PREFIX + "/api/Coupon/GetProductList";//获取加油站汽油价格
    public static final String URL_BUSINESS_ORDERPAGEPRODUCTPRICE = PREFIX + "/api/Business/OrderPageProductPrice";//下单页商品价格
    public static final String URL_TRADING_MYSELLBUYLIST = PREFIX + "/api/trading/mysellbuylist";//我的买卖列表

    public static final String URL_ARTICLE_DETAIL = PREFIX + "/api/article/detail";//文章详情
    public static final String URL_ARTICLE_GETARTICLELIST = PREFIX + "/api/Article/GetArticleList";//文章列表

    public static final String URL_USERORDER_GETORDERLIST = PREFIX + "/api/UserOrder/GetOrderList";//用户加油订单列表
    /**
     * This path begins with /Api rather than /api. The string is used as written, so that letter
     * case reaches the server unchanged.
     */
    public static final String URL_APPUSERORDER_CREATEWEIXINORDER = PREFIX + "/Api/UserOrder/CreateWeiXinOrder";//生成微信支付订单号

    public static final String URL_APPUSERBILLRECORD_GETSEARCHRECORDJSON = PREFIX + "/api/UserBillRecord/GetUserBillRecord";//区间检索资金流水
    public static final String URL_USERTAKEMONEY_PAGE_INDEX = PREFIX + "/api/UserTakeMoney/Page_Index";//获取提现页面所需的基础数据
    public static final String URL_USERTAKEMONEY_BINDWECHATOPENID = PREFIX + "/api/UserTakeMoney/BindWeChatOpenID";//绑定微信OPENID
    public static final String URL_USERTAKEMONEY_ADDTAKEMONEYRECORD = PREFIX + "/api/UserTakeMoney/AddTakeMoneyRecord";//提交提现申请

    public static final String URL_USERMESSAGE_GETUSERMESSAGELIST = PREFIX + "/api/UserMessage/GetUserMessageList";//获取用户的消息
    public static final String URL_USERMESSAGE_UPDATEMESSAGEISREAD = PREFIX + "/api/UserMessage/UpdateMessageIsRead";//更新信息为已读信息
    public static final String URL_BUSINESS_SETCOMMENT = PREFIX + "/api/Business/SetComment";//提交评价内容
    public static final String URL_BUSINESS_GETUSERCOMMENT = PREFIX + "/api/Business/GetUserComment";//获取用户评论
    public static final String URL_USERORDER_CONTINUEPAYORDER = PREFIX + "/api/UserOrder/ContinuePayOrder";//继续支付订单

    public static final String URL_BUSINESS_GETTODAYOILPRICE = PREFIX + "/api/Business/GetTodayOilPrice";//获取今日油价
    public static final String URL_COUPON_GETMYCOUPON = PREFIX + "/api/Coupon/GetMyCoupon";//我的油券页面

    public static final String URL_BUSINESS_GETINCOMEDATA = PREFIX + "/api/Business/GetIncomeData";//商家今日数据
    public static final String URL_BUSINESS_GETTOTALINCOMEDATA = PREFIX + "/api/Business/GetTotalIncomeData";//商家累计数据
    public static final String URL_BUSINESS_BUSCONFIRMORDER = PREFIX + "/api/Business/BusConfirmOrder";//核销订单

    public static final String URL_TRADING_P2P_ORDER_TRADINGSELLSETORDER = PREFIX + "/api/trading/p2p_order_tradingsellsetorder";//交易买家确认付款
    public static final String URL_TRADING_P2P_ORDER_BUY_ORDER = PREFIX + "/api/trading/p2p_order_buy_order";//交易买家确认付款 提交付款凭证图片
    public static final String URL_BUSINESS_APPLYBUSINESS = PREFIX + "/api/Business/ApplyBusiness";//提交商家申请
    public static final String URL_BUSINESS_ADDBUSPRODUCT = PREFIX + "/api/Business/AddBusProduct";//添加洗车运费
    public static final String URL_BUSINESS_DELETEBUSPRODUCT = PREFIX + "/api/Business/DeleteBusProduct";//删除洗车运费
    public static final String URL_BUSINESS_EDITBUSPRODUCT = PREFIX + "/api/Business/EditBusProduct";//修改洗车运费 EditBusProduct
    public static final String URL_BUSINESS_GETBUSPRODUCTARRAY = PREFIX + "/api/Business/GetBusProductArray";//获取加油站所有的洗车运费
    public static final String URL_BUSINESS_GETBUSPRODUCT = PREFIX + "/api/Business/GetBusProduct";//获取洗车运费
    public static final String URL_BUSINESS_GETBUSPRODUCTINFO = PREFIX + "/api/Business/GetBusProductInfo";//洗车运输编辑
    public static final String URL_BUSINESS_EDITBUSINFO = PREFIX + "/api/Business/EditBusInfo";//编辑加油站信息
    /**
     * This is the last constant. A new endpoint means one more field joined to PREFIX, or to
     * APPUPDATEIP for update-server calls, and it gets the same load-time behaviour.
     */
    public static final String URL_BUSINESS_GETBUSORDERLIST = PREFIX + "/api/Business/GetBusOrderList";//商家订单列表
}
