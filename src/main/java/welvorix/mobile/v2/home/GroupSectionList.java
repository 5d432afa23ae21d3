/*
 * Describes one home section group bound from JSON: id, name, default navigation id, its
 * TopSectionList entries and wiseLogUrl. Strings default to empty and the list to null.
 */
package welvorix.mobile.v2.home;

import com.welvorix.mocha.pattern.mvc.Model;

import java.util.ArrayList;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown=true)
public class GroupSectionList {
	public String groupSectionId = "";
	public String groupSectionName = "";
	public String defaultNavigationId = "";
	public ArrayList<TopSectionList> sectionList = null;
	public String wiseLogUrl = "";
}
