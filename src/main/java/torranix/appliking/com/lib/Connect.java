/*
 * Error flag shared between a loading thread and the UI; it is volatile so that a write by one
 * thread is seen by the other.
 */
package torranix.appliking.com.lib;

/* 通信状態。バックグラウンドスレッドが記録し、ハンドラが読む */
public class Connect {

	private volatile boolean error = false;

	/* 状態を初期化する */
	public void init() {
		error = false;
	}

	/* エラーを記録する */
	public void error() {
		error = true;
	}

	/* true：エラーあり */
	public boolean state() {
		return error;
	}
}
