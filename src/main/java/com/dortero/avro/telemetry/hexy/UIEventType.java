/*
 * Declares the two UI action kinds, press and long press, as an Avro enum with a matching schema.
 */
package com.dortero.avro.telemetry.hexy;

/** Actions that can be performed on various pieces of UI. */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public enum UIEventType {
  PRESS, LONG_PRESS  ;
  /**
   * PRESS is encoded as index 0 and LONG_PRESS as 1.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"UIEventType\",\"namespace\":\"com.dortero.avro.telemetry.hexy\",\"doc\":\"Actions that can be performed on various pieces of UI.\",\"symbols\":[\"PRESS\",\"LONG_PRESS\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
