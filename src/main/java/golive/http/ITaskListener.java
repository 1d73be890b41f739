/*
 * Callback base for HttpCallTask. onCompleteWithAsync receives the success flag, request index,
 * error message and response text. The arg1, arg2 and obj values fixed at construction are carried
 * for the callback's own use through the getters.
 */
package golive.http;

public abstract class ITaskListener {
	private int arg1;
	private int arg2;
	private Object obj;

	public ITaskListener() {

	}

	public ITaskListener(int arg1) {
		this.arg1 = arg1;
	}

	public ITaskListener(int arg1, int arg2) {
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	public ITaskListener(Object obj) {
		this.obj = obj;
	}

	public ITaskListener(int arg1, Object obj) {
		this.arg1 = arg1;
		this.obj = obj;
	}

	public ITaskListener(int arg1, int arg2, Object obj) {
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.obj = obj;
	}

	public abstract void onCompleteWithAsync(boolean bResuslt, int requestindex,
			String error, String msg);

	public final int getArg1() {
		return arg1;
	}

	public final int getArg2() {
		return arg2;
	}

	public final Object getObject() {
		return obj;
	}
}
