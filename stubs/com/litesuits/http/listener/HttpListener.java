/* Stand-in for LiteHttp (com.litesuits, served by no registry): the members the app calls, doing real HTTP over HttpURLConnection. */
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.response.Response;

public abstract class HttpListener<Data> {

    public void onSuccess(Data data, Response<Data> response) {
    }

    public void onFailure(HttpException e, Response<Data> response) {
    }
}
