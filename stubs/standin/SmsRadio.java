package standin;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

/**
 * Stand-in for the phone's SMS radio, registered with --impl standin.SmsRadio: it answers
 * Connector.open("sms://NUMBER") with a MessageConnection that makes text messages. Sending one
 * prints "SMS to ADDRESS: TEXT" and keeps the message in sent.
 */
public class SmsRadio extends ConnectorAdapter implements ImplementationInitialization {

	/**
	 * The TextMessages sent, oldest first.
	 */
	public static final Vector sent = new Vector();

	public void registerImplementation(Map parameters) {
		ImplFactory.registerGCF("sms", this);
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	public Connection open(final String name, int mode, boolean timeouts) throws IOException {
		return new MessageConnection() {
			public Message newMessage(String type) {
				return newMessage(type, name);
			}

			public Message newMessage(String type, String address) {
				// Only text messages are made here; a real MessageConnection also makes binary
				// messages and throws IllegalArgumentException only for unknown types.
				if (!TEXT_MESSAGE.equals(type)) {
					throw new IllegalArgumentException("only text messages: " + type);
				}
				return new Text(address);
			}

			// Always one segment, whatever the text's length, whereas a real connection counts the
			// segments the payload needs.
			public int numberOfSegments(Message message) {
				return 1;
			}

			public Message receive() throws IOException {
				throw new IOException("this radio only sends");
			}

			public void send(Message message) throws IOException {
				System.out.println("SMS to " + message.getAddress() + ": " + ((TextMessage) message).getPayloadText());
				sent.addElement(message);
			}

			public void setMessageListener(MessageListener listener) {
			}

			public void close() {
			}
		};
	}

	private static class Text implements TextMessage {
		private String address;
		private String text;

		Text(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
