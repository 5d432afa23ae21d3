/*
 * currentVersionName is overwritten by VersionAction with the installed package's name.
 */
package welvorix.mobile.v2.support.version;

import com.welvorix.mocha.pattern.mvc.Model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The latest version on the server (vername, vercode) beside the installed one's name.
 */
@Model
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVersionModel {
	public String vername;
	public int vercode;
	public String currentVersionName;

	/** True when the given version code is the latest or newer: no update is due. */
	public boolean isUpdate(int versionCode) {
		// With vercode 42, isUpdate(42) and isUpdate(43) are true, and isUpdate(41) is false.
		return versionCode >= vercode;
	}
}
