/*
 * Holds the user's beacon preferences as public flags and persists them through CoreModule under
 * this class's fully qualified name. get loads the stored copy, or creates one with approval and
 * terms off and sound and vibration on, and saves it at once. Changed flags persist only when save
 * is called.
 */
package welvorix.mobile.v2.support.beacon;

import com.welvorix.mocha.core.module.CoreModule;
import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class BeaconSettings {
    public boolean approve = false;
    public boolean sound = true;
    public boolean vibration = true;
    public boolean termsAgree = false;

    public static BeaconSettings get() {
        BeaconSettings beaconSettings = CoreModule.load(BeaconSettings.class.getName(), BeaconSettings.class);
        if (beaconSettings == null) {
            beaconSettings = new BeaconSettings();
            beaconSettings.save();
        }

        return beaconSettings;
    }

    public void save() {
        CoreModule.save(BeaconSettings.class.getName(), this);
    }
}
