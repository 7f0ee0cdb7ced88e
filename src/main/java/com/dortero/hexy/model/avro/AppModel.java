/*
 * Avro record holding one app's package name, a float smoothedCount and a long lastTime, with the
 * schema parsed once into SCHEMA$. Avro readers and writers move field values by position through
 * get and put, where indexes 0, 1 and 2 follow the schema's field order. Application code uses the
 * getters and setters or the nested Builder instead. The Builder tracks which fields were set, and
 * in build it fills each unset one from the schema, where smoothedCount defaults to 0, lastTime to
 * -1 and packageName has no default.
 */
package com.dortero.hexy.model.avro;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.data.RecordBuilder;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;

@AvroGenerated
public class AppModel extends SpecificRecordBase implements SpecificRecord {
  /**
   * This field order fixes the indexes used by get, put, fields() and fieldSetFlags() below, so
   * reordering the schema fields means changing every one of those indexes together.
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"AppModel\",\"namespace\":\"com.dortero.hexy.model.avro\",\"fields\":[{\"name\":\"packageName\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"smoothedCount\",\"type\":\"float\",\"default\":0},{\"name\":\"lastTime\",\"type\":\"long\",\"default\":-1}]}");
  public static Schema getClassSchema() { return SCHEMA$; }
  @Deprecated public String packageName;
  @Deprecated public float smoothedCount;
  @Deprecated public long lastTime;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>. 
   */
  public AppModel() {}

  /**
   * All-args constructor.
   */
  public AppModel(String packageName, Float smoothedCount, Long lastTime) {
    this.packageName = packageName;
    // smoothedCount and lastTime are unboxed into primitive fields here, so passing null for
    // either throws NullPointerException.
    this.smoothedCount = smoothedCount;
    this.lastTime = lastTime;
  }

  public Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public Object get(int field$) {
    switch (field$) {
    case 0: return packageName;
    case 1: return smoothedCount;
    case 2: return lastTime;
    // Any index outside 0 to 2 throws rather than being ignored.
    default: throw new AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, Object value$) {
    switch (field$) {
    case 0: packageName = (String)value$; break;
    // A value of the wrong class throws ClassCastException, and a null for index 1 or 2 throws
    // NullPointerException on unboxing.
    case 1: smoothedCount = (Float)value$; break;
    case 2: lastTime = (Long)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'packageName' field.
   */
  public String getPackageName() {
    return packageName;
  }

  /**
   * Sets the value of the 'packageName' field.
   * @param value the value to set.
   */
  public void setPackageName(String value) {
    this.packageName = value;
  }

  /**
   * Gets the value of the 'smoothedCount' field.
   */
  public Float getSmoothedCount() {
    return smoothedCount;
  }

  /**
   * Sets the value of the 'smoothedCount' field.
   * @param value the value to set.
   */
  public void setSmoothedCount(Float value) {
    // Unboxes on assignment, so null throws NullPointerException; setLastTime behaves the same
    // way.
    this.smoothedCount = value;
  }

  /**
   * Gets the value of the 'lastTime' field.
   */
  public Long getLastTime() {
    return lastTime;
  }

  /**
   * Sets the value of the 'lastTime' field.
   * @param value the value to set.
   */
  public void setLastTime(Long value) {
    this.lastTime = value;
  }

  /** Creates a new AppModel RecordBuilder */
  public static Builder newBuilder() {
    return new Builder();
  }
  
  /** Creates a new AppModel RecordBuilder by copying an existing Builder */
  public static Builder newBuilder(Builder other) {
    return new Builder(other);
  }
  
  /** Creates a new AppModel RecordBuilder by copying an existing AppModel instance */
  public static Builder newBuilder(AppModel other) {
    return new Builder(other);
  }
  
  /**
   * RecordBuilder for AppModel instances.
   */
  public static class Builder extends SpecificRecordBuilderBase<AppModel>
    implements RecordBuilder<AppModel> {

    private String packageName;
    private float smoothedCount;
    private long lastTime;

    /** Creates a new Builder */
    private Builder() {
      // A fresh builder has no field flagged as set, so build supplies schema defaults for
      // anything never set.
      super(AppModel.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(Builder other) {
      // After the base copy, each field is copied through the data model's deepCopy and flagged as
      // set when isValidValue accepts it for that field's schema.
      super(other);
      if (isValidValue(fields()[0], other.packageName)) {
        this.packageName = data().deepCopy(fields()[0].schema(), other.packageName);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.smoothedCount)) {
        this.smoothedCount = data().deepCopy(fields()[1].schema(), other.smoothedCount);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.lastTime)) {
        this.lastTime = data().deepCopy(fields()[2].schema(), other.lastTime);
        fieldSetFlags()[2] = true;
      }
    }
    
    /** Creates a Builder by copying an existing AppModel instance */
    private Builder(AppModel other) {
            // Copies from a built record rather than a builder, so the schema comes from SCHEMA$.
            // Each accepted field is flagged as set, which makes build keep these values instead
            // of defaults.
            super(AppModel.SCHEMA$);
      if (isValidValue(fields()[0], other.packageName)) {
        this.packageName = data().deepCopy(fields()[0].schema(), other.packageName);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.smoothedCount)) {
        this.smoothedCount = data().deepCopy(fields()[1].schema(), other.smoothedCount);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.lastTime)) {
        this.lastTime = data().deepCopy(fields()[2].schema(), other.lastTime);
        fieldSetFlags()[2] = true;
      }
    }

    /** Gets the value of the 'packageName' field */
    public String getPackageName() {
      return packageName;
    }
    
    /** Sets the value of the 'packageName' field */
    public Builder setPackageName(String value) {
      // validate checks the value against the field's schema before it is stored, and the flag is
      // what makes build use this value.
      validate(fields()[0], value);
      this.packageName = value;
      fieldSetFlags()[0] = true;
      return this; 
    }
    
    /** Checks whether the 'packageName' field has been set */
    public boolean hasPackageName() {
      return fieldSetFlags()[0];
    }
    
    /** Clears the value of the 'packageName' field */
    public Builder clearPackageName() {
      // Nulls the value as well as the flag. build then falls back to the schema, which gives
      // packageName no default.
      packageName = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'smoothedCount' field */
    public Float getSmoothedCount() {
      // Boxes the primitive, so this is never null, even before a set; use hasSmoothedCount to
      // tell a real value from the initial 0.
      return smoothedCount;
    }
    
    /** Sets the value of the 'smoothedCount' field */
    public Builder setSmoothedCount(float value) {
      validate(fields()[1], value);
      this.smoothedCount = value;
      fieldSetFlags()[1] = true;
      return this; 
    }
    
    /** Checks whether the 'smoothedCount' field has been set */
    public boolean hasSmoothedCount() {
      return fieldSetFlags()[1];
    }
    
    /** Clears the value of the 'smoothedCount' field */
    public Builder clearSmoothedCount() {
      // Only the flag is cleared and the old number stays in the field. build ignores it and uses
      // the schema default of 0.
      fieldSetFlags()[1] = false;
      return this;
    }

    /** Gets the value of the 'lastTime' field */
    public Long getLastTime() {
      return lastTime;
    }
    
    /** Sets the value of the 'lastTime' field */
    public Builder setLastTime(long value) {
      validate(fields()[2], value);
      this.lastTime = value;
      fieldSetFlags()[2] = true;
      return this; 
    }
    
    /** Checks whether the 'lastTime' field has been set */
    public boolean hasLastTime() {
      return fieldSetFlags()[2];
    }
    
    /** Clears the value of the 'lastTime' field */
    public Builder clearLastTime() {
      // Clears only the flag, so build uses the schema default of -1 while getLastTime still
      // returns the old value.
      fieldSetFlags()[2] = false;
      return this;
    }

    @Override
    public AppModel build() {
      try {
        AppModel record = new AppModel();
        // Each field takes the builder's value when flagged as set, and otherwise the schema
        // default cast to the boxed type, which is then unboxed into the primitive field.
        record.packageName = fieldSetFlags()[0] ? this.packageName : (String) defaultValue(fields()[0]);
        record.smoothedCount = fieldSetFlags()[1] ? this.smoothedCount : (Float) defaultValue(fields()[1]);
        record.lastTime = fieldSetFlags()[2] ? this.lastTime : (Long) defaultValue(fields()[2]);
        return record;
      } catch (Exception e) {
        // Any failure while filling fields, such as a failed cast or unboxing, reaches the caller
        // wrapped in AvroRuntimeException.
        throw new AvroRuntimeException(e);
      }
    }
  }
}
