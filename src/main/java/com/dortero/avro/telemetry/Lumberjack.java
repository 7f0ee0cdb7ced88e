/*
 * Appends serialized events to gzip log files named "<header in hex>_<serial>" in one directory,
 * and moves to the next serial when the compressed size would pass a limit or when commit() seals
 * the file. Events collect in a 4096-byte buffer. A full buffer first goes through a "canary" gzip
 * stream into a counting sink, which measures compressed size and raises stream errors before the
 * file writer receives the same bytes. On open, the highest-serial log is decompressed into a new
 * file and then deleted. write, close and commit are synchronized, and after close() the methods
 * guarded by checkOpen throw IllegalAccessException.
 */
package com.dortero.avro.telemetry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Writes events to compressed log files in a directory.
 *
 * You can commit a batch of writes using Lumberjack.commit(), which seals the current log file and starts a new one.
 *
 * Events are buffered in memory (up to BUFFER_SIZE bytes) before being written to disk.
 */
public class Lumberjack {
    private static final int BUFFER_SIZE = 4096; //byte
    private static final int GZIP_TRAILER_SIZE = 10; //byte
    private static final String SEPARATOR = "_";

    private final File directory;
    private final long maxFileSizeBytes;
    /**
     * Holds whole events only, and its position is the count of pending bytes. Its capacity is
     * both the largest allowed event and the buffer size given to every gzip stream.
     */
    private final ByteBuffer eventBuffer = ByteBuffer.allocate(BUFFER_SIZE);
    /**
     * Written little-endian as the first eight uncompressed bytes of each new log, and in hex as
     * the file-name prefix that setCurrentLog searches for.
     */
    private final long header;

    /**
     * The canary compresses into this sink only so that the compressed length can be counted. The
     * writer compresses the same bytes into currentLog, and both streams are null once closed.
     */
    private CountingSinkOutputStream sink;
    private BarkOutputStream writer;
    private BarkOutputStream canary;

    private File currentLog;


    /**
     * The Lumberjack makes no attempt to ensure only one instance exists per log directory.
     *
     * @param header Written at the start of each compressed log file and used in log file names
     * @throws IOException
     */
    private Lumberjack(File directory, long header, long maxFileSizeBytes) throws IOException {
        this.directory = directory;
        this.directory.mkdirs();
        if(!this.directory.exists()){ throw new IllegalStateException("directory " + directory.toString() + " does not exist and could not be created"); }

        // The limit is compared against the canary's compressed byte count and leaves room for the
        // 10-byte gzip trailer written at close; for example, 10000 becomes 9990.
        this.maxFileSizeBytes = maxFileSizeBytes - GZIP_TRAILER_SIZE;
        this.header = header;

        // The check uses the caller's value, so with a 4096-byte buffer the minimum is 4106: one
        // full buffer plus the trailer.
        if(maxFileSizeBytes < (eventBuffer.capacity() + GZIP_TRAILER_SIZE)) {throw new IllegalStateException("max file size must be at least " + (eventBuffer.capacity() + GZIP_TRAILER_SIZE) + " bytes");}
        setCurrentLog();
    }


    public static synchronized Lumberjack open(File directory, long header, long maxFileSizeBytes) throws IOException {
        return new Lumberjack(directory, header, maxFileSizeBytes);
    }


    private void setCurrentLog() throws IOException {
        // Matches any name that contains the header in hex; for example, header 255 matches "ff_0"
        // and "ff_7".
        File[] logs = directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.contains(Long.toHexString(header));
            }
        });

        // When no file matches, the code starts at serial 0 and writes a fresh header.
        if(logs.length == 0) {//start from scratch, new directory or mindwipe
            currentLog = newLog(0);
            initialiseCurrentLog();
        }else {
            // Sorting by parsed serial puts "ff_10" after "ff_9", which plain string order would
            // not.
            Arrays.sort(logs, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Integer.compare(logSerial(o1), logSerial(o2));
                }
            });
            currentLog = logs[logs.length - 1];//pick up where we left off

            initialiseStreams();
        }
    }

    private int logSerial(File log) {
        // For "ff_12" this returns 12. The text after the first separator must parse as an int,
        // otherwise NumberFormatException is thrown.
        return Integer.parseInt(log.getName().split(SEPARATOR)[1]);
    }


    private File newLog(int serial) throws IOException {
        // "%x_%d" with header 255 and serial 3 gives "ff_3". createNewFile leaves an existing file
        // with that name as it is.
        File newLog = new File(this.directory, String.format("%x%s%d", this.header, SEPARATOR, serial));
        newLog.createNewFile();
        return newLog;
    }


    private void initialiseCurrentLog() throws IOException {
        resetStreams();
        writeHeader(header);
    }

    private void resetStreams() throws IOException {
        sink = new CountingSinkOutputStream();
        canary = new BarkOutputStream(sink,BUFFER_SIZE);

        // The file is opened in append mode, so compressed data goes after anything already in
        // currentLog.
        writer = new BarkOutputStream(new FileOutputStream(currentLog, true), BUFFER_SIZE);
    }


    /**
     * Write out a little endian uint64
     * @param header The lumberjack header
     * @throws IOException
     */
    private void writeHeader(long header) throws IOException {
        byte[] littleEndianHeader = new byte[8];
        // Takes the lowest byte first and then shifts right by 8; for example, 0x0102 becomes 02
        // 01 00 00 00 00 00 00.
        for(int i = 0; i < 8; i++) {
            littleEndianHeader[i] = (byte) header;
            header = header >> 8;
        }

        // The canary receives the header too, so the sink count covers the same bytes as the file.
        canary.write(littleEndianHeader);
        writer.write(littleEndianHeader);//write the original stream

    }


    /**
     * Copy the readable content of the most recent log into a new log file and remove the old one.
     * If the old log cannot be read, start a fresh log instead.
     * @throws IOException
     */
    private void initialiseStreams() throws IOException {
        File partialLog = currentLog;//the one you might not be able to read all of
        boolean partialLogHasContent = true;
        GZIPInputStream in = null;

        try {
            // The copy target is created at the next serial before any reading, so the partial
            // file stays until its content has been flushed into the copy.
            currentLog = newLog(logSerial(partialLog) + 1);//next number

            resetStreams();

            in = new GZIPInputStream(new FileInputStream(partialLog), BUFFER_SIZE);//read as much as we can
            int bytesRead;
            byte[] buf = new byte[BUFFER_SIZE];
            // The decompressed data starts with the header originally written to the partial log,
            // so the copy gets it without calling writeHeader.
            while((bytesRead = in.read(buf)) != -1) {
                // The flag stays true only while nothing has been decompressed, and the catch
                // below deletes the partial log only in that case.
                partialLogHasContent = false;
                canary.write(buf, 0, bytesRead);//could throw an IOException if the partial file was incomplete, or in some cases, corrupt
                writer.write(buf, 0, bytesRead);//write out copied data as we go
            }
            canary.flush();
            writer.flush();

            if(partialLog.delete() == false) {//remove and fall back to the known-good copy of its prefix
                throw new IOException("failed to delete partial log file when initialising streams");
            }

        }catch(IOException e) {
            // The streams opened on the copy are closed before the copy is deleted and replaced.
            if(isOpen()) { closeStreams(); }
            if(partialLogHasContent) {//If there is no partial content, it's just a missing header, delete this empty file. If it contains content, preserve it so a good deal of user information is not wiped.
                partialLog.delete();
            }

            if(currentLog.delete() == false) {
                throw new IOException("failed to delete copy of corrupt log file when initialising streams", e);
            }
            // Serial + 2 skips the number of the deleted copy. The new log gets a fresh header,
            // while a partial log that held content keeps its file.
            currentLog = newLog(logSerial(partialLog) + 2);//write a new log file and leave the current files as is
            initialiseCurrentLog();
        }finally {
            // in is null only if the failure came before the input stream was opened.
            if(in != null) { in.close(); }
        }
    }


    public synchronized void write(Event event) throws IOException, IllegalAccessException {
        checkOpen();
        byte[] buffer = event.asBytes();

        // Rejecting oversized events here means a single event always fits in a freshly cleared
        // buffer.
        if(buffer.length > eventBuffer.capacity()) {
            throw new IllegalStateException("event size in bytes cannot exceed " + eventBuffer.capacity());
        }

        // With 4000 bytes pending, a 200-byte event exceeds the 96 bytes remaining, so the buffer
        // is written and cleared and the event goes in at position 0.
        if(buffer.length > eventBuffer.remaining()) {
            writeEventBuffer();
        }

        eventBuffer.put(buffer);
    }


    /**
     * Write the buffered events to disk, swapping in a new log file if necessary
     *
     * @throws IOException
     */
    private void writeEventBuffer() throws IOException {
        writeEventBufferToStream(canary);//no buffered writes, throw and swap in a new log file now if we must

        // The sink count is the compressed size of the current log so far, including its header
        // and any copied data. Past the limit, the pending bytes, already pushed through the old
        // canary, are sent to a new log, and the old writer never receives them.
        if(sink.getCount() > maxFileSizeBytes) {
            // Closing finishes both gzip streams, so the old log file ends with its trailer.
            closeStreams();
            currentLog = newLog(logSerial(currentLog) + 1);
            initialiseCurrentLog();

            writeEventBufferToStream(canary);//test that we've got the new stream up and running before we start filling the physical log
        }

        // The file receives the buffer only after a canary write has succeeded.
        writeEventBufferToStream(writer);
        ((Buffer) eventBuffer).clear();
    }


    private void writeEventBufferToStream(OutputStream stream) throws IOException {
        // Writes array indexes 0 up to position, that is, only the pending bytes; array() is
        // available because allocate creates a heap buffer.
        stream.write(eventBuffer.array(),0,eventBuffer.position());
        // For a BarkOutputStream, this flush sync-flushes the deflater, so the written events can
        // be decoded without the trailer.
        stream.flush();
    }

    private void checkOpen() throws IllegalAccessException {
        if(!isOpen()) { throw new IllegalAccessException("you have already called close()"); }
    }

    private boolean isOpen() {
        // Both fields are set together by resetStreams and cleared together by closeStreams.
        return !(canary == null || writer == null);
    }


    public synchronized void close() throws IOException {
        // A second close() does nothing.
        if(this.isOpen()) {
            // Pending events are written before the streams are closed; an empty buffer results in
            // a zero-length write.
            writeEventBuffer();
            closeStreams();
        }
    }

    private void closeStreams() throws IOException {
        // Closing each gzip stream writes its trailer, and closing the writer also closes the
        // underlying FileOutputStream.
        canary.close();
        canary = null;
        writer.close();
        writer = null;
    }


    /**
     * Seal the current log and start a new one.
     *
     * @throws IllegalAccessException If you have already called close()
     */
    public synchronized void commit() throws IOException, IllegalAccessException {
        checkOpen();
        // close() seals the current file, and the lines after it reopen, so isOpen is true again
        // once commit returns.
        this.close();
        currentLog = newLog(logSerial(currentLog) + 1);
        initialiseCurrentLog();
    }


    /**
     * Return back committed file system locations
     */
    public List<File> getCommittedLogs() throws IllegalAccessException {
        checkOpen();
        File[] logs = directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Accepts this header's logs except the current one, so logs that other writers
                // keep in the same directory are left to them.
                return name.startsWith(Long.toHexString(header) + SEPARATOR) && !name.equals(currentLog.getName());
            }
        });
        return Arrays.asList(logs);
    }
}
