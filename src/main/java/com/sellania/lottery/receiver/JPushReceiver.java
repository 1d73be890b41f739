/*
 * When a JPush custom message arrives, forwards the raw message string to the default EventBus and
 * then sends the LOTTERY_PAYMENT broadcast; any other action is ignored.
 */
package com.sellania.lottery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellania.lottery.common.BroadcastAction;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送自定义消息：支付结果（3DES+Base64的{"result":...}），
 * 交给菜豆兑换页（KidneyBeanActivity.onEvent）并发支付广播
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
			// Posted as a plain String with no decoding here, so only subscribers taking a String
			// receive it.
			EventBus.getDefault().post(message);
			context.sendBroadcast(new Intent(BroadcastAction.LOTTERY_PAYMENT));
		}
	}
}
