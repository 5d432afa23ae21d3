/*
 * Applies LoginUrlHandler's handling to any URL containing the member login path.
 */
package welvorix.mobile.v2.web.handler;

/**
 * 로그인 처리
 * 
 * 
 */
public class LoginWebUrlHandler extends LoginUrlHandler {

	@Override
	public boolean match(String url) {
		return url.contains("/member/logIn.gs");
	}

}
