/*
 * Adds three notification texts to what DetailsArea holds, and any other key in the JSON is
 * skipped.
 */
package welvorix.mobile.v2.support.beacon;

import com.welvorix.mocha.pattern.mvc.Model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * How a beacon push is notified: the details area (style, picture, texts) and the lines around it.
 */
@Model
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationInfo extends DetailsArea {
    private String ticker_title;
    private String content_title;
    private String content_text;

    /**
     * The underscore accessor names make Jackson map the JSON keys ticker_title, content_title and
     * content_text, so renaming a getter or setter changes the key it expects.
     */
    public String getTicker_title() {
        return ticker_title;
    }

    public void setTicker_title(String ticker_title) {
        this.ticker_title = ticker_title;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }
}
