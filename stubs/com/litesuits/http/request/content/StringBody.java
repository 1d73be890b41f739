/* Stand-in for LiteHttp (com.litesuits, served by no registry): the members the app calls, doing real HTTP over HttpURLConnection. */
package com.litesuits.http.request.content;

import java.nio.charset.StandardCharsets;

public class StringBody {

    private final String string;

    public StringBody(String string) {
        this.string = string;
    }

    public String getContentType() {
        return "text/plain; charset=UTF-8";
    }

    public byte[] getBytes() {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
