/*
 * Avro enum of eight color categories. The symbol order in SCHEMA$ matches the Java constants, and
 * ColorModel's color field repeats the same symbol list.
 */
package com.dortero.hexy.model.avro;

import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;

@AvroGenerated
public enum ColorCategory {
  RED, YELLOW, GREEN, CYAN, BLUE, MAGENTA, MULTIPLE, WHITE  ;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"ColorCategory\",\"namespace\":\"com.dortero.hexy.model.avro\",\"symbols\":[\"RED\",\"YELLOW\",\"GREEN\",\"CYAN\",\"BLUE\",\"MAGENTA\",\"MULTIPLE\",\"WHITE\"]}");
  public static Schema getClassSchema() { return SCHEMA$; }
}
