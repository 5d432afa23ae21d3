/*
 * Jackson-bound model for a section's top content: a type string that defaults to
 * productListForBestZone, plus two SectionContentList lists that stay null unless the JSON
 * supplies them.
 */
package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import java.util.ArrayList;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionTopContent {
	public String topContentType = "productListForBestZone";
	public ArrayList<SectionContentList> productListForBestZone = null;
	public ArrayList<SectionContentList> productListForOpen = null;
}
