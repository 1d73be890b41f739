/*
 * Collects the server base address and the path name of each remote endpoint as public string
 * constants, with no logic. Each name is meant to be joined to BASE_URL. Some constants carry
 * values unlike their names, for example CHECK holds checkMobile, and ORDER and ORDERS differ by
 * one letter but name separate endpoints.
 */
package com.sellania.lottery.common;

/**
 * URL配置
 *
 */
public class APIS {
    /**
     * The base ends with a slash and none of the endpoint names starts with one. Appending a name
     * directly therefore gives a full endpoint path, with no doubled or missing separator.
     */
    public static final String BASE_URL = "https://service.example/app/api/";
    // 登录
    public static final String LOGIN = "login";
    // 注册
    public static final String REGISTER = "register";
    // 用户信息
    public static final String USERINFO = "userInfo";
    // 用户信息同步
    public static final String SYNCUSERINFO = "syncUserInfo";
    // 验证手机号是否注册
    public static final String CHECK = "checkMobile";
    // 发送验证码
    public static final String IDENTIFYING = "verifyCode";
    // 支付中心
    public static final String PAY_REGISTERQR = "payCenter";
    // 注册二维码
    public static final String REGISTERQR = "registerQr";
    // 绑卡二维码
    public static final String BINDCARDQR = "bindCardQr";
    // 换卡二维码
    public static final String CHANGECARDQR = "changeCardQr";
    // 绑卡
    public static final String BINDCARD = "bindCard";
    // 换卡
    public static final String CHANGECARD = "changeCard";
    // 兑换饭豆
    public static final String CONSUMBEANS = "consumBeans";
    // 兑换现金
    public static final String EXCHANGECASH = "exchangeCash";
    // APP更新
    public static final String VERSION = "version";

    // 彩种订单
    public static final String ORDER = "order";
    // 彩种订单列表
    public static final String ORDERS = "orders";
    // 用户钱包
    public static final String MYWALLET = "myWallet";
    //大厅
    public static final String HALL="hall";
    //福利商品列表
    public static final String COMMODITY="commodity";
    //期次信息
    public static final String GTELOTTERYISSUE="getLotteryIssue";
    //投注
    public static final String INVEST="invest";
    //开奖纪录
    public static final String DRAWRECORD="drawRecord";
    //退出
    public static final String LOGINOUT="loginOut";
    //提现
    public static final String WITHDRAW="withdraw";

}
