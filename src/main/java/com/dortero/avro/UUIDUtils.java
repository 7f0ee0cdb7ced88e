/*
 * Converts between java.util.UUID and a 16-byte little-endian layout in which the least
 * significant half comes first, in both directions.
 */
package com.dortero.avro;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Utility class for converting {@link UUID} instances to and from
 * {@link java.util.UUID} instances.
 */
public final class UUIDUtils {

  private UUIDUtils() {
  }

  /**
   * Converts a {@link java.util.UUID} instance to a {@link UUID} instance.
   * @param javaUUID the UUID to convert
   * @return a little-endian equivalent of the UUID passed in
   */
  public static UUID fromJavaUUID(java.util.UUID javaUUID) {
    ByteBuffer bb = ByteBuffer.allocate(16);
    bb.order(ByteOrder.LITTLE_ENDIAN);
    // Writing the least significant half first, with each long in little-endian order, fully
    // reverses the big-endian byte order. For example, msb 0x0011223344556677 with lsb
    // 0x8899AABBCCDDEEFF gives the bytes FF EE DD CC BB AA 99 88 77 66 55 44 33 22 11 00.
    bb.putLong(javaUUID.getLeastSignificantBits());
    bb.putLong(javaUUID.getMostSignificantBits());
    return new UUID(bb.array());
  }

  /**
   * Converts a 16-byte little-endian ordered byte array to a {@link java.util.UUID}.
   * @param uuidLittleEndianBytes a little-endian array of bytes representing a UUID
   * @return a java.util.UUID instance initialised with the bytes
   */
  public static java.util.UUID toJavaUUID(byte[] uuidLittleEndianBytes) {
    // wrap reads the caller's array in place. Fewer than 16 bytes throws BufferUnderflowException,
    // and any bytes past the sixteenth are ignored.
    ByteBuffer bb = ByteBuffer.wrap(uuidLittleEndianBytes);
    bb.order(ByteOrder.LITTLE_ENDIAN);
    // The read order mirrors fromJavaUUID: the least significant half comes first, then the most
    // significant.
    final long lsb = bb.getLong();
    final long msb = bb.getLong();
    return new java.util.UUID(msb, lsb);
  }

  /**
   * Converts an Avro {@link org.apache.avro.generic.GenericFixed} object
   * containing a little-endian byte-ordered UUID representation to a
   * {@link java.util.UUID} instance.
   * @param uuidAvroFixed an Avro fixed object containing little-endian UUID bytes
   * @return a java.util.UUID instance initialised from the bytes
   */
  public static java.util.UUID toJavaUUID(org.apache.avro.generic.GenericFixed uuidAvroFixed) {
    return toJavaUUID(uuidAvroFixed.bytes());
  }
}
