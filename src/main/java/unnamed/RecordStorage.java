/*
 * Saves and loads one data record in an RMS record store. open reads record 1 of an existing store
 * into a DataInputStream. create buffers writes in memory, and close then stores that buffer as
 * record 1, replacing it when the store already has records and adding it when the store is empty.
 * Callers read or write through the getters and must call close afterwards. In read mode a failed
 * open leaves the input null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage
{
    public final DataOutputStream getDataOutput()
    {
        return dataOutput;
    }

    public final DataInputStream getDataInput()
    {
        return input;
    }

    private RecordStorage(final OutputStream output, final String fileName)
    {
        storeName = fileName;

        // Only create passes a non-null stream, and it is always a ByteArrayOutputStream, which
        // close relies on.
        if (output != null)
        {
            this.output = output;
            dataOutput = new DataOutputStream(output);
        }
        else
        {
            try
            {
                // Reading does not create a store, so a missing store ends in the catch.
                store = RecordStore.openRecordStore(storeName, false);
                store.enumerateRecords(null, null, true);
                // Any failure here leaves input null and the store closed, so callers must check
                // getDataInput before reading.
                ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(1));

                input = new DataInputStream(bais);
            }
            catch (Exception e)
            {
                try
                {
                    if (store != null)
                        store.closeRecordStore();
                }
                catch (Exception closeError)
                {
                }
            }
        }
    }

    public final void close()
    {
        try
        {
            if (input != null)
            {
                input.close();
                input = null;
                try
                {
                    if (store != null)
                        store.closeRecordStore();
                }
                catch (Exception e)
                {
                }
            }

            // The store is opened with create enabled, so the first save makes it.
            if (dataOutput != null)
            {
                RecordStore writeStore = null;
                try
                {
                    final byte[] buffer = ((ByteArrayOutputStream)output).toByteArray();

                    writeStore = RecordStore.openRecordStore(storeName, true);

                    if (writeStore.getNumRecords() != 0)
                    {
                        writeStore.setRecord(1, buffer, 0, buffer.length);
                    }
                    else
                    {
                        writeStore.addRecord(buffer, 0, buffer.length);
                    }
                    writeStore.closeRecordStore();
                }
                catch (RecordStoreException e)
                {
                    try
                    {
                        if (writeStore != null)
                            writeStore.closeRecordStore();
                    }
                    catch (RecordStoreException closeError)
                    {
                    }
                }
                // IO errors while closing the streams are dropped.
                dataOutput.close();
                dataOutput = null;
            }
        }
        catch (IOException e)
        {
        }
    }

    public static RecordStorage open(final String fileName)
    {
        return new RecordStorage(null, fileName);
    }

    public static RecordStorage create(final String fileName)
    {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        return new RecordStorage(output, fileName);
    }

    private RecordStore store = null;
    private OutputStream output;
    private DataInputStream input;
    private DataOutputStream dataOutput;
    private String storeName;
}
