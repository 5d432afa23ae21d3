package app.resource;

public abstract class ResourceIds
{
    /**
     * Not final, so any code can reassign this layout id at runtime.
     */
    public static int resourceId = com.tms.sdk.R.layout.tms_in_app_message;
}
