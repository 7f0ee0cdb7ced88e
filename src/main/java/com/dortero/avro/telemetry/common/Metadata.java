/*
 * An Avro specific record with three fields: a 16-byte installId, a timestamp record and a
 * vectorClock record, plus a Builder for it. Serialization code goes through getSchema, get and
 * put, which address fields by their position in SCHEMA$. The Builder tracks set fields in
 * fieldSetFlags so that build() can fall back to schema defaults. None of the three fields has a
 * default in SCHEMA$, so a Builder must set all of them before build() succeeds.
 */
package com.dortero.avro.telemetry.common;

import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

/**
 * Metadata that must be included as part of each specific event. Contains common fields such
     as install ID, event timestamp, etc.
 */
@AvroGenerated
public class Metadata extends SpecificRecordBase implements SpecificRecord {
	/**
	 * Parsed once when the class loads. The field order here (installId 0, timestamp 1,
	 * vectorClock 2) is the order that get, put and every fields()[i] index depend on. The nested
	 * VectorClockValue definition has the same fields as VectorClockValue.SCHEMA$, with order
	 * defaulting to 100.
	 */
	public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"Metadata\",\"namespace\":\"com.dortero.avro.telemetry.common\",\"doc\":\"Metadata that must be included as part of each specific event. Contains common fields such\\n     as install ID, event timestamp, etc.\",\"fields\":[{\"name\":\"installId\",\"type\":{\"type\":\"fixed\",\"name\":\"UUID\",\"namespace\":\"com.dortero.avro\",\"doc\":\"128-bit UUID represented as 16 bytes in little-endian byte\\n        order. See UUIDUtils class for conversion to/from\\n        java.util.UUID.\",\"size\":16}},{\"name\":\"timestamp\",\"type\":{\"type\":\"record\",\"name\":\"Timestamp\",\"namespace\":\"com.dortero.avro\",\"doc\":\"Represents timestamps with a UTC value in milliseconds and a UTC offset value in minutes.\",\"fields\":[{\"name\":\"utcTimestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"utcOffsetMins\",\"type\":{\"type\":\"int\",\"logicalType\":\"utc-offset-mins\"}}]}},{\"name\":\"vectorClock\",\"type\":{\"type\":\"record\",\"name\":\"VectorClockValue\",\"fields\":[{\"name\":\"major\",\"type\":\"int\"},{\"name\":\"minor\",\"type\":\"int\"},{\"name\":\"order\",\"type\":\"int\",\"doc\":\"For server-side use only\",\"default\":100}]}}]}");
	/**
	 * A static accessor, so the schema can be had without an instance.
	 */
	public static Schema getClassSchema() { return SCHEMA$; }
	/**
	 * These public fields are read and written directly by get, put and Builder.build, with no
	 * validation.
	 */
	@Deprecated public com.dortero.avro.UUID installId;
	@Deprecated public com.dortero.avro.Timestamp timestamp;
	@Deprecated public com.dortero.avro.telemetry.common.VectorClockValue vectorClock;

	/**
	 * Default constructor.  Note that this does not initialize fields
	 * to their default values from the schema.  If that is desired then
	 * one should use <code>newBuilder()</code>.
	 */
	public Metadata() {}

	/**
	 * All-args constructor.
	 */
	public Metadata(com.dortero.avro.UUID installId, com.dortero.avro.Timestamp timestamp, com.dortero.avro.telemetry.common.VectorClockValue vectorClock) {
		// Stores the given references as they are, with no schema check and no copy.
		this.installId = installId;
		this.timestamp = timestamp;
		this.vectorClock = vectorClock;
	}

	/**
	 * Returns the same parsed schema object as getClassSchema.
	 */
	public org.apache.avro.Schema getSchema() { return SCHEMA$; }
	// Used by DatumWriter.  Applications should not call. 
	public java.lang.Object get(int field$) {
		// The index must follow the field order in SCHEMA$; any index outside 0 to 2 throws
		// AvroRuntimeException.
		switch (field$) {
		case 0: return installId;
		case 1: return timestamp;
		case 2: return vectorClock;
		default: throw new org.apache.avro.AvroRuntimeException("Bad index");
		}
	}
	// Used by DatumReader.  Applications should not call. 
	@SuppressWarnings(value="unchecked")
	public void put(int field$, java.lang.Object value$) {
		// Each value is cast to the declared field type, so a value of the wrong type throws
		// ClassCastException. An index outside 0 to 2 throws AvroRuntimeException.
		switch (field$) {
		case 0: installId = (com.dortero.avro.UUID)value$; break;
		case 1: timestamp = (com.dortero.avro.Timestamp)value$; break;
		case 2: vectorClock = (com.dortero.avro.telemetry.common.VectorClockValue)value$; break;
		default: throw new org.apache.avro.AvroRuntimeException("Bad index");
		}
	}

	/**
	 * Gets the value of the 'installId' field.
	 */
	public com.dortero.avro.UUID getInstallId() {
		return installId;
	}

	/**
	 * Sets the value of the 'installId' field.
	 * @param value the value to set.
	 */
	public void setInstallId(com.dortero.avro.UUID value) {
		// Unlike Builder.setInstallId, this setter does no schema validation.
		this.installId = value;
	}

	/**
	 * Gets the value of the 'timestamp' field.
	 */
	public com.dortero.avro.Timestamp getTimestamp() {
		return timestamp;
	}

	/**
	 * Sets the value of the 'timestamp' field.
	 * @param value the value to set.
	 */
	public void setTimestamp(com.dortero.avro.Timestamp value) {
		// Stores the reference directly, without the validation that Builder.setTimestamp
		// performs.
		this.timestamp = value;
	}

	/**
	 * Gets the value of the 'vectorClock' field.
	 */
	public com.dortero.avro.telemetry.common.VectorClockValue getVectorClock() {
		return vectorClock;
	}

	/**
	 * Sets the value of the 'vectorClock' field.
	 * @param value the value to set.
	 */
	public void setVectorClock(com.dortero.avro.telemetry.common.VectorClockValue value) {
		// Stores the reference directly; no flag is kept, since only the Builder tracks which
		// fields were set.
		this.vectorClock = value;
	}

	/**
	 * Creates a new Metadata RecordBuilder.
	 * @return A new Metadata RecordBuilder
	 */
	public static com.dortero.avro.telemetry.common.Metadata.Builder newBuilder() {
		// The new builder starts with every field flag false.
		return new com.dortero.avro.telemetry.common.Metadata.Builder();
	}

	/**
	 * Creates a new Metadata RecordBuilder by copying an existing Builder.
	 * @param other The existing builder to copy.
	 * @return A new Metadata RecordBuilder
	 */
	public static com.dortero.avro.telemetry.common.Metadata.Builder newBuilder(com.dortero.avro.telemetry.common.Metadata.Builder other) {
		// Delegates to the private copy constructor, which deep-copies the other builder's set
		// values.
		return new com.dortero.avro.telemetry.common.Metadata.Builder(other);
	}

	/**
	 * Creates a new Metadata RecordBuilder by copying an existing Metadata instance.
	 * @param other The existing instance to copy.
	 * @return A new Metadata RecordBuilder
	 */
	public static com.dortero.avro.telemetry.common.Metadata.Builder newBuilder(com.dortero.avro.telemetry.common.Metadata other) {
		// Delegates to the constructor that deep-copies each valid field of the record.
		return new com.dortero.avro.telemetry.common.Metadata.Builder(other);
	}

	/**
	 * RecordBuilder for Metadata instances.
	 */
	public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<Metadata>
					implements org.apache.avro.data.RecordBuilder<Metadata> {

		private com.dortero.avro.UUID installId;
		private com.dortero.avro.Timestamp timestamp;
		private com.dortero.avro.telemetry.common.VectorClockValue vectorClock;

		/** Creates a new Builder */
		private Builder() {
			// Passing the schema lets the base class build the fields() array and a flag array
			// with all entries false.
			super(Metadata.SCHEMA$);
		}

		/** Creates a Builder by copying an existing Builder */
		private Builder(com.dortero.avro.telemetry.common.Metadata.Builder other) {
			// super(other) copies the schema and the other builder's flag state before the fields
			// are copied.
			super(other);
			// isValidValue passes for a non-null value or a nullable schema. None of these fields
			// is nullable, so a null source field is skipped and stays unset.
			if (isValidValue(fields()[0], other.installId)) {
				// deepCopy gives this builder its own nested objects, so later changes to the
				// source do not reach it.
				this.installId = data().deepCopy(fields()[0].schema(), other.installId);
				fieldSetFlags()[0] = true;
			}
			if (isValidValue(fields()[1], other.timestamp)) {
				this.timestamp = data().deepCopy(fields()[1].schema(), other.timestamp);
				fieldSetFlags()[1] = true;
			}
			if (isValidValue(fields()[2], other.vectorClock)) {
				this.vectorClock = data().deepCopy(fields()[2].schema(), other.vectorClock);
				fieldSetFlags()[2] = true;
			}
		}

		/** Creates a Builder by copying an existing Metadata instance */
		private Builder(com.dortero.avro.telemetry.common.Metadata other) {
			// Starts from the schema with all flags false; only non-null record fields become set.
			super(SCHEMA$);
			if (isValidValue(fields()[0], other.installId)) {
				this.installId = data().deepCopy(fields()[0].schema(), other.installId);
				fieldSetFlags()[0] = true;
			}
			if (isValidValue(fields()[1], other.timestamp)) {
				this.timestamp = data().deepCopy(fields()[1].schema(), other.timestamp);
				fieldSetFlags()[1] = true;
			}
			if (isValidValue(fields()[2], other.vectorClock)) {
				this.vectorClock = data().deepCopy(fields()[2].schema(), other.vectorClock);
				fieldSetFlags()[2] = true;
			}
		}

		/** Gets the value of the 'installId' field */
		public com.dortero.avro.UUID getInstallId() {
			return installId;
		}

		/** Sets the value of the 'installId' field */
		public com.dortero.avro.telemetry.common.Metadata.Builder setInstallId(com.dortero.avro.UUID value) {
			// validate throws AvroRuntimeException for a value the field schema rejects, such as
			// null here, before anything is stored or flagged.
			validate(fields()[0], value);
			this.installId = value;
			fieldSetFlags()[0] = true;
			return this;
		}

		/** Checks whether the 'installId' field has been set */
		public boolean hasInstallId() {
			return fieldSetFlags()[0];
		}

		/** Clears the value of the 'installId' field */
		public com.dortero.avro.telemetry.common.Metadata.Builder clearInstallId() {
			// Nulling the field and clearing its flag makes build() look up the schema default
			// again.
			installId = null;
			fieldSetFlags()[0] = false;
			return this;
		}

		/** Gets the value of the 'timestamp' field */
		public com.dortero.avro.Timestamp getTimestamp() {
			return timestamp;
		}

		/** Sets the value of the 'timestamp' field */
		public com.dortero.avro.telemetry.common.Metadata.Builder setTimestamp(com.dortero.avro.Timestamp value) {
			// Same contract as setInstallId: the value is validated first, then stored and
			// flagged.
			validate(fields()[1], value);
			this.timestamp = value;
			fieldSetFlags()[1] = true;
			return this;
		}

		/** Checks whether the 'timestamp' field has been set */
		public boolean hasTimestamp() {
			return fieldSetFlags()[1];
		}

		/** Clears the value of the 'timestamp' field */
		public com.dortero.avro.telemetry.common.Metadata.Builder clearTimestamp() {
			// After clearing, build() fails unless the field is set again, because timestamp has
			// no schema default.
			timestamp = null;
			fieldSetFlags()[1] = false;
			return this;
		}

		/** Gets the value of the 'vectorClock' field */
		public com.dortero.avro.telemetry.common.VectorClockValue getVectorClock() {
			return vectorClock;
		}

		/** Sets the value of the 'vectorClock' field */
		public com.dortero.avro.telemetry.common.Metadata.Builder setVectorClock(com.dortero.avro.telemetry.common.VectorClockValue value) {
			// The value is validated against the nested record schema, then stored and flagged.
			validate(fields()[2], value);
			this.vectorClock = value;
			fieldSetFlags()[2] = true;
			return this;
		}

		/** Checks whether the 'vectorClock' field has been set */
		public boolean hasVectorClock() {
			return fieldSetFlags()[2];
		}

		/** Clears the value of the 'vectorClock' field */
		public com.dortero.avro.telemetry.common.Metadata.Builder clearVectorClock() {
			// Nulling the field and clearing its flag returns vectorClock to the unset state.
			vectorClock = null;
			fieldSetFlags()[2] = false;
			return this;
		}

		/**
		 * Copies each flagged value into a new record and asks defaultValue for each unset one.
		 * None of the three fields has a default in SCHEMA$, so any unset field makes the build
		 * fail.
		 */
		@Override
		public Metadata build() {
			try {
				Metadata record = new Metadata();
				record.installId = fieldSetFlags()[0] ? this.installId : (com.dortero.avro.UUID) defaultValue(fields()[0]);
				record.timestamp = fieldSetFlags()[1] ? this.timestamp : (com.dortero.avro.Timestamp) defaultValue(fields()[1]);
				record.vectorClock = fieldSetFlags()[2] ? this.vectorClock : (com.dortero.avro.telemetry.common.VectorClockValue) defaultValue(fields()[2]);
				return record;
			} catch (Exception e) {
				throw new org.apache.avro.AvroRuntimeException(e);
			}
		}
	}
}
