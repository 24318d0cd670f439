/*
 * Lets the user type a phone number and sends GameConfig.lastLabel to it as a text SMS through the
 * Wireless Messaging API. The state field drives the form: -1 is number entry, 700 a Yes/No
 * confirmation, 500 shown for a number of wrong length, 600 after a send returns and 800 after a
 * send fails; handleOk, handleBack and handleKey each switch on it. Sending runs on its own
 * thread, and the volatile sending flag makes all three handlers ignore input until it clears. One
 * instance is kept in a static field and reached through getInstance.
 */
package unnamed;

import com.drareto.ui.CSMIDlet;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender extends BaseForm implements Runnable {

    private NumberInput phoneField;
    private ProgressIndicator busyIndicator;
    public TextItem recipientLabel;
    private Screen returnScreen;
    /**
     * -1 is number entry; other values are set only by showStatus.
     */
    private int state = -1;
    private volatile boolean sending;
    /**
     * Each constructor call overwrites this, so the latest SmsSender is the one getInstance
     * returns.
     */
    private static SmsSender instance;

    public SmsSender() {
        setCommands("Send", "Back");

        instance = this;

        if (phoneField == null) {
            phoneField = new NumberInput();
        }

        recipientLabel = new TextItem();

        // 13 matches the upper length bound in isValidNumber.
        phoneField.setMaxLength(13);
        phoneField.activate();

        if (busyIndicator == null) {
            busyIndicator = new ProgressIndicator();
        }



    }

    /**
     * Rebuilds the entry form from scratch, resetting commands that showStatus may have changed
     * and emptying the number, so every return here starts with a blank field.
     */
    public final void showComposer(Screen backScreen) {
        this.clear();
        setCommands("Send", "Back");

        returnScreen = backScreen;
        setTitle(GameConfig.appName);

        recipientLabel.fallbackOnly = true;
        recipientLabel.setText("To:");
        recipientLabel.color = GameConfig.colorText;
        append(recipientLabel);

        phoneField.setText("");
        phoneField.setInputMode(8);
        append(phoneField);
        this.show();
    }

    public static SmsSender getInstance() {
        if (instance == null) {
            new SmsSender();
        }

        return instance;
    }

    private static boolean isValidNumber(String phoneNumber) {
        // Checks length only, 10 to 13 characters: "9876543210" (10) passes, a 9-digit number or
        // null fails; the characters themselves are not checked.
        if (phoneNumber != null && (phoneNumber.length() > 9 && phoneNumber.length() < 14)) {
            return true;
        }

        return false;
    }

    public final void handleOk() {
        if (sending) {
            return;
        }
        // From entry, a valid number moves to the 700 confirmation and an invalid one to the 500
        // message.
        switch (state) {
            case -1:
                if (isValidNumber(phoneField.getText())) {
                    showStatus(700);
                } else {
                    showStatus(500);
                }
                break;

            // After the length or send-failure message, OK returns to a blank entry form.
            case 500:
            case 800:
                state = -1;
                showComposer(returnScreen);
                break;

            // After a completed send, OK resumes GameConfig.screenRef, not returnScreen.
            case 600:
                state = -1;
                GameConfig.screenRef.resume();
                break;

            // The busy indicator is appended below the confirmation text, since showStatus has
            // already replaced the form.
            case 700:
                state = -1;
                append(busyIndicator);
                startSending();
                break;
        }
    }

    public final void handleBack() {
        if (sending) {
            return;
        }
        // Back works only from entry, returning to returnScreen, and from the confirmation,
        // returning to the entry form; other states ignore it.
        switch (state) {
            case -1:
                state = -1;
                returnScreen.show();
                break;

            case 700:
                state = -1;
                showComposer(returnScreen);
                break;
        }
    }

    public final void handleKey(int keyCode) {
        if (sending) {
            return;
        }
        try {
            switch (state) {
                case -1:
                    // The '#' key, 5000 and 6000 are kept out of the phone field.
                    if (keyCode == Canvas.KEY_POUND || keyCode == 5000 || keyCode == 6000) {
                    } else {
                        phoneField.keyPressed(keyCode);
                    }
                    break;

                case 700:
                    switch (keyCode) {
                        case 1000:
                            state = -1;
                            startSending();
                            break;

                        case 2000:
                            state = -1;
                            returnScreen.show();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception is stored as text in GameConfig.pendingText before switching to full
            // screen.
            GameConfig.pendingText = e.toString();
            e.printStackTrace();
            Screen.enterFullScreen();
        }
    }

    private void startSending() {
        try {
            Thread t = new Thread(this);
            // Set before the thread runs, so a second OK meanwhile finds the send under way.
            sending = true;
            t.start();
        } catch (Exception e) {
        }
    }

    public final void run() {
        MessageConnection smsConn = null;
        try {
            sending = true;
            busyIndicator.setActive(true);
            Screen.enterFullScreen();
            String address = "sms://" + phoneField.getText().trim();

            smsConn = (MessageConnection) Connector.open(address);
            TextMessage msg = (TextMessage) smsConn.newMessage("text");
            msg.setPayloadText(GameConfig.lastLabel);
            smsConn.send(msg);


            // wait on message send
            Thread.sleep(100);


            // Called from this worker thread, so the form is rebuilt off the thread that handled
            // the key.
            showStatus(600);

            sending = false;
        } catch (Exception e) {
            sending = false;
            showStatus(800);
            busyIndicator.setActive(false);
        } finally {
            // Only when a connection was opened does the finally block close it and clear the
            // indicator and sending flag.
            try {
                if (smsConn != null) {
                    smsConn.close();
                    busyIndicator.setActive(false);
                    sending = false;
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Sets state first so the handlers act on the new screen. The title is picked by LANG, empty
     * for unknown codes; the message text exists for every listed language only for 500, and only
     * for EN otherwise.
     */
    private void showStatus(int stateCode) {
        this.state = stateCode;
        String msg = "";
        String title = "";
        if (CSMIDlet.LANG.equals("EN")) {
            title = "\u0641\u066c\u0665\u0672\u0674";
        }
        if (CSMIDlet.LANG.equals("GU")) {
            title = "Q<\u00eb\u00ec>I<\u00ed";
        } else if (CSMIDlet.LANG.equals("BN")) {
            title = "\u00fc\u00d3\u00e4\u00f2\u00b1";
        } else if (CSMIDlet.LANG.equals("PN")) {
            title = "\u00dc\u00c5\u00e4\u00d5\u00c5\u00f0\u00c6";
        } else if (CSMIDlet.LANG.equals("HI")) {
            title = "\u00e2\u00ea\u00bf\u00d9\u00e6";
        } else if (CSMIDlet.LANG.equals("MA")) {
            title = "\u00e2\u00ea\u00bf\u00d9\u00e6";
        } else if (CSMIDlet.LANG.equals("KN")) {
            title = "\u00cd\u00e5\u00e9\u00e6=+";
        } else if (CSMIDlet.LANG.equals("TM")) {
            title = "\u00ae\u00a8\u00a5\u00b4\u00bc";
        } else if (CSMIDlet.LANG.equals("TG")) {
            title = "\u00cc\u00e4\u00c9\u00e4\u00e9\u00e6\u00bc\u00e6\u00a2\u00e4s";
        } else if (CSMIDlet.LANG.equals("ML")) {
            title = "\u00d5\u00df\u00d5\u00f8\u00f6";
        }
        switch (stateCode) {
            case 500:
                if (CSMIDlet.LANG.equals("EN")) {
                    msg = "\u0649\u066e\u0676\u0661\u066c\u0669\u0664 \u064d\u066f\u0662\u0669\u066c\u0665 \u064e\u0675\u066d\u0662\u0665\u0672";
                } else if (CSMIDlet.LANG.equals("GU")) {
                    msg = "\u00b1Q<\u00ebLR< Q<\u00f9O<\u00eb\u00b3S< L<oO<\u00df\u062e";
                } else if (CSMIDlet.LANG.equals("BN")) {
                    msg = "\u00d5\u00df\u00b1\u00fb\u00c7\u00df\u00bb \u00cb\u00f7\u00b1\u00f5\u00b1\u00fe\u00d7\u00f9 \u00f2\u00a5\u00a4\u00bb\u00ab";
                } else if (CSMIDlet.LANG.equals("PN")) {
                    msg = "\u00c1\u00ef\u00af\u00d7 \u00ee\u00af\u00ec\u00c5\u00c2\u00c6\u00f1 \u00e9\u00b3\u00ec\u00f0";
                } else if (CSMIDlet.LANG.equals("HI")) {
                    msg = "\u00a5\u00d7\u00e6_\u00d8 \u00d7\u00f4\u00d5\u00e6\u00a7\u00dc \u00d9\u00a2\u00d5\u00da\u062e";
                } else if (CSMIDlet.LANG.equals("MA")) {
                    msg = "\u00a5\u00d7\u00e6_\u00d8 \u00d7\u00f4\u00d5\u00e6\u00a7\u00dc \u00d9\u00a2\u00d5\u00da\u062e";
                } else if (CSMIDlet.LANG.equals("KN")) {
                    msg = "\u00a5\u00cd\u00e5\u00e9\u00e6\u00c8\u00e5W  \u00cd\u00f0\u00ea\u00cc\u00f0\u00f2\u00a3\u00f7 \u00e2\u00e5\u00a2\u00b8\u00f0W";
                } else if (CSMIDlet.LANG.equals("TM")) {
                    msg = "\u00ae\u00a5\u00b8a\u00a6 \u00d4\u00b1a\u00d5\u00b0\u00b4\u00bc z\u00ad\u00bc";
                } else if (CSMIDlet.LANG.equals("TG")) {
                    msg = "\u00bc\u00f0\u00dcXi \u00c9\u00f0\u00e9\u00e9\u00bd\u00f0\u00f2\u00dc\" \u00c8\u00e4s\u00bd\u00a2\"";
                } else if (CSMIDlet.LANG.equals("ML")) {
                    msg = "\u00a5\u00d8\u00de\u00c7\u00e1\u00d5\u00de\u00cf \u00e6\u00ce\u00de\u00e6\u00e6\u00ccW \u00c8OV";
                }
                break;
            case 600:
                if (CSMIDlet.LANG.equals("EN")) {
                    msg = "\u0653\u064d\u0653 \u0668\u0661\u0673 \u0662\u0665\u0665\u066e \u0673\u0665\u066e\u0674\u062e";
                }
                break;
            case 700:
                if (CSMIDlet.LANG.equals("EN")) {
                    msg = "\u0644\u066f \u0679\u066f\u0675 \u0677\u0661\u066e\u0674 \u0674\u066f \u0673\u0665\u066e\u0664 \u0674\u0668\u0665 \u0653\u064d\u0653\u063f";
                }
                break;
            case 800:
                if (CSMIDlet.LANG.equals("EN")) {
                    msg = "\u064d\u0665\u0673\u0673\u0661\u0667\u0665 \u0663\u066f\u0675\u066c\u0664 \u066e\u066f\u0674 \u0662\u0665 \u0673\u0665\u066e\u0674\u062e";
                }
                break;
            default:
                break;
        }
        clear();
        // Only the confirmation gets two commands; every other status has just Ok.
        if (state == 700) {
            setCommands("Yes", "No");
        } else {
            setCommands("Ok", null);
        }
        TextItem text = new TextItem();
        // Title, a fixed character, a blank line and the message, shown as one text item.
        text.setText("" + title + " \u063a\n\n" + msg);
        text.color = GameConfig.colorText;
        append(text);

        show();
    }
}
