/*
 * Data holder for a notification's expanded style, with six nullable strings: style_type,
 * big_content_title, summary_text, big_inbox, big_picture and big_text. Jackson fills it through
 * the getter and setter pairs, and JSON keys with no matching property are skipped because of
 * ignoreUnknown.
 */
package welvorix.mobile.v2.support.beacon;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@JsonIgnoreProperties(ignoreUnknown = true)
@ParametersAreNullableByDefault
public class DetailsArea {
    /**
     * Jackson takes the property name from the accessor, so getStyle_type and setStyle_type bind
     * the JSON key "style_type". Renaming an accessor to camel case would make that key unmatched,
     * and ignoreUnknown would then drop it without an error.
     */
    private String style_type;
    private String big_content_title;
    private String summary_text;
    private String big_inbox;
    private String big_picture;
    private String big_text;

    public String getStyle_type() {
        return style_type;
    }

    public void setStyle_type(String style_type) {
        this.style_type = style_type;
    }

    public String getBig_content_title() {
        return big_content_title;
    }

    public void setBig_content_title(String big_content_title) {
        this.big_content_title = big_content_title;
    }

    public String getSummary_text() {
        return summary_text;
    }

    public void setSummary_text(String summary_text) {
        this.summary_text = summary_text;
    }

    public String getBig_inbox() {
        return big_inbox;
    }

    public void setBig_inbox(String big_inbox) {
        this.big_inbox = big_inbox;
    }

    public String getBig_picture() {
        return big_picture;
    }

    public void setBig_picture(String big_picture) {
        this.big_picture = big_picture;
    }

    public String getBig_text() {
        return big_text;
    }

    public void setBig_text(String big_text) {
        this.big_text = big_text;
    }
}
