/*
 * Holds one Avro record pairing a UTC instant in milliseconds with a UTC offset in minutes, plus a
 * builder that tracks which fields have been set. Schema field 0 is utcTimestamp and field 1 is
 * utcOffsetMins. get and put index by that order, and the Builder's fieldSetFlags use the same
 * indices. Avro readers and writers go through getSchema, get and put. Application code uses the
 * accessors or newBuilder, whose build fills any unset field from the schema.
 */
package com.dortero.avro;

@org.apache.avro.specific.AvroGenerated
public class Timestamp extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * The schema string is parsed once, at class load. Both fields are primitives carrying logical
   * types, and neither declares a default value, so a builder that leaves a field unset has no
   * schema value to fall back on.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"Timestamp\",\"namespace\":\"com.dortero.avro\",\"doc\":\"Represents timestamps with a UTC value in milliseconds and a UTC offset value in minutes.\",\"fields\":[{\"name\":\"utcTimestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"utcOffsetMins\",\"type\":{\"type\":\"int\",\"logicalType\":\"utc-offset-mins\"}}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * Both fields are primitives, so a record made with the no-arg constructor holds 0 and 0 rather
   * than nulls.
   */
  @Deprecated public long utcTimestamp;
  @Deprecated public int utcOffsetMins;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>. 
   */
  public Timestamp() {}

  /**
   * All-args constructor.
   * @param utcTimestamp The new value for utcTimestamp
   * @param utcOffsetMins The new value for utcOffsetMins
   */
  public Timestamp(java.lang.Long utcTimestamp, java.lang.Integer utcOffsetMins) {
    // The boxed arguments are unboxed on assignment, so passing null for either one throws
    // NullPointerException.
    this.utcTimestamp = utcTimestamp;
    this.utcOffsetMins = utcOffsetMins;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    // Indices 0 and 1 follow the field order in SCHEMA$. The primitive is autoboxed into a Long or
    // Integer on return.
    switch (field$) {
    case 0: return utcTimestamp;
    case 1: return utcOffsetMins;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // Casting and then unboxing means a value of another type throws ClassCastException and a null
    // throws NullPointerException.
    case 0: utcTimestamp = (java.lang.Long)value$; break;
    case 1: utcOffsetMins = (java.lang.Integer)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'utcTimestamp' field.
   * @return The value of the 'utcTimestamp' field.
   */
  public java.lang.Long getUtcTimestamp() {
    return utcTimestamp;
  }

  /**
   * Sets the value of the 'utcTimestamp' field.
   * @param value the value to set.
   */
  public void setUtcTimestamp(java.lang.Long value) {
    // The argument is unboxed into the primitive field, so null throws NullPointerException. The
    // same holds for setUtcOffsetMins.
    this.utcTimestamp = value;
  }

  /**
   * Gets the value of the 'utcOffsetMins' field.
   * @return The value of the 'utcOffsetMins' field.
   */
  public java.lang.Integer getUtcOffsetMins() {
    return utcOffsetMins;
  }

  /**
   * Sets the value of the 'utcOffsetMins' field.
   * @param value the value to set.
   */
  public void setUtcOffsetMins(java.lang.Integer value) {
    this.utcOffsetMins = value;
  }

  /**
   * Creates a new Timestamp RecordBuilder.
   * @return A new Timestamp RecordBuilder
   */
  public static com.dortero.avro.Timestamp.Builder newBuilder() {
    // The new builder starts with no field marked set, so build uses schema defaults for anything
    // not set afterwards.
    return new com.dortero.avro.Timestamp.Builder();
  }

  /**
   * Creates a new Timestamp RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new Timestamp RecordBuilder
   */
  public static com.dortero.avro.Timestamp.Builder newBuilder(com.dortero.avro.Timestamp.Builder other) {
    return new com.dortero.avro.Timestamp.Builder(other);
  }

  /**
   * Creates a new Timestamp RecordBuilder by copying an existing Timestamp instance.
   * @param other The existing instance to copy.
   * @return A new Timestamp RecordBuilder
   */
  public static com.dortero.avro.Timestamp.Builder newBuilder(com.dortero.avro.Timestamp other) {
    return new com.dortero.avro.Timestamp.Builder(other);
  }

  /**
   * RecordBuilder for Timestamp instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<Timestamp>
    implements org.apache.avro.data.RecordBuilder<Timestamp> {

    private long utcTimestamp;
    private int utcOffsetMins;

    /** Creates a new Builder */
    private Builder() {
      super(com.dortero.avro.Timestamp.SCHEMA$);
    }

    /** Creates a Builder by copying an existing Builder */
    private Builder(com.dortero.avro.Timestamp.Builder other) {
      super(other);
      // A value is copied and marked set only when isValidValue accepts it for its schema field;
      // otherwise its flag stays as the superclass copy left it.
      if (isValidValue(fields()[0], other.utcTimestamp)) {
        this.utcTimestamp = data().deepCopy(fields()[0].schema(), other.utcTimestamp);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.utcOffsetMins)) {
        this.utcOffsetMins = data().deepCopy(fields()[1].schema(), other.utcOffsetMins);
        fieldSetFlags()[1] = true;
      }
    }

    /** Creates a Builder by copying an existing Timestamp instance */
    private Builder(com.dortero.avro.Timestamp other) {
            // Copying from a record starts from fresh flags against the class schema and marks
            // each field set once it passes isValidValue, so the built copy takes its values from
            // the record rather than from defaults.
            super(com.dortero.avro.Timestamp.SCHEMA$);
      if (isValidValue(fields()[0], other.utcTimestamp)) {
        this.utcTimestamp = data().deepCopy(fields()[0].schema(), other.utcTimestamp);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.utcOffsetMins)) {
        this.utcOffsetMins = data().deepCopy(fields()[1].schema(), other.utcOffsetMins);
        fieldSetFlags()[1] = true;
      }
    }

    /**
      * Gets the value of the 'utcTimestamp' field.
      * @return The value.
      */
    public java.lang.Long getUtcTimestamp() {
      return utcTimestamp;
    }

    /**
      * Sets the value of the 'utcTimestamp' field.
      * @param value The value of 'utcTimestamp'.
      * @return This builder.
      */
    public com.dortero.avro.Timestamp.Builder setUtcTimestamp(long value) {
      // validate checks the value against field 0 before it is stored and flagged.
      validate(fields()[0], value);
      this.utcTimestamp = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'utcTimestamp' field has been set.
      * @return True if the 'utcTimestamp' field has been set, false otherwise.
      */
    public boolean hasUtcTimestamp() {
      return fieldSetFlags()[0];
    }

    /**
      * Clears the value of the 'utcTimestamp' field.
      * @return This builder.
      */
    public com.dortero.avro.Timestamp.Builder clearUtcTimestamp() {
      // Only the flag is reset and the stored value stays, so getUtcTimestamp still returns it
      // while build falls back to the schema default.
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'utcOffsetMins' field.
      * @return The value.
      */
    public java.lang.Integer getUtcOffsetMins() {
      return utcOffsetMins;
    }

    /**
      * Sets the value of the 'utcOffsetMins' field.
      * @param value The value of 'utcOffsetMins'.
      * @return This builder.
      */
    public com.dortero.avro.Timestamp.Builder setUtcOffsetMins(int value) {
      validate(fields()[1], value);
      this.utcOffsetMins = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'utcOffsetMins' field has been set.
      * @return True if the 'utcOffsetMins' field has been set, false otherwise.
      */
    public boolean hasUtcOffsetMins() {
      return fieldSetFlags()[1];
    }

    /**
      * Clears the value of the 'utcOffsetMins' field.
      * @return This builder.
      */
    public com.dortero.avro.Timestamp.Builder clearUtcOffsetMins() {
      // As with clearUtcTimestamp, the old value remains readable through the getter but is
      // ignored by build.
      fieldSetFlags()[1] = false;
      return this;
    }

    @Override
    public Timestamp build() {
      try {
        Timestamp record = new Timestamp();
        // A field takes the builder's value only when its flag is set; otherwise the schema
        // default is fetched and cast. For example, after setUtcTimestamp(1000L) and then
        // clearUtcOffsetMins(), utcTimestamp becomes 1000 and utcOffsetMins comes from
        // defaultValue(fields()[1]).
        record.utcTimestamp = fieldSetFlags()[0] ? this.utcTimestamp : (java.lang.Long) defaultValue(fields()[0]);
        record.utcOffsetMins = fieldSetFlags()[1] ? this.utcOffsetMins : (java.lang.Integer) defaultValue(fields()[1]);
        return record;
      } catch (Exception e) {
        // Any failure while fetching, casting or unboxing a default reaches the caller as an
        // unchecked AvroRuntimeException that wraps the cause.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

}
