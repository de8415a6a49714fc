package unnamed;

import javax.microedition.rms.*;

/**
 * Thin static wrappers over RMS. Reads and opens answer null when they fail; writes throw.
 */
public class RecordStoreHelper {
  public static RecordStore openStore(String name, boolean create) {
    try {
      return RecordStore.openRecordStore(name, create);
    } catch (RecordStoreException e) {
      return null;
    }
  }

  public static void closeStore(RecordStore store) {
    try {
      store.closeRecordStore();
    } catch (RecordStoreException e) {
      e.printStackTrace();
    }
  }

  /** Deleting a store that does not exist is not an error here. */
  public static void deleteStore(String name) {
    try {
      RecordStore.deleteRecordStore(name);
    } catch (RecordStoreException e) {
    }
  }

  /** The number of records; as records are never deleted, also the highest record id. */
  public static int size(RecordStore store) {
    try {
      return store.getNumRecords();
    } catch (RecordStoreException e) {
      return 0;
    }
  }

  public static byte[] readRecord(RecordStore store, int id) {
    try {
      return store.getRecord(id);
    } catch (RecordStoreException e) {
      return null;
    }
  }

  public static void setRecord(RecordStore store, int id, byte[] data) throws RecordStoreException {
    store.setRecord(id, data, 0, data.length);
  }

  public static int addRecord(RecordStore store, byte[] data) throws RecordStoreException {
    return store.addRecord(data, 0, data.length);
  }
}
