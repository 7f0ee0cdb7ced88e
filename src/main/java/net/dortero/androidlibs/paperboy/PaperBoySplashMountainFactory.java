/*
 * Creates an Android-backed PaperBoySplashMountain that appends events to a rotated bark writer
 * kept in the context's temporary folder. Events sit in that writer until flushEvents runs.
 * flushEvents commits the current file, moves every committed log into the sendable folder, and
 * then starts the send service through an intent. The order matters: the commit has to come first,
 * or the file being written would not be among the committed logs that get moved. close releases
 * the writer.
 */
package net.dortero.androidlibs.paperboy;

import android.content.Context;

import com.dortero.avro.rotate.RotatedSpecificBarkWriter;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificRecord;

/**
 * The public facing API to create the Android implementation for a PaperBoySplashMountain class for a given
 * android.content.Context
 */
public final class PaperBoySplashMountainFactory {

    private PaperBoySplashMountainFactory () {
        // Not called
    }

    public static <T extends SpecificRecord> PaperBoySplashMountain<T> forAndroid(Context context,
                                                                                 Schema schema,
                                                                                 long schemaFingerprint,
                                                                                 Class<T> topLevelEvent)
            throws IOException, ExecutionException {

        return new PaperBoySplashMountainAndroid<T>(context, schema, schemaFingerprint, topLevelEvent);
    }

    /**
     * Holds one open writer for its lifetime. The context is kept so flushEvents can find the
     * sendable folder and start the service.
     */
    private static class PaperBoySplashMountainAndroid<T extends SpecificRecord> implements PaperBoySplashMountain<T> {

        private final Context mContext;
        private final RotatedSpecificBarkWriter<T> mBark;

        PaperBoySplashMountainAndroid(Context context, Schema schema, long schemaFingerprint, Class<T> topLevelEvent)
                throws IOException, ExecutionException {

            mContext = context;
            // Files are written under the temporary folder and only become visible to the sender
            // once flushEvents moves them.
            mBark = RotatedSpecificBarkWriter.open(PaperBoyAvroService.getTemporaryFolder(mContext),
                                                   schema,
                                                   schemaFingerprint,
                                                   topLevelEvent);
        }

        @Override
        public boolean sendAvroEvent(T record) throws IOException, IllegalAccessException {

            boolean success = false;

            // A null record is dropped and reported as false instead of being written. Writer
            // failures propagate as exceptions rather than as a false result.
            if (record != null) {
                mBark.write(record);
                success = true;
            }

            return success;
        }

        @Override
        public void flushEvents() throws IOException, IllegalAccessException {

            // first, we commit whatever is in the current writer's bark file.
            mBark.commit();

            // now we move each committed bark file to the sendable folder, deleting it if we can't move it.
            File sendableFolder = PaperBoyAvroService.getSendableFolder(mContext);
            // The result of mkdirs is ignored; it also returns false when the folder already
            // exists.
            sendableFolder.mkdirs();

            for (File f: mBark.getCommittedLogs()) {

                File fileToSend = new File(sendableFolder, f.getName());
                // If the rename fails, the path in the sendable folder is deleted and the
                // committed file f remains where it was.
                if (!f.renameTo(fileToSend)) {
                    fileToSend.delete();
                }
            }

            // finally, start the send intent service (use the avro variant)
            mContext.startService(PaperBoyAvroService.sendCachedEventsIntent(mContext));
        }

        @Override
        public void close() throws IOException {
            mBark.close();
        }
    }
}
