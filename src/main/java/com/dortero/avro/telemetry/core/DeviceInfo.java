/*
 * Holds one device description as an Avro specific record: eleven typed fields whose order matches
 * the fields of SCHEMA$, so index 0 is os and index 10 is language. Avro's readers and writers
 * reach the fields by that index through put and get. Application code uses the named getters and
 * setters or the nested Builder instead. The Builder keeps its own copy of every field, plus a
 * per-field set flag held by its base class. Its setters validate before storing, and build copies
 * each flagged value into a new record and asks defaultValue for the rest.
 */
package com.dortero.avro.telemetry.core;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.data.RecordBuilder;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;

/**
 * The record class. It extends SpecificRecordBase, whose equals, hashCode, toString and comparison
 * work from getSchema and get, so those results depend on get covering every schema field.
 */
@AvroGenerated
public class DeviceInfo extends SpecificRecordBase implements SpecificRecord {
  /**
   * Parsed once when the class is initialised. In order, the JSON declares os (a nested record of
   * an enum name with symbols ANDROID and IOS plus a version string), model, manufacturer,
   * architecture, cpus as int, totalRam as long, screenMetrics (density, width and height ints),
   * deviceId, operator as a union of null and a name/country record, locale and language. The
   * avro.java.string property makes string fields decode as java.lang.String. No field declares a
   * default, and operator is the only field that accepts null.
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"DeviceInfo\",\"namespace\":\"com.dortero.avro.telemetry.core\",\"doc\":\"Information about devices running our products\",\"fields\":[{\"name\":\"os\",\"type\":{\"type\":\"record\",\"name\":\"OperatingSystem\",\"fields\":[{\"name\":\"name\",\"type\":{\"type\":\"enum\",\"name\":\"OperatingSystemName\",\"symbols\":[\"ANDROID\",\"IOS\"]},\"doc\":\"OS name, i.e. Android or iOS\"},{\"name\":\"version\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"Operating system version as reported by the operating system. Note,\\n            we have no control over this, any ROM customizations by third parties\\n            or OEMs could potentially change the state.\"}]},\"doc\":\"Operating system name + version (e.g. Android 5.0.0)\"},{\"name\":\"model\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"The device model as reported by the operating system.\"},{\"name\":\"manufacturer\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"The device manufactuerer, as reported by the operating system.\"},{\"name\":\"architecture\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"The CPU architecture, e.g. armv7a, x86, etc\"},{\"name\":\"cpus\",\"type\":\"int\",\"doc\":\"Number of processors on the device.\"},{\"name\":\"totalRam\",\"type\":\"long\",\"doc\":\"Total system RAM on the device, in bytes\"},{\"name\":\"screenMetrics\",\"type\":{\"type\":\"record\",\"name\":\"ScreenMetrics\",\"fields\":[{\"name\":\"density\",\"type\":\"int\"},{\"name\":\"width\",\"type\":\"int\"},{\"name\":\"height\",\"type\":\"int\"}]},\"doc\":\"Information about the display size and density.\"},{\"name\":\"deviceId\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"This is the historically logged device ID string generated in Android\\n            products, or the UUID saved centrally in iOS products. Android\\n            implementations will need to make sure that all necessary telephony\\n            components are online before generating this string, and take care to\\n            report components that are generated from GSM resources consistently on\\n            devices where multiple modems are present.\"},{\"name\":\"operator\",\"type\":[\"null\",{\"type\":\"record\",\"name\":\"Operator\",\"fields\":[{\"name\":\"name\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"country\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}}]}],\"doc\":\"The mobile operator / carrier. We have no control over the contents\\n            of these fields - they are provided by the operating system and\\n            vendors. They could contain anything! This field is nullable, for devices\\n            that have no mobile operator (like tablets)\"},{\"name\":\"locale\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"This is the operating system locale as configured by the user. It\\n            doesn\u2019t always reflect their actual physical location, as the user\\n            can set it to anything they want.\"},{\"name\":\"language\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"This is the language that the user has configured their phone UI\\n            to use. It is therefore the language we should use to send them\\n            any comms, but it\u2019s not necessarily related to the languages that\\n            they have configured for typing within DorteRo.\"}]}");
  /**
   * Static form of getSchema, usable without an instance; both return this same parsed object.
   */
  public static Schema getClassSchema() { return SCHEMA$; }
  /**
   * Public fields that put, get, the all-args constructor and Builder.build read and write
   * directly; the accessor methods below wrap them without any checks.
   */
  @Deprecated public OperatingSystem os;
  /**
   * A plain String rather than Avro's Utf8, because the schema marks every string field with
   * avro.java.string, which is also why put casts to String.
   */
  @Deprecated public String model;
  @Deprecated public String manufacturer;
  @Deprecated public String architecture;
  /**
   * A primitive, so it reads 0 on a record made with the default constructor and can never hold
   * null; get boxes it and put unboxes it.
   */
  @Deprecated public int cpus;
  /**
   * Same handling as cpus but 64-bit, so byte counts past the int range fit: 4 GiB is 4294967296,
   * above Integer.MAX_VALUE of 2147483647.
   */
  @Deprecated public long totalRam;
  /**
   * Nested record of density, width and height, held by reference.
   */
  @Deprecated public ScreenMetrics screenMetrics;
  @Deprecated public String deviceId;
  /**
   * The only field whose schema is a union with null, so null here is a valid value for
   * serialization; the schemas of the other object fields do not accept null.
   */
  @Deprecated public Operator operator;
  @Deprecated public String locale;
  @Deprecated public String language;

  /**
   * Default constructor.
   */
  public DeviceInfo() {
  }

  /**
   * All-args constructor.
   */
  public DeviceInfo(OperatingSystem os, String model, String manufacturer, String architecture, Integer cpus, Long totalRam, ScreenMetrics screenMetrics, String deviceId, Operator operator, String locale, String language) {
    // Arguments are stored as given, with no validation and no copying, so nested records stay
    // shared with the caller.
    this.os = os;
    this.model = model;
    this.manufacturer = manufacturer;
    this.architecture = architecture;
    // Auto-unboxing: a null cpus argument throws NullPointerException here, after os through
    // architecture have already been assigned.
    this.cpus = cpus;
    // Unboxed like cpus; a null totalRam throws NullPointerException at this step.
    this.totalRam = totalRam;
    this.screenMetrics = screenMetrics;
    this.deviceId = deviceId;
    this.operator = operator;
    this.locale = locale;
    this.language = language;
  }

  /**
   * Instance form of getClassSchema. SpecificRecordBase and Avro's datum writers and readers call
   * it to learn the field layout that get and put index into.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public Object get(int field$) {
    // Maps a schema field position to the current value. The case order must track SCHEMA$
    // exactly, because a writer treats position n as the n-th field of the schema.
    switch (field$) {
    case 0: return os;
    case 1: return model;
    case 2: return manufacturer;
    case 3: return architecture;
    // Boxed to Integer, so callers get a non-null object even when cpus was never assigned; in
    // that case the value is 0.
    case 4: return cpus;
    case 5: return totalRam;
    case 6: return screenMetrics;
    case 7: return deviceId;
    // May return null, which the union schema for operator allows.
    case 8: return operator;
    case 9: return locale;
    case 10: return language;
    // Any index outside 0 to 10, for example 11 or -1, fails here instead of returning null.
    default: throw new AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, Object value$) {
    // The inverse of get: it stores a decoded value at schema position field$. Each cast must
    // match the Java type that the reader produces for that schema field; otherwise a
    // ClassCastException is thrown.
    switch (field$) {
    case 0: os = (OperatingSystem)value$; break;
    case 1: model = (String)value$; break;
    case 2: manufacturer = (String)value$; break;
    case 3: architecture = (String)value$; break;
    // Unboxed into the primitive field. A null value throws NullPointerException and leaves cpus
    // unchanged.
    case 4: cpus = (Integer)value$; break;
    // Unboxed into the long field; a null value fails the same way as for cpus.
    case 5: totalRam = (Long)value$; break;
    case 6: screenMetrics = (ScreenMetrics)value$; break;
    case 7: deviceId = (String)value$; break;
    case 8: operator = (Operator)value$; break;
    case 9: locale = (String)value$; break;
    case 10: language = (String)value$; break;
    // Same bound as get: any index past language is rejected.
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'os' field.
   * @return Operating system name + version (e.g. Android 5.0.0)
   */
  public OperatingSystem getOs() {
    // Returns the stored reference itself, so changes made through it alter this record.
    return os;
  }

  /**
   * Sets the value of the 'os' field.
   * Operating system name + version (e.g. Android 5.0.0)
   * @param value the value to set.
   */
  public void setOs(OperatingSystem value) {
    // Stored as is, null included; only the Builder setters check values against the schema.
    this.os = value;
  }

  /**
   * Gets the value of the 'model' field.
   * @return The device model as reported by the operating system.
   */
  public String getModel() {
    return model;
  }

  /**
   * Sets the value of the 'model' field.
   * The device model as reported by the operating system.
   * @param value the value to set.
   */
  public void setModel(String value) {
    this.model = value;
  }

  /**
   * Gets the value of the 'manufacturer' field.
   * @return The device manufactuerer, as reported by the operating system.
   */
  public String getManufacturer() {
    return manufacturer;
  }

  /**
   * Sets the value of the 'manufacturer' field.
   * The device manufactuerer, as reported by the operating system.
   * @param value the value to set.
   */
  public void setManufacturer(String value) {
    this.manufacturer = value;
  }

  /**
   * Gets the value of the 'architecture' field.
   * @return The CPU architecture, e.g. armv7a, x86, etc
   */
  public String getArchitecture() {
    return architecture;
  }

  /**
   * Sets the value of the 'architecture' field.
   * The CPU architecture, e.g. armv7a, x86, etc
   * @param value the value to set.
   */
  public void setArchitecture(String value) {
    this.architecture = value;
  }

  /**
   * Gets the value of the 'cpus' field.
   * @return Number of processors on the device.
   */
  public Integer getCpus() {
    // Boxes the primitive field, so this never returns null; a cpus that was never assigned reads
    // as 0.
    return cpus;
  }

  /**
   * Sets the value of the 'cpus' field.
   * Number of processors on the device.
   * @param value the value to set.
   */
  public void setCpus(Integer value) {
    // Unboxes the argument; passing null throws NullPointerException and keeps the previous count.
    this.cpus = value;
  }

  /**
   * Gets the value of the 'totalRam' field.
   * @return Total system RAM on the device, in bytes
   */
  public Long getTotalRam() {
    // Boxes the long field, so an unassigned value reads as 0 rather than null.
    return totalRam;
  }

  /**
   * Sets the value of the 'totalRam' field.
   * Total system RAM on the device, in bytes
   * @param value the value to set.
   */
  public void setTotalRam(Long value) {
    // Unboxes the argument; null throws NullPointerException before the field changes.
    this.totalRam = value;
  }

  /**
   * Gets the value of the 'screenMetrics' field.
   * @return Information about the display size and density.
   */
  public ScreenMetrics getScreenMetrics() {
    // Returns the shared nested record; changing its fields changes this DeviceInfo too.
    return screenMetrics;
  }

  /**
   * Sets the value of the 'screenMetrics' field.
   * Information about the display size and density.
   * @param value the value to set.
   */
  public void setScreenMetrics(ScreenMetrics value) {
    this.screenMetrics = value;
  }

  /**
   * Gets the value of the 'deviceId' field.
   * @return This is the historically logged device ID string generated in Android
   *             products, or the UUID saved centrally in iOS products. Android
   *             implementations will need to make sure that all necessary telephony
   *             components are online before generating this string, and take care to
   *             report components that are generated from GSM resources consistently on
   *             devices where multiple modems are present.
   */
  public String getDeviceId() {
    return deviceId;
  }

  /**
   * Sets the value of the 'deviceId' field.
   * This is the historically logged device ID string generated in Android
   *             products, or the UUID saved centrally in iOS products. Android
   *             implementations will need to make sure that all necessary telephony
   *             components are online before generating this string, and take care to
   *             report components that are generated from GSM resources consistently on
   *             devices where multiple modems are present.
   * @param value the value to set.
   */
  public void setDeviceId(String value) {
    this.deviceId = value;
  }

  /**
   * Gets the value of the 'operator' field.
   * @return The mobile operator / carrier. We have no control over the contents
   *             of these fields - they are provided by the operating system and
   *             vendors. They could contain anything! This field is nullable, for devices
   *             that have no mobile operator (like tablets)
   */
  public Operator getOperator() {
    // Null is a legitimate result here and is written as the null branch of the union.
    return operator;
  }

  /**
   * Sets the value of the 'operator' field.
   * The mobile operator / carrier. We have no control over the contents
   *             of these fields - they are provided by the operating system and
   *             vendors. They could contain anything! This field is nullable, for devices
   *             that have no mobile operator (like tablets)
   * @param value the value to set.
   */
  public void setOperator(Operator value) {
    // Passing null records the null branch of the union; the schema requires no other marker.
    this.operator = value;
  }

  /**
   * Gets the value of the 'locale' field.
   * @return This is the operating system locale as configured by the user. It
   *             doesn’t always reflect their actual physical location, as the user
   *             can set it to anything they want.
   */
  public String getLocale() {
    return locale;
  }

  /**
   * Sets the value of the 'locale' field.
   * This is the operating system locale as configured by the user. It
   *             doesn’t always reflect their actual physical location, as the user
   *             can set it to anything they want.
   * @param value the value to set.
   */
  public void setLocale(String value) {
    this.locale = value;
  }

  /**
   * Gets the value of the 'language' field.
   * @return This is the language that the user has configured their phone UI
   *             to use. It is therefore the language we should use to send them
   *             any comms, but it’s not necessarily related to the languages that
   *             they have configured for typing within DorteRo.
   */
  public String getLanguage() {
    return language;
  }

  /**
   * Sets the value of the 'language' field.
   * This is the language that the user has configured their phone UI
   *             to use. It is therefore the language we should use to send them
   *             any comms, but it’s not necessarily related to the languages that
   *             they have configured for typing within DorteRo.
   * @param value the value to set.
   */
  public void setLanguage(String value) {
    this.language = value;
  }

  /**
   * Creates a new DeviceInfo RecordBuilder.
   * @return A new DeviceInfo RecordBuilder
   */
  public static DeviceInfo.Builder newBuilder() {
    // Starts an empty builder with no field flagged as set, so build asks defaultValue for each
    // field not set before the call.
    return new DeviceInfo.Builder();
  }

  /**
   * Creates a new DeviceInfo RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new DeviceInfo RecordBuilder
   */
  public static DeviceInfo.Builder newBuilder(DeviceInfo.Builder other) {
    // Copies the other builder field by field through its private copy constructor; afterwards the
    // two builders can be changed independently.
    return new DeviceInfo.Builder(other);
  }

  /**
   * Creates a new DeviceInfo RecordBuilder by copying an existing DeviceInfo instance.
   * @param other The existing instance to copy.
   * @return A new DeviceInfo RecordBuilder
   */
  public static DeviceInfo.Builder newBuilder(DeviceInfo other) {
    // Seeds a builder from an existing record's public fields, so single fields can be changed and
    // a new record built while the original stays untouched.
    return new DeviceInfo.Builder(other);
  }

  /**
   * RecordBuilder for DeviceInfo instances.
   */
  public static class Builder extends SpecificRecordBuilderBase<DeviceInfo>
    implements RecordBuilder<DeviceInfo> {

    /**
     * Staging copies of the record's fields. Nothing reaches a DeviceInfo until build runs, and
     * whether each field was set is kept in fieldSetFlags(), indexed like SCHEMA$.
     */
    private OperatingSystem os;
    private String model;
    private String manufacturer;
    private String architecture;
    /**
     * Primitive staging fields start at 0, and clearCpus and clearTotalRam do not reset them; the
     * flag alone decides whether build uses them.
     */
    private int cpus;
    private long totalRam;
    private ScreenMetrics screenMetrics;
    private String deviceId;
    private Operator operator;
    private String locale;
    private String language;

    /** Creates a new Builder */
    private Builder() {
      // Binds the builder to SCHEMA$, from which fields() and the flag array take their size and
      // order.
      super(DeviceInfo.SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(DeviceInfo.Builder other) {
      // Base-class state is copied from the other builder first; the checks below then copy each
      // value that the schema would accept.
      super(other);
      // isValidValue is true for any non-null value; for null it is true only where the field's
      // schema allows null, which among these fields is only operator.
      if (isValidValue(fields()[0], other.os)) {
        // deepCopy walks the value according to the field's schema, so a nested record is
        // duplicated rather than shared with the source builder.
        this.os = data().deepCopy(fields()[0].schema(), other.os);
        // The field is flagged as set whenever a value was copied, whatever the source's own flag
        // said.
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.model)) {
        this.model = data().deepCopy(fields()[1].schema(), other.model);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.manufacturer)) {
        this.manufacturer = data().deepCopy(fields()[2].schema(), other.manufacturer);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.architecture)) {
        this.architecture = data().deepCopy(fields()[3].schema(), other.architecture);
        fieldSetFlags()[3] = true;
      }
      // other.cpus is boxed before the check, so it is never null and is always copied and
      // flagged. Copying a builder that never had setCpus called therefore gives cpus 0, marked as
      // set.
      if (isValidValue(fields()[4], other.cpus)) {
        this.cpus = data().deepCopy(fields()[4].schema(), other.cpus);
        fieldSetFlags()[4] = true;
      }
      // Same as cpus: totalRam is always copied, so an untouched source yields 0 marked as set.
      if (isValidValue(fields()[5], other.totalRam)) {
        this.totalRam = data().deepCopy(fields()[5].schema(), other.totalRam);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.screenMetrics)) {
        this.screenMetrics = data().deepCopy(fields()[6].schema(), other.screenMetrics);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.deviceId)) {
        this.deviceId = data().deepCopy(fields()[7].schema(), other.deviceId);
        fieldSetFlags()[7] = true;
      }
      // A null operator passes the check because of its union with null, so it is copied as null
      // and flagged as set.
      if (isValidValue(fields()[8], other.operator)) {
        this.operator = data().deepCopy(fields()[8].schema(), other.operator);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.locale)) {
        this.locale = data().deepCopy(fields()[9].schema(), other.locale);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.language)) {
        this.language = data().deepCopy(fields()[10].schema(), other.language);
        fieldSetFlags()[10] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing DeviceInfo instance
     * @param other The existing instance to copy.
     */
    private Builder(DeviceInfo other) {
            // Starts from SCHEMA$ with no flags set, since a record has no flags of its own; each
            // field is marked set only if its value passes the check below.
            super(DeviceInfo.SCHEMA$);
      // A record field left null fails the check and stays unset in the builder; model on a record
      // made with the default constructor is one example.
      if (isValidValue(fields()[0], other.os)) {
        this.os = data().deepCopy(fields()[0].schema(), other.os);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.model)) {
        this.model = data().deepCopy(fields()[1].schema(), other.model);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.manufacturer)) {
        this.manufacturer = data().deepCopy(fields()[2].schema(), other.manufacturer);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.architecture)) {
        this.architecture = data().deepCopy(fields()[3].schema(), other.architecture);
        fieldSetFlags()[3] = true;
      }
      // cpus and totalRam are always copied and flagged, because the boxed primitive is never
      // null.
      if (isValidValue(fields()[4], other.cpus)) {
        this.cpus = data().deepCopy(fields()[4].schema(), other.cpus);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.totalRam)) {
        this.totalRam = data().deepCopy(fields()[5].schema(), other.totalRam);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.screenMetrics)) {
        this.screenMetrics = data().deepCopy(fields()[6].schema(), other.screenMetrics);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.deviceId)) {
        this.deviceId = data().deepCopy(fields()[7].schema(), other.deviceId);
        fieldSetFlags()[7] = true;
      }
      // A null operator is kept and flagged as set, matching the nullable union.
      if (isValidValue(fields()[8], other.operator)) {
        this.operator = data().deepCopy(fields()[8].schema(), other.operator);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.locale)) {
        this.locale = data().deepCopy(fields()[9].schema(), other.locale);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.language)) {
        this.language = data().deepCopy(fields()[10].schema(), other.language);
        fieldSetFlags()[10] = true;
      }
    }

    /**
      * Gets the value of the 'os' field.
      * Operating system name + version (e.g. Android 5.0.0)
      * @return The value.
      */
    public OperatingSystem getOs() {
      // Returns the staged reference, which is null when os was never set or was cleared.
      return os;
    }

    /**
      * Sets the value of the 'os' field.
      * Operating system name + version (e.g. Android 5.0.0)
      * @param value The value of 'os'.
      * @return This builder.
      */
    public DeviceInfo.Builder setOs(OperatingSystem value) {
      // Checked before anything changes, so a rejected value leaves both the field and its flag as
      // they were. Because no field declares a default, null is rejected for every field except
      // operator.
      validate(fields()[0], value);
      this.os = value;
      // build and hasOs consult this flag, not a null check.
      fieldSetFlags()[0] = true;
      // Returning this lets calls chain, as in newBuilder().setOs(os).setModel(model).
      return this;
    }

    /**
      * Checks whether the 'os' field has been set.
      * Operating system name + version (e.g. Android 5.0.0)
      * @return True if the 'os' field has been set, false otherwise.
      */
    public boolean hasOs() {
      // Reports the flag only; among these fields, only operator can be flagged as set while
      // holding null.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'os' field.
      * Operating system name + version (e.g. Android 5.0.0)
      * @return This builder.
      */
    public DeviceInfo.Builder clearOs() {
      // Dropping both the reference and the flag makes build fall back to defaultValue for os.
      os = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'model' field.
      * The device model as reported by the operating system.
      * @return The value.
      */
    public String getModel() {
      // Null until setModel succeeds or a copy constructor brings in a non-null value.
      return model;
    }

    /**
      * Sets the value of the 'model' field.
      * The device model as reported by the operating system.
      * @param value The value of 'model'.
      * @return This builder.
      */
    public DeviceInfo.Builder setModel(String value) {
      // A null model is refused here with AvroRuntimeException; the copy constructors apply the
      // same rule by skipping the field instead.
      validate(fields()[1], value);
      this.model = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'model' field has been set.
      * The device model as reported by the operating system.
      * @return True if the 'model' field has been set, false otherwise.
      */
    public boolean hasModel() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'model' field.
      * The device model as reported by the operating system.
      * @return This builder.
      */
    public DeviceInfo.Builder clearModel() {
      model = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'manufacturer' field.
      * The device manufactuerer, as reported by the operating system.
      * @return The value.
      */
    public String getManufacturer() {
      return manufacturer;
    }

    /**
      * Sets the value of the 'manufacturer' field.
      * The device manufactuerer, as reported by the operating system.
      * @param value The value of 'manufacturer'.
      * @return This builder.
      */
    public DeviceInfo.Builder setManufacturer(String value) {
      validate(fields()[2], value);
      this.manufacturer = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'manufacturer' field has been set.
      * The device manufactuerer, as reported by the operating system.
      * @return True if the 'manufacturer' field has been set, false otherwise.
      */
    public boolean hasManufacturer() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'manufacturer' field.
      * The device manufactuerer, as reported by the operating system.
      * @return This builder.
      */
    public DeviceInfo.Builder clearManufacturer() {
      manufacturer = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'architecture' field.
      * The CPU architecture, e.g. armv7a, x86, etc
      * @return The value.
      */
    public String getArchitecture() {
      return architecture;
    }

    /**
      * Sets the value of the 'architecture' field.
      * The CPU architecture, e.g. armv7a, x86, etc
      * @param value The value of 'architecture'.
      * @return This builder.
      */
    public DeviceInfo.Builder setArchitecture(String value) {
      validate(fields()[3], value);
      this.architecture = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'architecture' field has been set.
      * The CPU architecture, e.g. armv7a, x86, etc
      * @return True if the 'architecture' field has been set, false otherwise.
      */
    public boolean hasArchitecture() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'architecture' field.
      * The CPU architecture, e.g. armv7a, x86, etc
      * @return This builder.
      */
    public DeviceInfo.Builder clearArchitecture() {
      architecture = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'cpus' field.
      * Number of processors on the device.
      * @return The value.
      */
    public Integer getCpus() {
      // Boxes the staged primitive; it returns 0 on a fresh builder even though hasCpus is false.
      return cpus;
    }

    /**
      * Sets the value of the 'cpus' field.
      * Number of processors on the device.
      * @param value The value of 'cpus'.
      * @return This builder.
      */
    public DeviceInfo.Builder setCpus(int value) {
      // The int is boxed for validate and can never be null, so this call cannot fail validation.
      validate(fields()[4], value);
      this.cpus = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'cpus' field has been set.
      * Number of processors on the device.
      * @return True if the 'cpus' field has been set, false otherwise.
      */
    public boolean hasCpus() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'cpus' field.
      * Number of processors on the device.
      * @return This builder.
      */
    public DeviceInfo.Builder clearCpus() {
      // A primitive has nothing to null out: cpus keeps its last number and getCpus still returns
      // it, but build stops using it.
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'totalRam' field.
      * Total system RAM on the device, in bytes
      * @return The value.
      */
    public Long getTotalRam() {
      return totalRam;
    }

    /**
      * Sets the value of the 'totalRam' field.
      * Total system RAM on the device, in bytes
      * @param value The value of 'totalRam'.
      * @return This builder.
      */
    public DeviceInfo.Builder setTotalRam(long value) {
      // Never fails validation; a long holds byte counts such as 8589934592 (8 GiB).
      validate(fields()[5], value);
      this.totalRam = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'totalRam' field has been set.
      * Total system RAM on the device, in bytes
      * @return True if the 'totalRam' field has been set, false otherwise.
      */
    public boolean hasTotalRam() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'totalRam' field.
      * Total system RAM on the device, in bytes
      * @return This builder.
      */
    public DeviceInfo.Builder clearTotalRam() {
      // As with clearCpus, the old number stays in totalRam and only the flag is reset.
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'screenMetrics' field.
      * Information about the display size and density.
      * @return The value.
      */
    public ScreenMetrics getScreenMetrics() {
      return screenMetrics;
    }

    /**
      * Sets the value of the 'screenMetrics' field.
      * Information about the display size and density.
      * @param value The value of 'screenMetrics'.
      * @return This builder.
      */
    public DeviceInfo.Builder setScreenMetrics(ScreenMetrics value) {
      validate(fields()[6], value);
      this.screenMetrics = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'screenMetrics' field has been set.
      * Information about the display size and density.
      * @return True if the 'screenMetrics' field has been set, false otherwise.
      */
    public boolean hasScreenMetrics() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'screenMetrics' field.
      * Information about the display size and density.
      * @return This builder.
      */
    public DeviceInfo.Builder clearScreenMetrics() {
      // After this, build takes screenMetrics from defaultValue rather than from a stale
      // reference.
      screenMetrics = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'deviceId' field.
      * This is the historically logged device ID string generated in Android
      *             products, or the UUID saved centrally in iOS products. Android
      *             implementations will need to make sure that all necessary telephony
      *             components are online before generating this string, and take care to
      *             report components that are generated from GSM resources consistently on
      *             devices where multiple modems are present.
      * @return The value.
      */
    public String getDeviceId() {
      return deviceId;
    }

    /**
      * Sets the value of the 'deviceId' field.
      * This is the historically logged device ID string generated in Android
      *             products, or the UUID saved centrally in iOS products. Android
      *             implementations will need to make sure that all necessary telephony
      *             components are online before generating this string, and take care to
      *             report components that are generated from GSM resources consistently on
      *             devices where multiple modems are present.
      * @param value The value of 'deviceId'.
      * @return This builder.
      */
    public DeviceInfo.Builder setDeviceId(String value) {
      // Rejects null with AvroRuntimeException, because deviceId is a plain string in the schema.
      validate(fields()[7], value);
      this.deviceId = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'deviceId' field has been set.
      * This is the historically logged device ID string generated in Android
      *             products, or the UUID saved centrally in iOS products. Android
      *             implementations will need to make sure that all necessary telephony
      *             components are online before generating this string, and take care to
      *             report components that are generated from GSM resources consistently on
      *             devices where multiple modems are present.
      * @return True if the 'deviceId' field has been set, false otherwise.
      */
    public boolean hasDeviceId() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'deviceId' field.
      * This is the historically logged device ID string generated in Android
      *             products, or the UUID saved centrally in iOS products. Android
      *             implementations will need to make sure that all necessary telephony
      *             components are online before generating this string, and take care to
      *             report components that are generated from GSM resources consistently on
      *             devices where multiple modems are present.
      * @return This builder.
      */
    public DeviceInfo.Builder clearDeviceId() {
      // Resets deviceId to the unset state that a fresh builder has.
      deviceId = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'operator' field.
      * The mobile operator / carrier. We have no control over the contents
      *             of these fields - they are provided by the operating system and
      *             vendors. They could contain anything! This field is nullable, for devices
      *             that have no mobile operator (like tablets)
      * @return The value.
      */
    public Operator getOperator() {
      return operator;
    }

    /**
      * Sets the value of the 'operator' field.
      * The mobile operator / carrier. We have no control over the contents
      *             of these fields - they are provided by the operating system and
      *             vendors. They could contain anything! This field is nullable, for devices
      *             that have no mobile operator (like tablets)
      * @param value The value of 'operator'.
      * @return This builder.
      */
    public DeviceInfo.Builder setOperator(Operator value) {
      // Null passes validation here because operator's schema is a union with null.
      validate(fields()[8], value);
      this.operator = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'operator' field has been set.
      * The mobile operator / carrier. We have no control over the contents
      *             of these fields - they are provided by the operating system and
      *             vendors. They could contain anything! This field is nullable, for devices
      *             that have no mobile operator (like tablets)
      * @return True if the 'operator' field has been set, false otherwise.
      */
    public boolean hasOperator() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'operator' field.
      * The mobile operator / carrier. We have no control over the contents
      *             of these fields - they are provided by the operating system and
      *             vendors. They could contain anything! This field is nullable, for devices
      *             that have no mobile operator (like tablets)
      * @return This builder.
      */
    public DeviceInfo.Builder clearOperator() {
      // This differs from setOperator(null): that call flags the field as explicitly set to null,
      // while this one leaves it unset for build.
      operator = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'locale' field.
      * This is the operating system locale as configured by the user. It
      *             doesn’t always reflect their actual physical location, as the user
      *             can set it to anything they want.
      * @return The value.
      */
    public String getLocale() {
      return locale;
    }

    /**
      * Sets the value of the 'locale' field.
      * This is the operating system locale as configured by the user. It
      *             doesn’t always reflect their actual physical location, as the user
      *             can set it to anything they want.
      * @param value The value of 'locale'.
      * @return This builder.
      */
    public DeviceInfo.Builder setLocale(String value) {
      // Null is refused, as for the other string fields.
      validate(fields()[9], value);
      this.locale = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'locale' field has been set.
      * This is the operating system locale as configured by the user. It
      *             doesn’t always reflect their actual physical location, as the user
      *             can set it to anything they want.
      * @return True if the 'locale' field has been set, false otherwise.
      */
    public boolean hasLocale() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'locale' field.
      * This is the operating system locale as configured by the user. It
      *             doesn’t always reflect their actual physical location, as the user
      *             can set it to anything they want.
      * @return This builder.
      */
    public DeviceInfo.Builder clearLocale() {
      locale = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'language' field.
      * This is the language that the user has configured their phone UI
      *             to use. It is therefore the language we should use to send them
      *             any comms, but it’s not necessarily related to the languages that
      *             they have configured for typing within DorteRo.
      * @return The value.
      */
    public String getLanguage() {
      return language;
    }

    /**
      * Sets the value of the 'language' field.
      * This is the language that the user has configured their phone UI
      *             to use. It is therefore the language we should use to send them
      *             any comms, but it’s not necessarily related to the languages that
      *             they have configured for typing within DorteRo.
      * @param value The value of 'language'.
      * @return This builder.
      */
    public DeviceInfo.Builder setLanguage(String value) {
      // Same check as the other string setters; it runs before the field or flag changes.
      validate(fields()[10], value);
      this.language = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'language' field has been set.
      * This is the language that the user has configured their phone UI
      *             to use. It is therefore the language we should use to send them
      *             any comms, but it’s not necessarily related to the languages that
      *             they have configured for typing within DorteRo.
      * @return True if the 'language' field has been set, false otherwise.
      */
    public boolean hasLanguage() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'language' field.
      * This is the language that the user has configured their phone UI
      *             to use. It is therefore the language we should use to send them
      *             any comms, but it’s not necessarily related to the languages that
      *             they have configured for typing within DorteRo.
      * @return This builder.
      */
    public DeviceInfo.Builder clearLanguage() {
      // Returns language to the unset state, so hasLanguage reports false.
      language = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
     * Each call returns a new DeviceInfo and leaves the builder's values and flags unchanged, so
     * the same builder can be built again.
     */
    @Override
    public DeviceInfo build() {
      // Any exception raised while filling the record, including one from defaultValue, is
      // rethrown wrapped in AvroRuntimeException, so callers see one exception type.
      try {
        // A fresh record for each call. Staged values are assigned by reference, not copied, so
        // two records built from one builder share their nested records.
        DeviceInfo record = new DeviceInfo();
        // A flagged field takes its staged value; any other field is looked up through
        // defaultValue on its schema field, and no field in SCHEMA$ declares a default.
        record.os = fieldSetFlags()[0] ? this.os : (OperatingSystem) defaultValue(fields()[0]);
        record.model = fieldSetFlags()[1] ? this.model : (String) defaultValue(fields()[1]);
        record.manufacturer = fieldSetFlags()[2] ? this.manufacturer : (String) defaultValue(fields()[2]);
        record.architecture = fieldSetFlags()[3] ? this.architecture : (String) defaultValue(fields()[3]);
        // When cpus was not set, the Integer from defaultValue is unboxed into the primitive; when
        // it was set, the staged int is used directly.
        record.cpus = fieldSetFlags()[4] ? this.cpus : (Integer) defaultValue(fields()[4]);
        // totalRam follows the same rule as cpus, with a Long unboxed on the default path.
        record.totalRam = fieldSetFlags()[5] ? this.totalRam : (Long) defaultValue(fields()[5]);
        record.screenMetrics = fieldSetFlags()[6] ? this.screenMetrics : (ScreenMetrics) defaultValue(fields()[6]);
        record.deviceId = fieldSetFlags()[7] ? this.deviceId : (String) defaultValue(fields()[7]);
        // A flagged null operator is carried over as null.
        record.operator = fieldSetFlags()[8] ? this.operator : (Operator) defaultValue(fields()[8]);
        record.locale = fieldSetFlags()[9] ? this.locale : (String) defaultValue(fields()[9]);
        record.language = fieldSetFlags()[10] ? this.language : (String) defaultValue(fields()[10]);
        return record;
      } catch (Exception e) {
        // The original exception is kept as the cause, so the failing field's message remains
        // visible.
        throw new AvroRuntimeException(e);
      }
    }
  }
}
