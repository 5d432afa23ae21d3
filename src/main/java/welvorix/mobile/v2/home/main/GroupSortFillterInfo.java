/*
 * Jackson-bound container that pairs a total filter count with a list of FilterInfo filters and a
 * list of AppSortInfo sort options; both lists stay null when the JSON omits them.
 */
package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import java.util.ArrayList;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupSortFillterInfo {
	// 전체 필터의 count
	public String totalCnt;
	// 적용할 필터 목록
	public ArrayList<FilterInfo> filterInfo = null;
	// 정렬 조건 목록
	public ArrayList<AppSortInfo> appSortMseqUrl = null;
}
