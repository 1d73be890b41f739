/*
 * Shows a message panel inflated from a layout resource, with a hint line, a text label and either
 * an OK/Cancel pair or a single OK2 button. init sizes margins, paddings, heights and fonts by the
 * UIHelper zoom factors and starts in two-button mode. Each button click asks the IClickable, if
 * one is set, whether to hide the box: true hides it, false keeps it shown, and with no IClickable
 * the box always hides.
 */
package golive.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import golive.common.R;
import golive.common.UIHelper;

/**
 * TextView+OK/Cancel;OK2
 */
public final class MessageBox extends RelativeLayout implements View.OnClickListener {
	private boolean isTwoButton;
	private View bgLayout;
	private TextView lblHint, lblText;
	private View imageLine;
	private View btns;
	private Button btnOK, btnCancel;
	private Button btnOK2;
	private IClickable iClickable;
	
	public MessageBox(Context context) {
		super(context);
		init(context);
	}

	public MessageBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		isTwoButton = true;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with this as parent and attached, so the layout's views become children of this
		// box and are looked up through root.
		View root = inflater.inflate(R.layout.messagebox, this, true);
		
		bgLayout = root.findViewById(R.id.bgLayout);
		lblHint = (TextView)root.findViewById(R.id.lblHint);
		imageLine = root.findViewById(R.id.imageLine);
		lblText = (TextView)root.findViewById(R.id.lblText);
		btns = root.findViewById(R.id.btns);
		btnOK = (Button)root.findViewById(R.id.btnOK);
		btnCancel = (Button)root.findViewById(R.id.btnCancel);
		btnOK2 = (Button)root.findViewById(R.id.btnOK2);
		
		float hzoom = UIHelper.getZoomFactorX();
		float vzoom = UIHelper.getZoomFactorY();
		int width, height, padding;
		// One zoomed font size is shared by both labels and all three buttons.
		float fontSize = UIHelper.zoomFontMin(36);
		int sideMargin = UIHelper.zoomInt(hzoom, 37);
		// bgLayout's layout params are cast to FrameLayout.LayoutParams, so in the messagebox
		// layout it must sit directly inside a FrameLayout.
		FrameLayout.LayoutParams lpBg = (FrameLayout.LayoutParams)bgLayout.getLayoutParams();
		lpBg.setMargins(sideMargin, 0, sideMargin, 0);
		bgLayout.setLayoutParams(lpBg);
		
		padding = UIHelper.zoomInt(hzoom, 25);
		height = UIHelper.zoomInt(vzoom, 80);
		lblHint.setPadding(padding, 0, padding, 0);
		UIHelper.layoutHeightWithRelative(lblHint, height);
		lblHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		height = UIHelper.zoomInt(vzoom, 9);
		UIHelper.layoutHeightWithRelative(imageLine, height);
		
		height = UIHelper.zoomInt(vzoom, 120);
		lblText.setPadding(padding, padding, padding, padding);
		lblText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		lblText.setMinHeight(height);
		
		width = UIHelper.zoomInt(hzoom, 200);
		height = UIHelper.zoomInt(vzoom, 60);
		UIHelper.layoutSizeWithRelative(btnOK, width, height);
		btnOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		// padding is reused here as the left margin of Cancel, which sets the gap between it and
		// OK.
		padding = UIHelper.zoomInt(hzoom, 60);
		UIHelper.layoutSizeWithRelative(btnCancel, width, height);
		btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		LayoutParams lpCancel = (LayoutParams)btnCancel.getLayoutParams();
		lpCancel.setMargins(padding, 0, 0, 0);
		
		// Reused again as both the bottom margin of OK2 and the bottom padding of the button
		// pair's container, so both modes keep the same space below the buttons.
		padding = UIHelper.zoomInt(hzoom, 20);
		UIHelper.layoutSizeWithRelative(btnOK2, width, height);
		btnOK2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		LayoutParams lpOK2 = (LayoutParams)btnOK2.getLayoutParams();
		lpOK2.setMargins(0, 0, 0, padding);
		btnOK2.setLayoutParams(lpOK2);
		btns.setPadding(0, 0, 0, padding);
		
		/* bind event */
		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnOK2.setOnClickListener(this);
		showTwoButton(true);
	}
	
	/**
	 * The size is in pixels and replaces the zoomed size that init set on every label and button.
	 */
	public void setTextSize(int fontSize) {
		if (lblHint != null)
			lblHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		if (lblText != null)
			lblText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		if (btnOK != null)
			btnOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		if (btnCancel != null)
			btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		if (btnOK2 != null)
			btnOK2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
	}
	
	public void setText(String text) {
		if (lblText != null)
			lblText.setText(text);
	}
	public void setText(int resid) {
		if (lblText != null)
			lblText.setText(resid);
	}
	
	public void setOKText(int resid) {
		if (btnOK != null)
			btnOK.setText(resid);
	}
	
	public void resetOKText() {
		setOKText(R.string.messagebox_ok);
	}
	
	public void setCancelText(int resid) {
		if (btnCancel != null) 
			btnCancel.setText(resid);
	}
	
	public void resetCancelText() {
		setCancelText(R.string.messagebox_cancel);
	}
	
	public void setOK2Text(int resid) {
		if (btnOK2 != null)
			btnOK2.setText(resid);
	}
	
	public void resetOK2Text() {
		setOK2Text(R.string.messagebox_ok);
	}
	
	/**
	 * Switches between the button pair and OK2; INVISIBLE rather than GONE keeps the hidden
	 * buttons' space in the layout.
	 */
	public void showTwoButton(boolean show) {
		isTwoButton = show;
		UIHelper.setVisible(btns, show ? View.VISIBLE : View.INVISIBLE);
		UIHelper.setVisible(btnOK2, show ? View.INVISIBLE : View.VISIBLE);
	}
	
	public boolean isTwoButton() {
		return isTwoButton;
	}
	
	/**
	 * Hiding uses INVISIBLE, so the box still takes up its layout space.
	 */
	public void setShow(boolean show) {
		UIHelper.setVisible(this, show ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * The three branches differ only in which callback they call; each treats the returned value
	 * as whether to close the box.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnOK) {
			boolean cancel = true;
			if (iClickable != null) 
				cancel = iClickable.onOK();
			if (cancel) {
				setShow(false);
			}
		} else if (v == btnCancel) {
			boolean cancel = true;
			if (iClickable != null) 
				cancel = iClickable.onCancal();
			if (cancel) {
				setShow(false);
			}
		} else if (v == btnOK2) {
			boolean cancel = true;
			if (iClickable != null) 
				cancel = iClickable.onOK2();
			if (cancel) {
				setShow(false);
			}
		}
	}
	
	public void setClickable(IClickable iClickable) {
		this.iClickable = iClickable;
	}
	
	/**
	 * Each method returns true to hide the box after the click, or false to keep it visible.
	 */
	public interface IClickable {
		boolean onOK();
		boolean onCancal();
		boolean onOK2();
	}
}
