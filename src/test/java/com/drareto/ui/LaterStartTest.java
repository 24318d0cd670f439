package com.drareto.ui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.Emulator;

public class LaterStartTest {

    /**
     * A later process finds the store holding an id and a length; the emulator keeps one process,
     * so the agent's once-a-process clock is set back to start again.
     */
    @Test
    public void laterStartReportsTheStoredIdAndLastSessionLength() throws Exception {
        Emulator.start();
        TrackingTest.storedId();
        RecordStore store = RecordStore.openRecordStore("1000_CSMIDlet", false);
        store.setRecord(1, "42".getBytes(), 0, 2);
        store.setRecord(2, "4321".getBytes(), 0, 4);
        store.closeRecordStore();

        Field sessionStart = VservAgent.class.getDeclaredField("sessionStart");
        sessionStart.setAccessible(true);
        sessionStart.setLong(null, 0);
        CSMIDlet.midlet.startApp();

        assertEquals(TrackingTest.START + "42&st=4321", TrackingTest.request(2));
    }
}
