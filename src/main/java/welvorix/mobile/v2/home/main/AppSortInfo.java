/*
 * Jackson-bound model for one sort option: a display title and the URL to request, ignoring
 * unknown JSON keys.
 */
package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppSortInfo {
    // 정렬 타이틀
    public String name;
    // 정렬 URL
    public String mseqUrl;
}
