package de.pritavio.GameAPI;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * This class Provides some conveniance methods for accessing rms storage.
 */
public class RecordStorage {
    private RecordStore store;
    private String name;
    /**
     * The ids of the last readAll, and of the records added by addRecordAndTrack since.
     */
    private Vector ids = new Vector();

    /**
     * Opens the record store with the specified name, creating it if
     * necessary.
     */
    public RecordStorage(String name) {
        this.name = name;
        // If opening fails, store stays null.
        try {
            store = RecordStore.openRecordStore(name, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns a vector of Integers representing the ID's in the recordstore,
     * that were seen during readAll or added by addRecordAndTrack.
     */
    public Vector getIds() {
        return ids;
    }

    /**
     * Read every record in the record store as a String, returning them in a
     * Vector of Strings. Note, that the method doesn't get stuck at holes.
     */
    public Vector readAll() {
        Vector v = new Vector();
        ids.removeAllElements();
        // Record ids start at 1. Missing ids raise a RecordStoreException and are skipped until
        // every counted record has been read.
        int i = 1;
        try {
            if (store.getNumRecords() == 0)
                return v;
            int n = 0;
            while (n <= store.getNumRecords()) {
                try {
                    // An empty record makes getRecord return null; it reads as an empty string.
                    byte[] record = store.getRecord(i);
                    v.addElement(record == null ? "" : new String(record));
                    ids.addElement(new Integer(i));
                    n++;
                    if (n == store.getNumRecords())
                        break;
                    i++;
                } catch (RecordStoreFullException ex) {
                } catch (RecordStoreException ex) {
                    // Exception in general, probably index doesn't exist
                    i++;
                }
            }
        } catch (RecordStoreNotOpenException ex) {
            // store not open
            // return the records read so far in this case
        }
        return v;
    }

    /**
     * Deletes the record store.
     */
    public void delete() {
        try {
            store.closeRecordStore();
            RecordStore.deleteRecordStore(name);
        } catch (Exception ex) {

        }
    }

    public int addRecord(String s) {
        try {
            // Returns -1 on any failure.
            byte[] bytes = s.getBytes();
            return store.addRecord(bytes, 0, bytes.length);

        } catch (Exception ex) {
            return -1;
        }

    }

    public void updateRecord(int id, String s) {
        try {
            // Failures are ignored.
            byte[] bytes = s.getBytes();
            store.setRecord(id, bytes, 0, bytes.length);

        } catch (Exception ex) {

        }
    }

    public int addRecordAndTrack(String s) {
        int id = -1;
        try {
            byte[] bytes = s.getBytes();
            id = store.addRecord(bytes, 0, bytes.length);
            ids.addElement(new Integer(id));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id;
    }
}
