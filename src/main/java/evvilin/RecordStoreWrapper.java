/*
 * Wraps one named RMS record store that holds strings as byte records. open must be called before
 * close, isEmpty, getRecordCount, readRecord or writeRecord, since they all use the store it sets.
 * delete works by name alone.
 */
package evvilin;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreWrapper {

    RecordStore store = null;
    String name = null;

    public RecordStoreWrapper(String name) {

        this.name = name;

    }

    public void open() throws RecordStoreException {

        // The true flag creates the store if it does not exist yet.
        store = RecordStore.openRecordStore(name, true);

    }

    public void close() throws RecordStoreException {

        store.closeRecordStore();

    }

    public void delete() throws RecordStoreException {

        RecordStore.deleteRecordStore(name);

    }

    public boolean isEmpty() throws RecordStoreException {

        if (store.getNumRecords() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getRecordCount() throws RecordStoreException {

        return store.getNumRecords();

    }

    /**
     * index is passed on as an RMS record ID, and RMS record IDs start at 1.
     */
    public String readRecord(int index) throws RecordStoreException {

        byte[] b = null;
        String s = null;

        b = store.getRecord(index);

        // An empty record, which RMS returns as null, reads back as an empty string.
        if (b == null || b.length == 0) {
            s = "";
        } else {
            s = new String(b);
        }

        return s;

    }

    public void writeRecord(String s) throws RecordStoreException {

        // Encodes with the platform default charset, the same one new String(b) in readRecord uses
        // to decode.
        byte[] data = s.getBytes();
        store.addRecord(data, 0, data.length);

    }
}
