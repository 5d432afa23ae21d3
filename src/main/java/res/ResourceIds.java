/*
 * Holds static resource ids for the in-app message layout and two app string values.
 */
package res;

public abstract class ResourceIds
{
    public static int resourceId = com.tms.sdk.R.layout.tms_in_app_message;

    public static int appNameRes = welvorix.mobile.v2.R.string.airbridge_app_name;

    public static int appTokenRes = welvorix.mobile.v2.R.string.airbridge_app_token;
}
