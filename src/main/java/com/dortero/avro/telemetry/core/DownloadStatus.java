/*
 * Three outcomes a download is reported with, as an Avro enum; the constant order mirrors the
 * schema's symbols, which Avro encodes by index.
 */
package com.dortero.avro.telemetry.core;

import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;

@AvroGenerated
public enum DownloadStatus {
  SUCCESS, CANCELLED, FAILED  ;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"DownloadStatus\",\"namespace\":\"com.dortero.avro.telemetry.core\",\"doc\":\"Enum for tracking the download status of an Event.\",\"symbols\":[\"SUCCESS\",\"CANCELLED\",\"FAILED\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
