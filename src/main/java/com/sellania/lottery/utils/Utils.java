/*
 * Static Android helpers for image loading and display through Universal Image Loader,
 * version-aware view setters and unique view ids. They also count lottery bets, draw QR code
 * bitmaps, render HTML with emoji, and check mobile numbers, 18-digit ID numbers and Chinese
 * names. The only shared state is the id counter that generateViewId uses on older platforms.
 */
package com.sellania.lottery.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellania.lottery.common.EmojiconConverter;
import com.sellania.lottery.common.EmojiconHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import golive.common.StringHelper;

import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

public final class Utils {

	/**
	 * Next id handed out by generateViewId below API 17; it starts at 1 and stays within
	 * 1..0x00FFFFFF.
	 */
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	/**
	 * 同步加载图片并设置到ImageView
	 * 
	 * @param imageView
	 * @param resid
	 */
	public static void setImageBitmap(ImageView imageView, int resid) {
		setImageBitmap(imageView, resid, AppHelper.getImgOptions());
	}

	public static void setImageBitmap(ImageView imageView, int resid, DisplayImageOptions opt) {
		if (imageView != null) {
			imageView.setImageBitmap(loadImageSync(resid, opt));
		}
	}

	/**
	 * 同步加载图片
	 * 
	 * @param resid
	 * @param opt
	 * @return
	 */
	public static Bitmap loadImageSync(int resid, DisplayImageOptions opt) {
		return ImageLoader.getInstance().loadImageSync("drawable://" + resid, opt);
	}

	/**
	 * 安全的setBackgroud
	 * 
	 * @param view
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setBackground(View view,
			Drawable drawable) {
		if (view != null) {
			// View.setBackground exists from API 16; older versions only have the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackground(drawable);
			} else {
				view.setBackgroundDrawable(drawable);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setDrawable(ImageView view, Drawable drawable) {
		if (view != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				view.setImageDrawable(drawable);
			} else {
				view.setImageDrawable(drawable);
			}
		}
	}

	public static void closeHardwareAccelerated(View view) {
		// Software layer rendering is only forced on API 21 and later; on earlier versions the
		// view is left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (view != null) {
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}

	/**
	 * 安全的删除消息队列
	 * 
	 * @param handler
	 * @param what
	 */
	public static void removeMessageWithHandler(Handler handler, int what) {
		if (handler != null) {
			try {
				// Removes only pending messages with this what code; callbacks and other codes
				// stay queued.
				handler.removeMessages(what);
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Generate a value suitable for use in {@link View#setId}. This value will not
	 * collide with ID values generated at build time by aapt for R.id.
	 *
	 * @return a generated ID value
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static int generateViewId() {
		// Below API 17, ids come from the local counter. The compare-and-set loop retries when
		// another thread changed the value between get and set, so each caller gets a distinct id.
		// Example: with the counter at 0x00FFFFFF, that value is returned and the counter wraps to
		// 1.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			for (;;) {
				final int result = sNextGeneratedId.get();
				// aapt-generated IDs have the high byte nonzero; clamp to the
				// range under that.
				int newValue = result + 1;
				if (newValue > 0x00FFFFFF)
					newValue = 1; // Roll over to 1, not 0.
				if (sNextGeneratedId.compareAndSet(result, newValue)) {
					return result;
				}
			}
		} else {
			return View.generateViewId();
		}

	}

	public static void displayImage(ImageView imageView, int resid, DisplayImageOptions opt) {
		if (imageView != null) {
			ImageLoader.getInstance().displayImage("drawable://" + resid, imageView, opt);
		}

	}

	public static void displayImage(ImageView imageView, String uri, DisplayImageOptions opt) {
		if (imageView != null) {
			ImageLoader.getInstance().displayImage(uri, imageView, opt);
		}
	}

	public static void displayImage(ImageView imageView, Resources res, int resid) {
		displayImage(imageView, resid, AppHelper.getImgOptions());
	}

	public static void displayImage(ImageView imageView, int resid) {
		displayImage(imageView, resid, AppHelper.getImgOptions());
	}

	public static Drawable getDrawable(Context context, int drawableid) {
		return context.getResources().getDrawable(drawableid);
	}

	public static String getString(Context context, int stringid) {
		return context.getResources().getString(stringid);
	}
	/**
	 * 
	 * @param lottery_id
	 * @param redselect
	 * @param blueselect
	 * @return
	 */
	public static long getBets(String lottery_id, long redselect, long blueselect) {
		long bets = 0;
		// lottery_id must be non-null. Id "1" counts combinations of 6 from redselect, times
		// blueselect. Id "2" counts combinations of 5 red times combinations of 2 blue. Any other
		// id gives 0.
		if (lottery_id.equals("1")) {
			if (redselect < 6 || blueselect == 0)
				return 0;
			// Example: redselect 7 and blueselect 1 give 7*6*5*4*3*2*1/720 = 7.
			bets = (redselect * (redselect - 1) * (redselect - 2) * (redselect - 3) * (redselect - 4)* (redselect - 5) * blueselect) / (6 * 5* 4* 3* 2);

		} else if (lottery_id.equals("2")) {
			if (redselect < 5 || blueselect < 2)
				return 0;
			// Evaluated left to right: redselect 6 and blueselect 3 give 720/120 = 6, then 6*3*2/2
			// = 18. Both divisions are exact, because five consecutive integers always multiply to
			// a multiple of 120 and two consecutive integers to an even number.
			bets = (redselect * (redselect - 1) * (redselect - 2) * (redselect - 3) * (redselect - 4)) / (5 * 4 * 3 * 2) * blueselect * (blueselect - 1) / (2);

		} else {
			return 0;
		}

		return bets;
	}
	/**
	 * Computes n choose m as the falling product n*(n-1)*...*(n-m+1) divided by m!. For example,
	 * n=5 and m=2 give 20/2 = 10; an m of 0 or less gives 1.
	 */
	public static long getC(long n, long m) {
        long sumA = 1;
        for (int i=0;i<m;i++){
            sumA *= n;
            n--;
        }
        long sumB = 1;
        for (int i=1;i<=m;i++){
            sumB *= i;
        }
        Log.i("Utils", "sumA="+ sumA+" , sumB="+ sumB);
        return sumA/sumB;
    }
	public static Bitmap createQRCode(String url, int padding, int width, int height) {
		 //padding 参数的目的在于 将二维码的黑色部分居中
		try {// 判断URL合法性
			int startX = 0;
			int startY = 0;
			boolean isFirstBlackPoint = true;
			Log.d("createQRCode","width:" +width +"  height:"+height+"  url:"+url);
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}

			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();

			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

			// 图像数据转换，使用了矩阵转换
			QRCodeWriter writer = new QRCodeWriter();

			// ZXing scales the code to fill width by height and adds its own quiet-zone margin;
			// the cropping below trims that margin down to padding.
			BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);
			int[] pixels = new int[width * height];
			// 按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
						// Rows are scanned top to bottom, so the first black pixel lies on the
						// topmost black row. For a QR code this is the top-left corner of the
						// finder pattern, which gives the left and top margins.
						if(isFirstBlackPoint){
							isFirstBlackPoint = false;
							startX =x;
							startY = y;
							Log.d("createQRCode","x y = " +x+" "+y);
						}
					} else {
						pixels[y * width + x] = 0xffffffff;
					}

				}
			}

			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

			// Only startX is compared with padding. Example: a 300x300 image with its first black
			// pixel at (30,30) and padding 10 is cropped from (20,20) at size 260x260. That leaves
			// 10 white pixels on each side when the margins are symmetric.
			if(startX>padding){//二维码起点位置大于padding 说明二维码图片有多余的留白
				int w = padding;
				int h = padding;
				int _x=startX-w;
				
				int _y=startY-h;
				if(_x>=0&&_y>=0){//防止越界
					int _w = width-_x*2;						
					int _h=height-_y*2;
					bitmap = Bitmap.createBitmap(bitmap, _x, _y, _w, _h);
				}				
			}			
			
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static void setHtml(TextView txtTitle, String text) {
		if (txtTitle != null) {
			try {
				// Blank text is set as is. Otherwise emoji codes are converted, the HTML is
				// parsed, and the result is copied into a Spannable so EmojiconHandler can attach
				// emoji spans sized to the view's text size.
				if (StringHelper.isBlank(text)) {
					txtTitle.setText(text);
				} else {
					text = EmojiconConverter.parse(text);
					Spanned spanned = Html.fromHtml(text);
					Spannable mSpan = Spannable.Factory.getInstance().newSpannable(spanned);
					EmojiconHandler.addEmojis(txtTitle.getContext(), mSpan, (int) txtTitle.getTextSize(), 1, (int) txtTitle.getTextSize());
					txtTitle.setText(mSpan);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// On failure the text is set unformatted. If the exception came after the emoji
				// conversion, text already holds the converted string.
				txtTitle.setText(text);
			}
		}

	}
	
	/**
	 * 验证 是否是手机号码
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts 11-character strings made of one of the listed three-digit prefixes followed by
		// 8 digits; null or empty input returns false without matching.
		String telRegex = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
	}

	/**
	 * 判断身份证号
	 * 
	 * @param certificateNo
	 * @return
	 */
	public static boolean isIdCard(String certificateNo) {
		// certificateNo must be non-null. 15-character numbers are rejected outright, and only
		// 18-character ones are checked further.
		if (certificateNo.length() == 15) {
			return false;
		} else if (certificateNo.length() == 18) {
			return isVerifyIdCard18(certificateNo);
		} else {
			return false;
		}
	}

	// 验证18位身份编码是否合法(公式验证)
	private static boolean isVerifyIdCard18(String certificateNo) {
		// The pattern guarantees 17 digits and a final digit or x/X, so the later substring and
		// parseInt calls cannot fail.
		if (!certificateNo.matches("\\d{17}[\\dxX]")) {
			return false;
		}
		String areaNo = certificateNo.substring(0, 6);// 地区代码
		String birthdayNo = certificateNo.substring(6, 14);// 出生日期
		String orderNo = certificateNo.substring(14, 17);// 顺序码
		String checkNo = certificateNo.substring(17);// 校验码

		System.out.println("身份证号码:" + certificateNo + "、地区代码:" + areaNo + "、出生日期:" + birthdayNo + "、顺序码:" + orderNo + "、校验码:" + checkNo
				+ "" + "\n");

		// 1 验证地区代码是否有效
		String[] cityCode = { "11:北京", "12:天津", "13:河北", "14:山西", "15:内蒙古", "21:辽宁", "22:吉林", "23:黑龙江", "31:上海", "32:江苏",
				"33:浙江", "34:安徽", "35:福建", "36:江西", "37:山东", "41:河南", "42:湖北 ", "43:湖南", "44:广东", "45:广西", "46:海南", "50:重庆",
				"51:四川", "52:贵州", "53:云南", "54:西藏 ", "61:陕西", "62:甘肃", "63:青海", "64:宁夏", "65:新疆", "71:台湾", "81:香港", "82:澳门",
				"91:国外" };

		boolean bPass = false;

		for (int i = 0; i < cityCode.length; i++) {
			String code = cityCode[i];
			// Only the first two digits of the area code are checked, against the numeric part
			// before each colon; the names after the colon are not used.
			if (code.split(":")[0].equals(areaNo.substring(0, 2))) {
				bPass = true;
			}
		}

		// 区域不匹配直接返回
		if (!bPass) {
			return false;
		}

		// 2.验证出生年月
		String birthYear = birthdayNo.substring(0, 4);
		String birthMonth = birthdayNo.substring(4, 6);
		String birthDay = birthdayNo.substring(6);

		// Date's deprecated constructor rolls invalid values forward, so comparing the fields back
		// detects impossible dates. For example, 19900230 becomes 2 March and fails the month
		// check.
		Date tempDate = new Date(Integer.parseInt(birthYear) - 1900, Integer.parseInt(birthMonth) - 1,
				Integer.parseInt(birthDay));
		if (!((tempDate.getYear() == Integer.parseInt(birthYear) - 1900) && (tempDate.getMonth() == Integer.parseInt(birthMonth) - 1)
				&& (tempDate.getDate() == Integer.parseInt(birthDay)))) {
			return false;
		}

		// 3.验证校验位（前17位与第18位的关系）
		int i = 0;
		int index = 0;
		int[] validateCodeFactor = new int[18];// 定义加权因子
		validateCodeFactor[i++] = 7;
		validateCodeFactor[i++] = 9;
		validateCodeFactor[i++] = 10;
		validateCodeFactor[i++] = 5;
		validateCodeFactor[i++] = 8;
		validateCodeFactor[i++] = 4;
		validateCodeFactor[i++] = 2;
		validateCodeFactor[i++] = 1;
		validateCodeFactor[i++] = 6;
		validateCodeFactor[i++] = 3;
		validateCodeFactor[i++] = 7;
		validateCodeFactor[i++] = 9;
		validateCodeFactor[i++] = 10;
		validateCodeFactor[i++] = 5;
		validateCodeFactor[i++] = 8;
		validateCodeFactor[i++] = 4;
		validateCodeFactor[i++] = 2;
		validateCodeFactor[i++] = 1;

		int[] validateCodeValues = new int[11];// 定义11位的校验码
		validateCodeValues[index++] = 1;
		validateCodeValues[index++] = 0;
		validateCodeValues[index++] = 10;
		validateCodeValues[index++] = 9;
		validateCodeValues[index++] = 8;
		validateCodeValues[index++] = 7;
		validateCodeValues[index++] = 6;
		validateCodeValues[index++] = 5;
		validateCodeValues[index++] = 4;
		validateCodeValues[index++] = 3;
		validateCodeValues[index++] = 2;

		int sum = 0;
		String[] verify18 = new String[certificateNo.length()];
		for (i = 0, index = 0; i < certificateNo.length(); i++, index++) {
			verify18[index] = String.valueOf(certificateNo.charAt(i));
		}
		if ("x".equals(verify18[17].toLowerCase())) {
			verify18[17] = "10";// 如果最后一位是x，x代表10
		}
		// 通过公式验证
		for (i = 0; i < 17; i++) {
			sum += validateCodeFactor[i] * Integer.parseInt(verify18[i]);
		}

		// The weighted sum mod 11 indexes the expected check value. For example, a remainder of 2
		// maps to 10, so the last character must be x or X.
		int validateIndex = sum % 11;

		if ((Integer.parseInt(verify18[17]) == validateCodeValues[validateIndex])) {
			if (Integer.parseInt(orderNo) % 2 == 0) {
				// 顺序码为偶数表示女性
			}
			return true;
		}

		return false;
	}
	/**
	 * Matches one or more characters in U+4E00..U+9FA5 only, so empty strings, spaces and Latin
	 * letters fail; null input throws.
	 */
	public static boolean isName(String name){
		String regex ="[\\u4e00-\\u9fa5]+";
		return name.matches(regex);
	}

	/**
	 * Prints the isName result for a sample two-character name.
	 */
	public static void main(String[] args) {
		System.out.println(isName("张三"));
	}
}
