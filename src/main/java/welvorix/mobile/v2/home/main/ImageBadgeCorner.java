/*
 * Jackson-bound holder of six ImageBadge lists, one per two-letter field, each mapped from the
 * JSON key of the same name and null when that key is absent.
 */
package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import java.util.List;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageBadgeCorner {
	public List<ImageBadge> LT;
	public List<ImageBadge> LB;
	public List<ImageBadge> RT;
	public List<ImageBadge> RB;
	public List<ImageBadge> TF;
	public List<ImageBadge> VT;
}
