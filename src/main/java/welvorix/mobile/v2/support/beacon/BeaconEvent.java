/*
 * state is kept as a plain string, and the State enum names its ARRIVAL value.
 */
package welvorix.mobile.v2.support.beacon;

import com.welvorix.mocha.pattern.mvc.Model;

/**
 * A beacon scenario the device took part in: on which day, and how.
 */
@Model
public class BeaconEvent {
    public enum State {
        ARRIVAL
    }

    public String scenarioId;
    public String date;
    public String state;
}
