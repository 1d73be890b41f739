/*
 * Shows a full-screen payment dialog with two QR codes, one for WeChat and one for Alipay. On
 * creation it sends the device and order fields, 3DES-encrypted and Base64-encoded, to the
 * "payCenter" endpoint. The decrypted reply gives a WeChat image URL, shown directly, and an
 * Alipay page URL, loaded into a hidden, touch-blocked WebView. A single Handler drives the Alipay
 * steps in order: load the page, wait for progress 100, run JavaScript to export the first canvas
 * as a PNG data URL, decode it into the image view, and reload after 110 s. Closing the dialog or
 * its not showing stops every step.
 */
package com.sellania.lottery.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.MApplication;
import com.sellania.lottery.R;
import com.sellania.lottery.bean.ResponseResult;
import com.sellania.lottery.utils.AppHelper;
import com.sellania.lottery.utils.Base64Util;
import com.sellania.lottery.utils.Des3Util;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.MsgHelper;
import com.sellania.lottery.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belvirio.hw.util.DeviceUtil;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.data.TypeToken;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.StringBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import golive.common.StringHelper;
import golive.common.UIHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

@SuppressLint("JavascriptInterface")
public class KidneyDialog extends AlertDialog {
    private Context context;
    private String lhqId;
    private String clientType;

    private String userNo;
    private SharedPreferences preferences;
    private String bean;
    private String proportion;
    private ZhuiHaoDialog.InvestCallBack callBack;
    private TextView tv_main;
    private ImageView iv_head;
    private ImageView iv_bg;
    private TextView tv_wechat;
    private TextView tv_zhifubao;
    private ImageView iv_wechat;
    /**
     * Scaling mode passed to every UIHelper layout call, so design coordinates keep their
     * horizontal and vertical proportions.
     */
    private UIHelper.ZoomMode zoomMode;

    public KidneyDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Every argument is stored as given and later sent unchanged in the payment request; the
     * one-argument constructor leaves them all null.
     */
    public KidneyDialog(Context context, String clientType, String bean, String proportion,
                        String userNo, String lhqId) {
        super(context);
        this.context = context;
        this.clientType = clientType;
        this.bean = bean;
        this.proportion = proportion;
        this.userNo = userNo;
        this.lhqId = lhqId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setLayout, because setLayout uses the view fields that initView
        // looks up.
        super.onCreate(savedInstanceState);
        zoomMode = UIHelper.ZoomMode.KeepHV;
        // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
        getWindow().setLayout(-1, -1);
        setContentView(R.layout.dialog_kidney);
        initView();
        setLayout();
        requestQrCode();
        initWebView();

        // 在 对话框被关闭时，清除支付宝扫码弹框资源
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Drops any queued Alipay load, fetch, draw or refresh messages so no timer keeps
                // running after the dialog closes.
                deleteZhifubaoParams();
            }
        });
    }

    private void requestQrCode() {
        LinkedHashMap<String, String> qrimage = new LinkedHashMap<String, String>();
        //查询支付二维码
        qrimage.put("mac", DeviceUtil.getMacAddress(context));

        // Appending "" turns a null id into the text "null", so the ANDROID_ID fallback below only
        // runs when the id is an empty string.
        String deviceId = DeviceUtil.getDeviceid(context) + "";
        String appChannel = MApplication.appChannel;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        qrimage.put("deviceId", deviceId);
        qrimage.put("clientType", clientType);
        qrimage.put("userNo", userNo);
        qrimage.put("lhqId", lhqId);
        qrimage.put("bean", bean);
        qrimage.put("proportion", proportion);
        qrimage.put("channelCode", appChannel);
        // The tag "pc" is not read by request; the HTTP request is tagged with the api name
        // instead.
        request("payCenter", null, qrimage, "pc");
    }

    private void initView() {
        tv_wechat = (TextView) findViewById(R.id.dialog_kidney_weixinxushu);
        tv_zhifubao = (TextView) findViewById(R.id.dialog_kidney_zhifubaoxushu);
        tv_main = (TextView) findViewById(R.id.dialog_kidney_zhuyaoxushu);
        iv_bg = (ImageView) findViewById(R.id.dialog_kidney_bg);
        iv_head = (ImageView) findViewById(R.id.dialog_kidney_headiv);
        iv_wechat = (ImageView) findViewById(R.id.dialog_kidney_wechat);
        svZhifubaoImage = (ImageView) findViewById(R.id.dialog_kidney_zhifubao_iv);
        svWebView = (WebView) findViewById(R.id.dialog_kidney_zhifubao);
        svZhifubaoLoading = findViewById(R.id.loading);
        svZhifubaoLogo = (ImageView) findViewById(R.id.dialog_kidney_zhifubao_logo_iv);
        Utils.displayImage(iv_bg, R.drawable.pop_bg);

        Utils.displayImage(iv_head, R.drawable.pop_titile_pay);

        tv_main.setText("您想兑换" + bean + "个菜豆，请用以下方式支付！");
    }

    /**
     * The numbers are positions and sizes in design pixels, which UIHelper scales by zoomMode.
     */
    private void setLayout() {
        UIHelper.layoutWithFrame(tv_main, 659, 313, zoomMode);
        UIHelper.layoutWithFrame(tv_wechat, 665, 421, zoomMode);
        UIHelper.layoutWithFrame(tv_zhifubao, 1100, 421, zoomMode);

        UIHelper.layoutWithFrame(iv_bg, 353, 176, 1213, 697, zoomMode);
        UIHelper.layoutWithFrame(iv_head, 748, 119, 424, 114, zoomMode);

        UIHelper.layoutWithFrame(iv_wechat, 587, 475, 300, 300, zoomMode);

        UIHelper.layoutLeftWithFrame(svWebView, -10);
        UIHelper.layoutWithFrame(svZhifubaoImage, 1042, 475, 300, 300, zoomMode);
        UIHelper.layoutWithFrame(svZhifubaoLoading, 1042, 475, 300, 300, zoomMode);
        Rect qrRect = UIHelper.getRect(svZhifubaoImage);
        // The logo is centred on the Alipay QR frame: with a scaled size of 60, it starts 30 px
        // left of and 30 px above the frame centre.
        int logoSize = UIHelper.zoomIntMin(60);
        UIHelper.layoutWithFrame(svZhifubaoLogo, qrRect.centerX() - logoSize / 2, qrRect.centerY() - logoSize / 2, logoSize, logoSize);
        svZhifubaoLogo.setBackgroundResource(R.drawable.mall_zhifubao_logo);
    }

    private static final String TAG = KidneyDialog.class.getName();

    /**
     * Builds the JSON body from data or from parameters; when both are given, parameters wins
     * because it is serialized last.
     */
    public void request(String api, Serializable data,
                        LinkedHashMap<String, String> parameters, Object tag) {
        String url = "http://lottery-api.example/app-lottery/lottery/" + api;
        LogUtil.log(TAG, "url：" + url);
        String reqJson = "";
        Gson gson = new Gson();
        if (data != null) {
            LogUtil.log(TAG, "data:Serializable");
            reqJson = gson.toJson(data); // 对象转Json
        }
        if(parameters != null){
            LogUtil.log(TAG, "data：Map<String,String>");
            reqJson = gson.toJson(parameters); // 对象转Json
        }
        LogUtil.log(TAG, "reqJson:" + reqJson);

        try {
            Des3Util des = Des3Util
                    .getInstance("DES3_KEY_PLACEHOLDER", "DES3_IV_PLACEHOLDER");
            // Body is the 3DES-encrypted JSON, then Base64-encoded; the reply is decoded in the
            // reverse order with the same key and IV.
            String req = Base64Util.encode(des.encode(reqJson));
            StringBody httpBody = new StringBody(req);
            LiteHttp liteHttp = ((MApplication) context.getApplicationContext()).getLiteHttp();
            StringRequest request = new StringRequest(url);
            request.setTag(api);
            request.setHttpBody(httpBody, HttpMethods.Post);
            request.setHttpListener(new HttpListener<String>() {
                @Override
                public void onSuccess(String data, Response<String> response) {
                    // The reply can arrive after the user closed the dialog, so nothing is drawn
                    // or loaded in that case.
                    if (!isShowing()) { // 对话框已关闭，不再装载支付页面
                        return;
                    }
                    try {
                        Des3Util des3 = Des3Util
                                .getInstance("DES3_KEY_PLACEHOLDER", "DES3_IV_PLACEHOLDER");
                        String respJson = des3.decode(Base64Util.decode(data));
                        LogUtil.log(TAG ,"respJson:"+respJson);
                        Gson gson = new Gson();
                        Type cla = new TypeToken<ResponseResult>() {
                        }.getType();
                        ResponseResult responseResult = gson.fromJson(respJson, cla);
                        String code = responseResult.getCode();
                        String msg = responseResult.getMsg();
                        // A null code throws here and lands in the catch below, which shows the
                        // network error toast; codes other than "0" and "1" change nothing on
                        // screen.
                        if (code.equals("0")) {
                            // Gson fills an untyped data field with a LinkedTreeMap, so the two QR
                            // fields are read as map keys.
                            LinkedTreeMap reslut = (LinkedTreeMap) responseResult.getData();
                            String aliPayQr = (String) reslut.get("aliPayQr");
                            String wxPayQr = (String) reslut.get("wxPayQr");
                            Utils.displayImage(iv_wechat, wxPayQr, AppHelper.getImgOptions());
                            // Storing the URL first matters: loadZhifubaoWebPage and refreshQrCode
                            // both read mQrcodeUrl.
                            KidneyDialog.this.mQrcodeUrl = aliPayQr;
                            KidneyDialog.this.loadZhifubaoWebPage(); // 装载支付宝扫码页面
                        } else if (code.equals("1")) {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "网络出错，请稍后再试！", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<String> response) {
                    Toast.makeText(context, "网络出错，请稍后再试！", Toast.LENGTH_LONG).show();
                }

            });
            liteHttp.executeAsync(request);
        } catch (Exception e) {
            // Failures while encrypting or building the request are only printed; no toast is
            // shown and no request is sent.
            e.printStackTrace();
        }
    }

    // 支付宝的h5页面
    private WebView svWebView;
    private ImageView svZhifubaoImage;
    private View svZhifubaoLoading;
    private ImageView svZhifubaoLogo;
    // 支付宝二维码图片链接地址
    private String mQrcodeUrl;

    // 支付宝相关定义
    private boolean mLoadSuccess = false; // 是否装载成功
    /**
     * Number of times page progress has reached 100 since the last load; only the first of them
     * triggers the canvas fetch.
     */
    private int mStep = 0; // 网页装载步骤

    public static final int JSCALL_DELYED        = 1000; //  页面装在到  js 执行的延时     毫秒
    public static final int QUERY_DELYED         = 2000;
    /**
     * A page that has not yielded a QR image within 10 s is loaded again.
     */
    public static final int RETRY_DELYED         = 10000; //  加载  支付宝 失败后, 刷新页面 延时时间    毫秒
    /**
     * 110000 ms is 110 s, the delay between drawing a QR code and reloading the page for a new
     * one.
     */
    public static final int REFRESH_QRCODE_DELAYED = 110000; //  110 秒刷新  二维码
    /**
     * Message codes for the handler; each is removed before it is sent again, so at most one of
     * each code is queued at a time.
     */
    private final int M_HideLoading = 5;
    private final int M_ZhifubaoQueryWeb  = 7; // 查询扫码页面
    private final int M_ZhifubaoReloadWeb = 8;
    private final int M_ZhifubaoFetchQrCode = 9;  // 查找二维码
    private final int M_ZhifubaodDrawQrCode = 10; // 绘制二维码
    private final int M_ZhifubaodRefresh = 11;  // 刷新支付宝二维码
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every step stops once the dialog is hidden, which breaks the reload and refresh
            // loops.
            if (!isShowing()) { // 对话框已关闭，不再装载、刷新
                return;
            }
            switch (msg.what) {
                case M_HideLoading:
                    UIHelper.setVisible2(svZhifubaoLoading, false);
                    break;
                case M_ZhifubaoQueryWeb: // 查询扫码页面
                     KidneyDialog.this.loadZhifubaoWebPage(); // 装载支付宝页面
                    break;
                case M_ZhifubaoReloadWeb: // 支付宝扫码页面刷新
                    // The 10 s retry is skipped once a QR image has been drawn, since drawQrcode
                    // sets mLoadSuccess.
                    if (!KidneyDialog.this.mLoadSuccess) {
                        Log.v(TAG, "M_ZhifubaoWebReload()");
                         KidneyDialog.this.loadZhifubaoWebPage(); // 装载支付宝页面
                    }
                    break;
                case M_ZhifubaoFetchQrCode: // 查找二维码
                     KidneyDialog.this.fetchQrCode();
                    break;
                case M_ZhifubaodDrawQrCode: // 绘制二维码
                    String imagedata = msg.getData().getString("imagedata");
                     KidneyDialog.this.drawQrcode(imagedata);
                    break;
                case M_ZhifubaodRefresh: // 支付宝二维码刷新
                     KidneyDialog.this.refreshQrCode();
                    break;
            }
        }

    };
    // 装载支付宝扫码页面
    private void loadZhifubaoWebPage() {
        // Each load restarts the cycle: loading indicator on, logo off, step count and success
        // flag reset.
        UIHelper.setVisible2(svZhifubaoLoading, true);
        UIHelper.setVisible(svZhifubaoLogo, false);
        Log.v(TAG, "loadZhifubaoWebPage()");
        mStep = 0;
        mLoadSuccess = false;
        try {
            svWebView.clearCache(true);
            // The bridge object is registered again before every load so that the new page can
            // reach window.android.
            svWebView.addJavascriptInterface(new AndroidBridge(), "android");
            svWebView.loadUrl(mQrcodeUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 发送 支付宝页面重新装载 消息
        Utils.removeMessageWithHandler(handler, M_ZhifubaoReloadWeb);
        MsgHelper.sendMessageDelayed(handler, M_ZhifubaoReloadWeb,
                RETRY_DELYED);
    }

    // 绘制二维码
    private void drawQrcode(String value) {
        // Blank input, such as an empty JavaScript result, leaves the loading state as it is; the
        // 10 s retry then loads the page again.
        if (StringHelper.isBlank(value)) {
            return;
        }
        Log.v(TAG, "drawQrcode()");
        try {
            // Strips the PNG data URL prefix so only the Base64 payload is decoded.
            String tempString = value.replace("data:image/png;base64,", "");
            byte[] decode = Base64.decode(tempString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0,
                    decode.length);
            // A payload that does not decode to an image is ignored, so the pending retry still
            // runs.
            if (bitmap != null) {
                svZhifubaoImage.setImageBitmap(bitmap);
                UIHelper.setVisible2(svZhifubaoLoading, false);
                UIHelper.setVisible(svZhifubaoLogo, true);
                // Schedules the 110 s refresh and replaces any earlier pending refresh.
                Utils.removeMessageWithHandler(handler, M_ZhifubaodRefresh);
                MsgHelper.sendMessageDelayed(handler,
                        M_ZhifubaodRefresh, REFRESH_QRCODE_DELAYED);
                mLoadSuccess = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 初始化WebView
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = svWebView.getSettings();
        // JavaScript is needed both for the payment page and for reading its canvas.
        settings.setJavaScriptEnabled(true); // 使能JavaScript脚本
        settings.setDefaultTextEncodingName("gb2312");
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存，没有缓存时从网络加载

        svWebView.addJavascriptInterface(new AndroidBridge(), "android");
        svWebView.setWebChromeClient(new MyWebChromeClient());
        svWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation, including redirects, inside this
                // WebView.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any page with a certificate error; the 10 s retry loads
                // it again.
                handler.cancel();
            }
        });
        // Consumes every touch, so the page is display-only.
        svWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    // JS调用Java接口
    public class AndroidBridge {
        /**
         * Reached from the page through window.android.callAndroid on devices below SDK 19; the
         * value is handed to the handler rather than drawn here.
         */
        @JavascriptInterface
        public void callAndroid(String arg) { // 必须和JS方法名称一致
            // 发送绘制二维码消息
            MsgHelper.sendMessageWithBundle(handler, M_ZhifubaodDrawQrCode, "imagedata", arg);
        }
    }
    /**
     * Page alerts are confirmed at once and reported as handled, so no alert dialog appears over
     * the payment screen.
     */
    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        // 页面装载进度改变
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: after a load resets mStep to 0, the first 100% event schedules the fetch in
            // 1 s and sets mStep to 1; later 100% events only raise the count, until the next
            // load.
            if (100 == newProgress) {
                if (mStep == 0) {
                    // 发送执行 javascript 语句消息
                    Utils.removeMessageWithHandler(handler, M_ZhifubaoFetchQrCode);
                    MsgHelper.sendMessageDelayed(handler, M_ZhifubaoFetchQrCode, JSCALL_DELYED);
                }
                ++mStep;
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    // 查找二维码
    @SuppressLint("NewApi")
    private void fetchQrCode() {
        // Reads the page's first canvas as a PNG data URL and sends it to drawQrcode through the
        // handler.
        Log.v(TAG, "fetchQrCode()");
        String jsCode = "document.getElementsByTagName('canvas')[0].toDataURL('image/png')";
        try {
            // evaluateJavascript exists from SDK 19; older versions run a javascript: URL that
            // passes the value to AndroidBridge.callAndroid.
            if (Build.VERSION.SDK_INT >= 19) {
                svWebView.evaluateJavascript("javascript:" + jsCode + ";", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String imagedata) {
                        MsgHelper.sendMessageWithBundle(handler,
                                M_ZhifubaodDrawQrCode, "imagedata", imagedata);
                    }
                });
            } else {
                svWebView.loadUrl("javascript:window.android.callAndroid(" + jsCode + ");");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // 刷新支付宝二维码
    private void refreshQrCode() {
        // Without a page URL from the server there is nothing to reload.
        if (StringHelper.isBlank(mQrcodeUrl)) {
            return;
        }
        Log.v(TAG, "refreshQrCode()");
        // Clears every queued step so an older fetch or draw cannot put a stale image over the new
        // load.
        Utils.removeMessageWithHandler(handler, M_ZhifubaoQueryWeb);
        Utils.removeMessageWithHandler(handler, M_ZhifubaoReloadWeb);
        Utils.removeMessageWithHandler(handler, M_ZhifubaoFetchQrCode);
        Utils.removeMessageWithHandler(handler, M_ZhifubaodDrawQrCode);
        Utils.removeMessageWithHandler(handler, M_ZhifubaodRefresh);
        if (svZhifubaoImage != null) {
            // Blanks the old QR image at once so an expired code is not shown while the new one
            // loads.
            svZhifubaoImage.setImageBitmap(null);
        }
        UIHelper.setVisible2(svZhifubaoLoading, true);
        UIHelper.setVisible(svZhifubaoLogo, false);
        loadZhifubaoWebPage(); // 装载支付宝页面
    }

    private void resetZhifubaoParams() {
        mQrcodeUrl = "";
        mLoadSuccess = false;
        mStep = 0;
    }

    /**
     * 删除支付宝相关的待处理消息
     */
    public void deleteZhifubaoParams() {
        // Only removes queued messages; a page already loading in the WebView keeps loading,
        // though its later steps stop at the isShowing check.
        Utils.removeMessageWithHandler(handler, M_ZhifubaoQueryWeb);
        Utils.removeMessageWithHandler(handler, M_ZhifubaoReloadWeb);
        Utils.removeMessageWithHandler(handler, M_ZhifubaoFetchQrCode);
        Utils.removeMessageWithHandler(handler, M_ZhifubaodDrawQrCode);
        Utils.removeMessageWithHandler(handler, M_ZhifubaodRefresh);
    }

}
