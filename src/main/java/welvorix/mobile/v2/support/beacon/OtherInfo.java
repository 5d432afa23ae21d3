package welvorix.mobile.v2.support.beacon;

import com.welvorix.mocha.pattern.mvc.Model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The rest of a beacon push, which the app does not read.
 */
@Model
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtherInfo {
}
