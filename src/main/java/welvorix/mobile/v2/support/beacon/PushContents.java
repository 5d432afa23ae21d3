/*
 * Push payload carried inside an Event: two string ids plus nested contents, notification and
 * other info objects, all nullable. Jackson binds it through its snake_case accessors and ignores
 * unknown keys.
 */
package welvorix.mobile.v2.support.beacon;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@JsonIgnoreProperties(ignoreUnknown = true)
@ParametersAreNullableByDefault
public class PushContents {

    private String push_id;
    /**
     * The receiver uses scenario_id as the TBL_MSG MSG_ID, the duplicate key checked before
     * saving, and as the key of the arrival state; push_id is stored as USER_MSG_ID.
     */
    private String scenario_id;
    /**
     * When present, its trimmed contents string becomes both the APP_LINK column and the
     * ACTION_VIEW URI the notification opens.
     */
    private ContentsInfo contents_info;
    /**
     * Must be non-null, or the receiver drops the event without saving or notifying.
     */
    private NotificationInfo notification_info;
    private OtherInfo other_info;

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public String getScenario_id() {
        return scenario_id;
    }

    public void setScenario_id(String scenario_id) {
        this.scenario_id = scenario_id;
    }

    public ContentsInfo getContents_info() {
        return contents_info;
    }

    public void setContents_info(ContentsInfo contents_info) {
        this.contents_info = contents_info;
    }

    public NotificationInfo getNotification_info() {
        return notification_info;
    }

    public void setNotification_info(NotificationInfo notification_info) {
        this.notification_info = notification_info;
    }

    public OtherInfo getOther_info() {
        return other_info;
    }

    public void setOther_info(OtherInfo other_info) {
        this.other_info = other_info;
    }
}
