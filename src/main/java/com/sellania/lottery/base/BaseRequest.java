/*
 * Sends an encrypted JSON POST to the lottery service and reports the outcome through
 * RequestCallback. request serializes the payload, DES3-encrypts and Base64-encodes it, and sends
 * it asynchronously through the application's LiteHttp instance. The response is decoded in
 * reverse and mapped to a string status code: "0" or "1" from the server, "-1" for a bad response,
 * "-2" for HTTP failure and "-3" for failure before sending. When offline nothing is sent and no
 * callback runs.
 */
package com.sellania.lottery.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.sellania.lottery.MApplication;
import com.sellania.lottery.bean.ResponseResult;
import com.sellania.lottery.utils.Base64Util;
import com.sellania.lottery.utils.Des3Util;
import com.sellania.lottery.utils.LogUtil;
import com.google.gson.Gson;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.data.TypeToken;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.StringBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

public class BaseRequest{
	
	private static final String TAG = "BaseRequest";
	
	private RequestCallback rCallback;
	private Context mContext;
	private MApplication app;
	public String appChannel;
	
	/**
	 * Static, so the offline toast throttle is shared by every BaseRequest instance.
	 */
	private static long time = 0;
	
	/**
	 * The activity's application must be an MApplication, or the cast throws.
	 */
	public BaseRequest(Activity context,RequestCallback requestCallback){
		this.rCallback = requestCallback;
		this.mContext = context;
		this.app = (MApplication) context.getApplication();
		this.appChannel = MApplication.appChannel;
	}

	public void request(final String api, final Serializable data,final Map<String,String> parameters,final Object tag){
		boolean isConnect = isNetworkConnected();
		if(!isConnect){
			long nowTime = System.currentTimeMillis();
			long t = nowTime - time;
			// Throttles the toast to one per 3 s: offline calls at 10000, 11500 and 13500 ms show
			// it at 10000 and 13500 only.
			if(t > 3000){
				time = nowTime;
				Toast.makeText(mContext, "网络连接断开了，请查看网络设置", Toast.LENGTH_LONG).show();
			}
			// No callback runs on this path, so callers waiting on one get nothing.
			return;
		}
		String url = "http://lottery.example/lottery-service/lottery/" + api;
		LogUtil.log(TAG,"url："+url);
		Gson gson = new Gson();
		String reqJson = "";
		if(data != null){
			LogUtil.log(TAG,"data:Serializable");
			reqJson = gson.toJson(data);
		}
		// A non-null map replaces any JSON built from data, and channelCode is written into the
		// caller's map, so it must be mutable.
		if(parameters != null){
			LogUtil.log(TAG,"data：Map<String,String>");
			parameters.put("channelCode", appChannel);
			reqJson = gson.toJson(parameters);
		}
		LogUtil.log(TAG,"reqJson:"+reqJson);
		try{
			// Body is JSON, then DES3, then Base64; the response is undone in the reverse order.
			String req = Base64Util.encode(Des3Util.getInstance("YOUR_DES3_KEY","YOUR_DES3_IV").encode(reqJson));
			StringBody httpBody = new StringBody(req);
			LiteHttp liteHttp = app.getLiteHttp();
			StringRequest request = new StringRequest(url); 
			request.setTag(api);
			request.setHttpBody(httpBody, HttpMethods.Post);
			request.setHttpListener(new HttpListener<String>() {
				@Override
				public void onSuccess(String data, Response<String> response) {
					try{
						String respJson = Des3Util.getInstance("YOUR_DES3_KEY","YOUR_DES3_IV").decode(Base64Util.decode(data));
						LogUtil.log(TAG,"respJson:"+respJson);
						Gson gson = new Gson();
						Type retype = new TypeToken<ResponseResult>() {}.getType();
						ResponseResult responseResult = gson.fromJson(respJson, retype);
						String code = responseResult.getCode();
						String msg = responseResult.getMsg();
						// On "0" the data object is re-serialized so callers get a JSON string;
						// "1" passes only the message; any other code triggers no callback.
						if(code.equals("0")){
							Object object = responseResult.getData();
							String dataString = gson.toJson(object);
							rCallback.overloadRequestCallBack(api, msg, "0", dataString, tag);
						}else if (code.equals("1")) {
							rCallback.overloadRequestCallBack(api, msg, "1", null, tag);
						}
					}catch(Exception e){
						e.printStackTrace();
						rCallback.overloadRequestCallBack(api, "", "-1", null, tag);
					}
				}
				@Override
				public void onFailure(HttpException e, Response<String> response) {
					// Transport or HTTP errors report "-2" with an empty message.
					rCallback.overloadRequestCallBack(api, "", "-2", null, tag);
				}
			});
			liteHttp.executeAsync(request);
		}catch(Exception e){
			e.printStackTrace();
			rCallback.overloadRequestCallBack(api, "", "-3", null, tag);
		}
	}
	
	/**
	 * True while an active network exists and is connected or still connecting.
	 */
	public boolean isNetworkConnected(){
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}
	
}
