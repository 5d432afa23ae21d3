/*
 * Keeps the auto-play choice in the core module store, keyed by the class's full name. get always
 * returns an object, and a change lasts only once save is called.
 */
package welvorix.mobile.v2.setting;

import com.welvorix.mocha.core.module.CoreModule;
import com.welvorix.mocha.pattern.mvc.Model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Whether videos play by themselves, stored under the class name.
 */
@Model
@JsonIgnoreProperties(ignoreUnknown = true)
public class AutoPlaySettings {
	public boolean approve = false;

	public static AutoPlaySettings get() {
		AutoPlaySettings settings = CoreModule.load(AutoPlaySettings.class.getName(), AutoPlaySettings.class);
		// When nothing has been stored yet, a fresh object is returned with approve false.
		return (settings == null) ? new AutoPlaySettings() : settings;
	}

	public void save() {
		CoreModule.save(AutoPlaySettings.class.getName(), this);
	}
}
