/*
 * Shows one of four lottery fragments for a lottery type, with tab buttons to switch between them.
 * onCreate reads the type (default "1") and a starting tab index from the intent, then asks for
 * the current issue through BaseRequest. The callback builds the fragments only when both the
 * issue and the prize pool come back; otherwise it shows a toast and closes the screen. Until then
 * fragmentManager stays null, so tab clicks do nothing. onKeyDown sends Back on the fourth tab to
 * its source page and redirects D-pad focus, and onDestroy empties the shared Cheese lists.
 */
package com.sellania.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.common.Cheese;
import com.sellania.lottery.fragment.Lottery1Fragment;
import com.sellania.lottery.fragment.Lottery2Fragment;
import com.sellania.lottery.fragment.Lottery3Fragment;
import com.sellania.lottery.fragment.Lottery4Fragment;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.StringUtil;
import com.google.gson.Gson;
import com.litesuits.http.data.TypeToken;

import golive.common.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryActivity extends BaseActivity implements RequestCallback{
    
    private static final String TAG = LotteryActivity.class.getName();
    private FrameLayout rootview,framelayout;
    private Button btn_tab1,btn_tab2,btn_tab3,btn_tab4;

    FragmentManager fragmentManager;
    private ArrayList<Fragment> views;
    
    
    private String type;
    private Intent intent;
    /**
     * Index of both the shown fragment in views and the selected tab. It comes from the intent's
     * "plus" extra and later from tab clicks, and must be 0 to 3 or views.get throws.
     */
    private int showFragmentIndex = 0;
    BaseRequest bRequest;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIHelper.initialize(this, 1920, 1080, true);
		// The layout is looked up by name at runtime; getIdentifier returns 0 if no such layout
		// exists.
		int layoutId = getResources().getIdentifier("activity_lottery","layout", getPackageName());
		setContentView(layoutId);
		intent = getIntent();
		type = intent.getStringExtra("type");
		showFragmentIndex = intent.getIntExtra("plus", 0);
		if(type == null){
			type = "1";
		}
	
		Log.i(TAG, "type=" + type);
		
		// Asks for the issue of lottery `type`; "issue" is sent empty.
		Map<String, String> params = new HashMap<String, String>();
		params.put("lid", type);
		params.put("issue", "");
		
		bRequest = new BaseRequest(this, this);
		bRequest.request("getLotteryIssue", null, params,"1");
		
		// initView must run before setListener, which attaches this activity to the buttons
		// initView finds.
		initView();
		setListener();
		setTopData();
	
	}

	/**
	 * Builds all four fragments from the same type and issue; the fourth gets no prize pool or end
	 * time. The chosen one is put into framelayout, and its tab is marked selected.
	 */
	private void setViewPager(String issue, String prizePool, String endSaleTime) {
    	views = new ArrayList<Fragment>();
    	views.add(new Lottery1Fragment(this, type, issue, prizePool,endSaleTime));
    	
    	views.add(new Lottery2Fragment(this, type, issue, prizePool,endSaleTime));
    	
    	views.add(new Lottery3Fragment(this, type, issue, prizePool,endSaleTime));
    	views.add(new Lottery4Fragment(this, type, issue));
    	
    	
    	// Setting fragmentManager is what turns on tab switching in overloadOnClick(int).
    	fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
    	
    	showFragment(fragmentTransaction);
    	setSelect(showFragmentIndex); 
	}
    
	public void showFragment(FragmentTransaction fragmentTransaction){
	    // Replaces the framelayout content, tagging the fragment with its index as text, e.g. "2".
	    // commitAllowingStateLoss does not throw if the activity state was already saved.
	    fragmentTransaction.replace(R.id.framelayout,views.get(showFragmentIndex),""+showFragmentIndex);
	    fragmentTransaction.commitAllowingStateLoss();
	}
    
    /**
     * List order matches the tags 0 to 3, so a button's position equals its fragment index.
     */
    private List<Button> btns = new ArrayList<Button>();
    private void initView() {
        rootview = (FrameLayout) findViewById(R.id.rootview);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		btn_tab1 = (Button) findViewById(R.id.btn_tab1);
        btn_tab2 = (Button) findViewById(R.id.btn_tab2);
        btn_tab3 = (Button) findViewById(R.id.btn_tab3);
        btn_tab4 = (Button) findViewById(R.id.btn_tab4);
        
        btn_tab1.setTag(0);
        btn_tab2.setTag(1);
        btn_tab3.setTag(2);
        btn_tab4.setTag(3);
        btns.add(btn_tab1);
        btns.add(btn_tab2);
        btns.add(btn_tab3);
        btns.add(btn_tab4);
    }
    
    private void setListener() {
    	btn_tab1.setOnClickListener(this);
    	btn_tab2.setOnClickListener(this);
    	btn_tab3.setOnClickListener(this);
    	btn_tab4.setOnClickListener(this);
	}
    
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	/**
     * 设置是否选中
     */
    public void setSelect(int tag){
        // Selects exactly the button at `tag` and clears the rest; a value outside 0 to 3 leaves
        // none selected.
        for(int i=0; i< btns.size();i++){
            if(tag == i){
            	btns.get(i).setSelected(true);
            }
            else{
            	btns.get(i).setSelected(false);
            }
        }
    }

	@Override
	public void run() {}
	
	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {
		
	}

	@Override
	public void overloadOnClick(int id, Object tag, View v) {
		// The tag is the Integer set in initView.
		int index = (Integer)tag;
    	boolean select = v.isSelected();
		// Clicking the tab already selected does nothing.
		if(!select){
			overloadOnClick(index);
		}
	}
	public void overloadOnClick(int index) {
		if (fragmentManager == null) {// 期号未返回，页面还没建
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		showFragmentIndex = index;
		showFragment(fragmentTransaction);
		setSelect(index);
	}

	@Override
	public void overloadRequestCallBack(String api, String msg, String reqStatus, String data, Object tag) {
		LogUtil.log("api", "api：" + api + ",reqStatus：" + reqStatus + "，data:" + data);
		// Status "0" means success, and data is read as a flat string map. Any other status shows
		// a toast and finishes.
		if(reqStatus.equals("0")){
			Gson gson = new Gson();
			Type t1 = new TypeToken<Map<String,String>>(){}.getType();
			Map<String,String> map = gson.fromJson(data, t1);
			if(map==null){
				Toast.makeText(LotteryActivity.this, "网络出错，请稍后再试！", Toast.LENGTH_LONG).show();
				LotteryActivity.this.finish();
				return;
			}
			String issue = map.get("issue");
			String prizePool = map.get("prizePool");
			String endSaleTime = map.get("endSaleTime");
			LogUtil.log("data", "issue：" + issue +"prizePool:" + prizePool);
			// Stored under a key such as "1_endSaleTime" before the blank check, so it is saved
			// even when the screen then closes.
			preferences.edit().putString(type+"_endSaleTime", endSaleTime).commit();
			if(StringUtil.isBlank(issue)||StringUtil.isBlank(prizePool)){
				Toast.makeText(LotteryActivity.this, "网络出错，请稍后再试！", Toast.LENGTH_LONG).show();
				LotteryActivity.this.finish();
				return;
			}
			setViewPager(issue, prizePool, endSaleTime);
		}else{
			Toast.makeText(LotteryActivity.this, "网络出错，请稍后再试！", Toast.LENGTH_LONG).show();
			LotteryActivity.this.finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These lists are static, so clearing them keeps picks from this screen out of the next
		// one.
		Cheese.redStrongList.clear();
		Cheese.redSoftList.clear();
		Cheese.blueStrongList.clear();
		Cheese.blueSoftList.clear();
	}
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first press counts; held-key repeats are skipped.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				// views is null until the issue arrives, so Back then falls through to the default
				// handling.
				if(showFragmentIndex == 3 && views != null){
					Lottery4Fragment fragment = (Lottery4Fragment) views.get(3);
					int from = fragment.getFromPage();
					System.out.println("===========from=========>" + from);
					// A value of -1 means there is no source page, so the screen closes.
					// Otherwise, e.g. from = 1, the second tab is shown and the key is consumed.
					if(from != -1){
						overloadOnClick(from);
						return true;
					}else{
						finish();
						return false;
					}
					
					
				}
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				//向下移动
				if(showFragmentIndex == 1 && views != null){
					Lottery2Fragment fragment = (Lottery2Fragment) views.get(1);
					int index = fragment.getIndexFragment();
					View rootView = getWindow().getDecorView();
					View focusedView = rootView.findFocus();
					try {
						// The focused view must carry an Integer tag. A view with no tag, or no
						// focused view at all, throws, and the catch below lets default handling
						// go on.
						int tag = (Integer) focusedView.getTag();
						System.out.println("=======down========>" + tag);
						// Tags 25 to 27 always move down to addLotteryB. Tags 9 and 10 do the
						// same, but only on certain inner pages for lottery types "1" and "2".
						if(tag == 25 || tag == 26 || tag == 27){
							focusedView.setNextFocusDownId(R.id.addLotteryB);
						}
						if(type.equals("1")){
							if(index==2&&(tag==9||tag==10)){
								focusedView.setNextFocusDownId(R.id.addLotteryB);
							}
						}else if(type.equals("2")){
							if(index==1||index==3){
								if(tag==9||tag==10){
									focusedView.setNextFocusDownId(R.id.addLotteryB);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				//向上移动
				if(showFragmentIndex == 3){
					try {
						View rootView = getWindow().getDecorView();
						View focusedView = rootView.findFocus();
						int tag = (Integer) focusedView.getTag();
						System.out.println("=======up========>" + tag);
						// Moving up from tag 2222 on the fourth tab goes to deleteB.
						if(tag == 2222){
							focusedView.setNextFocusUpId(R.id.deleteB);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Every key except a handled Back on the fourth tab reaches the default handling.
			return super.onKeyDown(keyCode, event);
		}
	
}
