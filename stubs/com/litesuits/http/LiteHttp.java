/* Stand-in for LiteHttp (com.litesuits, served by no registry): the members the app calls, doing real HTTP over HttpURLConnection. */
package com.litesuits.http;

import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiteHttp {

    /**
     * Requests run one at a time, in order, on this single worker thread, unlike LiteHttp, which
     * can run several at once on its own executor.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs the request on a worker thread; its listener is called on the main thread. */
    public void executeAsync(final StringRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<String> response = new Response<String>();
                try {
                    response.setResult(execute(request, response));
                } catch (Exception e) {
                    response.setException(new HttpException(e));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.getHttpListener() == null) {
                            return;
                        }
                        if (response.getException() == null) {
                            request.getHttpListener().onSuccess(response.getResult(), response);
                        } else {
                            request.getHttpListener().onFailure(response.getException(), response);
                        }
                    }
                });
            }
        });
    }

    private String execute(StringRequest request, Response<String> response) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // Timeouts are fixed here at 10 s to connect and 20 s to read, unlike LiteHttp, which
        // takes them from its configuration.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod(request.getMethod().name().toUpperCase());
        if (request.getHttpBody() != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", request.getHttpBody().getContentType());
            OutputStream out = conn.getOutputStream();
            out.write(request.getHttpBody().getBytes());
            out.close();
        }
        int status = conn.getResponseCode();
        response.setHttpStatus(status);
        if (status < 200 || status >= 300) {
            throw new HttpException("http status " + status);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            buf.write(b, 0, n);
        }
        in.close();
        conn.disconnect();
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
