/*
 * Records what happened in a search text box as an Avro specific record: the final query text plus
 * gross counts of characters added and deleted. Avro's datum reader and writer reach the three
 * fields by position through get and put, in the order query, charactersAdded, charactersDeleted
 * from SCHEMA$. The counts are primitive ints in both the record and Builder but cross the
 * accessors and get/put as Integer, so null can never be stored and unboxing a null Integer throws
 * NullPointerException. Builder tracks which fields were set, and build looks up schema defaults
 * for unset ones.
 */
package com.dortero.avro.telemetry.hexy;

/** Statistics about activity in a search/filter text box. */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class SearchBoxStats extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * query carries avro.java.string set to String, so Avro's specific reader yields
   * java.lang.String for it rather than its Utf8 type, matching the String field and the cast in
   * put.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"SearchBoxStats\",\"namespace\":\"com.dortero.avro.telemetry.hexy\",\"doc\":\"Statistics about activity in a search/filter text box.\",\"fields\":[{\"name\":\"query\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"Final text in the search box at execution time,\\n         * (if any, otherwise the empty string).\"},{\"name\":\"charactersAdded\",\"type\":\"int\",\"doc\":\"Total (gross) number of added characters since the last interaction/RESUME.\"},{\"name\":\"charactersDeleted\",\"type\":\"int\",\"doc\":\"Total (gross) number of deleted characters since the last interaction/RESUME.\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /** Final text in the search box at execution time,
         * (if any, otherwise the empty string). */
  @Deprecated public java.lang.String query;
  /** Total (gross) number of added characters since the last interaction/RESUME. */
  @Deprecated public int charactersAdded;
  /** Total (gross) number of deleted characters since the last interaction/RESUME. */
  @Deprecated public int charactersDeleted;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use {@link #newBuilder()}.
   */
  public SearchBoxStats() {}

  /**
   * All-args constructor.
   */
  public SearchBoxStats(java.lang.String query, java.lang.Integer charactersAdded, java.lang.Integer charactersDeleted) {
    // The counts unbox here, so passing null for either Integer argument throws
    // NullPointerException and no record is created; query may be null.
    this.query = query;
    this.charactersAdded = charactersAdded;
    this.charactersDeleted = charactersDeleted;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return query;
    // Returns the count boxed as an Integer, e.g. 3 becomes Integer.valueOf(3), because the return
    // type is Object.
    case 1: return charactersAdded;
    case 2: return charactersDeleted;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // Casts then unboxes for the counts, so a null value throws NullPointerException and a
    // non-Integer throws ClassCastException; a null query is stored as is.
    case 0: query = (java.lang.String)value$; break;
    case 1: charactersAdded = (java.lang.Integer)value$; break;
    case 2: charactersDeleted = (java.lang.Integer)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'query' field.
   * @return Final text in the search box at execution time,
         * (if any, otherwise the empty string).
   */
  public java.lang.String getQuery() {
    return query;
  }

  /**
   * Sets the value of the 'query' field.
   * Final text in the search box at execution time,
         * (if any, otherwise the empty string).
   * @param value the value to set.
   */
  public void setQuery(java.lang.String value) {
    this.query = value;
  }

  /**
   * Gets the value of the 'charactersAdded' field.
   * @return Total (gross) number of added characters since the last interaction/RESUME.
   */
  public java.lang.Integer getCharactersAdded() {
    // Boxes the primitive, so this never returns null; a count never assigned reads as 0.
    return charactersAdded;
  }

  /**
   * Sets the value of the 'charactersAdded' field.
   * Total (gross) number of added characters since the last interaction/RESUME.
   * @param value the value to set.
   */
  public void setCharactersAdded(java.lang.Integer value) {
    // Unboxes the argument, so setCharactersAdded(null) throws NullPointerException.
    this.charactersAdded = value;
  }

  /**
   * Gets the value of the 'charactersDeleted' field.
   * @return Total (gross) number of deleted characters since the last interaction/RESUME.
   */
  public java.lang.Integer getCharactersDeleted() {
    return charactersDeleted;
  }

  /**
   * Sets the value of the 'charactersDeleted' field.
   * Total (gross) number of deleted characters since the last interaction/RESUME.
   * @param value the value to set.
   */
  public void setCharactersDeleted(java.lang.Integer value) {
    this.charactersDeleted = value;
  }

  /** Creates a new SearchBoxStats RecordBuilder */
  public static com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder newBuilder() {
    // Every flag starts false here, so build resolves each field through the schema default until
    // its setter runs.
    return new com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder();
  }
  
  /** Creates a new SearchBoxStats RecordBuilder by copying an existing Builder */
  public static com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder newBuilder(com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder other) {
    return new com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder(other);
  }
  
  /** Creates a new SearchBoxStats RecordBuilder by copying an existing SearchBoxStats instance */
  public static com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder newBuilder(com.dortero.avro.telemetry.hexy.SearchBoxStats other) {
    return new com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder(other);
  }
  
  /**
   * RecordBuilder for SearchBoxStats instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<SearchBoxStats>
    implements org.apache.avro.data.RecordBuilder<SearchBoxStats> {

    private java.lang.String query;
    private int charactersAdded;
    private int charactersDeleted;

    /** Creates a new Builder */
    private Builder() {
      super(com.dortero.avro.telemetry.hexy.SearchBoxStats.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder other) {
      super(other);
      // query is copied only when isValidValue accepts it, which rejects null because its schema
      // is a plain string.
      if (isValidValue(fields()[0], other.query)) {
        this.query = data().deepCopy(fields()[0].schema(), other.query);
        fieldSetFlags()[0] = true;
      }
      // The int autoboxes to a non-null Integer, so this check always passes and the count is
      // marked set even when the source builder never set it; an unset source count therefore
      // arrives here as 0.
      if (isValidValue(fields()[1], other.charactersAdded)) {
        this.charactersAdded = data().deepCopy(fields()[1].schema(), other.charactersAdded);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.charactersDeleted)) {
        this.charactersDeleted = data().deepCopy(fields()[2].schema(), other.charactersDeleted);
        fieldSetFlags()[2] = true;
      }
    }
    
    /** Creates a Builder by copying an existing SearchBoxStats instance */
    private Builder(com.dortero.avro.telemetry.hexy.SearchBoxStats other) {
            // Built from the class schema rather than another builder, so flags begin false and
            // each is raised as the record's field passes the check; both counts always pass,
            // while a null query stays unset.
            super(com.dortero.avro.telemetry.hexy.SearchBoxStats.SCHEMA$);
      if (isValidValue(fields()[0], other.query)) {
        this.query = data().deepCopy(fields()[0].schema(), other.query);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.charactersAdded)) {
        this.charactersAdded = data().deepCopy(fields()[1].schema(), other.charactersAdded);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.charactersDeleted)) {
        this.charactersDeleted = data().deepCopy(fields()[2].schema(), other.charactersDeleted);
        fieldSetFlags()[2] = true;
      }
    }

    /** Gets the value of the 'query' field */
    public java.lang.String getQuery() {
      return query;
    }
    
    /** Sets the value of the 'query' field */
    public com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder setQuery(java.lang.String value) {
      // validate throws AvroRuntimeException for null because the query schema has no null branch,
      // e.g. setQuery(null) fails while setQuery("abc") is accepted.
      validate(fields()[0], value);
      this.query = value;
      fieldSetFlags()[0] = true;
      return this; 
    }
    
    /** Checks whether the 'query' field has been set */
    public boolean hasQuery() {
      return fieldSetFlags()[0];
    }
    
    /** Clears the value of the 'query' field */
    public com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder clearQuery() {
      query = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'charactersAdded' field */
    public java.lang.Integer getCharactersAdded() {
      return charactersAdded;
    }
    
    /** Sets the value of the 'charactersAdded' field */
    public com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder setCharactersAdded(int value) {
      // value autoboxes to a non-null Integer before validation, so this check never fails for the
      // counts.
      validate(fields()[1], value);
      this.charactersAdded = value;
      fieldSetFlags()[1] = true;
      return this; 
    }
    
    /** Checks whether the 'charactersAdded' field has been set */
    public boolean hasCharactersAdded() {
      return fieldSetFlags()[1];
    }
    
    /** Clears the value of the 'charactersAdded' field */
    public com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder clearCharactersAdded() {
      // Only the flag is cleared and the stored int keeps its old value; build then ignores it and
      // consults the schema default instead, e.g. after setCharactersAdded(5) and
      // clearCharactersAdded(), build does not use the 5.
      fieldSetFlags()[1] = false;
      return this;
    }

    /** Gets the value of the 'charactersDeleted' field */
    public java.lang.Integer getCharactersDeleted() {
      return charactersDeleted;
    }
    
    /** Sets the value of the 'charactersDeleted' field */
    public com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder setCharactersDeleted(int value) {
      validate(fields()[2], value);
      this.charactersDeleted = value;
      fieldSetFlags()[2] = true;
      return this; 
    }
    
    /** Checks whether the 'charactersDeleted' field has been set */
    public boolean hasCharactersDeleted() {
      return fieldSetFlags()[2];
    }
    
    /** Clears the value of the 'charactersDeleted' field */
    public com.dortero.avro.telemetry.hexy.SearchBoxStats.Builder clearCharactersDeleted() {
      // As with charactersAdded, a later setCharactersDeleted replaces the stale value and raises
      // the flag again.
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
     * Each field is taken from the builder when its flag is set and otherwise from defaultValue;
     * no field in SCHEMA$ declares a default, and for the counts that default is cast to Integer
     * and unboxed into an int. Any exception raised while resolving, casting or unboxing is
     * rethrown wrapped in AvroRuntimeException.
     */
    @Override
    public SearchBoxStats build() {
      try {
        SearchBoxStats record = new SearchBoxStats();
        record.query = fieldSetFlags()[0] ? this.query : (java.lang.String) defaultValue(fields()[0]);
        record.charactersAdded = fieldSetFlags()[1] ? this.charactersAdded : (java.lang.Integer) defaultValue(fields()[1]);
        record.charactersDeleted = fieldSetFlags()[2] ? this.charactersDeleted : (java.lang.Integer) defaultValue(fields()[2]);
        return record;
      } catch (Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}
