/*
 * Keeps byte arrays keyed by int id in a record store, split into blockSize chunks held in records
 * above 3. Records 1 and 2 take turns holding the metadata header, and record 3 names the one that
 * is current. put, invalidate and eviction change only the in-memory entry list, the record lists
 * and the dirty flag. flush writes pending chunk data, then the header into the inactive slot,
 * then the pointer, so the pointer moves only after the new header is stored. Record IDs released
 * by put, invalidate, eviction or a failed read wait in pendingFree until a flush, so they are not
 * reused while the current header may still name them.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordCache
{
    /**
     * Monitor held by flush, read, put, invalidate and enforcePolicy; load and contains run
     * without it.
     */
    private Object lock;
    private String storeName;
    private int headerSize;
    /**
     * Kept sorted by ascending id, because put inserts at the point findIndex reports; the binary
     * search in findIndex depends on that order.
     */
    private ItemList entries;
    /**
     * Used as a stack: put takes IDs from the end. It holds IDs free in the last written header,
     * plus any that rebuildFreeList finds unaccounted for.
     */
    private ItemList freeRecords;
    /** removed entries whose record IDs should not be added to the slots
        lists until a flush seals the heap */
    private ItemList pendingFree;
    private boolean dirty = false;
    private RecordStore store = null;
    /**
     * When set, flush, read and load close the store after each call, and the next operation
     * reopens it.
     */
    private boolean autoFlush = true;
    /**
     * Every chunk record is written with exactly this many bytes, the last one included.
     */
    private int blockSize; /* size of a record chunk */

    private int maxPages; /* page limit for policy 1, or expiration time for policy 2 */
    /**
     * 1 evicts the least recently accessed entries before each put and in enforcePolicy; 2 drops
     * aged entries, but only in enforcePolicy; any other value evicts nothing.
     */
    private int policy;

    private int activeSlot; /* header slot currently holding the latest metadata revision */
    private int maxBytes; /* heap capacity reserved for cached data */
    private int usedBytes; /* bytes currently occupied by cached data */
    /**
     * Written as the first int of every header; load deletes a store whose header carries a
     * smaller value.
     */
    private int version = 0;
    private CacheListener listener;

    /**
     * Returns 0 when nothing changed since the last flush or when the header is written. Negative
     * values come from writeChunks, or are -3 for a store that cannot be created or a failure
     * caught below. The dirty flag is cleared only once the header is written, so the next flush
     * tries a failed one again.
     */
    public int flush()
    {
        if (!dirty)
        {
            return 0;
        }
        synchronized (lock)
        {
            if (store == null)
            {
                // The store is first opened without creating it; only if that fails is a new store
                // created and given its three fixed records.
                store = RecordStoreHelper.openStore(storeName, false);
            }
            try
            {
                if (store == null)
                {
                    store = RecordStoreHelper.openStore(storeName, true);
                    if (store == null)
                    {
                        return -3;
                    }
                    initStore(store);
                }

                // Chunk data goes out before the header that refers to it. Nulling entry.data
                // once its chunks are written makes later reads go to the store.
                int count = entries.size();
                for (int i = 0; i < count; i++)
                {
                    CacheEntry entry = (CacheEntry) entries.get(i);
                    if (entry.data != null)
                    {
                        // writeChunks replaces each record ID of 3 or less (put uses -1) with the
                        // ID that addRecord returns, in place, so the header serialized below
                        // names the real records.
                        int result = writeChunks(store, entry.data, entry.records);
                        if (result < 0)
                        {
                            close();
                            if (listener != null) listener.onFlushFailed(storeName);
                            return result;
                        }
                        entry.data = null;
                    }
                }

                // Layout: version, entry count, each serialized entry, free count, then the free
                // IDs. The buffer is headerSize bytes, so content that overflows it makes
                // arraycopy throw, and the flush returns -3.
                byte[] data = new byte[headerSize];
                int offset = 0;
                System.arraycopy(ByteUtil.toBytes(version), 0, data, offset, 4);
                offset += 4;
                System.arraycopy(ByteUtil.toBytes(entries.size()), 0, data, offset, 4);
                offset += 4;
                count = entries.size();
                for (int i = 0; i < count; i++)
                {
                    byte[] metaBytes = ((CacheEntry) entries.get(i)).serialize();
                    System.arraycopy(metaBytes, 0, data, offset, metaBytes.length);
                    offset += metaBytes.length;
                }
                // Deferred IDs join the free list only here, because the header being written no
                // longer references them, while the previous header, current until record 3
                // changes, may.
                for (int i = pendingFree.size() - 1; i > -1; i--)
                {
                    freeRecords.add(pendingFree.get(i));
                }
                pendingFree.clear();
                System.arraycopy(ByteUtil.toBytes(freeRecords.size()), 0, data, offset, 4);
                offset += 4;
                // IDs are written from the end of the list backwards and load appends them in read
                // order, so each save and load cycle reverses the list.
                for (int i = freeRecords.size() - 1; i > -1; i--)
                {
                    System.arraycopy(ByteUtil.toBytes(((Integer) freeRecords.get(i)).intValue()), 0, data, offset, 4);
                    offset += 4;
                }

                // Example: with activeSlot 1 the header goes to slot 2; after initStore sets slot
                // 1, the first flush therefore writes slot 2.
                int targetSlot = activeSlot == 1 ? 2 : 1;
                RecordStoreHelper.setRecord(store, targetSlot, data);
                // The pointer is updated only after the target slot is written; if that write
                // throws, record 3 still names the previous complete header.
                RecordStoreHelper.setRecord(store, 3, new byte[]{ (byte) targetSlot });
                activeSlot = targetSlot;
                dirty = false;

                if (autoFlush)
                {
                    close();
                }
                if (listener != null) listener.onFlush(storeName);
                return 0;
            }
            catch (Throwable th)
            {
                // dirty stays true on this path, so the next flush writes everything again.
                close();
                th.printStackTrace();
                if (listener != null) listener.onFlushFailed(storeName);
                return -3;
            }
        }
    }

    /**
     * Creates the two header slots and the pointer record in a new store, where RMS hands out IDs
     * 1, 2 and 3 in that order. Failures are only printed. Returns the blank header buffer so that
     * load can parse it as the current header.
     */
    private byte[] initStore(RecordStore store)
    {
        /* create the two metadata slots and the active-slot pointer */
        byte[] master = new byte[headerSize];
        try
        {
            RecordStoreHelper.addRecord(store, master);
            RecordStoreHelper.addRecord(store, master);
            RecordStoreHelper.addRecord(store, new byte[]{1});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        activeSlot = 1;
        return master;
    }

    /**
     * Marks every ID that an entry or the free list already accounts for, then adds each unmarked
     * ID from nextId down to 4 to the free list. Example: nextId 10, entries using 4, 5 and 6, and
     * 7 already free, so 8, 9 and 10 are added. The array has nextId + 1 slots so that index
     * nextId is valid.
     */
    private void rebuildFreeList(int nextId)
    {
        boolean[] in_use = new boolean[nextId + 1];
        int i;
        for (i = entries.size() - 1; i > -1; i--)
        {
            CacheEntry e = (CacheEntry) entries.get(i);
            for (int j = e.records.length - 1; j > -1; j--)
            {
                in_use[e.records[j]] = true;
            }
        }
        for (i = freeRecords.size() - 1; i > -1; i--)
        {
            in_use[((Integer) freeRecords.get(i)).intValue()] = true;
        }
        for (i = in_use.length - 1; i > 3; i--)
        {
            if (!in_use[i])
            {
                freeRecords.add(new Integer(i));
            }
        }
    }

    private void load()
    {
        if (store == null)
        {
            store = RecordStoreHelper.openStore(storeName, false);
        }
        byte[] master = null;
        try
        {
            // Fewer than 3 records means the fixed header and pointer records are missing, so the
            // store is deleted and rebuilt empty.
            if (store == null || RecordStoreHelper.size(store) < 3)
            {
                close();
                RecordStoreHelper.deleteStore(storeName);
                store = RecordStoreHelper.openStore(storeName, true);
                master = initStore(store);
            }
            else
            {
                // A missing pointer record, or any value other than 1 or 2, falls back to slot 1.
                activeSlot = 0;
                byte[] slotByte = RecordStoreHelper.readRecord(store, 3);
                if (slotByte != null)
                {
                    activeSlot = slotByte[0];
                }
                if (activeSlot < 1 || activeSlot > 2)
                {
                    activeSlot = 1;
                }
                master = RecordStoreHelper.readRecord(store, activeSlot);
                if (ByteUtil.readInt(master, 0) < version)
                {
                    // The recursive call finds no store, creates an empty one and parses its blank
                    // header.
                    close();
                    RecordStoreHelper.deleteStore(storeName);
                    load();
                    return;
                }
            }

            // The store's size is treated as the highest record ID; count starts at 3 for the
            // fixed records and grows by each entry's chunk count.
            int lastId = RecordStoreHelper.size(store);
            int count = 3;
            if (autoFlush)
            {
                close();
            }
            // Offset 4 skips the version int that was already checked.
            int offset = 4;
            int entrySize = ByteUtil.readInt(master, offset);
            offset += 4;
            int i = 0;
            while (i < entrySize)
            {
                CacheEntry e = new CacheEntry();
                offset += e.readFrom(master, offset);
                entries.add(e);
                count += e.records.length;
                usedBytes += e.size;
                i += 1;
            }
            int freeCount = ByteUtil.readInt(master, offset);
            offset += 4;
            i = 0;
            while (i < freeCount)
            {
                freeRecords.add(new Integer(ByteUtil.readInt(master, offset)));
                offset += 4;
                i += 1;
            }
            // Example: a store of 12 records with entries using 6 and 2 listed as free gives 3 + 6
            // + 2 = 11 < 12, so the unlisted IDs are searched for.
            if (lastId > count + freeRecords.size())
            {
                /* records exist beyond the ones known to the written metadata, add these to freeRecords */
                rebuildFreeList(lastId);
            }
        }
        catch (Throwable th)
        {
            close();
            th.printStackTrace();
        }
    }

    /**
     * Subtracts the entry's size from usedBytes but leaves its record IDs alone; each caller
     * defers them itself.
     */
    private CacheEntry removeAt(int index)
    {
        Object o = entries.remove(index);
        CacheEntry e;
        if (o != null)
        {
            e = (CacheEntry) o;
            usedBytes -= e.size;
            return e;
        }
        return null;
    }

    private CacheEntry removeEntry(CacheEntry entry)
    {
        int index = findIndex(entry.id);
        if (index >= 0)
        {
            return removeAt(index);
        }
        return null;
    }

    public byte[] read(int id)
    {
        synchronized (lock)
        {
            if (store == null)
            {
                store = RecordStoreHelper.openStore(storeName, false);
            }
            try
            {
                CacheEntry e = findEntry(id);
                if (e == null || e.records == null || store == null)
                {
                    close();
                    return null;
                }
                byte[] data = null;
                // Data not yet flushed is served from memory; flush nulls entry.data once its
                // chunks are stored.
                if (e.data == null)
                {
                    data = new byte[e.size];
                    int pos = 0;
                    int[] records = e.records;
                    int i = 0;
                    while (i < records.length)
                    {
                        byte[] read = RecordStoreHelper.readRecord(store, records[i]);
                        if (read == null)
                        {
                            // A missing chunk drops the whole entry and defers all its records, so
                            // the id reads as absent afterwards.
                            removeEntry(e);
                            deferRecords(e.records, 0, e.records.length);
                            close();
                            return null;
                        }
                        int readLen = read.length;
                        // Each chunk record holds a full blockSize, so the last one is trimmed.
                        // Example: size 2500 with blockSize 1024 copies 1024, 1024, then 452
                        // bytes.
                        if (readLen > data.length - pos)
                        {
                            readLen = data.length - pos;
                        }
                        System.arraycopy(read, 0, data, pos, readLen);
                        pos += readLen;
                        i += 1;
                    }
                }
                else
                {
                    data = e.data;
                }
                // lastAccess only moves forward; it is the age that evictOldest and evictExpired
                // compare.
                if (e.lastAccess < System.currentTimeMillis())
                {
                    e.lastAccess = System.currentTimeMillis();
                }

                if (autoFlush)
                {
                    close();
                }
                if (listener != null)
                {
                    listener.onRead(storeName, id, data);
                }
                return data;
            }
            catch (Throwable th)
            {
                close();
                th.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Removes the least recently accessed entry until the count drops below maxPages, which leaves
     * room for one more. Example: maxPages 3 with 3 entries removes one. The dirty flag is set
     * even when nothing is removed.
     */
    private boolean evictOldest()
    {
        CacheEntry best;
        int bestSlot;
        CacheEntry entry;
        int i;
        boolean evicted = false;
        dirty = true;
        while (entries.size() >= maxPages)
        {
            if (entries.size() < 1)
            {
                return evicted;
            }
            best = (CacheEntry) entries.get(0);
            bestSlot = 0;
            i = 1;
            while (i < entries.size())
            {
                entry = (CacheEntry) entries.get(i);
                // The comparison is strict, so among equal times the entry with the lower id,
                // found first, is removed.
                if (entry.lastAccess < best.lastAccess)
                {
                    best = entry;
                    bestSlot = i;
                }
                i += 1;
            }
            if (best != null && best.records != null)
            {
                deferRecords(best.records, 0, best.records.length);
                removeAt(bestSlot);
                evicted = true;
            }
        }
        return evicted;
    }

    private boolean evictExpired()
    {
        boolean evicted = false;
        dirty = true;
        long now = System.currentTimeMillis();
        int i = 0;
        while (i < entries.size())
        {
            CacheEntry entry = (CacheEntry) entries.get(i);
            // Example: with maxPages 1000, an entry last accessed 3,600,000 ms ago gives 3,600,000
            // / 3600 = 1000 and is removed.
            if (entry.records != null && (now - entry.lastAccess) / 3600L >= maxPages)
            {
                deferRecords(entry.records, 0, entry.records.length);
                removeAt(i);
                // Removal shifts the next entry into index i, so i is stepped back to check it.
                i--;
                evicted = true;
            }
            i++;
        }
        return evicted;
    }

    public boolean put(int id, byte[] data)
    {
        return put(id, data, 0, data.length);
    }

    public boolean put(int id, byte[] data, int off, int maxlen)
    {
        synchronized (lock)
        {
            if (data == null)
            {
                return true;
            }
            try
            {
                // Only policy 1 evicts here; policy 2 waits for enforcePolicy.
                if (policy == 1)
                {
                    evictOldest();
                }
                CacheEntry slot = findEntry(id);
                if (slot != null)
                {
                    // Replacing an id defers its old records and cancels its size; new records are
                    // handed out below.
                    if (slot.records != null)
                    {
                        deferRecords(slot.records, 0, slot.records.length);
                    }
                    usedBytes -= slot.size;
                    slot.size = 0;
                }
                else
                {
                    slot = new CacheEntry();
                    slot.id = id;
                    // For an absent id findIndex returns -(insertion point + 1), so adding 1 and
                    // taking abs gives the insertion point. Example: ids [2, 5, 9] and id 7 give
                    // -3, then -2, so the entry goes in at index 2.
                    entries.insert(slot, Math.abs(findIndex(id) + 1));
                }
                // If the data does not fit, the entry is removed, so an existing id loses its old
                // data too. Its old records stay deferred.
                if (maxlen > maxBytes - usedBytes)
                {
                    removeEntry(slot);
                    return false;
                }
                slot.id = id;
                slot.lastAccess = System.currentTimeMillis();
                slot.size = maxlen;
                usedBytes += maxlen;
                // Chunk count is rounded up: 2500 bytes with blockSize 1024 gives 2 and a
                // remainder, so 3 records; 0 bytes gives none.
                int recordCount = maxlen / blockSize;
                if (maxlen % blockSize != 0)
                {
                    recordCount += 1;
                }
                int[] records = new int[recordCount];
                int idx, r;
                for (idx = 0; idx < records.length; idx += 1)
                {
                    // IDs are popped from the end of the free list; -1 marks a chunk for which
                    // writeChunks adds a new record at flush time.
                    r = freeRecords.size() - 1;
                    if (r > -1)
                    {
                        records[idx] = ((Integer) freeRecords.get(r)).intValue();
                        freeRecords.remove(r);
                    }
                    else
                    {
                        records[idx] = -1;
                    }
                }
                slot.records = records;
                slot.data = new byte[maxlen];
                System.arraycopy(data, off, slot.data, 0, maxlen);

                /* the data is written on the next flush */
                dirty = true;
                if (listener != null)
                {
                    listener.onPut(storeName, id, data, off, maxlen);
                }
                return true;
            }
            catch (Throwable th)
            {
                // Any failure drops the entry for this id, and its records are deferred as in
                // invalidate.
                this.invalidate(id);
                if (listener != null)
                {
                    listener.onPutFailed(storeName, id, data, off, maxlen);
                }
                th.printStackTrace();
                return false;
            }
        }
    }

    public int putAndFlush(int id, byte[] data, int offset, int length)
    {
        // put's result is discarded; the caller gets only flush's code, which is 0 if nothing was
        // left dirty.
        this.put(id, data, offset, length);
        return flush();
    }

    public int putAndFlush(int id, byte[] data)
    {
        return this.putAndFlush(id, data, 0, data.length);
    }


    public void invalidate(int id)
    {
        synchronized (lock)
        {
            try
            {
                int index = findIndex(id);
                if (index >= 0)
                {
                    // As in put and eviction, the records stay reserved until the next flush, since
                    // the active header may still point at them.
                    CacheEntry old = removeAt(index);
                    if (old.records != null)
                    {
                        deferRecords(old.records, 0, old.records.length);
                    }
                    dirty = true;
                }
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
        }
    }

    private CacheEntry findEntry(int id)
    {
        int index = this.findIndex(id);
        if (index >= 0)
        {
            return (CacheEntry) entries.get(index);
        }
        return null;
    }

    /**
     * Adds IDs straight to the free list with no wait for a flush, unlike deferRecords; failures
     * are only printed.
     */
    private void recycleRecords(int[] records, int offset, int length)
    {
        try
        {
            int i, end;
            if (records == null)
            {
                return;
            }
            end = offset + length;
            i = offset;
            while (i < end)
            {
                freeRecords.add(new Integer(records[i]));
                i += 1;
            }
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
    }

    /**
     * Queues IDs from offset up to offset + length for release at the next flush.
     */
    private void deferRecords(int[] records, int offset, int length)
    {
        if (records == null)
        {
            return;
        }
        int end = offset + length;
        int i = offset;
        while (i < end)
        {
            pendingFree.add(new Integer(records[i]));
            i += 1;
        }
    }

    /**
     * Copies data in record order into one reused blockSize buffer, so the tail of a short last
     * chunk still holds bytes from the previous chunk, which read trims off. Stops at the first
     * failure with -1 (not open), -2 (full) or -3 (any other store error); chunks written before
     * it stay written, and IDs added so far stay in the array.
     */
    private int writeChunks(RecordStore store, byte[] data, int[] records)
    {
        byte[] scratch = new byte[blockSize];
        int offset = 0;
        int i = 0;
        while (i < records.length)
        {
            int copy = data.length - offset;
            if (copy > scratch.length)
            {
                copy = scratch.length;
            }
            System.arraycopy(data, offset, scratch, 0, copy);
            offset += copy;
            if (records[i] > 3)
            {
                try
                {
                    RecordStoreHelper.setRecord(store, records[i], scratch);
                }
                catch (RecordStoreNotOpenException e1)
                {
                    return -1;
                }
                catch (RecordStoreFullException e2)
                {
                    return -2;
                }
                catch (RecordStoreException e3)
                {
                    return -3;
                }
            }
            else
            {
                try
                {
                    records[i] = RecordStoreHelper.addRecord(store, scratch);
                }
                catch (RecordStoreNotOpenException e1)
                {
                    return -1;
                }
                catch (RecordStoreFullException e2)
                {
                    return -2;
                }
                catch (RecordStoreException e3)
                {
                    return -3;
                }
            }
            i += 1;
        }
        return 0;
    }

    public boolean contains(int id)
    {
        int index = this.findIndex(id);
        if (index >= 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Binary search over the id-sorted entries. Returns the index of a match, or else -(insertion
     * point + 1). Example: for ids [2, 5, 9], id 5 gives 1 and id 1 gives -1.
     */
    private int findIndex(int id)
    {
        int low = 0;
        int high = entries.size() - 1;
        while (low <= high)
        {
            // The unsigned shift keeps the midpoint correct even if low + high exceeds the int
            // range.
            int mid = (low + high) >>> 1;
            CacheEntry e = (CacheEntry) entries.get(mid);
            if (e.id < id)
            {
                low = mid + 1;
            }
            else if (e.id <= id)
            {
                return mid;
            }
            else
            {
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    public void close()
    {
        if (store != null)
        {
            RecordStoreHelper.closeStore(store);
            store = null;
        }
    }

    protected RecordCache(String name, int blockSize, int headerSize, int policy, int pages, int maxByteSize, int version, boolean enableAutoFlush)
    {
        this.headerSize = headerSize;
        storeName = name;
        this.blockSize = blockSize;
        this.policy = policy;
        maxPages = pages;
        // Example: maxByteSize 100000, headerSize 2000 and blockSize 1024 leave 100000 - 4000 -
        // 10240 = 85760 bytes for data.
        maxBytes = maxByteSize - this.headerSize * 2 - 10 * blockSize; /* keep room for both header slots and 10 blocks */
        autoFlush = enableAutoFlush;
        this.version = version;
        entries = new ItemList();
        freeRecords = new ItemList();
        pendingFree = new ItemList();
        lock = new Object();
        // Loading comes first so that the policy check sees the stored entries; enforcePolicy may
        // then flush.
        load();

        enforcePolicy();
    }

    public void enforcePolicy()
    {
        synchronized (lock)
        {
            // A flush happens only when an eviction actually removed something.
            if (policy == 1 && evictOldest())
            {
                flush();
            }
            else if (policy == 2 && evictExpired())
            {
                flush();
            }
        }
    }

    public static RecordCache open(String storeName, int blockSize, int headerSize)
    {
        // Defaults to policy 0, which never evicts, and maxPages 0.
        return open(storeName, blockSize, headerSize /* headerSize */,
                    0 /* policy */, 0 /* maxPages, or expiration time for policy 2 */);
    }

    public static RecordCache open(String storeName, int blockSize, int headerSize, int rollPolicy, int pages)
    {
        // With Integer.MAX_VALUE the constructor only subtracts, so the data limit stays positive
        // for small header and block sizes.
        return open(storeName, blockSize, headerSize, rollPolicy, pages,
                    Integer.MAX_VALUE, // maxByteSize
                    true); // autoflush
    }

    public static RecordCache open(String storeName, int blockSize, int headerSize, int rollPolicy, int pages,
                                   int maxByteSize, boolean autoflush)
    {
        return open(storeName, blockSize, headerSize, rollPolicy, pages,
                    maxByteSize, 0, // version
                    autoflush);
    }

    public static RecordCache open(String storeName, int blockSize, int headerSize, int rollPolicy, int pages,
                                   int maxByteSize, int version, boolean autoflush)
    {
        return new RecordCache(storeName, blockSize, headerSize, rollPolicy, pages, maxByteSize, version, autoflush);
    }
}
