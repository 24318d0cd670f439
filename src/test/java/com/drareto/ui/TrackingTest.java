package com.drareto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;

import standin.TrackingServer;
import unnamed.Emulator;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrackingTest {

    /**
     * Start-event URL up to an empty uId value; LaterStartTest appends an id and "&st=".
     */
    static final String START = "http://www.vserv.mobi/market/analytic/track.php?propId=1000"
            + "&ua=MicroEmulator%2D2.0%20Profile%2F%20Configuration%2F&mn=CSMIDlet&mv=drareto&vr=0.0.8&uId=";

    private static long started;

    @BeforeClass
    public static void startMidlet() {
        // Taken before the start, so it bounds the session length from above.
        started = System.currentTimeMillis();
        Emulator.start();
    }

    /**
     * Waits for the n-th request.
     */
    static String request(int n) {
        // Polls up to 200 times at 50 ms, about 10 s. If fewer than n requests came, elementAt
        // throws.
        for (int i = 0; i < 200 && TrackingServer.requests.size() < n; i++) {
            Emulator.sleep(50);
        }
        return (String) TrackingServer.requests.elementAt(n - 1);
    }

    static String record(int id) throws Exception {
        RecordStore store = RecordStore.openRecordStore("1000_CSMIDlet", false);
        String value = new String(store.getRecord(id));
        store.closeRecordStore();
        return value;
    }

    /**
     * Waits for the reply to the start event to be stored.
     */
    static String storedId() throws Exception {
        // Polls up to 100 times at 50 ms, then returns whatever record 1 holds.
        for (int i = 0; i < 100 && !record(1).equals("1"); i++) {
            Emulator.sleep(50);
        }
        return record(1);
    }

    @Test
    public void test1FirstStartSendsTheStartEventAndStoresTheAssignedId() throws Exception {
        assertEquals(START, request(1));
        assertEquals("1", storedId());
    }

    @Test
    public void test2ExitSendsTheEndEventWithTheSessionLengthAndEndsTheMidlet() throws Exception {
        // The right soft key is expected to end the MIDlet and send the end event.
        Emulator.press(Emulator.RIGHT_SOFT);
        String end = request(2);
        long length = Long.parseLong(record(2));
        // The stored length must be positive and no longer than the time since started.
        assertTrue(length > 0 && length <= System.currentTimeMillis() - started);
        assertEquals("http://www.vserv.mobi/market/analytic/track.php?propId=1000&uId=1&st=" + length, end);
        assertNotSame(CSMIDlet.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
