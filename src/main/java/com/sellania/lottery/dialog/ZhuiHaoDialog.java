/*
 * Confirmation dialog for chasing a list of selected tickets over several issues. It prices the
 * whole list, multiplies the price by the number of issues and passes the chosen count to
 * InvestCallBack when the invest button is pressed. Four period buttons map, through their tags
 * and getZhuiTimes, to 1, 2, 5 or 10. sureB moves to the confirm stage with that count and
 * notsureB with 0. doNext switches stages by hiding the choice buttons and showing contentTV and
 * tzB with the total. onCreate runs initView, setLayout and setListener in that order, then
 * doNext(0), so the dialog opens on the confirm stage.
 */
package com.sellania.lottery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.bean.LotterySelectInfo;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.StrokeButton;
import com.sellania.lottery.weight.StrokeTextView;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 追号弹窗
 */
public class ZhuiHaoDialog extends Dialog implements android.view.View.OnClickListener {
    private static final String TAG = ZhuiHaoDialog.class.getName();
    private Context context;
    private List<LotterySelectInfo> data;
    private InvestCallBack callBack;
    private StrokeButton tzB;
    private StrokeTextView titleTV;
    private StrokeTextView contentTV;
    private ImageView bgIV;
    private ImageView headIV;
    private UIHelper.ZoomMode zoomMode;
    private StrokeButton btn1;
    private StrokeButton btn2;
    private StrokeButton btn3;
    private StrokeButton btn4;
    private StrokeButton sureB;
    private StrokeButton notsureB;
    /**
     * The period buttons in index order 0 to 3, matching their tags; getZhuiTimes and setSelected
     * rely on index and tag agreeing.
     */
    private List<Button> btns = new ArrayList<Button>();
    private StateListDrawable sureDrawable;
    private StateListDrawable notSureDrawable;
    private StateListDrawable tzDrawable;

    /**
     * This constructor and the next leave data and callBack unset, while onCreate's doNext(0)
     * calls data.size().
     */
    public ZhuiHaoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public ZhuiHaoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ZhuiHaoDialog(Context context, List<LotterySelectInfo> data,
            InvestCallBack callBack) {
        super(context, R.style.MyAlertDialog);
        this.context = context;
        this.callBack = callBack;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zoomMode = UIHelper.ZoomMode.KeepHV;
        this.getWindow().setLayout(-1, -1);
        setContentView(R.layout.dialog_zhuihao);
        initView();
        setLayout();
        setListener();
        // Called with 0, so the dialog opens pricing a single issue. From here on the period
        // buttons, sureB and notsureB are hidden, and the shown code never makes them visible
        // again.
        doNext(0);
    }

    private void initView() {
        bgIV = (ImageView) findViewById(R.id.bgIV);
        headIV = (ImageView) findViewById(R.id.headIV);
        titleTV = (StrokeTextView) findViewById(R.id.titleTV);
        contentTV = (StrokeTextView) findViewById(R.id.contentTV);
        
        btn1 = (StrokeButton) findViewById(R.id.btn1);
        btn2 = (StrokeButton) findViewById(R.id.btn2);
        btn3 = (StrokeButton) findViewById(R.id.btn3);
        btn4 = (StrokeButton) findViewById(R.id.btn4);
        
        sureB = (StrokeButton) findViewById(R.id.sureB);
        notsureB = (StrokeButton) findViewById(R.id.notsureB);
        tzB = (StrokeButton) findViewById(R.id.tzB);
        
        Utils.displayImage(bgIV, R.drawable.pop_bg);
        Utils.displayImage(headIV, R.drawable.pop_titile_zh);
        
        Utils.setBackground(btn1, Utils.getDrawable(context, R.drawable.btn_zhuihao));
        Utils.setBackground(btn2, Utils.getDrawable(context, R.drawable.btn_zhuihao));
        Utils.setBackground(btn3, Utils.getDrawable(context, R.drawable.btn_zhuihao));
        Utils.setBackground(btn4, Utils.getDrawable(context, R.drawable.btn_zhuihao));
        // Each button gets its own selector instance because a StateListDrawable tracks one state
        // at a time; a shared instance would make the buttons show each other's focus.
        sureDrawable = ImageHelper.makeSelector(context.getResources(), Utils.getDrawable(context, R.drawable.pop_btn_confirm), null, Utils.getDrawable(context, R.drawable.pop_btn_confirm_focus), null);
        tzDrawable = ImageHelper.makeSelector(context.getResources(), Utils.getDrawable(context, R.drawable.pop_btn_confirm), null, Utils.getDrawable(context, R.drawable.pop_btn_confirm_focus), null);
        notSureDrawable = ImageHelper.makeSelector(context.getResources(), Utils.getDrawable(context, R.drawable.pop_btn_confirm), null, Utils.getDrawable(context, R.drawable.pop_btn_confirm_focus), null);
        Utils.setBackground(sureB, sureDrawable);
        Utils.setBackground(notsureB, notSureDrawable);
        Utils.setBackground(tzB, tzDrawable);
        //初始化tag
        btn1.setTag(0);
        btn2.setTag(1);
        btn3.setTag(2);
        btn4.setTag(3);
        // The guard keeps btns at four entries if initView runs again.
        if (btns.size() == 0) {
            btns.add(btn1);
            btns.add(btn2);
            btns.add(btn3);
            btns.add(btn4);
        }
    }

    private void setLayout() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The branches differ only in the tops of titleTV, contentTV and tzB: 313, 404 and 556, or
        // 213, 264 and 406 on a 720-pixel-high display.
        if (wm.getDefaultDisplay().getHeight() != 720) {
            UIHelper.layoutWithFrame(this.bgIV, 353, 176, 1213, 697,zoomMode);
            UIHelper.layoutWithFrame(this.headIV, 748, 119, 424, 114,zoomMode);
            UIHelper.layoutByTopWithFrame(this.titleTV, 313);
            UIHelper.layoutByTopWithFrame(this.contentTV, 404);
            
            UIHelper.layoutSizeWithFrame(tzB,369,128,zoomMode);
            UIHelper.layoutByTopWithFrame(tzB, 556);
            
            UIHelper.layoutWithFrame(this.btn1, 502, 460, 211, 119,zoomMode);
            UIHelper.layoutWithFrame(this.btn2, 737, 460, 211, 119,zoomMode);
            UIHelper.layoutWithFrame(this.btn3, 973, 460, 211, 119,zoomMode);
            UIHelper.layoutWithFrame(this.btn4, 1208, 460, 211, 119,zoomMode);
            
            
            UIHelper.layoutWithFrame(this.sureB, 640, 656, 369, 128,zoomMode);
            UIHelper.layoutWithFrame(this.notsureB, 977, 656, 369, 128,zoomMode);
        }else {
            UIHelper.layoutWithFrame(this.bgIV, 353, 176, 1213, 697,zoomMode);
            UIHelper.layoutWithFrame(this.headIV, 748, 119, 424, 114,zoomMode);
            UIHelper.layoutByTopWithFrame(this.titleTV, 213);
            UIHelper.layoutByTopWithFrame(this.contentTV, 264);
            
            UIHelper.layoutSizeWithFrame(tzB,369,128,zoomMode);
            UIHelper.layoutByTopWithFrame(tzB, 406);
            
            UIHelper.layoutWithFrame(this.btn1, 502, 460, 211, 119,zoomMode);
            UIHelper.layoutWithFrame(this.btn2, 737, 460, 211, 119,zoomMode);
            UIHelper.layoutWithFrame(this.btn3, 973, 460, 211, 119,zoomMode);
            UIHelper.layoutWithFrame(this.btn4, 1208, 460, 211, 119,zoomMode);
            
            UIHelper.layoutWithFrame(this.sureB, 640, 656, 369, 128,zoomMode);
            UIHelper.layoutWithFrame(this.notsureB, 977, 656, 369, 128,zoomMode);
        }
        // contentTV and tzB belong to the confirm stage, so they start hidden and doNext shows
        // them.
        UIHelper.setVisible(this.contentTV, false);
        UIHelper.setVisible(this.tzB, false);
    }

    private void setListener() {
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        
        sureB.setOnClickListener(this);
        notsureB.setOnClickListener(this);
        tzB.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn1:
            setSelected((Integer)v.getTag());
            break;
        case R.id.btn2:
            setSelected((Integer)v.getTag());
            break;
        case R.id.btn3:
            setSelected((Integer)v.getTag());
            break;
        case R.id.btn4:
            setSelected((Integer)v.getTag());
            break;
        case R.id.sureB:
            
            int times = getZhuiTimes();
            // 0 means no period button is selected, so a toast asks for a choice and the stage
            // does not change.
            if (times == 0) {
                Toast.makeText(context, "没有选择追期", Toast.LENGTH_SHORT).show();
            } else {
                doNext(times);
            }
            break;
        case R.id.notsureB:
            doNext(0);
            break;
        case R.id.tzB:
            dismiss();
            // The count is read after dismiss() from the buttons' selected state; with nothing
            // selected, invest receives 0.
            int  tzTime = getZhuiTimes();
            LogUtil.log("aa", "tzTime:" + tzTime);
            if (callBack!=null) {
                callBack.invest(tzTime);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Hides the selection stage, swaps the header to pop_titile_sure and shows the total for times
     * + 1 issues. The per-issue cost is the sum of money times multiple over all tickets. For
     * example, tickets of 2×1 and 2×3 cost 8 per issue, and times 5 gives 48.
     */
    private void doNext(int times) {
        for (int i=0; i<btns.size(); i++) {
            UIHelper.setVisible(btns.get(i), false);
        }
        UIHelper.setVisible(sureB, false);
        UIHelper.setVisible(notsureB, false);
        
        
        UIHelper.setVisible(titleTV, false);
        
        Utils.displayImage(headIV, R.drawable.pop_titile_sure);
        
        UIHelper.setVisible(this.contentTV, true);
        UIHelper.setVisible(this.tzB, true);
        tzB.requestFocus();
        int zs =0;
        long sum=0;
        for(int i=0;i<data.size();i++){
            LotterySelectInfo info = data.get(i);
            zs += info.getZs();
            // Integer.parseInt throws if a ticket's multiple is empty or not a number;
            // SingleChangeDialog stores raw editor text in that field.
            sum += info.getMoney()*Integer.parseInt(info.getMultiple());
        }
        sum = sum * (times + 1);
        contentTV.setText(MessageFormat.format(Utils.getString(context, R.string.content_sure), data.size() + "",sum + ""));
    }

    /**
     * 得到追号期数
     */
    private int getZhuiTimes() {
        // If several buttons are selected, the last one wins, but setSelected keeps at most one
        // selected. Indices 0 to 3 map to 1, 2, 5 and 10; -1, meaning none selected, leaves 0.
        int  index = -1;
        int  tzTime = 0;
        for (int i=0; i<btns.size(); i++) {
            if (btns.get(i).isSelected()) {
                index = i;
            }
        }
        switch (index) {
        case 0:
            tzTime = 1;
            break;
        case 1:
            tzTime = 2;
            break;
        case 2:
            tzTime = 5;
            break;
        case 3:
            tzTime = 10;
            break;
        default:
            break;
        }
        return tzTime;
    }

    /**
     * 设置选中状态
     */
    private void setSelected(int tag) {
        for(int i=0; i<btns.size(); i++) {
            // The cast unboxes the stored tag so == compares values. For example, clicking btn3
            // (tag 2) selects it and clears the other three.
            if (tag == (Integer)btns.get(i).getTag()) {
                btns.get(i).setSelected(true);
            } else {
                btns.get(i).setSelected(false);
            }
        }
    }

    /**
     * Receives the issue count from getZhuiTimes: 0, 1, 2, 5 or 10.
     */
    public interface InvestCallBack {
        public void invest(int tzTime);
    }
}
