/*
 * Abstract base for fragments that mirrors BaseActivity's helpers. onCreate caches the application
 * and input method manager from the host activity, which the keyboard and typeface helpers then
 * use, so those helpers must not be called before onCreate. Clicks, focus changes and Handler
 * messages are unpacked and forwarded to three abstract overload methods. onDetach uses reflection
 * to null the support Fragment's child fragment manager field once detachment has finished.
 */
package com.sellania.lottery.base;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sellania.lottery.MApplication;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,View.OnFocusChangeListener{
	
	@SuppressWarnings("unused")
	private final static String TAG = BaseFragment.class.getName();
	private MApplication app;
	private InputMethodManager imm;
	/**
	 * Built with the fragment instance and bound to that thread's looper; each message is
	 * forwarded field by field to overloadHandleMessage.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			overloadHandleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is non-null here because onCreate runs after the fragment is attached.
		this.app = (MApplication) getActivity().getApplication();
		this.imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	

	@Override
	public void onDetach() {
		super.onDetach(); 
		// clear the support library's private child fragment manager after detaching
		try { 
			// The field is looked up by name on the support Fragment class; if it is absent or
			// cannot be written, onDetach throws a RuntimeException.
			Field mChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			mChildFragmentManager.setAccessible(true);
			// Runs after super.onDetach so the superclass finishes detaching before the field is
			// cleared.
			mChildFragmentManager.set(this, null); 
		} catch (NoSuchFieldException e) { 
			throw new RuntimeException(e); 
		} catch (IllegalAccessException e) { 
			throw new RuntimeException(e); 
		} 
	}
	
	/**
	 * Only the view's window token is used, so any view attached to the window works.
	 */
	public void hiddenKeyboard(View view) {
		 boolean isopen=imm.isActive();
		 if(isopen)
		 {
			 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		 }
		 else
		 {
			 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		 }
	}
	
	/**
	 * Focus is taken, also in touch mode, before the input method is asked to show the keyboard
	 * for this view.
	 */
	public void showKeyboard(View target) {
		target.setFocusable(true);
        target.setFocusableInTouchMode(true);
        target.requestFocus();
		target.requestFocusFromTouch();
		 boolean isopen=imm.isActive();
		 if(isopen)
		 {
			 imm.showSoftInput(target,InputMethodManager.HIDE_NOT_ALWAYS);
		 }
		 else
		 {
			 imm.showSoftInput(target,InputMethodManager.HIDE_NOT_ALWAYS);
		 }		
	}
	
	@Override
	public void onClick(View v) {
		overloadOnClick(v.getId(), v.getTag(), v);
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocused) {
		// Called only for views where this fragment is set as the focus listener.
		overloadOnFocusChange(view.getId(), view.getTag(), view, hasFocused);
	}
	
	/**
	 * A null array returns at once; each element gets the application's shared typeface, as in the
	 * three methods below.
	 */
	public void setTextViewTypeface(TextView... tempElement){
		Typeface tf = this.app.getTypeface();
		if(tempElement == null)return;
		for(int i=0;i<tempElement.length;i++){
			tempElement[i].setTypeface(tf);
		}
	}
	
	public void setEditTextTypeface(EditText... tempElement){
		Typeface tf = this.app.getTypeface();
		if(tempElement == null)return;
		for(int i=0;i<tempElement.length;i++){
			tempElement[i].setTypeface(tf);
		}
	}
	
	public void setButtonTypeface(Button... tempElement){
		Typeface tf = this.app.getTypeface();
		if(tempElement == null)return;
		for(int i=0;i<tempElement.length;i++){
			tempElement[i].setTypeface(tf);
		}
	}

	public void setCheckBoxTypeface(CheckBox... tempElement){
		Typeface tf = this.app.getTypeface();
		if(tempElement == null)return;
		for(int i=0;i<tempElement.length;i++){
			tempElement[i].setTypeface(tf);
		}
	}
	
	public Handler getBaseHandler() {
		return handler;
	}
	
	public abstract void overloadOnClick(int vId,Object vTag, View v);
	public abstract void overloadOnFocusChange(int vId,Object vTag, View v, boolean hasFocused);
	/**
	 * Runs on the looper thread of the handler from getBaseHandler.
	 */
	public abstract void overloadHandleMessage(int what, int arg1, int arg2, Object obj);

}
