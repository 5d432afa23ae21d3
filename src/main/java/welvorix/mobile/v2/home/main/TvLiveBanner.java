package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Received from the shop's server; no screen reads its fields yet.
 */
@Model
@JsonIgnoreProperties(ignoreUnknown=true)
public class TvLiveBanner {
}
