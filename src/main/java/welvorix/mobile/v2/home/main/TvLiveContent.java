/*
 * Jackson-bound wrapper holding two TvLiveBanner values, tvLiveBanner and appTvLiveBanner, each
 * null when its JSON key is absent.
 */
package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class TvLiveContent {
    public TvLiveBanner tvLiveBanner;
    public TvLiveBanner appTvLiveBanner;
}
