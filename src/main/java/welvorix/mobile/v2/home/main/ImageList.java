/*
 * Jackson-bound model holding three image strings named bg, on and off, ignoring unknown JSON
 * keys.
 */
package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageList {
	public String bg;
	public String on;
	public String off;
}
