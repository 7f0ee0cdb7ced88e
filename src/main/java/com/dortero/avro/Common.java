/*
 * Holds the parsed Avro protocol for shared types: a 16-byte fixed UUID and a Timestamp record
 * pairing UTC milliseconds with a UTC offset in minutes. The protocol declares no messages, so it
 * is used only as a source of these type schemas.
 */
package com.dortero.avro;

@SuppressWarnings("all")
/** Shared avro types intended for re-use across our schemas.
   Some of these have associated utility classes sitting alongside the
   generated code, in this namespace, see java/com/dortero/avro */
@org.apache.avro.specific.AvroGenerated
public interface Common {
  /**
   * Parsed once, when the interface is first initialised, so malformed JSON here would fail class
   * initialisation rather than a later call.
   */
  public static final org.apache.avro.Protocol PROTOCOL = org.apache.avro.Protocol.parse("{\"protocol\":\"Common\",\"namespace\":\"com.dortero.avro\",\"doc\":\"Shared avro types intended for re-use across our schemas.\\n   Some of these have associated utility classes sitting alongside the\\n   generated code, in this namespace, see java/com/dortero/avro\",\"types\":[{\"type\":\"fixed\",\"name\":\"UUID\",\"doc\":\"128-bit UUID represented as 16 bytes in little-endian byte\\n        order. See UUIDUtils class for conversion to/from\\n        java.util.UUID.\",\"size\":16},{\"type\":\"record\",\"name\":\"Timestamp\",\"doc\":\"Represents timestamps with a UTC value in milliseconds and a UTC offset value in minutes.\",\"fields\":[{\"name\":\"utcTimestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"utcOffsetMins\",\"type\":{\"type\":\"int\",\"logicalType\":\"utc-offset-mins\"}}]}],\"messages\":{}}");

  @SuppressWarnings("all")
  public interface Callback extends Common {
    /**
     * Points at the outer protocol instance instead of parsing the text again.
     */
    public static final org.apache.avro.Protocol PROTOCOL = com.dortero.avro.Common.PROTOCOL;
  }
}
