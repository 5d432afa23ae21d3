/*
 * Holds the message list of a talk send response as a JSON-bound bean; Jackson skips unknown JSON
 * keys while filling it.
 */
package welvorix.mobile.v2.attach;

import com.welvorix.mocha.pattern.mvc.Model;

import java.util.ArrayList;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileTalkSendData {

		/**
		 * Null until setMessages runs, and getMessages returns this same list instance.
		 */
		private ArrayList<MobileTalkSendDataMsg> messages;

		public ArrayList<MobileTalkSendDataMsg> getMessages() {
			return messages;
		}

		public void setMessages(ArrayList<MobileTalkSendDataMsg> messages) {
			this.messages = messages;
  }

  	
}
