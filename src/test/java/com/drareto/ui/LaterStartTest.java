package com.drareto.ui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.Emulator;

public class LaterStartTest {

    /**
     * A later process finds the store holding an id and a length. The emulator keeps one process,
     * so the agent's statics are set back as a new process has them.
     */
    @Test
    public void laterStartReportsTheStoredIdAndLastSessionLength() throws Exception {
        Emulator.start();
        // The worker has closed the store once it sets reportPending after the start event.
        Field reportPending = VservAgent.class.getDeclaredField("reportPending");
        reportPending.setAccessible(true);
        for (int i = 0; i < 200 && !reportPending.getBoolean(null); i++) {
            Emulator.sleep(50);
        }
        RecordStore store = RecordStore.openRecordStore("1000_CSMIDlet", false);
        store.setRecord(1, "42".getBytes(), 0, 2);
        store.setRecord(2, "4321".getBytes(), 0, 4);
        store.closeRecordStore();

        Field sessionStart = VservAgent.class.getDeclaredField("sessionStart");
        sessionStart.setAccessible(true);
        sessionStart.setLong(null, 0);
        reportPending.setBoolean(null, false);
        CSMIDlet.midlet.startApp();

        assertEquals(TrackingTest.START + "42&st=4321", TrackingTest.request(2));
    }
}
