/*
 * Top-level object Jackson builds from the beacon event JSON, holding a response with the return
 * code, a service type and the push contents; unknown keys are ignored.
 */
package welvorix.mobile.v2.support.beacon;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@JsonIgnoreProperties(ignoreUnknown = true)
@ParametersAreNullableByDefault
public class Event {

    private final EventResponse response = new EventResponse();
    private String service_type;
    /**
     * Starts as an empty PushContents, so when the JSON omits push_contents the receiver sees an
     * object whose notification_info is null and rejects it; an explicit null replaces it through
     * the setter.
     */
    private PushContents push_contents = new PushContents();

    public EventResponse getResponse() {
        return response;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public PushContents getPush_contents() {
        return push_contents;
    }

    public void setPush_contents(PushContents push_contents) {
        this.push_contents = push_contents;
    }
}
