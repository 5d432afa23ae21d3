/*
 * Jackson-bound model for an action attached to a section: an action type plus a link URL split
 * into base and parameter parts, all empty by default.
 */
package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditorySectionAction {
	public String actionType = "";
	// 이동할 링크
	public String actionLinkUrl = "";
	// 이동할 링크(Param 이후 값)
	public String actionLinkParams = "";
}
