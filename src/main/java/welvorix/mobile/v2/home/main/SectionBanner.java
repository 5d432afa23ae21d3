/*
 * Jackson-bound banner model with an image URL, a title and a link URL, all null until set.
 */
package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionBanner {
	public String imageUrl;
	public String title;
	public String linkUrl;
}
