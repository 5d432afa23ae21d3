/*
 * Extends MobileTalkInfo with the details used to start a talk: a referenced talk id, node and
 * incoming channel ids, an opening message and a customer name. Each field is a nullable string
 * behind a plain getter and setter whose names keep the snake_case keys.
 */
package welvorix.mobile.v2.attach;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileTalkStartInfo extends MobileTalkInfo {
			
		/**
		 * All five fields start null and stay null unless their setter is called.
		 */
		private String ref_talk_id;
	  private String node_id;
	  private String in_channel_id;
		private String message; 
		private String customer_name;

		public String getRef_talk_id() {
			return ref_talk_id;
		}

		public void setRef_talk_id(String ref_talk_id) {
			this.ref_talk_id = ref_talk_id;
  }

  	public String getNode_id() {
			return node_id;
		}

		public void setNode_id(String node_id) {
			this.node_id = node_id;
  }
		
		public String getIn_channel_id() {
			return in_channel_id;
		}

		public void setIn_channel_id(String in_channel_id) {
			this.in_channel_id = in_channel_id;
  }

  	
		public String getMessage() {
			return this.message;
		}
		
		public void setMessage(String message) {
			this.message = message;
		}

		public String getCustomer_name() {
			return customer_name;
		}

		public void setCustomer_name(String customer_name) {
			this.customer_name = customer_name;
  }
}
