/*
 * Only loginId is read, and other keys in the server's JSON are ignored.
 */
package welvorix.mobile.v2.user;

import com.welvorix.mocha.pattern.mvc.Model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The user's settings on the shop's server; an empty login id means nobody is signed in.
 */
@Model
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSetting {
	public String loginId;
}
