/*
 * Carries only the return code, as a string, so callers compare it with "1" as text. Any other key
 * in the answer is ignored.
 */
package welvorix.mobile.v2.support.beacon;

import com.welvorix.mocha.pattern.mvc.Model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The beacon server's answer in an event: "1" is success.
 */
@Model
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventResponse {
    private String returnCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
