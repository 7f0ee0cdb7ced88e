/*
 * Avro record tying a package name and an activity name to a ColorCategory, an int classifierId
 * and a long lastUpdateTime. Avro readers and writers move values by position through get and put,
 * with indexes 0 to 4 following the schema's field order, while application code uses the
 * accessors or the nested Builder. The Builder records for each field whether a value was set, and
 * in build it takes each unset field from the schema, where only lastUpdateTime has a default, -1.
 * The schema defines ColorCategory inline with the same symbols as the standalone enum.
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
public class ColorModel extends SpecificRecordBase implements SpecificRecord {
  /**
   * Index 0 is packageName, 1 activityName, 2 color, 3 classifierId and 4 lastUpdateTime. These
   * come from this field order and are repeated in get, put, the Builder's fields() lookups and
   * fieldSetFlags(), so any schema change must update all of them together.
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"ColorModel\",\"namespace\":\"com.dortero.hexy.model.avro\",\"fields\":[{\"name\":\"packageName\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"activityName\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"color\",\"type\":{\"type\":\"enum\",\"name\":\"ColorCategory\",\"symbols\":[\"RED\",\"YELLOW\",\"GREEN\",\"CYAN\",\"BLUE\",\"MAGENTA\",\"MULTIPLE\",\"WHITE\"]}},{\"name\":\"classifierId\",\"type\":\"int\"},{\"name\":\"lastUpdateTime\",\"type\":\"long\",\"default\":-1}]}");
  public static Schema getClassSchema() { return SCHEMA$; }
  @Deprecated public String packageName;
  @Deprecated public String activityName;
  @Deprecated public ColorCategory color;
  @Deprecated public int classifierId;
  @Deprecated public long lastUpdateTime;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>. 
   */
  public ColorModel() {}

  /**
   * All-args constructor.
   */
  public ColorModel(String packageName, String activityName, ColorCategory color, Integer classifierId, Long lastUpdateTime) {
    this.packageName = packageName;
    this.activityName = activityName;
    this.color = color;
    // classifierId and lastUpdateTime are unboxed, so a null for either throws
    // NullPointerException. The strings and color are stored as given, even null, though the
    // schema declares none of them nullable.
    this.classifierId = classifierId;
    this.lastUpdateTime = lastUpdateTime;
  }

  public Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public Object get(int field$) {
    switch (field$) {
    case 0: return packageName;
    case 1: return activityName;
    case 2: return color;
    case 3: return classifierId;
    case 4: return lastUpdateTime;
    // Indexes outside 0 to 4 throw instead of returning null.
    default: throw new AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, Object value$) {
    switch (field$) {
    case 0: packageName = (String)value$; break;
    case 1: activityName = (String)value$; break;
    // The value must already be a ColorCategory; any other class throws ClassCastException.
    case 2: color = (ColorCategory)value$; break;
    // Unboxing means a null at index 3 or 4 throws NullPointerException.
    case 3: classifierId = (Integer)value$; break;
    case 4: lastUpdateTime = (Long)value$; break;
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
   * Gets the value of the 'activityName' field.
   */
  public String getActivityName() {
    return activityName;
  }

  /**
   * Sets the value of the 'activityName' field.
   * @param value the value to set.
   */
  public void setActivityName(String value) {
    this.activityName = value;
  }

  /**
   * Gets the value of the 'color' field.
   */
  public ColorCategory getColor() {
    return color;
  }

  /**
   * Sets the value of the 'color' field.
   * @param value the value to set.
   */
  public void setColor(ColorCategory value) {
    this.color = value;
  }

  /**
   * Gets the value of the 'classifierId' field.
   */
  public Integer getClassifierId() {
    return classifierId;
  }

  /**
   * Sets the value of the 'classifierId' field.
   * @param value the value to set.
   */
  public void setClassifierId(Integer value) {
    // Unboxes on assignment, so null throws NullPointerException; setLastUpdateTime behaves the
    // same way.
    this.classifierId = value;
  }

  /**
   * Gets the value of the 'lastUpdateTime' field.
   */
  public Long getLastUpdateTime() {
    return lastUpdateTime;
  }

  /**
   * Sets the value of the 'lastUpdateTime' field.
   * @param value the value to set.
   */
  public void setLastUpdateTime(Long value) {
    this.lastUpdateTime = value;
  }

  /** Creates a new ColorModel RecordBuilder */
  public static Builder newBuilder() {
    return new Builder();
  }
  
  /** Creates a new ColorModel RecordBuilder by copying an existing Builder */
  public static Builder newBuilder(Builder other) {
    return new Builder(other);
  }
  
  /** Creates a new ColorModel RecordBuilder by copying an existing ColorModel instance */
  public static Builder newBuilder(ColorModel other) {
    return new Builder(other);
  }
  
  /**
   * RecordBuilder for ColorModel instances.
   */
  public static class Builder extends SpecificRecordBuilderBase<ColorModel>
    implements RecordBuilder<ColorModel> {

    private String packageName;
    private String activityName;
    private ColorCategory color;
    private int classifierId;
    private long lastUpdateTime;

    /** Creates a new Builder */
    private Builder() {
      // A fresh builder has no field flagged as set, so every field starts out pending a set or a
      // schema default.
      super(ColorModel.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(Builder other) {
      // After the base copy, each field is copied through the data model's deepCopy and flagged as
      // set when isValidValue accepts the value for that field's schema.
      super(other);
      if (isValidValue(fields()[0], other.packageName)) {
        this.packageName = data().deepCopy(fields()[0].schema(), other.packageName);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.activityName)) {
        this.activityName = data().deepCopy(fields()[1].schema(), other.activityName);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.color)) {
        this.color = data().deepCopy(fields()[2].schema(), other.color);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.classifierId)) {
        this.classifierId = data().deepCopy(fields()[3].schema(), other.classifierId);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.lastUpdateTime)) {
        this.lastUpdateTime = data().deepCopy(fields()[4].schema(), other.lastUpdateTime);
        fieldSetFlags()[4] = true;
      }
    }
    
    /** Creates a Builder by copying an existing ColorModel instance */
    private Builder(ColorModel other) {
            // Seeds from a built record. Every field accepted by isValidValue is flagged as set,
            // so build keeps the record's values rather than defaults.
            super(ColorModel.SCHEMA$);
      if (isValidValue(fields()[0], other.packageName)) {
        this.packageName = data().deepCopy(fields()[0].schema(), other.packageName);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.activityName)) {
        this.activityName = data().deepCopy(fields()[1].schema(), other.activityName);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.color)) {
        this.color = data().deepCopy(fields()[2].schema(), other.color);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.classifierId)) {
        this.classifierId = data().deepCopy(fields()[3].schema(), other.classifierId);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.lastUpdateTime)) {
        this.lastUpdateTime = data().deepCopy(fields()[4].schema(), other.lastUpdateTime);
        fieldSetFlags()[4] = true;
      }
    }

    /** Gets the value of the 'packageName' field */
    public String getPackageName() {
      return packageName;
    }
    
    /** Sets the value of the 'packageName' field */
    public Builder setPackageName(String value) {
      // validate checks the value against the field schema before it is stored, and setting the
      // flag is what makes build use it.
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
      // Nulls the value and drops the flag. build then looks to the schema, which has no default
      // for packageName.
      packageName = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'activityName' field */
    public String getActivityName() {
      return activityName;
    }
    
    /** Sets the value of the 'activityName' field */
    public Builder setActivityName(String value) {
      validate(fields()[1], value);
      this.activityName = value;
      fieldSetFlags()[1] = true;
      return this; 
    }
    
    /** Checks whether the 'activityName' field has been set */
    public boolean hasActivityName() {
      return fieldSetFlags()[1];
    }
    
    /** Clears the value of the 'activityName' field */
    public Builder clearActivityName() {
      // Works like clearPackageName; the activityName schema field has no default either.
      activityName = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /** Gets the value of the 'color' field */
    public ColorCategory getColor() {
      return color;
    }
    
    /** Sets the value of the 'color' field */
    public Builder setColor(ColorCategory value) {
      // The value is checked against the inline ColorCategory enum schema of field 2.
      validate(fields()[2], value);
      this.color = value;
      fieldSetFlags()[2] = true;
      return this; 
    }
    
    /** Checks whether the 'color' field has been set */
    public boolean hasColor() {
      return fieldSetFlags()[2];
    }
    
    /** Clears the value of the 'color' field */
    public Builder clearColor() {
      // Nulls the color and its flag, and the schema gives color no default for build to fall back
      // on.
      color = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /** Gets the value of the 'classifierId' field */
    public Integer getClassifierId() {
      // Boxes the primitive, so this returns 0 before any set; hasClassifierId tells whether a
      // value was really set.
      return classifierId;
    }
    
    /** Sets the value of the 'classifierId' field */
    public Builder setClassifierId(int value) {
      validate(fields()[3], value);
      this.classifierId = value;
      fieldSetFlags()[3] = true;
      return this; 
    }
    
    /** Checks whether the 'classifierId' field has been set */
    public boolean hasClassifierId() {
      return fieldSetFlags()[3];
    }
    
    /** Clears the value of the 'classifierId' field */
    public Builder clearClassifierId() {
      // Only the flag is reset and the old int stays in the field. build ignores it and turns to
      // the schema, which has no classifierId default.
      fieldSetFlags()[3] = false;
      return this;
    }

    /** Gets the value of the 'lastUpdateTime' field */
    public Long getLastUpdateTime() {
      // Returns -1 only after a set of -1; before any set it returns the primitive's initial 0, so
      // check hasLastUpdateTime.
      return lastUpdateTime;
    }
    
    /** Sets the value of the 'lastUpdateTime' field */
    public Builder setLastUpdateTime(long value) {
      validate(fields()[4], value);
      this.lastUpdateTime = value;
      fieldSetFlags()[4] = true;
      return this; 
    }
    
    /** Checks whether the 'lastUpdateTime' field has been set */
    public boolean hasLastUpdateTime() {
      return fieldSetFlags()[4];
    }
    
    /** Clears the value of the 'lastUpdateTime' field */
    public Builder clearLastUpdateTime() {
      // Only the flag is reset, so build uses the schema default of -1 while getLastUpdateTime
      // still returns the previous value.
      fieldSetFlags()[4] = false;
      return this;
    }

    @Override
    public ColorModel build() {
      try {
        ColorModel record = new ColorModel();
        // Each line takes the builder's value when its flag is set, and otherwise the schema
        // default cast to the field's boxed type. Of the five fields, only lastUpdateTime has such
        // a default in the schema.
        record.packageName = fieldSetFlags()[0] ? this.packageName : (String) defaultValue(fields()[0]);
        record.activityName = fieldSetFlags()[1] ? this.activityName : (String) defaultValue(fields()[1]);
        record.color = fieldSetFlags()[2] ? this.color : (ColorCategory) defaultValue(fields()[2]);
        // A boxed default is unboxed into the int field, and any cast or unboxing error is caught
        // below.
        record.classifierId = fieldSetFlags()[3] ? this.classifierId : (Integer) defaultValue(fields()[3]);
        record.lastUpdateTime = fieldSetFlags()[4] ? this.lastUpdateTime : (Long) defaultValue(fields()[4]);
        return record;
      } catch (Exception e) {
        // Any exception from filling fields, such as a failed cast or unboxing, is rethrown
        // wrapped in AvroRuntimeException.
        throw new AvroRuntimeException(e);
      }
    }
  }
}
