/*
 * Wraps MobileTalkStartData as the data field of a talk start result, on top of what
 * MobileTalkResult holds; unknown JSON keys are skipped.
 */
package welvorix.mobile.v2.attach;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileTalkStartResult extends MobileTalkResult {

		private MobileTalkStartData data;

		public MobileTalkStartData getData() {
			return data;
		}

		public void setData(MobileTalkStartData data) {
			this.data = data;
  }

  
}
