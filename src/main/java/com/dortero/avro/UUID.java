/*
 * Avro fixed type of exactly 16 bytes that holds a UUID in little-endian order. SpecificFixed
 * stores the raw bytes, and UUIDUtils converts them to and from java.util.UUID.
 */
package com.dortero.avro;

@org.apache.avro.specific.FixedSize(16)
@org.apache.avro.specific.AvroGenerated
public class UUID extends org.apache.avro.specific.SpecificFixed {
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"fixed\",\"name\":\"UUID\",\"namespace\":\"com.dortero.avro\",\"doc\":\"128-bit UUID represented as 16 bytes in little-endian byte\\n        order. See UUIDUtils class for conversion to/from\\n        java.util.UUID.\",\"size\":16}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /** Creates a new UUID */
  public UUID() {
    super();
  }

  /**
   * Creates a new UUID with the given bytes.
   * @param bytes The bytes to create the new UUID.
   */
  public UUID(byte[] bytes) {
    super(bytes);
  }

}
