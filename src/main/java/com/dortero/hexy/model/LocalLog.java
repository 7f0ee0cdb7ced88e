/*
 * Keeps a local Avro data file of records, named after the schema's fingerprint, and lets it be
 * read back in the background. The constructor appends to an existing file or creates a new one.
 * onNext appends and flushes each observed event. load reads every stored record on a fresh
 * single-thread executor and emits them through an Observable.
 */
package com.dortero.hexy.model;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.dortero.hexy.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.SchemaNormalization;
import org.apache.avro.file.DataFileReader;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.io.DatumReader;
import org.apache.avro.specific.SpecificDatumWriter;

import rx.Observable;

public class LocalLog<T> extends Util.SafeObserver<T> {

    private final DataFileWriter<T> mWriter = new DataFileWriter<>(new SpecificDatumWriter<T>());
    private final File mFile;
    private final Schema mSchema;

    public LocalLog(File base, Schema tSchema) {
        mSchema = tSchema;
        base.mkdirs();
        // Each distinct schema gets its own file, so records written under another schema never
        // share a file.
        mFile = new File(base, fingerprint(tSchema) + ".avro");
        try {
            if (mFile.exists()) {
                mWriter.appendTo(mFile);
            }
            else {
                mWriter.create(tSchema, mFile);
            }
        } catch (IOException e) {
            Util.log("SEVERE file error ", e);
            // Without a writable file the log cannot work, so the failure becomes unchecked.
            throw new RuntimeException("Unrecoverable error - cannot create local data store", e);
        }
    }

    public static String fingerprint(Schema schema)  {
        // The 64-bit fingerprint is printed in hex and padded to at least eight digits, so 0x1F
        // gives "0000001f".
        return String.format("%08x",
                SchemaNormalization.parsingFingerprint64(schema));
    }

    /**
     * Shares the log's lock with onNext, so a load never reads an append that is half written.
     */
    private synchronized Observable<T> doLoad(final DatumReader<T> datumReader) {
        Util.assertNotOnUIThread();

        final List<T> events = new ArrayList<>();
        // Records are collected into a list first, so a read failure keeps those already read.
        try (final DataFileReader<T> reader = new DataFileReader<>(mFile, datumReader)) {
            while (reader.hasNext()) {
                events.add(reader.next());
            }
        } catch (IOException | AvroRuntimeException e) {
            Util.failInDebug(e);
            // An unreadable file is deleted and the writer starts a new one in its place, and the
            // records read before the error are still emitted.
            mFile.delete();
            try {
                mWriter.close();
                mWriter.create(mSchema, mFile);
            } catch (IOException e2) {
                Util.log("SEVERE file error ", e2);
            }
        }
        return Observable.from(events);
    }

    public Observable<T> load(final DatumReader<T> reader) {
        final ExecutorService executor = Executors.newSingleThreadExecutor(
                new ThreadFactoryBuilder()
                        .setNameFormat("LocalLog-loader-%d")
                        .build());
        // Observable.from on the Future waits for doLoad when subscribed, and merge flattens the
        // returned inner Observable into one stream of records.
        final Observable<T> result = Observable.merge(Observable.from(executor.submit(new Callable<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return doLoad(reader);
            }
        })));
        // The submitted task still runs; this only lets the thread end afterwards.
        executor.shutdown();
        return result;
    }

    @Override
    public synchronized void onNext(T event) {
        try {
            mWriter.append(event);
            mWriter.flush();
        } catch (IOException e) {
            // The error is logged and swallowed, so the event is lost and later events are still
            // appended.
            Util.log("SEVERE file error ", e);
        }
    }
}
