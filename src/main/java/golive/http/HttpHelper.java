/*
 * Static entry points that each create a new HttpCallTask, start it with the given url, body and
 * optional timeout, and return it so the caller can abort it or check cancellation. The async
 * overloads return before the request runs, while the sync ones return after the listener has been
 * called. Every task reads the two flags to echo request bodies, response text and stack traces to
 * standard output.
 */
package golive.http;

public final class HttpHelper {

	public static boolean isPrintHttpRequest = false;
	public static boolean isPrintHttpResponse = false;

	/**
	 * Uses the task's default 30-second timeout and request index 0.
	 */
	public static HttpCallTask callWithAsync(String url, String params,
			ITaskListener taskListener) {
		HttpCallTask httpCallTask = new HttpCallTask(taskListener);
		httpCallTask.start(url, params);
		return httpCallTask;
	}

	public static HttpCallTask callWithAsync(String url, String params,
			int timeOut, ITaskListener taskListener) {
		HttpCallTask httpCallTask = new HttpCallTask(taskListener);
		httpCallTask.start(url, params, timeOut);
		return httpCallTask;
	}

	public static HttpCallTask callWithAsync(int requestindex, String url,
			String params, ITaskListener taskListener) {
		HttpCallTask httpCallTask = new HttpCallTask(requestindex,
				taskListener);
		httpCallTask.start(url, params);
		return httpCallTask;
	}

	public static HttpCallTask callWithAsync(int requestindex, String url,
			String params, int timeOut, ITaskListener taskListener) {
		HttpCallTask httpCallTask = new HttpCallTask(requestindex,
				taskListener);
		httpCallTask.start(url, params, timeOut);
		return httpCallTask;
	}

	/**
	 * Blocks the calling thread until the request finishes or fails.
	 */
	public static HttpCallTask callWithSync(String url, String params,
			ITaskListener taskListener) {
		HttpCallTask httpCallTask = new HttpCallTask(taskListener);
		httpCallTask.startWithSync(url, params);
		return httpCallTask;
	}

	public static HttpCallTask callWithSync(String url, String params,
			int timeOut, ITaskListener taskListener) {
		HttpCallTask httpCallTask = new HttpCallTask(taskListener);
		httpCallTask.startWithSync(url, params, timeOut);
		return httpCallTask;
	}

	public static HttpCallTask callWithSync(int requestindex, String url,
			String params, ITaskListener taskListener) {
		HttpCallTask httpCallTask = new HttpCallTask(requestindex,
				taskListener);
		httpCallTask.startWithSync(url, params);
		return httpCallTask;
	}

	public static HttpCallTask callWithSync(int requestindex, String url,
			String params, int timeOut, ITaskListener taskListener) {
		HttpCallTask httpCallTask = new HttpCallTask(requestindex,
				taskListener);
		httpCallTask.startWithSync(url, params, timeOut);
		return httpCallTask;
	}
}
