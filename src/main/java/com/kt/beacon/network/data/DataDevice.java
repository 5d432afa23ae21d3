/*
 * Holds eighteen string fields on top of the BaseDeviceData fields and moves them between
 * processes as an Android Parcelable. writeToParcel writes the base fields and then the strings in
 * a fixed sequence, and the Parcel constructor reads them back in exactly that sequence, so the
 * two methods must always change together. reset clears every field to an empty string so an
 * instance can be reused, and toString renders the fields as labelled lines for logging.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataDevice extends BaseDeviceData implements Parcelable {

	/**
	 * Every field is a plain string that is passed through unchanged; nothing here validates or
	 * converts it, and a new instance keeps the values null until they are set or reset.
	 */
	private String id;
	private String serviceType;
	private String pushId;
	private String serviceProvider;
	private String scenarioId;
	private String contentsType;
	private String contents;
	private String styleType;
	private String tickerTitle;
	private String contentTitle;
	private String largeIcon;
	private String contentText;
	private String bigPicture;
	private String bigText;
	private String summaryText;
	private String inbox;
	private String other;
	private String poiId;
	
	public DataDevice() {
	}

	/**
	 * Reads the base fields first, then the eighteen strings in the order writeToParcel writes
	 * them. Adding, removing or reordering a field on only one side shifts every later value onto
	 * the wrong field.
	 */
	public DataDevice(Parcel parcel) {
        super.readBaseFields(parcel);

        id = parcel.readString();
        serviceType = parcel.readString();
        pushId = parcel.readString();
        serviceProvider = parcel.readString();
		scenarioId = parcel.readString();
        contentsType = parcel.readString();
        contents = parcel.readString();
        styleType = parcel.readString();
		tickerTitle = parcel.readString();
        contentTitle = parcel.readString();
        largeIcon = parcel.readString();
        contentText = parcel.readString();
        bigPicture = parcel.readString();
        bigText = parcel.readString();
        summaryText = parcel.readString();
        inbox = parcel.readString();
        other = parcel.readString();
		poiId = parcel.readString();
    }	
	
	/**
	 * Sets fields to empty strings rather than null, so a reset object writes empty strings to the
	 * parcel and prints blanks in toString. It is final, so a subclass cannot skip clearing the
	 * base fields.
	 */
	public final void reset() {
		super.clearBaseFields();
		id = "";
		serviceType = "";
		pushId = "";
		serviceProvider = "";
		scenarioId = "";
		contentsType = "";
		contents = "";
		styleType = "";
		tickerTitle = "";
		contentTitle = "";
		largeIcon = "";
		contentText = "";
		bigPicture = "";
		bigText = "";
		summaryText = "";
		inbox = "";
		other = "";
		poiId = "";
	}
	
	/**
	 * Setters are final and assign without checks; a null value is accepted and is written to the
	 * parcel as null.
	 */
	public final void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

    public final void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public final void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }

    public final void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public final void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public final void setContentsType(String contentsType) {
        this.contentsType = contentsType;
    }

    public String getContentsType() {
        return contentsType;
    }

    public final void setContents(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

    public final void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public String getStyleType() {
        return styleType;
    }

    public final void setTickerTitle(String tickerTitle) {
        this.tickerTitle = tickerTitle;
    }

    public String getTickerTitle() {
        return tickerTitle;
    }

    public final void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public final void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public final void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getContentText() {
        return contentText;
    }

    public final void setBigPicture(String bigPicture) {
        this.bigPicture = bigPicture;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public final void setBigText(String bigText) {
        this.bigText = bigText;
    }

    public String getBigText() {
        return bigText;
    }

    public final void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public final void setInbox(String inbox) {
        this.inbox = inbox;
    }

    public String getInbox() {
        return inbox;
    }

    public final void setOther(String other) {
        this.other = other;
    }

    public String getOther() {
        return other;
    }
    
	public final void setPoiId(String poiId) {
		this.poiId = poiId;
	}
	
	public String getPoiId() {
		return poiId;
	}

	/**
	 * Returns 0 because only strings are written and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Starts from the base class text and adds one snake_case labelled line per field; for
	 * example, a pushId of "p1" gives "push_id : p1". id is not among the lines.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("service_type : " + getServiceType() + "\n");
		sb.append("push_id : " + getPushId() + "\n");
		sb.append("service_provider : " + getServiceProvider() + "\n");
		sb.append("scenario_id : " + getScenarioId() + "\n");
		sb.append("contents_type : " + getContentsType() + "\n");
		sb.append("contents : " + getContents() + "\n");
		sb.append("style_type : " + getStyleType() + "\n");
		sb.append("ticker_title : " + getTickerTitle() + "\n");
		sb.append("content_title : " + getContentTitle() + "\n");
		sb.append("Large_icon : " + getLargeIcon() + "\n");
		sb.append("content_text : " + getContentText() + "\n");
		sb.append("big_picture : " + getBigPicture() + "\n");
		sb.append("big_text : " + getBigText() + "\n");
		sb.append("summary_text : " + getSummaryText() + "\n");
		sb.append("inbox : " + getInbox() + "\n");
		sb.append("other : " + getOther() + "\n");
		sb.append("poi_id : " + getPoiId() + "\n");
		
		return sb.toString();
	}

	/**
	 * flags is not used; the order of the writes below is what the Parcel constructor depends on.
	 */
	@Override
    public void writeToParcel(Parcel parcel, int flags) {

		writeBaseFields(parcel);
		parcel.writeString(getId());
		parcel.writeString(getServiceType());
		parcel.writeString(getPushId());
		parcel.writeString(getServiceProvider());
		parcel.writeString(getScenarioId());
		parcel.writeString(getContentsType());
		parcel.writeString(getContents());
		parcel.writeString(getStyleType());
		parcel.writeString(getTickerTitle());
		parcel.writeString(getContentTitle());
		parcel.writeString(getLargeIcon());
		parcel.writeString(getContentText());
		parcel.writeString(getBigPicture());
		parcel.writeString(getBigText());
		parcel.writeString(getSummaryText());
		parcel.writeString(getInbox());
		parcel.writeString(getOther());
        parcel.writeString(getPoiId());   
    }

	/**
	 * Android looks up the parcel factory through this public static field named CREATOR; the code
	 * that builds instances is in DataDeviceCreator.
	 */
	public static final Creator CREATOR = new DataDeviceCreator();
}
