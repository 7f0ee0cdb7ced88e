/*
 * The four product identifiers as an Avro enum. The constant order matches the schema symbols, and
 * because Avro encodes an enum by position, reordering either one changes what stored data decodes
 * to.
 */
package com.dortero.avro.telemetry.core;

import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;

@AvroGenerated
public enum Product {
  DORTERO_ANDROID, DORTERO_IOS, CLARITY, HEXY_LAUNCHER  ;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"Product\",\"namespace\":\"com.swiftkey.avro.telemetry.core\",\"symbols\":[\"SWIFTKEY_ANDROID\",\"SWIFTKEY_IOS\",\"CLARITY\",\"HEXY_LAUNCHER\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
