/*
 * Tracks app sessions for an analytics service: showAtStart and showAtEnd build a tracking query
 * string, and each agent's worker thread, started on its first request, sends it over HTTP and
 * follows redirects. A record store named from propId and the app name keeps record 1 as the user
 * id the server returns and record 2 as the last session length in milliseconds. Because CSMIDlet
 * makes a new agent for each call, the state that must outlive one call (userId, storeName,
 * sessionStart, ended, reportPending) is static and shared by all agents.
 */
package com.drareto.ui;

import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class VservAgent implements Runnable {

	/**
	 * Holds only propId, copied from the application property when present.
	 */
	private Hashtable properties = new Hashtable();
	private Thread worker;
	private long lastLoopTime;
	private long now;
	private long loopDuration;
	private boolean running = false;
	private String event = "";
	/**
	 * "0" means no id assigned yet; every use checks parseInt(userId) > 0 before sending it as
	 * uId.
	 */
	private static String userId = "0";
	private RecordStore rs = null;
	private static String storeName = "";
	public MIDlet midlet;
	public static boolean ended = false;
	/**
	 * Zero until the first showAtStart, which is the only call that sends a "start" event; later
	 * calls only restart the session clock.
	 */
	private static long sessionStart = 0;
	private long sessionDuration = 0;
	private String trackingUrl = "";
	/**
	 * Per-agent handshake with run: set when trackingUrl is ready, cleared by the worker after
	 * sending.
	 */
	private boolean requestPending = false;
	/**
	 * Set by the worker after a request so it saves the session length every 30 s; showAtEnd
	 * clears it before the final save.
	 */
	private static boolean reportPending = false;
	private long lastReportTime;

	public VservAgent(MIDlet midlet) {
		try {
			// Once any agent has ended, new agents stay inert: midlet stays null and running stays
			// false.
			if (VservAgent.ended) {
				return;
			}
			this.midlet = midlet;
			if (this.midlet.getAppProperty("propId") != null) {
				properties.put("propId", this.midlet.getAppProperty("propId"));
			}
			running = true;
		} catch (Exception e) {
		}
	}

	public void showAtStart() {
		if (sessionStart == 0) {
			sessionStart = System.currentTimeMillis();
			event = "start";
			try {
				sendTrackingRequest();
			} catch (Exception e) {
			}
		} else {
			sessionStart = System.currentTimeMillis();
		}
	}

	/**
	 * Runs at most once per process: clears reportPending, saves the final duration to record 2,
	 * marks ended, then queues an "end" event carrying uId and st.
	 */
	public void showAtEnd() {
		if (ended) {
			return;
		}
		event = "end";
		reportPending = false;
		saveSession();
		ended = true;
		try {
			sendTrackingRequest();
		} catch (Exception e) {
		}
	}

	private void saveSession() {
		// Example: session started at 1000 ms and now is 61000 ms, so "60000" is written to record
		// 2.
		sessionDuration = System.currentTimeMillis() - sessionStart;
		try {
			openStore();
			updateRecord(sessionDuration + "", 2);
			closeStore();
		} catch (Exception e) {
		}
	}

	private void openStore() {
		try {
			// Creates the store on first use; on failure rs keeps its previous value and the
			// following record calls fail silently.
			rs = RecordStore.openRecordStore(storeName, true);
		} catch (Exception e) {
		}
	}

	private void closeStore() {
		try {
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public void writeRecord(String str) {
		byte b[] = str.getBytes();
		try {
			rs.addRecord(b, 0, b.length);
		} catch (Exception e) {
		}
	}

	public void updateRecord(String str, int index) {
		byte b[] = str.getBytes();
		try {
			rs.setRecord(index, b, 0, b.length);
		} catch (Exception e) {
		}
	}

	/**
	 * Starts with a 5-byte buffer and grows it to the record's size; returns "" if the store or
	 * record can't be read.
	 */
	public String getRecordFromRMS(int indx) {
		String receive_data = "";
		try {
			byte[] b = new byte[5];
			for (int i = indx; i < indx + 1; i++) {
				if ((rs.getRecordSize(i)) > b.length) {
					b = new byte[rs.getRecordSize(i)];
				}
				int read = rs.getRecord(i, b, 0);
				receive_data = new String(b, 0, read);
			}
		} catch (Exception e) {
		}
		return receive_data;
	}

	private void sendTrackingRequest() {
		if (worker == null) {
			worker = new Thread(this);
			worker.start();
		}

		String url = "http://www.vserv.mobi/market/analytic/track.php?"
				+ "propId=" + properties.get("propId");
		if (event.equals("start")) {
			String platform = "";
			String configuration = "";
			String profiles = "";
			if (System.getProperty("microedition.profiles") != null) {
				profiles = System.getProperty("microedition.profiles");
			}
			if (System.getProperty("microedition.configuration") != null) {
				configuration = System.getProperty("microedition.configuration");
			}
			if (System.getProperty("microedition.platform") != null) {
				platform = System.getProperty("microedition.platform");
			}
			String userAgent = "" + platform + " Profile/" + profiles
					+ " Configuration/" + configuration;
			url += "&ua=" + encodeUrl(userAgent);
			if (System.getProperty("microedition.locale") != null) {
				url += "&lc=" + encodeUrl(System.getProperty("microedition.locale"));
			}
			if (System.getProperty("wireless.messaging.sms.smsc") != null) {
				url += "&smsc=" + encodeUrl(System.getProperty("wireless.messaging.sms.smsc"));
			}
			if (midlet.getAppProperty("analyticsName") != null) {
				url += "&mn=" + encodeUrl(midlet.getAppProperty("analyticsName"));
				// storeName is fixed here, before openStore below, so the first event decides
				// which store later calls open.
				storeName = properties.get("propId").toString() + "_" + midlet.getAppProperty("analyticsName");
			} else if (midlet.getAppProperty("MIDlet-Name") != null) {
				url += "&mn=" + encodeUrl(midlet.getAppProperty("MIDlet-Name"));
				storeName = properties.get("propId").toString() + "_" + midlet.getAppProperty("MIDlet-Name");
			}
			if (midlet.getAppProperty("MIDlet-Vendor") != null) {
				url += "&mv=" + encodeUrl(midlet.getAppProperty("MIDlet-Vendor"));
			}
			url += "&vr=" + encodeUrl("0.0.8");
		}
		if (event.equals("end")) {
			// A non-numeric userId makes parseInt throw; the caller's catch swallows it and no
			// request is queued.
			if (Integer.parseInt(userId) > 0) {
				url += "&uId=" + encodeUrl(userId);
			} else {
				url += "&uId=";
			}
			url += "&st=" + encodeUrl(sessionDuration + "");
		}
		trackingUrl = url;
		if (event.equals("start")) {
			try {
				openStore();
				// A store that has never held a record gets records 1 ("0") and 2 (duration 0) so
				// later setRecord calls on ids 1 and 2 succeed; otherwise the stored id and
				// previous session length are reported, e.g. stored "0" gives an empty uId.
				if (rs.getNumRecords() == 0 && rs.getNextRecordID() == 1) {
					writeRecord(userId);
					writeRecord(sessionDuration + "");
					trackingUrl += "&uId=";
				} else {
					String storedId = getRecordFromRMS(1);
					if (Integer.parseInt(storedId) > 0) {
						trackingUrl += "&uId=" + encodeUrl(storedId);
					} else {
						trackingUrl += "&uId=";
					}
					String lastDuration = getRecordFromRMS(2);
					trackingUrl += "&st=" + encodeUrl(lastDuration);
					userId = storedId;
				}
				closeStore();
			} catch (Exception e) {
			}
		}
		// Set last, once trackingUrl is complete, to hand the URL to the worker loop.
		requestPending = true;
	}
	/**
	 * Escapes : / - < > & = % and space, and a non-ASCII character as its UTF-8 bytes; all other
	 * characters pass through unchanged, e.g. "a b/c" becomes "a%20b%2Fc".
	 */
	private static String encodeUrl(String str) {
		if (str == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			switch (ch) {
				case ':':
					buf.append("%3A");
					break;

				case '/':
					buf.append("%2F");
					break;
				case '-':
					buf.append("%2D");
					break;
				case '<':
					buf.append("%3C");
					break;
				case '>':
					buf.append("%3E");
					break;
				case ' ':
					buf.append("%20");
					break;
				case '&':
					buf.append("%26");
					break;
				case '=':
					buf.append("%3D");
					break;
				case '%':
					buf.append("%25");
					break;
				default:
					if (ch < 0x80) {
						buf.append(ch);
					} else {
						// Example: 'é' (0xE9) is below 0x800, giving 0xC0|3 and 0x80|0x29, so
						// "%C3%A9"; characters from 0x800 up take three bytes.
						int[] utf8 = (ch < 0x800) ? new int[]{0xC0 | ch >> 6, 0x80 | ch & 0x3F}
								: new int[]{0xE0 | ch >> 12, 0x80 | ch >> 6 & 0x3F, 0x80 | ch & 0x3F};
						for (int j = 0; j < utf8.length; j++) {
							buf.append("%" + Integer.toHexString(utf8[j]).toUpperCase());
						}
					}
			}
		}
		return buf.toString();
	}

	/**
	 * Loops about every 80 ms: saves the session every 30 s while reportPending, and sends any
	 * queued trackingUrl, then arms periodic saves.
	 */
	public void run() {
		try {
			while (running) {
				if (reportPending && System.currentTimeMillis() - lastReportTime >= 30000) {
					saveSession();
					lastReportTime = System.currentTimeMillis();
				}
				lastLoopTime = System.currentTimeMillis();
				if (requestPending) {
					HttpConnection hc = null;
					String url = trackingUrl;
					try {
						while (true) {
							hc = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
							int responseCode = hc.getResponseCode();
							// On a 307, 302 or 301 the loop reopens at the Location header's URL.
							if (responseCode == HttpConnection.HTTP_TEMP_REDIRECT || responseCode == HttpConnection.HTTP_MOVED_TEMP || responseCode == HttpConnection.HTTP_MOVED_PERM) {
								url = hc.getHeaderField("location");
								hc.close();
								continue;
							}
							// Only a successful "start" response carrying the analytic-id header
							// replaces userId and record 1.
							if (responseCode == HttpConnection.HTTP_OK && hc.getHeaderField("X-VSER-ANALYTIC-ID") != null && event.equals("start")) {
								userId = hc.getHeaderField("X-VSER-ANALYTIC-ID");
								openStore();
								updateRecord(userId, 1);
								closeStore();

							}
							break;
						}
					} catch (Exception e) {
					} finally {
						try {
							if (hc != null) {
								hc.close();
							}
							hc = null;
							System.gc();
						} catch (Exception e) {
						}
					}

					lastReportTime = System.currentTimeMillis();
					reportPending = true;
					requestPending = false;
				}
				now = System.currentTimeMillis();
				loopDuration = now - lastLoopTime;
				// Example: a pass that took 30 ms sleeps 50 ms; one taking 80 ms or more just
				// yields.
				if (loopDuration < 80) {
					Thread.sleep(80 - loopDuration);
				} else {
					Thread.yield();
				}
			}
		} catch (Exception e) {
		}
	}
}
