/*
 * Holds one contents string through bean accessors, and unknown JSON keys are skipped when it is
 * read.
 */
package welvorix.mobile.v2.support.beacon;

import com.welvorix.mocha.pattern.mvc.Model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * What a beacon push links to.
 */
@Model
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentsInfo {
    private String contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
