/*
 * Receives each BaseRequest outcome: api, message, status code, JSON data and caller tag.
 */
package com.sellania.lottery.base;

public interface RequestCallback {
	
	void overloadRequestCallBack(String api,String msg,String code,String data,Object tag);

}
