/*
 * Stateless twitter4j helpers: one exchanges a screen name and password for an access token, and
 * the other posts a status with a stored token, each on a fresh Twitter instance.
 */
package torranix.appliking.com.lib;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/* twitter4j によるTwitter接続。設定は twitter4j.properties */
public class TwitterService {

	/**
	 * xAuth でアクセストークンを取得する
	 *
	 * @throws Exception 認証できない
	 */
	public static AccessToken getAccessToken(String id, String pass) throws Exception {
		Twitter twitter = new TwitterFactory().getInstance();
		return twitter.getOAuthAccessToken(id, pass);
	}

	/* ツイートする。true：成功 */
	public static boolean tweetWithAccessToken(String text, AccessToken accessToken) {
		try {
			// Any failure, network or API, is printed and turned into false rather than thrown.
			new TwitterFactory().getInstance(accessToken).updateStatus(text);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
