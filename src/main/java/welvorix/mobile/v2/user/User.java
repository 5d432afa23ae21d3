/*
 * Only the login id is kept, under the class's full name. UserAction writes it after reading the
 * settings and clears it on log-out.
 */
package welvorix.mobile.v2.user;

import com.welvorix.mocha.core.module.CoreModule;
import com.welvorix.mocha.pattern.mvc.Model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The signed-in user as the app last saw it, kept in the app's store.
 */
@Model
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
	public String loginId;

	/** Null when no user is kept. */
	public static User getCachedUser() {
		return CoreModule.load(User.class.getName(), User.class);
	}
}
