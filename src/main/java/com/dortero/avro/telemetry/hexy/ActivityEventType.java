/*
 * Lists six activity lifecycle stages as an Avro enum, pairing each Java constant with a symbol in
 * the parsed schema.
 */
package com.dortero.avro.telemetry.hexy;

/** Android activity lifecycle events (see http://developer.android.com/reference/android/app/Activity.html).
     * Used to track progress through the UI at a fine-grained level. */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public enum ActivityEventType {
  CREATE, DESTROY, START, STOP, RESUME, PAUSE  ;
  /**
   * Avro's binary encoding writes an enum value as its index in this symbols list, so reordering
   * or inserting symbols changes what existing data decodes to.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"ActivityEventType\",\"namespace\":\"com.dortero.avro.telemetry.hexy\",\"doc\":\"Android activity lifecycle events (see http://developer.android.com/reference/android/app/Activity.html).\\n     * Used to track progress through the UI at a fine-grained level.\",\"symbols\":[\"CREATE\",\"DESTROY\",\"START\",\"STOP\",\"RESUME\",\"PAUSE\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
