/*
 * Holds one keyboard usage session as an Avro specific record with six fields: the common metadata
 * header, the host application name, the on-screen duration, the typing statistics, a language
 * count and an optional per-language term map. Avro readers and writers reach the fields by schema
 * position through get and put, and application code uses the typed accessors or the nested
 * Builder. The Builder keeps its own copy of each field and a set flag for each one. build() takes
 * each flagged value and falls back to the schema default for the rest, and fails when a field has
 * neither. The single parsed schema constant is shared by the record, the Builder and every
 * serialization path, so its field order must match the indexes used throughout.
 */
package com.dortero.avro.telemetry.core.events;

/** This event should be logged once per keyboard usage session. This event
        will be logged even if there was no typing during the session.

        We define a “session” to be the period between entering a new field
        (or “keyboard show” - whichever occurs latest), and end field or keyboard
        hide (whichever occurs first).

        Submit this ASAP after the first occurrence of this event, then
        subsequently in ordinary (daily) reporting. */
@org.apache.avro.specific.AvroGenerated
public class KeyboardUsageEvent extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Parsed once when the class loads. The JSON defines this record and, inline, the nested
   * Metadata, Timestamp, VectorClockValue and TypingStats records and a 16-byte fixed type, so
   * those definitions come from this string as well. Field positions 0 to 5 follow the order of
   * the top-level "fields" array, and get, put and the Builder all index into that order. Of the
   * six fields only termsPerLanguage declares a default (null). application is a union with null
   * but has no default, so build() needs it set explicitly, even if only to null.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"KeyboardUsageEvent\",\"namespace\":\"com.dortero.avro.telemetry.core.events\",\"doc\":\"This event should be logged once per keyboard usage session. This event\\n        will be logged even if there was no typing during the session.\\n\\n        We define a \u201csession\u201d to be the period between entering a new field\\n        (or \u201ckeyboard show\u201d - whichever occurs latest), and end field or keyboard\\n        hide (whichever occurs first).\\n\\n        Submit this ASAP after the first occurrence of this event, then\\n        subsequently in ordinary (daily) reporting.\",\"fields\":[{\"name\":\"metadata\",\"type\":{\"type\":\"record\",\"name\":\"Metadata\",\"namespace\":\"com.dortero.avro.telemetry.common\",\"doc\":\"Metadata that must be included as part of each specific event. Contains common fields such\\n     as install ID, event timestamp, etc.\",\"fields\":[{\"name\":\"installId\",\"type\":{\"type\":\"fixed\",\"name\":\"UUID\",\"namespace\":\"com.dortero.avro\",\"doc\":\"128-bit UUID represented as 16 bytes in little-endian byte\\n        order. See UUIDUtils class for conversion to/from\\n        java.util.UUID.\",\"size\":16}},{\"name\":\"timestamp\",\"type\":{\"type\":\"record\",\"name\":\"Timestamp\",\"namespace\":\"com.dortero.avro\",\"doc\":\"Represents timestamps with a UTC value in milliseconds and a UTC offset value in minutes.\",\"fields\":[{\"name\":\"utcTimestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"utcOffsetMins\",\"type\":{\"type\":\"int\",\"logicalType\":\"utc-offset-mins\"}}]}},{\"name\":\"vectorClock\",\"type\":{\"type\":\"record\",\"name\":\"VectorClockValue\",\"fields\":[{\"name\":\"major\",\"type\":\"int\"},{\"name\":\"minor\",\"type\":\"int\"},{\"name\":\"order\",\"type\":\"int\",\"doc\":\"For server-side use only\",\"default\":100}]}}]},\"doc\":\"Common event header\"},{\"name\":\"application\",\"type\":[\"null\",{\"type\":\"string\",\"avro.java.string\":\"String\"}],\"doc\":\"Identifier (package name on Android) for the host application,\\n            if accessible, else null. At the time of writing, will always be\\n            null on iOS.\"},{\"name\":\"durationMillis\",\"type\":\"int\",\"doc\":\"Number of milliseconds that the user had the keyboard on the screen.\\n            Note, for Android this currently includes time when the Hub was on the screen.\\n            \\n            Also for Android, prior to 5.3.1 we calculated this using absolute timestamp as \\n            reported by the system. Post 5.3.1 we calculate this using 'system uptime', which \\n            is the time since the system was booted not including time spent in deep sleep.\\n            This gives more reliable durations as it cannot be adjusted by the user or a \\n            network signal, which was causing some negative durations prior to 5.3.1.\"},{\"name\":\"typingStats\",\"type\":{\"type\":\"record\",\"name\":\"TypingStats\",\"namespace\":\"com.dortero.avro.telemetry.core\",\"doc\":\"Basic session level typing statistics used for core KPI reporting. Note that\\n        the unit of text entry is generally \u201ctokens\u201d, which are defined to be elements\\n        generated by the DorteRo SDK Tokenizer. This corresponds to words and\\n        punctuation characters in latin languages, i.e. \u201cHello!\u201d would be\\n        two tokens. In complex languages, there is often a more\\n        specific meaning, as \\\"words\\\" may not make sense.\",\"fields\":[{\"name\":\"totalTokensEntered\",\"type\":\"int\",\"doc\":\"Number of tokens entered in this session in total. The other\\n            word-related counter fields in this event should sum to this number.\"},{\"name\":\"tokensFlowed\",\"type\":\"int\",\"doc\":\"Number of tokens entered by using flow\"},{\"name\":\"tokensPredicted\",\"type\":\"int\",\"doc\":\"Number of tokens \u201cpredicted\u201d, i.e. by using a prediction button\\n            or by some equivalent means. This counter is for things that are\\n            generally considered a \\\"next word prediction\\\", rather than a\\n            correction.\"},{\"name\":\"tokensCorrected\",\"type\":\"int\",\"doc\":\"Number of tokens changed by auto-correction after the user\\n            typed (wrong) letters.\"},{\"name\":\"tokensVerbatim\",\"type\":\"int\",\"doc\":\"Number of tokens entered explicitly, unchanged by DorteRo\"},{\"name\":\"tokensPartial\",\"type\":\"int\",\"doc\":\"In complex languages like Chinese and Japanese, the user is able to\\n            partially commit their input so far. This counter is for occurrences\\n            of that.\"},{\"name\":\"netCharsEntered\",\"type\":[\"null\",\"int\"],\"doc\":\"Total characters inserted during this keyboard session, minus\\n            any characters that are subsequently deleted. Substitution of one character for another\\n             via corrections/completions has no effect on this total (but if a correction/completion shortens\\n             or lengthens an inserted word, this will affect the total).\\n            These \\\"characters\\\" are actually counted using code points, which ensures one emoji counts\\n            as one character entered.\\n            NB:\\n            1. Special characters may be counted as one or more code points, depending on\\n            the character and the input connection.\\n            2. This count *should not* include any text copy-pasted into the field.\\n            3. Negative counts are possible, if a field already had text in and the user deletes characters.\",\"default\":null},{\"name\":\"deletions\",\"type\":\"int\",\"doc\":\"Number of times the user backspaced or swiped left to delete.\\n            Note that the units here are really \u201cdelete related actions\u201d,\\n            not characters or tokens necessarily.\"},{\"name\":\"characterKeystrokes\",\"type\":\"int\",\"doc\":\"Number of times a character key was pressed.\",\"default\":-1},{\"name\":\"predictionKeystrokes\",\"type\":\"int\",\"doc\":\"Number of times a key was pressed that triggered a correction/prediction\\n            with DorteRo. For example, this includes the space key, the candidate bar, \\n            some punctuation characters, etc...\",\"default\":-1},{\"name\":\"remainderKeystrokes\",\"type\":\"int\",\"doc\":\"Number of times the following keys were pressed:\\n            - Any Shift key,\\n            - Any Layout switching key,\\n            - Any Emoji panel switching key.\",\"default\":-1},{\"name\":\"predictionSumLength\",\"type\":\"int\",\"doc\":\"The length of all predictions/corrections strings committed during the session.\\n            For example: \\\"Hello you!\\\" = 8, \\\"Ok \\\" = 2, \\\"I am a beautiful person\\\" = 19.\",\"default\":-1},{\"name\":\"typingDurationMillis\",\"type\":\"int\",\"doc\":\"The time spent typing during the session. Use a tolerance of 0.5 seconds when\\n            the user temporarily stops interacting with the keyboard.\",\"default\":-1},{\"name\":\"emojisEntered\",\"type\":\"int\",\"doc\":\"Number of emojis entered in this typing session\"}]},\"doc\":\"A summary of high level typing metrics, covering the different\\n            ways that tokens were entered in this session.\"},{\"name\":\"languagesUsed\",\"type\":\"int\",\"doc\":\"Number of distinct language packs to have contributed\\n            predictions/corrections in this session.\"},{\"name\":\"termsPerLanguage\",\"type\":[\"null\",{\"type\":\"map\",\"values\":\"int\",\"avro.java.string\":\"String\"}],\"doc\":\"A mapping of languages to terms (i.e. words) entered in those languages during this session\\n            e.g. termsPerLanguage = ('en\\\\_US', 38), ('ko\\\\_KR', 12) would be a session where we detect 38 terms were\\n            entered in US English and 12 terms were entered in Korean.\\n            The keys for the map are string language codes as returned by the DorteRo SDK language detection API.\",\"default\":null}]}");
  /**
   * Static counterpart of getSchema that needs no instance; both return the same parsed object.
   */
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * The fields are public but deprecated. The accessors below read and write the same storage, so
   * direct access and accessor calls always see the same value.
   */
  @Deprecated public com.dortero.avro.telemetry.common.Metadata metadata;
  @Deprecated public java.lang.String application;
  /**
   * Primitive int, so it starts at 0 and cannot hold null. Any boxed setter or put that is given
   * null for it throws NullPointerException on unboxing. The same holds for languagesUsed.
   */
  @Deprecated public int durationMillis;
  @Deprecated public com.dortero.avro.telemetry.core.TypingStats typingStats;
  @Deprecated public int languagesUsed;
  /**
   * May be null, which the schema's nullable union allows. Keys are java.lang.String rather than
   * Avro's Utf8 because the schema marks the map with avro.java.string String.
   */
  @Deprecated public java.util.Map<java.lang.String,java.lang.Integer> termsPerLanguage;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public KeyboardUsageEvent() {}

  /**
   * All-args constructor.
   * @param metadata Common event header
   * @param application Identifier (package name on Android) for the host application,
            if accessible, else null. At the time of writing, will always be
            null on iOS.
   * @param durationMillis Number of milliseconds that the user had the keyboard on the screen.
            Note, for Android this currently includes time when the Hub was on the screen.
            
            Also for Android, prior to 5.3.1 we calculated this using absolute timestamp as 
            reported by the system. Post 5.3.1 we calculate this using 'system uptime', which 
            is the time since the system was booted not including time spent in deep sleep.
            This gives more reliable durations as it cannot be adjusted by the user or a 
            network signal, which was causing some negative durations prior to 5.3.1.
   * @param typingStats A summary of high level typing metrics, covering the different
            ways that tokens were entered in this session.
   * @param languagesUsed Number of distinct language packs to have contributed
            predictions/corrections in this session.
   * @param termsPerLanguage A mapping of languages to terms (i.e. words) entered in those languages during this session
            e.g. termsPerLanguage = ('en\_US', 38), ('ko\_KR', 12) would be a session where we detect 38 terms were
            entered in US English and 12 terms were entered in Korean.
            The keys for the map are string language codes as returned by the DorteRo SDK language detection API.
   */
  public KeyboardUsageEvent(com.dortero.avro.telemetry.common.Metadata metadata, java.lang.String application, java.lang.Integer durationMillis, com.dortero.avro.telemetry.core.TypingStats typingStats, java.lang.Integer languagesUsed, java.util.Map<java.lang.String,java.lang.Integer> termsPerLanguage) {
    // Stores each reference as given without copying, so the nested metadata, typingStats and map
    // stay shared with the caller.
    this.metadata = metadata;
    this.application = application;
    // The Integer argument is unboxed into the int field here. Passing null for durationMillis or
    // languagesUsed therefore throws NullPointerException during construction.
    this.durationMillis = durationMillis;
    this.typingStats = typingStats;
    this.languagesUsed = languagesUsed;
    this.termsPerLanguage = termsPerLanguage;
  }

  /**
   * Instance-level schema that the SpecificRecordBase machinery and Avro's writers consult. It
   * returns the static constant, so all instances share one schema object.
   */
  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Returns the field value at the given schema index.
  @Override
  public java.lang.Object get(int field$) {
    // Cases must follow schema field order, 0 metadata through 5 termsPerLanguage. For example,
    // get(2) autoboxes durationMillis into an Integer. If these cases were reordered without
    // changing the schema, writers would emit values under the wrong field names.
    switch (field$) {
    case 0: return metadata;
    case 1: return application;
    case 2: return durationMillis;
    case 3: return typingStats;
    case 4: return languagesUsed;
    case 5: return termsPerLanguage;
    // An index outside 0 to 5 fails here instead of returning null.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  // Sets the field value at the given schema index.
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Avro's readers call this while decoding, one field index at a time, using the same numbering
    // as get. A value of the wrong type throws ClassCastException. For example, a Utf8 for index 1
    // fails because the schema asks for java.lang.String.
    switch (field$) {
    case 0: metadata = (com.dortero.avro.telemetry.common.Metadata)value$; break;
    case 1: application = (java.lang.String)value$; break;
    // Cast to Integer and then unboxed into the int field, so a null value for index 2 or 4 throws
    // NullPointerException.
    case 2: durationMillis = (java.lang.Integer)value$; break;
    case 3: typingStats = (com.dortero.avro.telemetry.core.TypingStats)value$; break;
    case 4: languagesUsed = (java.lang.Integer)value$; break;
    // Unchecked cast: the key and value types of the map are not verified here, so wrong element
    // types show up only when entries are read.
    case 5: termsPerLanguage = (java.util.Map<java.lang.String,java.lang.Integer>)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'metadata' field.
   * @return Common event header
   */
  public com.dortero.avro.telemetry.common.Metadata getMetadata() {
    // Returns the stored reference, so changes made to the returned Metadata are visible in this
    // record.
    return metadata;
  }

  /**
   * Sets the value of the 'metadata' field.
   * Common event header
   * @param value the value to set.
   */
  public void setMetadata(com.dortero.avro.telemetry.common.Metadata value) {
    // Record setters run no schema check. null is stored as given even though the schema's
    // metadata field is a plain record type with no null branch.
    this.metadata = value;
  }

  /**
   * Gets the value of the 'application' field.
   * @return Identifier (package name on Android) for the host application,
            if accessible, else null. At the time of writing, will always be
            null on iOS.
   */
  public java.lang.String getApplication() {
    // Returns null both when the host application was unknown and when the field was never
    // assigned; the record keeps no flag to tell these apart.
    return application;
  }

  /**
   * Sets the value of the 'application' field.
   * Identifier (package name on Android) for the host application,
            if accessible, else null. At the time of writing, will always be
            null on iOS.
   * @param value the value to set.
   */
  public void setApplication(java.lang.String value) {
    // Accepts null without a check; here that matches the schema's union with null.
    this.application = value;
  }

  /**
   * Gets the value of the 'durationMillis' field.
   * @return Number of milliseconds that the user had the keyboard on the screen.
            Note, for Android this currently includes time when the Hub was on the screen.
            
            Also for Android, prior to 5.3.1 we calculated this using absolute timestamp as 
            reported by the system. Post 5.3.1 we calculate this using 'system uptime', which 
            is the time since the system was booted not including time spent in deep sleep.
            This gives more reliable durations as it cannot be adjusted by the user or a 
            network signal, which was causing some negative durations prior to 5.3.1.
   */
  public java.lang.Integer getDurationMillis() {
    // Autoboxes the primitive field, so this never returns null; a record from the default
    // constructor reads 0.
    return durationMillis;
  }

  /**
   * Sets the value of the 'durationMillis' field.
   * Number of milliseconds that the user had the keyboard on the screen.
            Note, for Android this currently includes time when the Hub was on the screen.
            
            Also for Android, prior to 5.3.1 we calculated this using absolute timestamp as 
            reported by the system. Post 5.3.1 we calculate this using 'system uptime', which 
            is the time since the system was booted not including time spent in deep sleep.
            This gives more reliable durations as it cannot be adjusted by the user or a 
            network signal, which was causing some negative durations prior to 5.3.1.
   * @param value the value to set.
   */
  public void setDurationMillis(java.lang.Integer value) {
    // Unboxes the argument, so passing null throws NullPointerException and leaves the old value
    // in place.
    this.durationMillis = value;
  }

  /**
   * Gets the value of the 'typingStats' field.
   * @return A summary of high level typing metrics, covering the different
            ways that tokens were entered in this session.
   */
  public com.dortero.avro.telemetry.core.TypingStats getTypingStats() {
    // Returns the shared nested record; changing counters on it changes this event directly.
    return typingStats;
  }

  /**
   * Sets the value of the 'typingStats' field.
   * A summary of high level typing metrics, covering the different
            ways that tokens were entered in this session.
   * @param value the value to set.
   */
  public void setTypingStats(com.dortero.avro.telemetry.core.TypingStats value) {
    // Stored by reference without validation, so null is accepted here even though the schema's
    // typingStats field has no null branch.
    this.typingStats = value;
  }

  /**
   * Gets the value of the 'languagesUsed' field.
   * @return Number of distinct language packs to have contributed
            predictions/corrections in this session.
   */
  public java.lang.Integer getLanguagesUsed() {
    // Autoboxes the primitive field; an unassigned record reads 0, never null.
    return languagesUsed;
  }

  /**
   * Sets the value of the 'languagesUsed' field.
   * Number of distinct language packs to have contributed
            predictions/corrections in this session.
   * @param value the value to set.
   */
  public void setLanguagesUsed(java.lang.Integer value) {
    // Unboxes the argument; null throws NullPointerException and the field keeps its previous
    // value.
    this.languagesUsed = value;
  }

  /**
   * Gets the value of the 'termsPerLanguage' field.
   * @return A mapping of languages to terms (i.e. words) entered in those languages during this session
            e.g. termsPerLanguage = ('en\_US', 38), ('ko\_KR', 12) would be a session where we detect 38 terms were
            entered in US English and 12 terms were entered in Korean.
            The keys for the map are string language codes as returned by the DorteRo SDK language detection API.
   */
  public java.util.Map<java.lang.String,java.lang.Integer> getTermsPerLanguage() {
    // Returns the stored map itself, or null, so adding entries through the result alters this
    // record.
    return termsPerLanguage;
  }

  /**
   * Sets the value of the 'termsPerLanguage' field.
   * A mapping of languages to terms (i.e. words) entered in those languages during this session
            e.g. termsPerLanguage = ('en\_US', 38), ('ko\_KR', 12) would be a session where we detect 38 terms were
            entered in US English and 12 terms were entered in Korean.
            The keys for the map are string language codes as returned by the DorteRo SDK language detection API.
   * @param value the value to set.
   */
  public void setTermsPerLanguage(java.util.Map<java.lang.String,java.lang.Integer> value) {
    // Stores the caller's map by reference; later changes the caller makes to that map show up in
    // this record.
    this.termsPerLanguage = value;
  }

  /** Creates a new KeyboardUsageEvent RecordBuilder */
  public static com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder newBuilder() {
    // Returns a fresh Builder with every set flag false. Its fields start at null or 0, and
    // build() fills each unset one from the schema default or fails.
    return new com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder();
  }
  
  /**
   * Creates a new KeyboardUsageEvent RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   */
  public static com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder newBuilder(com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder other) {
    // Branches a partly filled builder; the copy keeps the source's set flags and deep-copies its
    // values, so further edits to either builder stay separate.
    return new com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder(other);
  }
  
  /**
   * Creates a new KeyboardUsageEvent RecordBuilder by copying an existing KeyboardUsageEvent instance.
   * @param other The existing instance to copy.
   */
  public static com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder newBuilder(com.dortero.avro.telemetry.core.events.KeyboardUsageEvent other) {
    // Turns an existing record into a builder. Each field holding a value the schema accepts is
    // deep-copied and marked as set.
    return new com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder(other);
  }
  
  /**
   * RecordBuilder for KeyboardUsageEvent instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<KeyboardUsageEvent>
    implements org.apache.avro.data.RecordBuilder<KeyboardUsageEvent> {

    /**
     * Builder-side storage, separate from any record. Each slot pairs with the fieldSetFlags entry
     * at the same schema index, and build() reads the flag to choose between this slot and the
     * schema default.
     */
    private com.dortero.avro.telemetry.common.Metadata metadata;
    private java.lang.String application;
    /**
     * Primitive: before any set call the getter returns 0, but build() still treats the field as
     * unset until its flag is true.
     */
    private int durationMillis;
    private com.dortero.avro.telemetry.core.TypingStats typingStats;
    private int languagesUsed;
    private java.util.Map<java.lang.String,java.lang.Integer> termsPerLanguage;

    /** Creates a new Builder */
    private Builder() {
      // The schema lets the base class size the flag array to six entries and look up field
      // defaults for build().
      super(com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.SCHEMA$);
    }
    
    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder other) {
      // The base copy constructor takes over the other builder's schema and set flags. The steps
      // below then overwrite each field that passes isValidValue and mark it as set.
      super(other);
      // isValidValue is true when the value is non-null or the field schema accepts null. metadata
      // has no null branch, so a null value skips the copy and leaves the flag that came from the
      // source. A non-null value is deep-copied, so the two builders do not share the nested
      // record.
      if (isValidValue(fields()[0], other.metadata)) {
        this.metadata = data().deepCopy(fields()[0].schema(), other.metadata);
        fieldSetFlags()[0] = true;
      }
      // application's union includes null, so even a null value passes. Copying a fresh builder
      // therefore marks application as set to null, and build() on the copy no longer fails for
      // that field.
      if (isValidValue(fields()[1], other.application)) {
        this.application = data().deepCopy(fields()[1].schema(), other.application);
        fieldSetFlags()[1] = true;
      }
      // The int is autoboxed and never null, so this check always passes and the flag is always
      // set. For example, copying a fresh builder yields durationMillis flagged as set with value
      // 0, so build() uses 0 instead of throwing.
      if (isValidValue(fields()[2], other.durationMillis)) {
        this.durationMillis = data().deepCopy(fields()[2].schema(), other.durationMillis);
        fieldSetFlags()[2] = true;
      }
      // Same rule as metadata: null is not accepted by this record-typed field, so an unset
      // typingStats stays unset in the copy.
      if (isValidValue(fields()[3], other.typingStats)) {
        this.typingStats = data().deepCopy(fields()[3].schema(), other.typingStats);
        fieldSetFlags()[3] = true;
      }
      // As with durationMillis, the boxed int always passes, so languagesUsed ends up flagged as
      // set even when the source never set it.
      if (isValidValue(fields()[4], other.languagesUsed)) {
        this.languagesUsed = data().deepCopy(fields()[4].schema(), other.languagesUsed);
        fieldSetFlags()[4] = true;
      }
      // Passes for null as well because of the null union. A non-null map is deep-copied, so the
      // two builders hold separate maps.
      if (isValidValue(fields()[5], other.termsPerLanguage)) {
        this.termsPerLanguage = data().deepCopy(fields()[5].schema(), other.termsPerLanguage);
        fieldSetFlags()[5] = true;
      }
    }
    
    /**
     * Creates a Builder by copying an existing KeyboardUsageEvent instance
     * @param other The existing instance to copy.
     */
    private Builder(com.dortero.avro.telemetry.core.events.KeyboardUsageEvent other) {
            // Starts from the schema alone, so all six flags begin false and only the fields
            // copied below become set.
            super(com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.SCHEMA$);
      // A record with null metadata, which the default constructor produces, leaves this flag
      // false. build() on the resulting builder then throws, because metadata has no default.
      if (isValidValue(fields()[0], other.metadata)) {
        this.metadata = data().deepCopy(fields()[0].schema(), other.metadata);
        fieldSetFlags()[0] = true;
      }
      // A null application still passes because the union includes null, so the field is marked as
      // set with null.
      if (isValidValue(fields()[1], other.application)) {
        this.application = data().deepCopy(fields()[1].schema(), other.application);
        fieldSetFlags()[1] = true;
      }
      // Record ints always copy. A record from the default constructor therefore gives a builder
      // with durationMillis set to 0, not an unset field.
      if (isValidValue(fields()[2], other.durationMillis)) {
        this.durationMillis = data().deepCopy(fields()[2].schema(), other.durationMillis);
        fieldSetFlags()[2] = true;
      }
      // A null typingStats in the source record stays unset here, and build() fails until it is
      // supplied.
      if (isValidValue(fields()[3], other.typingStats)) {
        this.typingStats = data().deepCopy(fields()[3].schema(), other.typingStats);
        fieldSetFlags()[3] = true;
      }
      // Always copied and flagged, for the same reason as durationMillis: a boxed int is never
      // null.
      if (isValidValue(fields()[4], other.languagesUsed)) {
        this.languagesUsed = data().deepCopy(fields()[4].schema(), other.languagesUsed);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.termsPerLanguage)) {
        // deepCopy gives the builder its own map, so later edits to the source record's map do not
        // reach the builder or records it builds.
        this.termsPerLanguage = data().deepCopy(fields()[5].schema(), other.termsPerLanguage);
        fieldSetFlags()[5] = true;
      }
    }

    /**
      * Gets the value of the 'metadata' field.
      * Common event header
      * @return The value.
      */
    public com.dortero.avro.telemetry.common.Metadata getMetadata() {
      // Returns the builder's reference, which build() later places into the record unchanged.
      return metadata;
    }

    /**
      * Sets the value of the 'metadata' field.
      * Common event header
      * @param value The value of 'metadata'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder setMetadata(com.dortero.avro.telemetry.common.Metadata value) {
      // validate throws AvroRuntimeException when the value is null and the field schema does not
      // accept null. metadata is a plain record type, so setMetadata(null) fails here and nothing
      // is stored.
      validate(fields()[0], value);
      // Kept by reference, not copied; build() hands this same object to each record it produces.
      this.metadata = value;
      // Once true, build() uses the stored value instead of asking for a schema default.
      fieldSetFlags()[0] = true;
      return this; 
    }

    /**
      * Checks whether the 'metadata' field has been set.
      * Common event header
      * @return True if the 'metadata' field has been set, false otherwise.
      */
    public boolean hasMetadata() {
      // Reports only the flag, not whether the stored value is non-null.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'metadata' field.
      * Common event header
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder clearMetadata() {
      // Resets both value and flag, so build() then needs a schema default, which metadata lacks,
      // and throws until metadata is set again.
      metadata = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'application' field.
      * Identifier (package name on Android) for the host application,
            if accessible, else null. At the time of writing, will always be
            null on iOS.
      * @return The value.
      */
    public java.lang.String getApplication() {
      // Returns null both before any set call and after an explicit setApplication(null); use
      // hasApplication to tell them apart.
      return application;
    }

    /**
      * Sets the value of the 'application' field.
      * Identifier (package name on Android) for the host application,
            if accessible, else null. At the time of writing, will always be
            null on iOS.
      * @param value The value of 'application'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder setApplication(java.lang.String value) {
      // null passes validation because the schema field is a union with null. After
      // setApplication(null), hasApplication reports true and build() produces a record with null
      // application.
      validate(fields()[1], value);
      this.application = value;
      fieldSetFlags()[1] = true;
      return this; 
    }

    /**
      * Checks whether the 'application' field has been set.
      * Identifier (package name on Android) for the host application,
            if accessible, else null. At the time of writing, will always be
            null on iOS.
      * @return True if the 'application' field has been set, false otherwise.
      */
    public boolean hasApplication() {
      // True after setApplication(null) as well, since only the flag is read.
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'application' field.
      * Identifier (package name on Android) for the host application,
            if accessible, else null. At the time of writing, will always be
            null on iOS.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder clearApplication() {
      // After clearing, build() throws because this union has no default. Calling
      // setApplication(null) instead marks the field as set to null and lets build() succeed.
      application = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'durationMillis' field.
      * Number of milliseconds that the user had the keyboard on the screen.
            Note, for Android this currently includes time when the Hub was on the screen.
            
            Also for Android, prior to 5.3.1 we calculated this using absolute timestamp as 
            reported by the system. Post 5.3.1 we calculate this using 'system uptime', which 
            is the time since the system was booted not including time spent in deep sleep.
            This gives more reliable durations as it cannot be adjusted by the user or a 
            network signal, which was causing some negative durations prior to 5.3.1.
      * @return The value.
      */
    public java.lang.Integer getDurationMillis() {
      // Autoboxes the primitive slot; before any set call this reads 0 even though
      // hasDurationMillis is false.
      return durationMillis;
    }

    /**
      * Sets the value of the 'durationMillis' field.
      * Number of milliseconds that the user had the keyboard on the screen.
            Note, for Android this currently includes time when the Hub was on the screen.
            
            Also for Android, prior to 5.3.1 we calculated this using absolute timestamp as 
            reported by the system. Post 5.3.1 we calculate this using 'system uptime', which 
            is the time since the system was booted not including time spent in deep sleep.
            This gives more reliable durations as it cannot be adjusted by the user or a 
            network signal, which was causing some negative durations prior to 5.3.1.
      * @param value The value of 'durationMillis'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder setDurationMillis(int value) {
      // The argument is a primitive int and never null, so validate always passes here.
      validate(fields()[2], value);
      this.durationMillis = value;
      fieldSetFlags()[2] = true;
      return this; 
    }

    /**
      * Checks whether the 'durationMillis' field has been set.
      * Number of milliseconds that the user had the keyboard on the screen.
            Note, for Android this currently includes time when the Hub was on the screen.
            
            Also for Android, prior to 5.3.1 we calculated this using absolute timestamp as 
            reported by the system. Post 5.3.1 we calculate this using 'system uptime', which 
            is the time since the system was booted not including time spent in deep sleep.
            This gives more reliable durations as it cannot be adjusted by the user or a 
            network signal, which was causing some negative durations prior to 5.3.1.
      * @return True if the 'durationMillis' field has been set, false otherwise.
      */
    public boolean hasDurationMillis() {
      // The flag, not the value, decides what build() uses, so this is the check that matters
      // before building.
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'durationMillis' field.
      * Number of milliseconds that the user had the keyboard on the screen.
            Note, for Android this currently includes time when the Hub was on the screen.
            
            Also for Android, prior to 5.3.1 we calculated this using absolute timestamp as 
            reported by the system. Post 5.3.1 we calculate this using 'system uptime', which 
            is the time since the system was booted not including time spent in deep sleep.
            This gives more reliable durations as it cannot be adjusted by the user or a 
            network signal, which was causing some negative durations prior to 5.3.1.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder clearDurationMillis() {
      // Only the flag resets. The old int stays in the field and getDurationMillis still returns
      // it, but build() ignores it and asks for a schema default. durationMillis has none, so
      // build() throws until the field is set again.
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'typingStats' field.
      * A summary of high level typing metrics, covering the different
            ways that tokens were entered in this session.
      * @return The value.
      */
    public com.dortero.avro.telemetry.core.TypingStats getTypingStats() {
      // Returns the builder's reference to the nested statistics record, or null if unset.
      return typingStats;
    }

    /**
      * Sets the value of the 'typingStats' field.
      * A summary of high level typing metrics, covering the different
            ways that tokens were entered in this session.
      * @param value The value of 'typingStats'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder setTypingStats(com.dortero.avro.telemetry.core.TypingStats value) {
      // typingStats is a plain record type, so a null value is rejected here with
      // AvroRuntimeException.
      validate(fields()[3], value);
      this.typingStats = value;
      fieldSetFlags()[3] = true;
      // Returns the builder itself so calls can be chained, as the other setters do.
      return this; 
    }

    /**
      * Checks whether the 'typingStats' field has been set.
      * A summary of high level typing metrics, covering the different
            ways that tokens were entered in this session.
      * @return True if the 'typingStats' field has been set, false otherwise.
      */
    public boolean hasTypingStats() {
      // Reads only the flag at schema index 3.
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'typingStats' field.
      * A summary of high level typing metrics, covering the different
            ways that tokens were entered in this session.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder clearTypingStats() {
      // Clearing returns the field to its unset state; because typingStats has no default, build()
      // fails until it is set again.
      typingStats = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'languagesUsed' field.
      * Number of distinct language packs to have contributed
            predictions/corrections in this session.
      * @return The value.
      */
    public java.lang.Integer getLanguagesUsed() {
      // Autoboxes the primitive slot; unset reads 0.
      return languagesUsed;
    }

    /**
      * Sets the value of the 'languagesUsed' field.
      * Number of distinct language packs to have contributed
            predictions/corrections in this session.
      * @param value The value of 'languagesUsed'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder setLanguagesUsed(int value) {
      // Primitive argument, so validation never rejects it; negative values are also stored
      // unchanged.
      validate(fields()[4], value);
      this.languagesUsed = value;
      fieldSetFlags()[4] = true;
      return this; 
    }

    /**
      * Checks whether the 'languagesUsed' field has been set.
      * Number of distinct language packs to have contributed
            predictions/corrections in this session.
      * @return True if the 'languagesUsed' field has been set, false otherwise.
      */
    public boolean hasLanguagesUsed() {
      // Reads the flag at schema index 4; a nonzero getter value does not imply this is true.
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'languagesUsed' field.
      * Number of distinct language packs to have contributed
            predictions/corrections in this session.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder clearLanguagesUsed() {
      // As with durationMillis, only the flag resets. The old count stays in the slot but is
      // ignored by build(), which then throws for lack of a default.
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'termsPerLanguage' field.
      * A mapping of languages to terms (i.e. words) entered in those languages during this session
            e.g. termsPerLanguage = ('en\_US', 38), ('ko\_KR', 12) would be a session where we detect 38 terms were
            entered in US English and 12 terms were entered in Korean.
            The keys for the map are string language codes as returned by the DorteRo SDK language detection API.
      * @return The value.
      */
    public java.util.Map<java.lang.String,java.lang.Integer> getTermsPerLanguage() {
      // Returns the stored map or null; edits through it change what build() places in the record.
      return termsPerLanguage;
    }

    /**
      * Sets the value of the 'termsPerLanguage' field.
      * A mapping of languages to terms (i.e. words) entered in those languages during this session
            e.g. termsPerLanguage = ('en\_US', 38), ('ko\_KR', 12) would be a session where we detect 38 terms were
            entered in US English and 12 terms were entered in Korean.
            The keys for the map are string language codes as returned by the DorteRo SDK language detection API.
      * @param value The value of 'termsPerLanguage'.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder setTermsPerLanguage(java.util.Map<java.lang.String,java.lang.Integer> value) {
      // null is accepted because the schema field is a union with null. A non-null map is stored
      // by reference, so later changes by the caller reach built records.
      validate(fields()[5], value);
      this.termsPerLanguage = value;
      fieldSetFlags()[5] = true;
      return this; 
    }

    /**
      * Checks whether the 'termsPerLanguage' field has been set.
      * A mapping of languages to terms (i.e. words) entered in those languages during this session
            e.g. termsPerLanguage = ('en\_US', 38), ('ko\_KR', 12) would be a session where we detect 38 terms were
            entered in US English and 12 terms were entered in Korean.
            The keys for the map are string language codes as returned by the DorteRo SDK language detection API.
      * @return True if the 'termsPerLanguage' field has been set, false otherwise.
      */
    public boolean hasTermsPerLanguage() {
      // True after setTermsPerLanguage(null) too, since only the flag is read.
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'termsPerLanguage' field.
      * A mapping of languages to terms (i.e. words) entered in those languages during this session
            e.g. termsPerLanguage = ('en\_US', 38), ('ko\_KR', 12) would be a session where we detect 38 terms were
            entered in US English and 12 terms were entered in Korean.
            The keys for the map are string language codes as returned by the DorteRo SDK language detection API.
      * @return This builder.
      */
    public com.dortero.avro.telemetry.core.events.KeyboardUsageEvent.Builder clearTermsPerLanguage() {
      // Unlike the other clear methods, build() still succeeds after this one. The schema default
      // for this field is null, so the record gets null.
      termsPerLanguage = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public KeyboardUsageEvent build() {
      // Each field comes from the builder when its flag is set, and otherwise from defaultValue,
      // which resolves the schema's JSON default and throws when there is none.
      try {
        // The no-argument constructor is enough because every field is assigned below before the
        // record is returned.
        KeyboardUsageEvent record = new KeyboardUsageEvent();
        // metadata has no default, so an unset metadata makes defaultValue throw and build()
        // fails.
        record.metadata = fieldSetFlags()[0] ? this.metadata : (com.dortero.avro.telemetry.common.Metadata) defaultValue(fields()[0]);
        record.application = fieldSetFlags()[1] ? this.application : (java.lang.String) defaultValue(fields()[1]);
        // The conditional has type int, so the fallback Integer is unboxed. Here the fallback
        // throws before unboxing, because durationMillis has no default.
        record.durationMillis = fieldSetFlags()[2] ? this.durationMillis : (java.lang.Integer) defaultValue(fields()[2]);
        record.typingStats = fieldSetFlags()[3] ? this.typingStats : (com.dortero.avro.telemetry.core.TypingStats) defaultValue(fields()[3]);
        record.languagesUsed = fieldSetFlags()[4] ? this.languagesUsed : (java.lang.Integer) defaultValue(fields()[4]);
        // The only fallback that succeeds on an unset builder, giving null. For example, a builder
        // with only metadata, application, typingStats, durationMillis 120 and languagesUsed 1 set
        // builds a record whose termsPerLanguage is null.
        record.termsPerLanguage = fieldSetFlags()[5] ? this.termsPerLanguage : (java.util.Map<java.lang.String,java.lang.Integer>) defaultValue(fields()[5]);
        // Flagged values are handed over by reference, so calling build() twice gives two records
        // that share the same metadata, typingStats and map objects.
        return record;
      } catch (Exception e) {
        // Any failure, such as a missing default, is rethrown as AvroRuntimeException wrapping the
        // cause, so callers see a single unchecked exception type.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

}
