/*
 * Holds an app-launch record as an Avro specific record: the launched package and activity, the UI
 * location it came from, the prediction rank, search-box statistics and a metadata header. Avro
 * serialization reads and writes the six values by position through get and put, in the order
 * SCHEMA$ lists them, while application code uses the named accessors or the nested Builder. The
 * Builder keeps its own value for each field plus a set flag per field. build() takes set values
 * and asks the schema for a default for every unset one. Only activityName has a default, so the
 * other five must be set first.
 */
package com.dortero.avro.telemetry.hexy.events;

import org.apache.avro.specific.AvroGenerated;

/**
 * Logged whenever another application is launched from our app.
 */
@AvroGenerated
public class AppLaunchEvent extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Parsed once when the class loads, so a malformed string would make class initialization fail.
   * The field order here (metadata, packageName, activityName, source, predictionRank, search)
   * fixes the indexes 0 to 5 used by get, put, fields() and fieldSetFlags() throughout this file.
   * The nested Metadata, UI and SearchBoxStats types are declared inline in the same string.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"AppLaunchEvent\",\"namespace\":\"com.dortero.avro.telemetry.hexy.events\",\"doc\":\"Logged whenever another application is launched from our app.\",\"fields\":[{\"name\":\"metadata\",\"type\":{\"type\":\"record\",\"name\":\"Metadata\",\"namespace\":\"com.dortero.avro.telemetry.common\",\"doc\":\"Metadata that must be included as part of each specific event. Contains common fields such\\n     as install ID, event timestamp, etc.\",\"fields\":[{\"name\":\"installId\",\"type\":{\"type\":\"fixed\",\"name\":\"UUID\",\"namespace\":\"com.dortero.avro\",\"doc\":\"128-bit UUID represented as 16 bytes in little-endian byte\\n        order. See UUIDUtils class for conversion to/from\\n        java.util.UUID.\",\"size\":16}},{\"name\":\"timestamp\",\"type\":{\"type\":\"record\",\"name\":\"Timestamp\",\"namespace\":\"com.dortero.avro\",\"doc\":\"Represents timestamps with a UTC value in milliseconds and a UTC offset value in minutes.\",\"fields\":[{\"name\":\"utcTimestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"utcOffsetMins\",\"type\":{\"type\":\"int\",\"logicalType\":\"utc-offset-mins\"}}]}},{\"name\":\"vectorClock\",\"type\":{\"type\":\"record\",\"name\":\"VectorClockValue\",\"fields\":[{\"name\":\"major\",\"type\":\"int\"},{\"name\":\"minor\",\"type\":\"int\"},{\"name\":\"order\",\"type\":\"int\",\"doc\":\"For server-side use only\",\"default\":100}]}}]},\"doc\":\"Common event header\"},{\"name\":\"packageName\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"The package name of the app being launched (together with the\\n         * activityName, considered to be a unique identifier).\"},{\"name\":\"activityName\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"doc\":\"The activity name of the activity being launched (together with packageName, forms\\n         * a unique identifier).\",\"default\":null},{\"name\":\"source\",\"type\":{\"type\":\"enum\",\"name\":\"UI\",\"namespace\":\"com.dortero.avro.telemetry.hexy\",\"doc\":\"Identify unique classes of locations within our UI - used to track the source\\n     * of an event, such as an application launch.\",\"symbols\":[\"APP_GRID\",\"APP_GRID_ALPHA\",\"SEARCH\",\"APP_GRID_TOGGLE\",\"SEARCH_CLEAR_BUTTON\",\"VOICE_SEARCH_BUTTON\",\"HOME_TO_CENTER\",\"WIDGET_CONTAINER\",\"WIDGET_EDIT_TOGGLE\",\"WIDGET_DRAWER_BUTTON\",\"WIDGET_PICKER_BUTTON\",\"SETTINGS_DEFAULT_HOME_BUTTON\",\"SETTINGS_FEEDBACK_BUTTON\"]},\"doc\":\"The location in the UI that triggered the application launch.\"},{\"name\":\"predictionRank\",\"type\":[\"null\",\"int\"],\"doc\":\"The rank of the prediction in the UI (if relevant), with 0 == top prediction.\"},{\"name\":\"search\",\"type\":{\"type\":\"record\",\"name\":\"SearchBoxStats\",\"namespace\":\"com.dortero.avro.telemetry.hexy\",\"doc\":\"Statistics about activity in a search/filter text box.\",\"fields\":[{\"name\":\"query\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"Final text in the search box at execution time,\\n         * (if any, otherwise the empty string).\"},{\"name\":\"charactersAdded\",\"type\":\"int\",\"doc\":\"Total (gross) number of added characters since the last interaction/RESUME.\"},{\"name\":\"charactersDeleted\",\"type\":\"int\",\"doc\":\"Total (gross) number of deleted characters since the last interaction/RESUME.\"}]},\"doc\":\"Text used to search the list of app predictions, (if any, otherwise the empty string).\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * Read and written directly by get, put and Builder.build(). A record from the no-argument
   * constructor has all six fields null, including those whose schema does not allow null, until
   * something sets them.
   */
  @Deprecated public com.dortero.avro.telemetry.common.Metadata metadata;
  @Deprecated public java.lang.String packageName;
  /**
   * Nullable: the schema types it as a null-or-string union with a null default, the only field
   * default in this record.
   */
  @Deprecated public java.lang.String activityName;
  @Deprecated public com.dortero.avro.telemetry.hexy.UI source;
  /**
   * Boxed so it can hold null, matching the schema's null-or-int union; unlike activityName it has
   * no schema default.
   */
  @Deprecated public java.lang.Integer predictionRank;
  @Deprecated public com.dortero.avro.telemetry.hexy.SearchBoxStats search;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>. 
   */
  public AppLaunchEvent() {}

  /**
   * All-args constructor.
   */
  public AppLaunchEvent(com.dortero.avro.telemetry.common.Metadata metadata, java.lang.String packageName, java.lang.String activityName, com.dortero.avro.telemetry.hexy.UI source, java.lang.Integer predictionRank, com.dortero.avro.telemetry.hexy.SearchBoxStats search) {
    // Stores each argument as given, with no null check and no copying, so the nested Metadata and
    // SearchBoxStats objects stay shared with the caller.
    this.metadata = metadata;
    this.packageName = packageName;
    this.activityName = activityName;
    this.source = source;
    this.predictionRank = predictionRank;
    this.search = search;
  }

  /**
   * Returns the same shared instance as getClassSchema(), so every record of this class reports
   * one schema object.
   */
  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  @Override
  public java.lang.Object get(int field$) {
    // The index is the field's position in SCHEMA$. Reordering these cases without reordering the
    // schema would make writers emit values under the wrong fields. Any index outside 0 to 5
    // throws AvroRuntimeException.
    switch (field$) {
    case 0: return metadata;
    case 1: return packageName;
    case 2: return activityName;
    case 3: return source;
    case 4: return predictionRank;
    case 5: return search;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Mirrors get with the same index mapping. Each case casts to the field's declared type, so a
    // value of the wrong type throws ClassCastException instead of being stored.
    switch (field$) {
    case 0: metadata = (com.dortero.avro.telemetry.common.Metadata)value$; break;
    case 1: packageName = (java.lang.String)value$; break;
    case 2: activityName = (java.lang.String)value$; break;
    case 3: source = (com.dortero.avro.telemetry.hexy.UI)value$; break;
    case 4: predictionRank = (java.lang.Integer)value$; break;
    case 5: search = (com.dortero.avro.telemetry.hexy.SearchBoxStats)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'metadata' field.
   * Common event header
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
    // Assigns directly, without the validate() check the Builder setters perform, so null is
    // accepted here even though the schema gives this field no null branch.
    this.metadata = value;
  }

  /**
   * Gets the value of the 'packageName' field.
   * The package name of the app being launched (together with the
         * activityName, considered to be a unique identifier).
   */
  public java.lang.String getPackageName() {
    return packageName;
  }

  /**
   * Sets the value of the 'packageName' field.
   * The package name of the app being launched (together with the
         * activityName, considered to be a unique identifier).
   * @param value the value to set.
   */
  public void setPackageName(java.lang.String value) {
    this.packageName = value;
  }

  /**
   * Gets the value of the 'activityName' field.
   * The activity name of the activity being launched (together with packageName, forms
         * a unique identifier).
   */
  public java.lang.String getActivityName() {
    return activityName;
  }

  /**
   * Sets the value of the 'activityName' field.
   * The activity name of the activity being launched (together with packageName, forms
         * a unique identifier).
   * @param value the value to set.
   */
  public void setActivityName(java.lang.String value) {
    this.activityName = value;
  }

  /**
   * Gets the value of the 'source' field.
   * The location in the UI that triggered the application launch.
   */
  public com.dortero.avro.telemetry.hexy.UI getSource() {
    return source;
  }

  /**
   * Sets the value of the 'source' field.
   * The location in the UI that triggered the application launch.
   * @param value the value to set.
   */
  public void setSource(com.dortero.avro.telemetry.hexy.UI value) {
    this.source = value;
  }

  /**
   * Gets the value of the 'predictionRank' field.
   * The rank of the prediction in the UI (if relevant), with 0 == top prediction.
   */
  public java.lang.Integer getPredictionRank() {
    return predictionRank;
  }

  /**
   * Sets the value of the 'predictionRank' field.
   * The rank of the prediction in the UI (if relevant), with 0 == top prediction.
   * @param value the value to set.
   */
  public void setPredictionRank(java.lang.Integer value) {
    // null is a legal value here because the schema type is a null-or-int union.
    this.predictionRank = value;
  }

  /**
   * Gets the value of the 'search' field.
   * Text used to search the list of app predictions, (if any, otherwise the empty string).
   */
  public com.dortero.avro.telemetry.hexy.SearchBoxStats getSearch() {
    return search;
  }

  /**
   * Sets the value of the 'search' field.
   * Text used to search the list of app predictions, (if any, otherwise the empty string).
   * @param value the value to set.
   */
  public void setSearch(com.dortero.avro.telemetry.hexy.SearchBoxStats value) {
    // Stores the reference as given, so later changes to that SearchBoxStats object show up in
    // this record.
    this.search = value;
  }

  /** Creates a new AppLaunchEvent RecordBuilder */
  public static com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder newBuilder() {
    // The returned Builder starts with every set flag false, so build() falls back to schema
    // defaults for each field not set afterwards.
    return new com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder();
  }
  
  /** Creates a new AppLaunchEvent RecordBuilder by copying an existing Builder */
  public static com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder newBuilder(com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder other) {
    // Copies values rather than references: the Builder constructor deep-copies each accepted
    // field of other.
    return new com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder(other);
  }
  
  /** Creates a new AppLaunchEvent RecordBuilder by copying an existing AppLaunchEvent instance */
  public static com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder newBuilder(com.dortero.avro.telemetry.hexy.events.AppLaunchEvent other) {
    // Lets a caller edit a copy without touching the record, since each accepted field value is
    // deep-copied into the new Builder and marked as set.
    return new com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder(other);
  }
  
  /**
   * RecordBuilder for AppLaunchEvent instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<AppLaunchEvent>
    implements org.apache.avro.data.RecordBuilder<AppLaunchEvent> {

    /**
     * Builder-side values of the six fields. Whether each one counts as set is tracked separately
     * in fieldSetFlags(), under the same index as the schema field, not by whether the value is
     * null.
     */
    private com.dortero.avro.telemetry.common.Metadata metadata;
    private java.lang.String packageName;
    private java.lang.String activityName;
    private com.dortero.avro.telemetry.hexy.UI source;
    private java.lang.Integer predictionRank;
    private com.dortero.avro.telemetry.hexy.SearchBoxStats search;

    /** Creates a new Builder */
    private Builder() {
      // Passing the schema lets the base class build the fields() array and a flags array of the
      // same length, both indexed 0 to 5.
      super(com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder other) {
      // super(other) takes over the base-class state of other. The checks below copy each value
      // that isValidValue accepts, which excludes null in a field with no null branch. For
      // example, with other.packageName and other.activityName both null, packageName is not
      // copied, while activityName is copied as null and marked set.
      super(other);
      if (isValidValue(fields()[0], other.metadata)) {
        // deepCopy gives the new Builder its own Metadata, so edits to one Builder's nested record
        // do not reach the other.
        this.metadata = data().deepCopy(fields()[0].schema(), other.metadata);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.packageName)) {
        this.packageName = data().deepCopy(fields()[1].schema(), other.packageName);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.activityName)) {
        this.activityName = data().deepCopy(fields()[2].schema(), other.activityName);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.source)) {
        this.source = data().deepCopy(fields()[3].schema(), other.source);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.predictionRank)) {
        this.predictionRank = data().deepCopy(fields()[4].schema(), other.predictionRank);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.search)) {
        this.search = data().deepCopy(fields()[5].schema(), other.search);
        fieldSetFlags()[5] = true;
      }
    }
    
    /** Creates a Builder by copying an existing AppLaunchEvent instance */
    private Builder(com.dortero.avro.telemetry.hexy.events.AppLaunchEvent other) {
            // Starts from a fresh base state for SCHEMA$, then marks as set only the fields of
            // other that pass isValidValue. A record from the no-argument constructor that was
            // never filled therefore yields a Builder with just activityName and predictionRank
            // set, both to null.
            super(com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.SCHEMA$);
      if (isValidValue(fields()[0], other.metadata)) {
        this.metadata = data().deepCopy(fields()[0].schema(), other.metadata);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.packageName)) {
        this.packageName = data().deepCopy(fields()[1].schema(), other.packageName);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.activityName)) {
        this.activityName = data().deepCopy(fields()[2].schema(), other.activityName);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.source)) {
        this.source = data().deepCopy(fields()[3].schema(), other.source);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.predictionRank)) {
        this.predictionRank = data().deepCopy(fields()[4].schema(), other.predictionRank);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.search)) {
        this.search = data().deepCopy(fields()[5].schema(), other.search);
        fieldSetFlags()[5] = true;
      }
    }

    /** Gets the value of the 'metadata' field */
    public com.dortero.avro.telemetry.common.Metadata getMetadata() {
      return metadata;
    }
    
    /** Sets the value of the 'metadata' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder setMetadata(com.dortero.avro.telemetry.common.Metadata value) {
      // validate throws AvroRuntimeException when the value is null and this field's schema has no
      // null branch, so setMetadata(null) fails before anything is changed.
      validate(fields()[0], value);
      this.metadata = value;
      // Setting the flag is what makes build() use this value; assigning the field alone would
      // leave build() asking for the schema default.
      fieldSetFlags()[0] = true;
      return this; 
    }
    
    /** Checks whether the 'metadata' field has been set */
    public boolean hasMetadata() {
      return fieldSetFlags()[0];
    }
    
    /** Clears the value of the 'metadata' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder clearMetadata() {
      // Resetting the flag sends build() back to defaultValue for this field. Since metadata has
      // no schema default, a later build() then fails.
      metadata = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'packageName' field */
    public java.lang.String getPackageName() {
      return packageName;
    }
    
    /** Sets the value of the 'packageName' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder setPackageName(java.lang.String value) {
      // packageName is a plain string in the schema, so validate rejects null here just as it does
      // for metadata.
      validate(fields()[1], value);
      this.packageName = value;
      fieldSetFlags()[1] = true;
      return this; 
    }
    
    /** Checks whether the 'packageName' field has been set */
    public boolean hasPackageName() {
      return fieldSetFlags()[1];
    }
    
    /** Clears the value of the 'packageName' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder clearPackageName() {
      packageName = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /** Gets the value of the 'activityName' field */
    public java.lang.String getActivityName() {
      return activityName;
    }
    
    /** Sets the value of the 'activityName' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder setActivityName(java.lang.String value) {
      // The union includes null, so validate accepts null here and the field is marked set with a
      // null value.
      validate(fields()[2], value);
      this.activityName = value;
      fieldSetFlags()[2] = true;
      return this; 
    }
    
    /** Checks whether the 'activityName' field has been set */
    public boolean hasActivityName() {
      // Reports the flag rather than the value, so it is true after setActivityName(null) even
      // though getActivityName() returns null.
      return fieldSetFlags()[2];
    }
    
    /** Clears the value of the 'activityName' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder clearActivityName() {
      // After clearing, build() uses the schema default, which is null for this field, so the
      // built record matches one made after setActivityName(null).
      activityName = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /** Gets the value of the 'source' field */
    public com.dortero.avro.telemetry.hexy.UI getSource() {
      return source;
    }
    
    /** Sets the value of the 'source' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder setSource(com.dortero.avro.telemetry.hexy.UI value) {
      validate(fields()[3], value);
      this.source = value;
      fieldSetFlags()[3] = true;
      return this; 
    }
    
    /** Checks whether the 'source' field has been set */
    public boolean hasSource() {
      return fieldSetFlags()[3];
    }
    
    /** Clears the value of the 'source' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder clearSource() {
      source = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /** Gets the value of the 'predictionRank' field */
    public java.lang.Integer getPredictionRank() {
      return predictionRank;
    }
    
    /** Sets the value of the 'predictionRank' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder setPredictionRank(java.lang.Integer value) {
      // Accepts null because the schema type is a null-or-int union.
      validate(fields()[4], value);
      this.predictionRank = value;
      fieldSetFlags()[4] = true;
      return this; 
    }
    
    /** Checks whether the 'predictionRank' field has been set */
    public boolean hasPredictionRank() {
      return fieldSetFlags()[4];
    }
    
    /** Clears the value of the 'predictionRank' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder clearPredictionRank() {
      // Unlike activityName, this field has no schema default, so build() after this call fails
      // rather than producing null. setPredictionRank(null) stores a null rank instead.
      predictionRank = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /** Gets the value of the 'search' field */
    public com.dortero.avro.telemetry.hexy.SearchBoxStats getSearch() {
      return search;
    }
    
    /** Sets the value of the 'search' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder setSearch(com.dortero.avro.telemetry.hexy.SearchBoxStats value) {
      // Rejects null like the other fields with no null branch. The SearchBoxStats reference is
      // stored without copying.
      validate(fields()[5], value);
      this.search = value;
      fieldSetFlags()[5] = true;
      return this; 
    }
    
    /** Checks whether the 'search' field has been set */
    public boolean hasSearch() {
      return fieldSetFlags()[5];
    }
    
    /** Clears the value of the 'search' field */
    public com.dortero.avro.telemetry.hexy.events.AppLaunchEvent.Builder clearSearch() {
      search = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
     * The flag, not a null test, decides each field: a set field keeps its value even if null, and
     * an unset one comes from defaultValue. Any failure there, such as an unset field with no
     * default, is wrapped in AvroRuntimeException. Example: setting only metadata, packageName,
     * source and search gives activityName null from its default, then fails at predictionRank,
     * which has no default.
     */
    @Override
    public AppLaunchEvent build() {
      try {
        AppLaunchEvent record = new AppLaunchEvent();
        // Set values are assigned by reference, so the record shares nested objects with this
        // Builder; later setters on the Builder do not affect it.
        record.metadata = fieldSetFlags()[0] ? this.metadata : (com.dortero.avro.telemetry.common.Metadata) defaultValue(fields()[0]);
        record.packageName = fieldSetFlags()[1] ? this.packageName : (java.lang.String) defaultValue(fields()[1]);
        record.activityName = fieldSetFlags()[2] ? this.activityName : (java.lang.String) defaultValue(fields()[2]);
        record.source = fieldSetFlags()[3] ? this.source : (com.dortero.avro.telemetry.hexy.UI) defaultValue(fields()[3]);
        record.predictionRank = fieldSetFlags()[4] ? this.predictionRank : (java.lang.Integer) defaultValue(fields()[4]);
        record.search = fieldSetFlags()[5] ? this.search : (com.dortero.avro.telemetry.hexy.SearchBoxStats) defaultValue(fields()[5]);
        return record;
      } catch (Exception e) {
        // The original exception stays available as the cause, and callers only ever see an
        // unchecked exception from build().
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

}
