/*
 * Takes the URI from the launching intent, tries each handler in order until one's canHandle
 * accepts it, lets that handler act on the URI, and then always finishes.
 */
package welvorix.mobile.v2.support.scheme;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import welvorix.mobile.v2.BaseActivity;

import java.util.ArrayList;

public class SchemeGatewayActivity extends BaseActivity {
	
	private final ArrayList<SchemeHandler> handlers = new ArrayList<SchemeHandler>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Uri data = getIntent().getData();
		// Closes at once when there is no URI, or when the host is empty and the scheme is not
		// "message"; a host-less "message" URI goes on.
		if (data == null || (TextUtils.isEmpty(data.getHost()) && !"message".equals(data.getScheme()))) {
			finish();
			return;
		}
		
		if (handlers.isEmpty()) {
			if (!TextUtils.isEmpty(data.getHost())) {
				handlers.add(new DeepLinkHostHandler());
				handlers.add(new SchemeUrlHandler());
				handlers.add(new ExternalAppHandler());
			}
			// A host-less URI, which only the "message" scheme lets through, gets just the
			// fallback handler; with a host, the fallback is tried last.
			handlers.add(new FallbackSchemeHandler(this));
		}
		
		// The first match wins, so list order sets priority; with no match nothing handles the
		// URI.
		SchemeHandler handler = findHandler(handlers, data);
		if (handler != null) {
			handler.handle(this, data);
		}
		
		finish();
	}

	/**
	 * 스키마 URL을 처리할 핸들러를 반환한다.
	 * @param handlers 핸들러 목록
	 * @param data 스키마 URL
	 * @return 핸들러
	 */
	private static SchemeHandler findHandler(ArrayList<SchemeHandler> handlers, Uri data) {
		String host = data.getHost();
		for (SchemeHandler handler : handlers) {
			if (handler.canHandle(data, host)) {
				return handler;
			}
		}
		return null;
	}

}
