/*
 * Listens for connectivity broadcasts and turns each into an INetState onConnect or onDisconnect
 * call, based on isNetworkConnected. register builds a receiver, registers it with the activity
 * for CONNECTIVITY_ACTION and returns it, or null if that throws; unregister accepts that null and
 * ignores failures.
 */
package golive.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetStateReceiver extends BroadcastReceiver	{
	private INetState iNetState;
	public NetStateReceiver(INetState iNetState) {
		this.iNetState=iNetState;
	}
	public static NetStateReceiver register(Activity activity,INetState iNetState) {
		NetStateReceiver receiver=null;
		try	{
			receiver=new NetStateReceiver(iNetState);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			activity.registerReceiver(receiver, filter);
		}catch(Exception ex) {
			ex.printStackTrace();
			receiver=null;
		}
		return receiver;
	}
	
	public static void unregister(Activity activity,NetStateReceiver receiver) {
		if(activity==null||receiver==null) return;
		try	{
			activity.unregisterReceiver(receiver);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override  
	public void onReceive(Context context, Intent intent)
	{  
		// Exceptions from the check or the callbacks are caught and printed, so one failing
		// listener does not escape onReceive.
		try {
			if(iNetState!=null)	{
				if(!isNetworkConnected(context))	iNetState.onDisconnect();
				else iNetState.onConnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}  
	
	 
	/**
	 * @Title: isNetworkConnected
	 * @Description: 判断当前是否有网络连接,WIFI和GPRS都可以
	 * @return boolean true有网络,false是木有网络
	 */
	public static boolean isNetworkConnected(Context mContext)
	{
		try {
			ConnectivityManager connec = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connec == null)
				return false;
			NetworkInfo activeInfo = connec.getActiveNetworkInfo();
			// 获取当前已经连接的信息
			if (activeInfo != null && activeInfo.isAvailable()
					&& activeInfo.isConnected())
				return true;
	
			// 获取所有网络连接信息
			NetworkInfo[] tmpInfos = connec.getAllNetworkInfo();
			if (tmpInfos == null)
				return false;
			for (int i = 0; i < tmpInfos.length; i++)
			{
				if (tmpInfos[i] != null && tmpInfos[i].isAvailable()
						&& tmpInfos[i].isConnected())
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception during the check is reported as connected, not disconnected.
			return true;
		}
		return false;
	}
	
	public		interface INetState {
		void onConnect();
		void onDisconnect();		
	}
	
}
