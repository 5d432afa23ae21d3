/*
 * Jackson-bound model holding five string fields, suplyQty, ordQty, saleRate, broadStrDtm and
 * saleRateExposeYn, parsed from JSON while unknown keys are ignored.
 */
package welvorix.mobile.v2.home.shop.tvshoping;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveSalesCountInfo {
	public String suplyQty;
	public String ordQty;
	public String saleRate;
	public String broadStrDtm;
	public String saleRateExposeYn;
}
