/*
 * Top-level home navigation data returned by HomeGroupInfoConnector: the group section list, an
 * AppUseUrl and a saveTime that stays 0 unless set.
 */
package welvorix.mobile.v2.home;

import com.welvorix.mocha.pattern.mvc.Model;

import java.util.ArrayList;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown=true)
public class HomeGroupInfo {
	public ArrayList<GroupSectionList> groupSectionList = null;
	public AppUseUrl appUseUrl = null;
	public long saveTime = 0;
}
