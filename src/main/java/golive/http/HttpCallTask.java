/*
 * Sends a string body as a UTF-8 HTTP POST and reports the outcome to a listener, either on a new
 * thread or on the caller's thread. The start methods store the url, body and timeout, then hand
 * off to run. Run gets a shared client for that timeout, executes the post, accepts only status
 * 200 and reads the body as text. Clients are cached statically per timeout. The volatile request
 * and canceled fields let abort, called from another thread, stop the call and silence the
 * listener.
 */
package golive.http;

import android.annotation.SuppressLint;

import golive.common.StringHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpCallTask implements Runnable {
	private static final String CHARSET = HTTP.UTF_8;
	@SuppressLint("UseSparseArrays")
	private static Map<Integer, DefaultHttpClient> httpClients = new HashMap<Integer, DefaultHttpClient>();

	/**
	 * Passed unchanged to the listener so callers can match results to requests; it stays 0 with
	 * the listener-only constructor.
	 */
	private int requestindex = 0;
	private volatile HttpPost httpPost = null;
	/**
	 * Milliseconds; the 30-second default holds unless a timeout overload of start or
	 * startWithSync replaces it.
	 */
	private Integer timeOut = 30 * 1000;
	private ITaskListener taskListener = null;
	private String url = null;
	private String postData = null;
	private volatile boolean canceled = false;

	public HttpCallTask(int requestindex, ITaskListener taskListener) {
		this.requestindex = requestindex;
		this.taskListener = taskListener;
		this.canceled = false;
	}

	public HttpCallTask(ITaskListener taskListener) {
		this.taskListener = taskListener;
		this.canceled = false;
	}

	/**
	 * Each call starts a fresh thread running run, so the listener is called on that thread, not
	 * the caller's.
	 */
	public void start(String url, String postData) {
		this.url = url;
		this.postData = postData;

		Thread thread = new Thread(this);
		thread.start();
	}

	public void start(String url, String postData, int timeout) {
		this.url = url;
		this.postData = postData;
		this.timeOut = timeout;

		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Runs on the caller's thread, so the listener has already been called (unless canceled) by
	 * the time this returns.
	 */
	public void startWithSync(String url, String postData) {
		this.url = url;
		this.postData = postData;

		run(); // 同步调用
	}

	public void startWithSync(String url, String postData, int timeout) {
		this.url = url;
		this.postData = postData;
		this.timeOut = timeout;

		run(); // 同步调用
	}

	/**
	 * Sets the flag before aborting, so run stops at its next check and its finally block skips
	 * the listener. If the request has not been created yet, only the flag takes effect.
	 */
	public void abort() {
		canceled = true;
		if (this.httpPost != null) {
			try {
				this.httpPost.abort();
			} catch (Exception e) {
			}
		}
	}

	public boolean isCancelled() {
		return this.canceled;
	}

	@Override
	public void run() {
		DefaultHttpClient client = null;
		HttpEntity resEntity = null;
		HttpResponse response = null;
		StatusLine hs = null;
		boolean succeeded = false;
		String output = "";
		String error = "";

		try {
			if (HttpHelper.isPrintHttpRequest
					&& !StringHelper.isBlank(this.postData)) {
				System.out.println(this.postData);
			}

			client = getHttpClient(this.timeOut);
			if (client == null) {
				throw new IOException("init http client failure");
			}
			
			if (isCancelled()) {
				throw new Exception("cancel the http task!");
			}
			
			this.httpPost = getHttpPost(this.url);
			StringEntity sendData = new StringEntity(this.postData, HTTP.UTF_8);
			this.httpPost.setEntity(sendData);
			response = client.execute(httpPost);

			hs = response.getStatusLine();
			// Any status other than 200 becomes an HttpResponseException, which is an IOException,
			// so it lands in the first catch with the reason phrase as the error.
			if (hs.getStatusCode() == HttpStatus.SC_OK) {

			} else {
				throw new HttpResponseException(hs.getStatusCode(),
						hs.getReasonPhrase());
			}
			
			if (isCancelled()) {
				throw new Exception("cancel the http task!");
			}
			
			resEntity = response.getEntity();
			String resultStr = EntityUtils.toString(resEntity, HTTP.UTF_8);
			resEntity.consumeContent();
			output = resultStr;
			succeeded = true;
			
		} catch (IOException err) {
			if (this.httpPost != null) {
				try {
					this.httpPost.abort();
				} catch (Exception e) {
				}
			}

			error = err.getMessage();
			if (HttpHelper.isPrintHttpResponse) {
				err.printStackTrace();
			}
		} catch (Exception e) {
			if (this.httpPost != null) {
				try {
					this.httpPost.abort();
				} catch (Exception e1) {
				}
			}

			error = e.getMessage();
			if (HttpHelper.isPrintHttpResponse) {
				e.printStackTrace();
			}
		} finally {
			if (HttpHelper.isPrintHttpResponse
					&& !StringHelper.isBlank(output)) {
				System.out.println(output);
			}

			// A task canceled at any point up to here reports nothing, even if the response was
			// already read successfully.
			if (taskListener != null && !this.canceled)
				taskListener.onCompleteWithAsync(succeeded, requestindex, error,
						output);
		}
	}

	public static synchronized DefaultHttpClient getHttpClient(
			Integer _nTime) {
		// Negative timeouts fall back to 10 seconds, so -5 and an explicit 10000 share the same
		// cached client.
		int nTime = _nTime;
		if (nTime < 0)
			nTime = 10 * 1000;

		DefaultHttpClient httpClient = null;
		if (httpClients.containsKey(nTime)) {
			httpClient = httpClients.get(nTime);
		}

		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, CHARSET);
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams.setUserAgent(params,
					System.getProperty("http.agent"));
			ConnManagerParams.setTimeout(params, nTime);
			HttpConnectionParams.setConnectionTimeout(params, nTime);
			HttpConnectionParams.setSoTimeout(params, nTime);
			// Redirects are not followed, so a 3xx reply fails the 200 check in run.
			HttpClientParams.setRedirecting(params, false);
			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			HttpConnectionParams.setTcpNoDelay(params, true);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			httpClient = new DefaultHttpClient(conMgr, params);
			httpClients.put(nTime, httpClient);
		}

		return httpClient;
	}

	private HttpPost getHttpPost(String url) {
		// Stored in the field as well as returned, so abort can reach the request as soon as it
		// exists.
		this.httpPost = new HttpPost(url);
		httpPost.addHeader("Content-Type", "text/xml");
		return httpPost;
	}
}
