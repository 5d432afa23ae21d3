/*
 * Jackson-bound model pairing a recommendation type string, empty by default, with a
 * SectionContentList list that stays null unless the JSON supplies it.
 */
package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import java.util.ArrayList;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelationRecommendation {
	public String recommendationType = "";
	public ArrayList<SectionContentList> productListForBestRecommendation = null;
}
