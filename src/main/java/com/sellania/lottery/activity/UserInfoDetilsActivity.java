/*
 * Shows the signed-in user's profile and lets the user switch account or log out. onCreate sets up
 * scaling, views and layout, then sends a "userInfo" request keyed by the mobile number stored in
 * preferences. The reply to that request and to a later "loginOut" request both arrive in
 * overloadRequestCallBack, which branches on the api name and treats reqStatus "0" as success.
 * bRequest is created in initDate and reused for logout, so initDate must run before the exit
 * button can be clicked.
 */
package com.sellania.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.utils.AppHelper;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.Utils;
import com.google.gson.Gson;
import com.litesuits.http.data.TypeToken;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UserInfoDetilsActivity extends BaseActivity implements RequestCallback {
    private ImageView head, bg, str_name, str_id, str_iphone;
    private TextView tv_name, tv_id, tv_iphone, tv_kefu;
    private Button bt_change, exit;
    private Context context;
    /**
     * Scaling mode passed to every layoutWithFrame call in setLayout; it is set in onCreate before
     * setLayout runs.
     */
    private UIHelper.ZoomMode zoomMode;
    BaseRequest bRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zoomMode = UIHelper.ZoomMode.KeepHV;
        AppHelper.initialize(this);
        // Must come before setLayout, whose frame values are given against this 1920x1080
        // reference size.
        UIHelper.initialize(this, 1920, 1080, true);
        // The layout id is looked up by name at runtime, and getIdentifier returns 0 when no
        // layout has that name.
        int layout = getResources().getIdentifier("activity_userinfodetils", "layout", getPackageName());
        setContentView(layout);
        // context must be assigned before initView, which reads drawables through it.
        context = this;
        initView();
        initDate();
        setLayout();
        setTopData();
    }

    private void initView() {
        head = (ImageView) findViewById(R.id.userinfodetils_head);
        bg = (ImageView) findViewById(R.id.userinfodetils_bg);
        bt_change = (Button) findViewById(R.id.userinfodetils_bt);
        exit = (Button) findViewById(R.id.exit);
        str_name = (ImageView) findViewById(R.id.userinfodetils_xingming);
        str_id = (ImageView) findViewById(R.id.userinfodetils_shenfenzheng);
        str_iphone = (ImageView) findViewById(R.id.userinfodetils_shoujihao);
        tv_name = (TextView) findViewById(R.id.userinfodetils_name);
        tv_id = (TextView) findViewById(R.id.userinfodetils_zhanghaoid);
        tv_iphone = (TextView) findViewById(R.id.userinfodetils_iphone);
        tv_kefu = (TextView) findViewById(R.id.userinfodetils_kefuiphone);

        StateListDrawable button = ImageHelper.makeSelector(context.getResources(),
                context.getResources().getDrawable(R.drawable.btn_green_focal), null,
                context.getResources().getDrawable(R.drawable.btn_cc_green_focal), null);
        Utils.setBackground(bt_change, button);

        StateListDrawable exit_bg = ImageHelper.makeSelector(context.getResources(),
                context.getResources().getDrawable(R.drawable.exit), null,
                context.getResources().getDrawable(R.drawable.exit_focal), null);
        Utils.setBackground(exit, exit_bg);

        // Default head image until the userInfo reply picks one from headImg.
        Utils.displayImage(head, R.drawable.boy_id, AppHelper.getImgOptions());
        Utils.displayImage(bg, R.drawable.userinfodetils_bg, AppHelper.getImgOptions());
        bt_change.setOnClickListener(this);
        exit.setOnClickListener(this);

    }

    private void initDate() {
        bRequest = new BaseRequest(this, this);
        Map<String, String> map = new HashMap<String, String>();
        // Falls back to "0" when no mobile number is stored, so the request is still sent.
        map.put("userNo", preferences.getString("lottery_mobile", "0"));
        bRequest.request("userInfo", null, map, "1");
        // The hotline comes from preferences rather than the reply, so it shows at once.
        tv_kefu.setText("客服电话：" + preferences.getString("lottery_tel400", "0"));
    }

    private void setLayout() {
        // All values are in the 1920x1080 reference space set up in onCreate.
        UIHelper.layoutWithFrame(bg, 59, 113, 1801, 862, zoomMode);
        UIHelper.layoutWithFrame(head, 262, 403, 178, 177, zoomMode);
        UIHelper.layoutWithFrame(bt_change, 158, 641, 385, 111, zoomMode);
        UIHelper.layoutWithFrame(exit, 158, 763, 385, 111, zoomMode);
        UIHelper.layoutWithFrame(str_name, 674, 327, zoomMode);
        UIHelper.layoutWithFrame(str_iphone, 674, 468, zoomMode);
        UIHelper.layoutWithFrame(str_id, 674, 608, zoomMode);
        UIHelper.layoutWithFrame(tv_name, 880, 327, zoomMode);
        UIHelper.layoutWithFrame(tv_id, 880, 608, zoomMode);
        UIHelper.layoutWithFrame(tv_iphone, 883, 468, zoomMode);
        UIHelper.layoutWithFrame(tv_kefu, 1406, 893, zoomMode);
    }

    @Override
    public void run() {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void overloadOnClick(int id, Object position, View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the login screen and finishes this one so Back does not return to the old
            // profile.
            case R.id.userinfodetils_bt:
                intent = new Intent(UserInfoDetilsActivity.this, LoginActivity.class);
                startActivity(intent);
                UserInfoDetilsActivity.this.finish();
                break;
            case R.id.exit:
                Map<String, String> map = new HashMap<String, String>();
                map.put("userNo", preferences.getString("lottery_mobile", "0"));
                // Only sends the request; the local logout is done in overloadRequestCallBack once
                // the status is "0".
                bRequest.request("loginOut", null, map, "1");
                break;
            default:
                break;
        }

    }

    @Override
    public void overloadRequestCallBack(String api, String msg, String reqStatus, String data, Object tag) {
        LogUtil.log("api", "api：" + api + ",reqStatus：" + reqStatus + "，data:" + data);
        // These api names match the first argument given to bRequest.request in initDate and in
        // the exit click.
        if (api.equals("userInfo")) {
            if (reqStatus.equals("0")) {
                Gson gson = new Gson();
                Type cla = new TypeToken<Map<String, String>>() {
                }.getType();
                // The payload is read as a flat string map, so map.get returns null for any field
                // the reply lacks.
                Map<String, String> map = gson.fromJson(data, cla);

                tv_iphone.setText(map.get("mobile"));

                String idcard = map.get("identifyNo");
                try {
                    // Keeps the first three characters and everything from index 14 on, with
                    // eleven stars in between, so "110101199001011234" becomes
                    // "110***********1234". A null value or one shorter than 14 characters throws,
                    // the exception is swallowed, and the value is set unmasked.
                    idcard = idcard.substring(0, 3) + "***********"
                            + idcard.substring(14);
                } catch (Exception e) {
                }

                tv_id.setText(idcard);
                tv_name.setText(map.get("name"));

                // A headImg ending in "1" picks boy_id; anything else, including a missing value,
                // picks gril_id.
                if (map.get("headImg") != null && map.get("headImg").endsWith("1")) {
                    Utils.displayImage(head, R.drawable.boy_id, AppHelper.getImgOptions());
                } else {
                    Utils.displayImage(head, R.drawable.gril_id, AppHelper.getImgOptions());
                }

            } else {
                // On failure the server's msg is shown and the views keep their defaults.
                Toast.makeText(getApplicationContext(), msg,
                        Toast.LENGTH_LONG).show();
            }
        } else if (api.equals("loginOut")) {
            if (reqStatus.equals("0")) {
                // A successful logout resets the login-state flag and empties the "myLotteries"
                // preference file before returning to the hall.
                preferences.edit().putString("liemoney_loginstates", "0")
                        .apply();
                SharedPreferences sp = context.getSharedPreferences(
                        "myLotteries", 0);
                sp.edit().clear().apply();

                Intent intent = new Intent(UserInfoDetilsActivity.this,
                        LotteryHallActivity2.class);
                // If a LotteryHallActivity2 already exists in the task, CLEAR_TOP removes the
                // activities above it, this one included, so Back cannot reopen the logged-out
                // profile.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), msg,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
