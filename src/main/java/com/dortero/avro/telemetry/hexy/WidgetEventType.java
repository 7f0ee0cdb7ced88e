/*
 * Lists the five kinds of widget event as an Avro enum; SCHEMA$ holds the matching enum schema,
 * whose symbols name the same constants in the same order, and getClassSchema returns it.
 */
package com.dortero.avro.telemetry.hexy;

import org.apache.avro.specific.AvroGenerated;

/**
 * The user explicitly deletes the widget.
 */
@AvroGenerated
public enum WidgetEventType {
  ALLOCATE_ID, CONFIGURE, CREATE, CANCEL, DELETE  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"WidgetEventType\",\"namespace\":\"com.dortero.avro.telemetry.hexy\",\"doc\":\"The user explicitly deletes the widget.\",\"symbols\":[\"ALLOCATE_ID\",\"CONFIGURE\",\"CREATE\",\"CANCEL\",\"DELETE\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
