/* Stand-in for LiteHttp (com.litesuits, served by no registry): the members the app calls, doing real HTTP over HttpURLConnection. */
package com.litesuits.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
