/*
 * Fetches a URL with GET and returns the whole body as one string, blocking the caller until the
 * body is read.
 */
package torranix.appliking.com.lib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpLib2 {

	/**
	 * URLをGETし、本文を文字列で返す
	 * <br>public <br>String
	 *
	 * @throws Exception 接続できない、またはエラー応答
	 */
	public String http2str(Context context, String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// Each timeout is 10 seconds, so a stalled server ends the call with an exception.
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);
		try {
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// The charset is fixed to UTF-8, whatever the response header says.
			return out.toString("UTF-8");
		} finally {
			con.disconnect();
		}
	}
}
