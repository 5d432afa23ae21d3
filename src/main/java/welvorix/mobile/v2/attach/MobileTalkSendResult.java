/*
 * Wraps MobileTalkSendData as the data field of a talk send result, on top of the fields inherited
 * from MobileTalkResult.
 */
package welvorix.mobile.v2.attach;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileTalkSendResult extends MobileTalkResult {

		/**
		 * Left null when the JSON carries no data object.
		 */
		private MobileTalkSendData data;

		public MobileTalkSendData getData() {
			return data;
		}

		public void setData(MobileTalkSendData data) {
			this.data = data;
  }

  
 }
