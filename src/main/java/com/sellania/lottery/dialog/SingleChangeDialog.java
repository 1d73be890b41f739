/*
 * Shows one selected lottery ticket for confirmation, with its red and blue numbers, an editable
 * multiple and the resulting cost, then submits it as an investment. Each edit of the multiple is
 * written into the LotterySelectInfo and the cost is recomputed through getSum, which the confirm
 * click and the server callback also use. On confirm, the stored bean balance is compared with
 * that cost. A shortfall opens InvestResultDialog, which can open the bean page or close the
 * activity; otherwise an "invest" request is sent with this dialog as its callback. A successful
 * reply stores the new balance, refreshes the activity and shows a result dialog that can notify
 * OnSuccessListener.
 */
package com.sellania.lottery.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.activity.KidneyBeanActivity;
import com.sellania.lottery.activity.LotteryActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.Data;
import com.sellania.lottery.bean.LotterySelectInfo;
import com.sellania.lottery.utils.DoExChange;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.weight.EtEdit4SingleText;
import com.sellania.lottery.weight.StrokeTextView;
import com.google.gson.Gson;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改号码 --> 弹出对话框
 */
public class SingleChangeDialog extends Dialog implements View.OnClickListener,RequestCallback{
    private Button btn;
    private LotteryActivity context;
    private LotterySelectInfo data;
    /**
     * Last cost computed by getSum; as a field it is shared by the text listener, onCreate and the
     * callbacks.
     */
    private  long sum;
    private  int zs;
    private  String type;
    private  String issue;
    private  String lottery_id;
    private EtEdit4SingleText et;
    private List<String> redballList;
    private List<String> blueballList;
    private TextView ll;
    private TextView bottomTV;
    private StrokeTextView tv1;
    private StrokeTextView tv2;
    private ImageView bgIV;
    private ImageView headIV;
    private UIHelper.ZoomMode zoomMode;
    private ImageView line1IV;
    private ImageView line2IV;
    
    /**
     * Leaves type, issue and lottery_id null; onCreate reads only context and data.
     */
    public SingleChangeDialog(LotteryActivity context, LotterySelectInfo data) {
        super(context, R.style.MyAlertDialog);
        this.context = context;
        this.data = data;
    }
    public SingleChangeDialog(LotteryActivity context, LotterySelectInfo data, String type,
            String issue, String lottery_id) {
        super(context, R.style.MyAlertDialog);
        this.context = context;
        this.data = data;
        this.issue = issue;
        this.type = type;
        this.lottery_id = lottery_id;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zoomMode = UIHelper.ZoomMode.KeepHV;
        // -1 is MATCH_PARENT for width and height, so the window fills the screen and the absolute
        // frames below are placed against it.
        this.getWindow().setLayout(-1, -1);
        setContentView(R.layout.dialog_single_change);
        bgIV = (ImageView) findViewById(R.id.bgIV);
        headIV = (ImageView) findViewById(R.id.headIV);
        line1IV = (ImageView) findViewById(R.id.line1IV);
        line2IV = (ImageView) findViewById(R.id.line2IV);
        tv1 = (StrokeTextView) findViewById(R.id.tv1);
        tv2 = (StrokeTextView) findViewById(R.id.tv2);
        ll = (TextView) findViewById(R.id.ll);
        et = (EtEdit4SingleText) findViewById(R.id.et);
        btn = (Button) findViewById(R.id.btn);
        bottomTV = (TextView) findViewById(R.id.bottomTV);
        et.setOnTextChangedListener(new EtEdit4SingleText.OnTextChangedListener() {
            
            @Override
            public void onTextChanged(CharSequence text) {
                //设置倍数
                data.setMultiple(text.toString());
                sum = getSum();
                
                String mes = context.getResources().getString(R.string.content_sure);
                // The first argument is the ticket count, fixed at 1 because only one ticket is
                // shown (ZhuiHaoDialog passes data.size() in the same slot); the second is the
                // cost, e.g. money 2 and multiple 3 give 6.
                String text2 = MessageFormat.format(mes, "1",sum);
                LogUtil.log("text", text2);
                bottomTV.setText(text2);
            }
        });
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The branches differ only in the top offsets of btn and bottomTV: a 720-pixel-high
        // default display puts them at 480 and 426, any other height at 607 and 716.
        if (wm.getDefaultDisplay().getHeight() != 720) {
            UIHelper.layoutWithFrame(this.bgIV, 354, 231, 1213, 697,zoomMode);
            UIHelper.layoutWithFrame(this.headIV, 748, 175, 424, 107,zoomMode);
            UIHelper.layoutWithFrame(this.line1IV, 403, 398, zoomMode);
            UIHelper.layoutWithFrame(this.line2IV, 403, 552, zoomMode);
            UIHelper.layoutWithFrame(this.tv1, 699, 324, zoomMode);
            UIHelper.layoutWithFrame(this.tv2, 1250, 324, zoomMode);
            UIHelper.layoutWithFrame(this.ll, 449,436, 680, 170,zoomMode);
            UIHelper.layoutWithFrame(this.et, 1235, 424,208,101, zoomMode);
            UIHelper.layoutSizeWithFrame(btn,369,128,zoomMode);
            UIHelper.layoutByTopWithFrame(btn, 607);
            UIHelper.layoutByTopWithFrame(bottomTV, 716);
        }else {
            UIHelper.layoutWithFrame(this.bgIV, 354, 231, 1213, 697,zoomMode);
            UIHelper.layoutWithFrame(this.headIV, 748, 175, 424, 107,zoomMode);
            UIHelper.layoutWithFrame(this.line1IV, 403, 398, zoomMode);
            UIHelper.layoutWithFrame(this.line2IV, 403, 552, zoomMode);
            UIHelper.layoutWithFrame(this.tv1, 699, 324, zoomMode);
            UIHelper.layoutWithFrame(this.tv2, 1250, 324, zoomMode);
            UIHelper.layoutWithFrame(this.ll, 449,436, 680, 170,zoomMode);
            UIHelper.layoutWithFrame(this.et, 1235, 424,208,101, zoomMode);
            UIHelper.layoutSizeWithFrame(btn,369,128,zoomMode);
            UIHelper.layoutByTopWithFrame(btn, 480);
            UIHelper.layoutByTopWithFrame(bottomTV, 426);
        }

        StateListDrawable sureDrawable = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.pop_btn_confirm), null, context.getResources().getDrawable(R.drawable.pop_btn_confirm_focus), null);
        btn.setBackground(sureDrawable);
        if (data!=null) {
            redballList = data.getRedSoftList();
            blueballList = data.getBlueSoftList();
        }
        String red = "";
        String blue = "";
        // Each number is followed by two spaces, so red [01, 05] and blue [09] build "01  05  "
        // and "09  ", which are wrapped in red and blue font tags.
        for(String s:redballList){
            red += s + "  ";
        }
        for(String s:blueballList){
            blue += s + "  ";
        }
        //红球和蓝球分别着色
        ll.setText(Html.fromHtml("<font color=\"#ff0000\">" + red + "</font>" +
                       "<font color=\"#0000ff\">" + blue + "</font>"));
        String mes = context.getResources().getString(R.string.content_sure);
        // Formatted with sum as it stands before et.setText below; the listener rewrites this text
        // whenever the editor reports a change.
        String text = MessageFormat.format(mes, "1",sum);
        LogUtil.log("text", text);
        bottomTV.setText(text);
        // Focus starts on the confirm button rather than on the multiple editor.
        btn.requestFocus();
        btn.setOnClickListener(this);
        // The editor is filled only after the listener is attached, so the listener sees this
        // value if the editor reports it.
        et.setText(data.getMultiple());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn:
            /**
             * 判断豆子是否够 
             */
            double caidou = Double.parseDouble(context.preferences.getString("lottery_caidou", "0"));
            boolean enough = false;
            if (caidou >= getSum()) {
                enough = true;
            }else {
                enough = false;
            }
            if (enough) {
                //豆子够
                String multiple = et.getText().toString().trim();
                if (TextUtils.isEmpty(multiple)) {
                    multiple = "1";
                }
                sum = Long.parseLong(multiple);
                // The request takes a list, so the single bean is wrapped. DoExChange converts it
                // with the fixed arguments 0 and "0", and the reply arrives in
                // overloadRequestCallBack because this dialog is passed as the callback.
                ArrayList<LotterySelectInfo> sendData = new ArrayList<LotterySelectInfo>();
                sendData.add(data);
                BaseRequest bRequest = new BaseRequest(context,this);
                bRequest.request("invest", (Serializable) DoExChange.doExChange(sendData, 0, "0", context),null,"1");
            }else {
                //豆子不够
                new InvestResultDialog(context, "2", caidou, getSum(),new InvestResultDialog.NextDo() {
                    
                    @Override
                    public void nextDo(String status, String tag) {
                        if (status.equals("2") && tag.equals("1")) {
                            //跳转凯迪豆页面
                            Intent intent = new Intent();
                            intent.setClass(context, KidneyBeanActivity.class);
                            context.startActivity(intent);
                        }else if (status.equals("2") && tag.equals("2")) {
                            //关闭当前页面
                            context.finish();
                        }
                    
                    }
                }).show();
            }
            break;

        default:
            break;
        }
    }
    
    /**
     * Cost is data.getMoney() times the multiple typed in the editor, with empty text counting as
     * 1 and shown as hint "1". The cast applies to getMoney() alone, so the product is a long:
     * money 2 with text "5" gives 10. Integer.parseInt throws on text that is not digits or is out
     * of int range.
     */
    private long getSum(){
        zs = data.getZs();
        String multiple = et.getText().toString().trim();
        if (TextUtils.isEmpty(multiple)) {
            et.setHint("1");
            multiple = "1";
        }
        sum = (long) data.getMoney()*Integer.parseInt(multiple);
        return sum;
    }

    @Override
    public void overloadRequestCallBack(String api, final String msg, String reqStatus, String dat,
            Object tag) {
        Log.e("callback","msg:"+msg+" reqStatus：" + reqStatus + ",data:"+dat +" tag:"+tag);
        // reqStatus "0" is success. The body dat is parsed by Gson into Data, and the stored
        // balance is replaced only when the reply carries a kidney bean value.
        if (reqStatus.equals("0")) {
            Gson gson = new Gson();
            Data respTouzhu = gson.fromJson(dat,Data.class);
            if (respTouzhu.getKidneyBean()!=null) {
                context.preferences.edit().putString("lottery_caidou", respTouzhu.getKidneyBean()).commit();
            }
            String status = "0";
            // setTopData runs after the balance is written, and caidou is then read back from the
            // same preference for the result dialog.
            context.setTopData();
            double caidou = Double.parseDouble(context.preferences.getString("lottery_caidou", "0"));
            // getSum() is evaluated here, before dismiss(), from the editor's current text. When
            // the result dialog hands back "0", the success listener is called; "1" shows the
            // server message instead.
            new InvestResultDialog(context, status, caidou, getSum(),new InvestResultDialog.NextDo() {
                
                @Override
                public void nextDo(String status, String tag) {
                    if (status.equals("0")) {
                        if (onSuccessListener!=null) {
                            onSuccessListener.onSuccess();
                        }
                    }else if (status.equals("1")) {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                }
            }).show();
            dismiss();
        }else {
            //错误
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    
    }
    
    /**
     * Must be set before a successful invest reply to be told of success; if it is unset, success
     * only shows the result dialog.
     */
    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    public interface OnSuccessListener{
        public void onSuccess();
    }
    
    
    private OnSuccessListener onSuccessListener; 
}
