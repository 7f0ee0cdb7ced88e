/*
 * Holds one telemetry record about another application being installed or updated: a shared
 * metadata header, the package and version names, and the first-install and last-update times in
 * milliseconds UTC. Avro serializers reach the values by field position through get and put, and
 * SCHEMA$ fixes which position is which field. The nested Builder collects values one at a time
 * and marks each with a set flag kept in its base class. Its build method turns those values into
 * a record, falling back to schema defaults for anything unset. Records can also be filled
 * directly through the public fields or the plain setters, which do no validation.
 */
package com.dortero.avro.telemetry.hexy.events;

/**
 * Logged when we detect that another application has been installed or updated.
 * (This may not be logged immediately upon install/update, so use the lastUpdateTime
 * for a more accurate update time.)
 */
@org.apache.avro.specific.AvroGenerated
public class PackageUpdateEvent extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Parsed once when the class loads. The JSON inlines the full Metadata record definition,
   * including a 16-byte fixed install id, a timestamp record and a vector clock, so this schema
   * stands on its own. Field order here is the index order used by get, put and the Builder's
   * fields() array, so the three must stay aligned. The avro.java.string property makes string
   * fields decode as java.lang.String rather than Avro's Utf8.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"PackageUpdateEvent\",\"namespace\":\"com.dortero.avro.telemetry.hexy.events\",\"doc\":\"Logged when we detect that another application has been installed or updated.\\n     * (This may not be logged immediately upon install/update, so use the lastUpdateTime\\n     * for a more accurate update time.)\",\"fields\":[{\"name\":\"metadata\",\"type\":{\"type\":\"record\",\"name\":\"Metadata\",\"namespace\":\"com.dortero.avro.telemetry.common\",\"doc\":\"Metadata that must be included as part of each specific event. Contains common fields such\\n     as install ID, event timestamp, etc.\",\"fields\":[{\"name\":\"installId\",\"type\":{\"type\":\"fixed\",\"name\":\"UUID\",\"namespace\":\"com.dortero.avro\",\"doc\":\"128-bit UUID represented as 16 bytes in little-endian byte\\n        order. See UUIDUtils class for conversion to/from\\n        java.util.UUID.\",\"size\":16}},{\"name\":\"timestamp\",\"type\":{\"type\":\"record\",\"name\":\"Timestamp\",\"namespace\":\"com.dortero.avro\",\"doc\":\"Represents timestamps with a UTC value in milliseconds and a UTC offset value in minutes.\",\"fields\":[{\"name\":\"utcTimestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"utcOffsetMins\",\"type\":{\"type\":\"int\",\"logicalType\":\"utc-offset-mins\"}}]}},{\"name\":\"vectorClock\",\"type\":{\"type\":\"record\",\"name\":\"VectorClockValue\",\"fields\":[{\"name\":\"major\",\"type\":\"int\"},{\"name\":\"minor\",\"type\":\"int\"},{\"name\":\"order\",\"type\":\"int\",\"doc\":\"For server-side use only\",\"default\":100}]}}]},\"doc\":\"Common event header\"},{\"name\":\"packageName\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"The package name of the app being updated (considered to be a unique identifier).\"},{\"name\":\"versionName\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"The version name of the package post-update\\n         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).\"},{\"name\":\"firstInstallTime\",\"type\":\"long\",\"doc\":\"The reported first install time, in milliseconds UTC\\n         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).\"},{\"name\":\"lastUpdateTime\",\"type\":\"long\",\"doc\":\"The reported last update time, in milliseconds UTC\\n         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).\"}]}");
  /**
   * Static access to the same schema object that getSchema returns, usable without an instance,
   * for example when setting up a reader for this type.
   */
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * The public fields stay reachable for code that reads or writes them directly, but the
   * deprecation steers callers to the accessors. A record from the no-arg constructor leaves these
   * references null.
   */
  @Deprecated public com.dortero.avro.telemetry.common.Metadata metadata;
  @Deprecated public java.lang.String packageName;
  @Deprecated public java.lang.String versionName;
  /**
   * The two times are primitive longs, so they can never be null and start at 0 under the no-arg
   * constructor. Boxed Long values passed in by the constructor, put or the setters are unboxed on
   * assignment, which throws NullPointerException for a null.
   */
  @Deprecated public long firstInstallTime;
  @Deprecated public long lastUpdateTime;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public PackageUpdateEvent() {}

  /**
   * All-args constructor.
   * @param metadata Common event header
   * @param packageName The package name of the app being updated (considered to be a unique identifier).
   * @param versionName The version name of the package post-update
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
   * @param firstInstallTime The reported first install time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
   * @param lastUpdateTime The reported last update time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
   */
  public PackageUpdateEvent(com.dortero.avro.telemetry.common.Metadata metadata, java.lang.String packageName, java.lang.String versionName, java.lang.Long firstInstallTime, java.lang.Long lastUpdateTime) {
    // Stores the references as given, without the checks the Builder applies, so null metadata or
    // names are accepted here.
    this.metadata = metadata;
    this.packageName = packageName;
    this.versionName = versionName;
    this.firstInstallTime = firstInstallTime;
    this.lastUpdateTime = lastUpdateTime;
  }

  /**
   * Avro's generic machinery calls this on each instance; it returns the shared static schema, so
   * every record of this class reports the same object.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  /**
   * Positional read used by Avro writers and generic code: index 0 is metadata and index 4 is
   * lastUpdateTime, matching SCHEMA$ field order. The times come back boxed, so get(3) on a record
   * whose firstInstallTime is 1500 returns Long 1500.
   */
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return metadata;
    case 1: return packageName;
    case 2: return versionName;
    case 3: return firstInstallTime;
    case 4: return lastUpdateTime;
    // Any index outside 0 to 4, including a negative one, fails with AvroRuntimeException rather
    // than returning null.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Positional write used by Avro readers when decoding. Each value is cast to its field's Java
    // type, so a value of the wrong type throws ClassCastException.
    switch (field$) {
    case 0: metadata = (com.dortero.avro.telemetry.common.Metadata)value$; break;
    case 1: packageName = (java.lang.String)value$; break;
    case 2: versionName = (java.lang.String)value$; break;
    // The Long is unboxed into the primitive field, so put(3, 1500L) stores 1500, while put(3,
    // null) throws NullPointerException.
    case 3: firstInstallTime = (java.lang.Long)value$; break;
    case 4: lastUpdateTime = (java.lang.Long)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'metadata' field.
   * @return Common event header
   */
  public com.dortero.avro.telemetry.common.Metadata getMetadata() {
    return metadata;
  }

  /**
   * Sets the value of the 'metadata' field.
   * Common event header
   * @param value the value to set.
   */
  public void setMetadata(com.dortero.avro.telemetry.common.Metadata value) {
    this.metadata = value;
  }

  /**
   * Gets the value of the 'packageName' field.
   * @return The package name of the app being updated (considered to be a unique identifier).
   */
  public java.lang.String getPackageName() {
    return packageName;
  }

  /**
   * Sets the value of the 'packageName' field.
   * The package name of the app being updated (considered to be a unique identifier).
   * @param value the value to set.
   */
  public void setPackageName(java.lang.String value) {
    this.packageName = value;
  }

  /**
   * Gets the value of the 'versionName' field.
   * @return The version name of the package post-update
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
   */
  public java.lang.String getVersionName() {
    return versionName;
  }

  /**
   * Sets the value of the 'versionName' field.
   * The version name of the package post-update
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
   * @param value the value to set.
   */
  public void setVersionName(java.lang.String value) {
    this.versionName = value;
  }

  /**
   * Gets the value of the 'firstInstallTime' field.
   * @return The reported first install time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
   */
  public java.lang.Long getFirstInstallTime() {
    // Autoboxes the primitive, so the result is never null; a record that was never given a time
    // reports 0.
    return firstInstallTime;
  }

  /**
   * Sets the value of the 'firstInstallTime' field.
   * The reported first install time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
   * @param value the value to set.
   */
  public void setFirstInstallTime(java.lang.Long value) {
    // Unboxing happens before the store, so a null argument throws NullPointerException and the
    // previous value stays in place.
    this.firstInstallTime = value;
  }

  /**
   * Gets the value of the 'lastUpdateTime' field.
   * @return The reported last update time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
   */
  public java.lang.Long getLastUpdateTime() {
    return lastUpdateTime;
  }

  /**
   * Sets the value of the 'lastUpdateTime' field.
   * The reported last update time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
   * @param value the value to set.
   */
  public void setLastUpdateTime(java.lang.Long value) {
    this.lastUpdateTime = value;
  }

  /**
   * Creates a new PackageUpdateEvent RecordBuilder.
   * @return A new PackageUpdateEvent RecordBuilder
   */
  public static com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder newBuilder() {
    // Starts with every set flag false, so each field must be set, or have a schema default,
    // before build succeeds.
    return new com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder();
  }

  /**
   * Creates a new PackageUpdateEvent RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new PackageUpdateEvent RecordBuilder
   */
  public static com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder newBuilder(com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder other) {
    // Copies both the values and their set flags from the other builder, so fields unset there
    // stay unset in the new one.
    return new com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder(other);
  }

  /**
   * Creates a new PackageUpdateEvent RecordBuilder by copying an existing PackageUpdateEvent instance.
   * @param other The existing instance to copy.
   * @return A new PackageUpdateEvent RecordBuilder
   */
  public static com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder newBuilder(com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent other) {
    // Unlike copying a builder, this marks every field of the record that passes validation as
    // set. A builder made from a complete record can therefore build straight away, with
    // individual fields overridden first.
    return new com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder(other);
  }

  /**
   * RecordBuilder for PackageUpdateEvent instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<PackageUpdateEvent>
    implements org.apache.avro.data.RecordBuilder<PackageUpdateEvent> {

    /**
     * The builder keeps its own field values, separate from any record; they reach a record only
     * through build.
     */
    private com.dortero.avro.telemetry.common.Metadata metadata;
    private java.lang.String packageName;
    private java.lang.String versionName;
    /**
     * This is primitive here too, so hasFirstInstallTime, not the value, tells whether a time was
     * supplied. An unset builder holds 0, the same as an explicit 0.
     */
    private long firstInstallTime;
    private long lastUpdateTime;

    /** Creates a new Builder */
    private Builder() {
      // The base class sizes the fields array and the set-flag array from the schema, five entries
      // each for this record.
      super(com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder other) {
      // The base-class copy brings over the schema, the fields and a copy of the flags. The checks
      // below then copy each value that fits its field's schema.
      super(other);
      // isValidValue rejects null for a field whose schema does not allow null, which holds for
      // all five fields here. A reference left unset in other is therefore skipped and keeps the
      // flag copied from other.
      if (isValidValue(fields()[0], other.metadata)) {
        // Copying through the schema with deepCopy gives the new builder its own nested records
        // such as metadata, so later changes to the source do not show through.
        this.metadata = data().deepCopy(fields()[0].schema(), other.metadata);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.packageName)) {
        this.packageName = data().deepCopy(fields()[1].schema(), other.packageName);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.versionName)) {
        this.versionName = data().deepCopy(fields()[2].schema(), other.versionName);
        fieldSetFlags()[2] = true;
      }
      // The primitive is boxed before the check and is never null, so this branch always runs.
      // Flag 3 ends up true even if other never set firstInstallTime, in which case the 0 it holds
      // is copied.
      if (isValidValue(fields()[3], other.firstInstallTime)) {
        this.firstInstallTime = data().deepCopy(fields()[3].schema(), other.firstInstallTime);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.lastUpdateTime)) {
        this.lastUpdateTime = data().deepCopy(fields()[4].schema(), other.lastUpdateTime);
        fieldSetFlags()[4] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing PackageUpdateEvent instance
     * @param other The existing instance to copy.
     */
    private Builder(com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent other) {
            // Starts from fresh flags, all false, since a record carries no set flags of its own.
            super(com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.SCHEMA$);
      // This uses the same filter as the builder copy. A null reference in the record, for example
      // from the no-arg constructor, stays unset, so it must be set again before build.
      if (isValidValue(fields()[0], other.metadata)) {
        this.metadata = data().deepCopy(fields()[0].schema(), other.metadata);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.packageName)) {
        this.packageName = data().deepCopy(fields()[1].schema(), other.packageName);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.versionName)) {
        this.versionName = data().deepCopy(fields()[2].schema(), other.versionName);
        fieldSetFlags()[2] = true;
      }
      // Always taken for the two times, so a record made with the no-arg constructor yields a
      // builder whose times are marked set with value 0.
      if (isValidValue(fields()[3], other.firstInstallTime)) {
        this.firstInstallTime = data().deepCopy(fields()[3].schema(), other.firstInstallTime);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.lastUpdateTime)) {
        this.lastUpdateTime = data().deepCopy(fields()[4].schema(), other.lastUpdateTime);
        fieldSetFlags()[4] = true;
      }
    }

    /**
      * Gets the value of the 'metadata' field.
      * Common event header
      * @return The value.
      */
    public com.dortero.avro.telemetry.common.Metadata getMetadata() {
      return metadata;
    }

    /**
      * Sets the value of the 'metadata' field.
      * Common event header
      * @param value The value of 'metadata'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder setMetadata(com.dortero.avro.telemetry.common.Metadata value) {
      // validate throws AvroRuntimeException for a null value when the field neither accepts null
      // nor has a default. setMetadata(null) therefore fails and leaves both the value and the
      // flag unchanged.
      validate(fields()[0], value);
      this.metadata = value;
      // build consults the flag, not whether the value is non-null, so the flag must be raised
      // together with the value.
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'metadata' field has been set.
      * Common event header
      * @return True if the 'metadata' field has been set, false otherwise.
      */
    public boolean hasMetadata() {
      // Reports only the flag, which clearMetadata lowers again.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'metadata' field.
      * Common event header
      * @return This builder.
      */
    public com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder clearMetadata() {
      // Dropping the reference and lowering the flag together returns the field to the state of a
      // fresh builder.
      metadata = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'packageName' field.
      * The package name of the app being updated (considered to be a unique identifier).
      * @return The value.
      */
    public java.lang.String getPackageName() {
      return packageName;
    }

    /**
      * Sets the value of the 'packageName' field.
      * The package name of the app being updated (considered to be a unique identifier).
      * @param value The value of 'packageName'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder setPackageName(java.lang.String value) {
      validate(fields()[1], value);
      this.packageName = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'packageName' field has been set.
      * The package name of the app being updated (considered to be a unique identifier).
      * @return True if the 'packageName' field has been set, false otherwise.
      */
    public boolean hasPackageName() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'packageName' field.
      * The package name of the app being updated (considered to be a unique identifier).
      * @return This builder.
      */
    public com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder clearPackageName() {
      packageName = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'versionName' field.
      * The version name of the package post-update
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @return The value.
      */
    public java.lang.String getVersionName() {
      return versionName;
    }

    /**
      * Sets the value of the 'versionName' field.
      * The version name of the package post-update
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @param value The value of 'versionName'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder setVersionName(java.lang.String value) {
      validate(fields()[2], value);
      this.versionName = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'versionName' field has been set.
      * The version name of the package post-update
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @return True if the 'versionName' field has been set, false otherwise.
      */
    public boolean hasVersionName() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'versionName' field.
      * The version name of the package post-update
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @return This builder.
      */
    public com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder clearVersionName() {
      versionName = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'firstInstallTime' field.
      * The reported first install time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @return The value.
      */
    public java.lang.Long getFirstInstallTime() {
      return firstInstallTime;
    }

    /**
      * Sets the value of the 'firstInstallTime' field.
      * The reported first install time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @param value The value of 'firstInstallTime'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder setFirstInstallTime(long value) {
      // A boxed long is never null, so this validation cannot fail.
      validate(fields()[3], value);
      this.firstInstallTime = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'firstInstallTime' field has been set.
      * The reported first install time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @return True if the 'firstInstallTime' field has been set, false otherwise.
      */
    public boolean hasFirstInstallTime() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'firstInstallTime' field.
      * The reported first install time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @return This builder.
      */
    public com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder clearFirstInstallTime() {
      // Only the flag is lowered. The stored time stays in place and getFirstInstallTime still
      // returns it, but build ignores it because the flag is false.
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'lastUpdateTime' field.
      * The reported last update time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @return The value.
      */
    public java.lang.Long getLastUpdateTime() {
      return lastUpdateTime;
    }

    /**
      * Sets the value of the 'lastUpdateTime' field.
      * The reported last update time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @param value The value of 'lastUpdateTime'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder setLastUpdateTime(long value) {
      validate(fields()[4], value);
      this.lastUpdateTime = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'lastUpdateTime' field has been set.
      * The reported last update time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @return True if the 'lastUpdateTime' field has been set, false otherwise.
      */
    public boolean hasLastUpdateTime() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'lastUpdateTime' field.
      * The reported last update time, in milliseconds UTC
         * (see http://developer.android.com/reference/android/content/pm/PackageInfo.html).
      * @return This builder.
      */
    public com.dortero.avro.telemetry.hexy.events.PackageUpdateEvent.Builder clearLastUpdateTime() {
      // As with the first install time, the retained value is kept, but build looks up the schema
      // default instead because the flag is false.
      fieldSetFlags()[4] = false;
      return this;
    }

    @Override
    public PackageUpdateEvent build() {
      // Each field takes the builder's value when its flag is set and otherwise the schema default
      // from defaultValue. None of the five fields declares a default in SCHEMA$, so the lookup
      // for any unset field fails. Example: with only packageName set, the flags are false, true,
      // false, false, false, and the first lookup, for metadata, throws.
      try {
        // The record is filled field by field with the builder's own references, so it shares the
        // builder's current metadata object rather than a copy of it.
        PackageUpdateEvent record = new PackageUpdateEvent();
        record.metadata = fieldSetFlags()[0] ? this.metadata : (com.dortero.avro.telemetry.common.Metadata) defaultValue(fields()[0]);
        record.packageName = fieldSetFlags()[1] ? this.packageName : (java.lang.String) defaultValue(fields()[1]);
        record.versionName = fieldSetFlags()[2] ? this.versionName : (java.lang.String) defaultValue(fields()[2]);
        record.firstInstallTime = fieldSetFlags()[3] ? this.firstInstallTime : (java.lang.Long) defaultValue(fields()[3]);
        record.lastUpdateTime = fieldSetFlags()[4] ? this.lastUpdateTime : (java.lang.Long) defaultValue(fields()[4]);
        return record;
      } catch (Exception e) {
        // Any failure, including a failed default lookup, surfaces as an unchecked
        // AvroRuntimeException that carries the original exception as its cause.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}
