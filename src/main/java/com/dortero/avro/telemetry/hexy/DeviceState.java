/*
 * Holds one device state observation as an Avro specific record with two fields: the state kind
 * and an optional long identifier. Avro's datum reader and writer reach the fields by position
 * through put and get, with index 0 for event and 1 for id, matching their order in SCHEMA$.
 * Callers either set the public fields directly or go through Builder, which tracks a set flag per
 * field and looks up schema defaults for unset fields when build is called.
 */
package com.dortero.avro.telemetry.hexy;

/** Records a snapshot of the device state (for logging when the state is observed,
     * or changes.) */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class DeviceState extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Defines DeviceStateType inline, so this schema parses on its own without the shared protocol;
   * id is a union of null and long, which lets it be absent.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"DeviceState\",\"namespace\":\"com.dortero.avro.telemetry.hexy\",\"doc\":\"Records a snapshot of the device state (for logging when the state is observed,\\n     * or changes.)\",\"fields\":[{\"name\":\"event\",\"type\":{\"type\":\"enum\",\"name\":\"DeviceStateType\",\"doc\":\"Labels for different types of device state information.\\n     * Often these occur in mutually exclusive pairs, e.g. WIFI_ON, WIFI_OFF. The vector clock\\n     * can be used to order these events, and determine the state at any instant.\",\"symbols\":[\"WIFI_ON\",\"WIFI_OFF\",\"WIFI_CONNECTED\",\"WIFI_DISCONNECTED\",\"BLUETOOTH_ON\",\"BLUETOOTH_OFF\",\"BLUETOOTH_CONNECTED\",\"BLUETOOTH_DISCONNECTED\",\"AIRPLANE_MODE_ON\",\"AIRPLANE_MODE_OFF\",\"CHARGING_CONNECTED\",\"CHARGING_DISCONNECTED\",\"HEADSET_CONNECTED\",\"HEADSET_DISCONNECTED\",\"DOCK_CONNECTED\",\"DOCK_DISCONNECTED\"]},\"doc\":\"The active state.\"},{\"name\":\"id\",\"type\":[\"null\",\"long\"],\"doc\":\"A unique identifier for the state (e.g. identifying which network is connected).\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /** The active state. */
  @Deprecated public com.dortero.avro.telemetry.hexy.DeviceStateType event;
  /** A unique identifier for the state (e.g. identifying which network is connected). */
  @Deprecated public java.lang.Long id;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use {@link #newBuilder()}.
   */
  public DeviceState() {}

  /**
   * All-args constructor.
   */
  public DeviceState(com.dortero.avro.telemetry.hexy.DeviceStateType event, java.lang.Long id) {
    // Assigns both fields as given, with no checks, so a null event is accepted here even though
    // the event schema has no null branch.
    this.event = event;
    this.id = id;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // The index must follow the field order in SCHEMA$; any other index, including a negative one,
    // throws AvroRuntimeException.
    switch (field$) {
    case 0: return event;
    case 1: return id;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // Casts without checking, so a value of another type raises ClassCastException here, while
    // null passes through for either field.
    case 0: event = (com.dortero.avro.telemetry.hexy.DeviceStateType)value$; break;
    case 1: id = (java.lang.Long)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'event' field.
   * @return The active state.
   */
  public com.dortero.avro.telemetry.hexy.DeviceStateType getEvent() {
    return event;
  }

  /**
   * Sets the value of the 'event' field.
   * The active state.
   * @param value the value to set.
   */
  public void setEvent(com.dortero.avro.telemetry.hexy.DeviceStateType value) {
    this.event = value;
  }

  /**
   * Gets the value of the 'id' field.
   * @return A unique identifier for the state (e.g. identifying which network is connected).
   */
  public java.lang.Long getId() {
    return id;
  }

  /**
   * Sets the value of the 'id' field.
   * A unique identifier for the state (e.g. identifying which network is connected).
   * @param value the value to set.
   */
  public void setId(java.lang.Long value) {
    this.id = value;
  }

  /** Creates a new DeviceState RecordBuilder */
  public static com.dortero.avro.telemetry.hexy.DeviceState.Builder newBuilder() {
    // Starts with no field flags set, so build resolves every field through the schema default
    // unless a setter runs first.
    return new com.dortero.avro.telemetry.hexy.DeviceState.Builder();
  }
  
  /** Creates a new DeviceState RecordBuilder by copying an existing Builder */
  public static com.dortero.avro.telemetry.hexy.DeviceState.Builder newBuilder(com.dortero.avro.telemetry.hexy.DeviceState.Builder other) {
    return new com.dortero.avro.telemetry.hexy.DeviceState.Builder(other);
  }
  
  /** Creates a new DeviceState RecordBuilder by copying an existing DeviceState instance */
  public static com.dortero.avro.telemetry.hexy.DeviceState.Builder newBuilder(com.dortero.avro.telemetry.hexy.DeviceState other) {
    return new com.dortero.avro.telemetry.hexy.DeviceState.Builder(other);
  }
  
  /**
   * RecordBuilder for DeviceState instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<DeviceState>
    implements org.apache.avro.data.RecordBuilder<DeviceState> {

    private com.dortero.avro.telemetry.hexy.DeviceStateType event;
    private java.lang.Long id;

    /** Creates a new Builder */
    private Builder() {
      super(com.dortero.avro.telemetry.hexy.DeviceState.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(com.dortero.avro.telemetry.hexy.DeviceState.Builder other) {
      super(other);
      // A field is copied and flagged only when isValidValue accepts it, which rejects null unless
      // the field's schema permits null; a null event in the source is therefore not copied by
      // this step, while a null id, allowed by its union, is carried over and flagged.
      if (isValidValue(fields()[0], other.event)) {
        this.event = data().deepCopy(fields()[0].schema(), other.event);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.id)) {
        this.id = data().deepCopy(fields()[1].schema(), other.id);
        fieldSetFlags()[1] = true;
      }
    }
    
    /** Creates a Builder by copying an existing DeviceState instance */
    private Builder(com.dortero.avro.telemetry.hexy.DeviceState other) {
            // Starts from the class schema rather than another builder, so every flag begins false
            // and is raised only for fields the record holds validly.
            super(com.dortero.avro.telemetry.hexy.DeviceState.SCHEMA$);
      if (isValidValue(fields()[0], other.event)) {
        this.event = data().deepCopy(fields()[0].schema(), other.event);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.id)) {
        this.id = data().deepCopy(fields()[1].schema(), other.id);
        fieldSetFlags()[1] = true;
      }
    }

    /** Gets the value of the 'event' field */
    public com.dortero.avro.telemetry.hexy.DeviceStateType getEvent() {
      return event;
    }
    
    /** Sets the value of the 'event' field */
    public com.dortero.avro.telemetry.hexy.DeviceState.Builder setEvent(com.dortero.avro.telemetry.hexy.DeviceStateType value) {
      // validate throws AvroRuntimeException when null is passed for a field whose schema excludes
      // null, so setEvent(null) fails while setId(null) is allowed.
      validate(fields()[0], value);
      this.event = value;
      fieldSetFlags()[0] = true;
      return this; 
    }
    
    /** Checks whether the 'event' field has been set */
    public boolean hasEvent() {
      return fieldSetFlags()[0];
    }
    
    /** Clears the value of the 'event' field */
    public com.dortero.avro.telemetry.hexy.DeviceState.Builder clearEvent() {
      // Clearing drops both the value and the flag, so a later build looks up the schema default
      // for event instead of using the old value.
      event = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'id' field */
    public java.lang.Long getId() {
      return id;
    }
    
    /** Sets the value of the 'id' field */
    public com.dortero.avro.telemetry.hexy.DeviceState.Builder setId(java.lang.Long value) {
      validate(fields()[1], value);
      this.id = value;
      fieldSetFlags()[1] = true;
      return this; 
    }
    
    /** Checks whether the 'id' field has been set */
    public boolean hasId() {
      return fieldSetFlags()[1];
    }
    
    /** Clears the value of the 'id' field */
    public com.dortero.avro.telemetry.hexy.DeviceState.Builder clearId() {
      id = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
     * Each field is taken from the builder when its flag is set and otherwise from defaultValue
     * for that field; neither field in SCHEMA$ declares a default, and any exception raised while
     * resolving or casting is rethrown wrapped in AvroRuntimeException.
     */
    @Override
    public DeviceState build() {
      try {
        DeviceState record = new DeviceState();
        // For example, after only setEvent(WIFI_ON), event comes from the builder while id is
        // resolved through defaultValue rather than taken from the builder.
        record.event = fieldSetFlags()[0] ? this.event : (com.dortero.avro.telemetry.hexy.DeviceStateType) defaultValue(fields()[0]);
        record.id = fieldSetFlags()[1] ? this.id : (java.lang.Long) defaultValue(fields()[1]);
        return record;
      } catch (Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}
