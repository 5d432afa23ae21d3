/*
 * Bean for one planning product entry with image URL, link URL and title, each empty rather than
 * null unless the JSON sets it.
 */
package welvorix.mobile.v2.home;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown=true)
public class PlanningProductList {
	public String imageUrl = "";
	public String linkUrl = "";
	public String title = "";
}
