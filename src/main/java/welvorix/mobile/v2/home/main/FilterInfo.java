/*
 * Jackson-bound model for one category filter: its name, its category numbers as a string array, a
 * URL, and the count when applied, all kept as strings.
 */
package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterInfo {
    // 카테고리명
    public String categoryName;
    // 카테고리 No
    public String[] categoryNo;
    // 전체 mseq URL
    public String mseqUrl;
    // 필터 적용시 totalCnt
    public String totalCnt;
}
