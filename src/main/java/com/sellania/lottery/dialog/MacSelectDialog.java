/*
 * Shows a full-screen image and turns D-pad presses into a new selection list for the
 * LotteryActivity that owns it. Left, up and right each ask Test.getLotterySelectInfo for data,
 * built with 1, 5 or 10 and the type, pid, fromPage and issue set beforehand. The activity's
 * overloadOnClick(3) runs first, and the list is posted on the default EventBus 150 ms later
 * through the activity's view pager. Every handled key, down included, dismisses the dialog.
 */
package com.sellania.lottery.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.sellania.lottery.R;
import com.sellania.lottery.activity.LotteryActivity;
import com.sellania.lottery.bean.LotterySelectInfo;
import com.sellania.lottery.test.Test;
import com.sellania.lottery.weight.SelectedLoadViewPager;

import golive.common.UIHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MacSelectDialog extends AlertDialog {
    /**
     * Held as LotteryActivity rather than Context, because key handling calls its overloadOnClick
     * and looks up its view pager.
     */
    private LotteryActivity context;
    private ImageView iv;
    private SelectedLoadViewPager viewpager;
    private List<LotterySelectInfo> data;
    /**
     * Passed unchanged to Test.getLotterySelectInfo; stays 0 unless setFromPage is called.
     */
    private int fromPage;
    private String type;
    private String pid;
    private String issue;

    public MacSelectDialog(LotteryActivity context) {
        super(context);
        this.context = context;
    }

    public MacSelectDialog(LotteryActivity context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public MacSelectDialog(LotteryActivity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Returns the dialog so calls can be chained; without it the list is built with null type, pid
     * and issue.
     */
    public MacSelectDialog set(String type, String pid, String issue) {
        this.type = type;
        this.pid = pid;
        this.issue = issue;
        return this;
    }

    private UIHelper.ZoomMode zoomMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zoomMode = UIHelper.ZoomMode.KeepHV;
        getWindow().setLayout(-1, -1);
        setContentView(R.layout.dialog_mac_select);
        iv = (ImageView) findViewById(R.id.iv);
        // The image is placed and sized in design pixels scaled with KeepHV.
        UIHelper.layoutWithFrame(iv, 1170, 522, 495, 464, zoomMode);
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                this.dismiss();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The pager is looked up in the activity's layout, not the dialog's, and only
                // serves to post the delayed event.
                viewpager = (SelectedLoadViewPager) context.findViewById(R.id.viewpage);
                data = Test.getLotterySelectInfo(type,pid,1,fromPage,issue);
                context.overloadOnClick(3);
                // The 150 ms delay lets overloadOnClick(3) run before the list is published on
                // EventBus.
                viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(data);
                    }
                },150);
                // Dismissing right away is fine: the posted Runnable belongs to the activity's
                // view, not to the dialog.
                this.dismiss();
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                viewpager = (SelectedLoadViewPager) context.findViewById(R.id.viewpage);
                data = Test.getLotterySelectInfo(type,pid,5,fromPage,issue);
                context.overloadOnClick(3);
                viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(data);
                    }
                },150);
                this.dismiss();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                viewpager = (SelectedLoadViewPager) context.findViewById(R.id.viewpage);
                data = Test.getLotterySelectInfo(type,pid,10,fromPage,issue);
                context.overloadOnClick(3);
                viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(data);
                    }
                },150);
                this.dismiss();
                break;
        }
        // Every key, handled or not, also goes to the default AlertDialog handling.
        return super.onKeyDown(keyCode, event);
    }

}
