/*
 * Carries the data part of a talk start response: the talk id, a receipt flag and the first
 * message list, each bound from its snake_case JSON key through the matching getter and setter.
 */
package welvorix.mobile.v2.attach;

import com.welvorix.mocha.pattern.mvc.Model;

import java.util.ArrayList;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileTalkStartData {

		private String talk_id;
		/**
		 * A primitive boolean, so it reads false when the JSON omits the key.
		 */
		private boolean is_receipt_outoftime;
		private ArrayList<MobileTalkStartDataMsg> messages;

		public String getTalk_id() {
			return talk_id;
		}

		public void setTalk_id(String talk_id) {
			this.talk_id = talk_id;
  }

  	/**
  	 * Because Jackson strips the "is" prefix from this getter's name, it maps to the property name
  	 * is_receipt_outoftime, matching the field.
  	 */
  	public boolean isIs_receipt_outoftime() {
			return is_receipt_outoftime;
		}

		public void setIs_receipt_outoftime(boolean is_receipt_outoftime) {
			this.is_receipt_outoftime = is_receipt_outoftime;
  }
		
		public ArrayList<MobileTalkStartDataMsg> getMessages() {
			return messages;
		}

		public void setMessages(ArrayList<MobileTalkStartDataMsg> messages) {
			this.messages = messages;
  }

  	
}
