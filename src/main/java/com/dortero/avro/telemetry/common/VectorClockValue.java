/*
 * An Avro specific record holding three int values: major, minor and order, where order has a
 * schema default of 100 and is documented as server-side only. Serialization code reaches the
 * fields by position through get and put, which box and unbox them. The Builder tracks which
 * fields were set, so build() needs major and minor set but fills an unset order with 100.
 */
package com.dortero.avro.telemetry.common;

import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;

@AvroGenerated
public class VectorClockValue extends SpecificRecordBase implements SpecificRecord {
	/**
	 * The field order here (major 0, minor 1, order 2) is the order that get, put and every
	 * fields()[i] index depend on.
	 */
	public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"VectorClockValue\",\"namespace\":\"com.dortero.avro.telemetry.common\",\"fields\":[{\"name\":\"major\",\"type\":\"int\"},{\"name\":\"minor\",\"type\":\"int\"},{\"name\":\"order\",\"type\":\"int\",\"doc\":\"For server-side use only\",\"default\":100}]}");
	public static Schema getClassSchema() { return SCHEMA$; }
	/**
	 * These are primitive fields, so the no-argument constructor leaves all three at 0, not at the
	 * schema default of 100.
	 */
	@Deprecated public int major;
	@Deprecated public int minor;
	@Deprecated public int order;

	/**
	 * Default constructor.  Note that this does not initialize fields
	 * to their default values from the schema.  If that is desired then
	 * one should use <code>newBuilder()</code>.
	 */
	public VectorClockValue() {}

	/**
	 * All-args constructor.
	 */
	public VectorClockValue(java.lang.Integer major, java.lang.Integer minor, java.lang.Integer order) {
		// Each Integer argument is unboxed, so a null argument throws NullPointerException.
		this.major = major;
		this.minor = minor;
		this.order = order;
	}

	public org.apache.avro.Schema getSchema() { return SCHEMA$; }
	// Used by DatumWriter.  Applications should not call. 
	public java.lang.Object get(int field$) {
		switch (field$) {
		// Returns the primitive boxed as an Integer. An index outside 0 to 2 throws
		// AvroRuntimeException.
		case 0: return major;
		case 1: return minor;
		case 2: return order;
		default: throw new org.apache.avro.AvroRuntimeException("Bad index");
		}
	}
	// Used by DatumReader.  Applications should not call. 
	@SuppressWarnings(value="unchecked")
	public void put(int field$, java.lang.Object value$) {
		switch (field$) {
		// Casts to Integer and then unboxes, so a null value throws NullPointerException and a
		// value of another type throws ClassCastException.
		case 0: major = (java.lang.Integer)value$; break;
		case 1: minor = (java.lang.Integer)value$; break;
		case 2: order = (java.lang.Integer)value$; break;
		default: throw new org.apache.avro.AvroRuntimeException("Bad index");
		}
	}

	/**
	 * Gets the value of the 'major' field.
	 */
	public java.lang.Integer getMajor() {
		// Returns the primitive boxed as an Integer, so the result is never null.
		return major;
	}

	/**
	 * Sets the value of the 'major' field.
	 * @param value the value to set.
	 */
	public void setMajor(java.lang.Integer value) {
		// Unboxes the argument, so passing null throws NullPointerException.
		this.major = value;
	}

	/**
	 * Gets the value of the 'minor' field.
	 */
	public java.lang.Integer getMinor() {
		return minor;
	}

	/**
	 * Sets the value of the 'minor' field.
	 * @param value the value to set.
	 */
	public void setMinor(java.lang.Integer value) {
		// Unboxes as setMajor does, with no schema validation.
		this.minor = value;
	}

	/**
	 * Gets the value of the 'order' field.
	 */
	public java.lang.Integer getOrder() {
		return order;
	}

	/**
	 * Sets the value of the 'order' field.
	 * @param value the value to set.
	 */
	public void setOrder(java.lang.Integer value) {
		// Sets order directly; the schema default of 100 applies only to Builder.build.
		this.order = value;
	}

	/**
	 * Creates a new VectorClockValue RecordBuilder.
	 * @return A new VectorClockValue RecordBuilder
	 */
	public static com.dortero.avro.telemetry.common.VectorClockValue.Builder newBuilder() {
		// The new builder has no field flagged, so build() would use 100 for order and fail for
		// major and minor.
		return new com.dortero.avro.telemetry.common.VectorClockValue.Builder();
	}

	/**
	 * Creates a new VectorClockValue RecordBuilder by copying an existing Builder.
	 * @param other The existing builder to copy.
	 * @return A new VectorClockValue RecordBuilder
	 */
	public static com.dortero.avro.telemetry.common.VectorClockValue.Builder newBuilder(com.dortero.avro.telemetry.common.VectorClockValue.Builder other) {
		// Delegates to the private constructor that copies another builder's values and flags.
		return new com.dortero.avro.telemetry.common.VectorClockValue.Builder(other);
	}

	/**
	 * Creates a new VectorClockValue RecordBuilder by copying an existing VectorClockValue instance.
	 * @param other The existing instance to copy.
	 * @return A new VectorClockValue RecordBuilder
	 */
	public static com.dortero.avro.telemetry.common.VectorClockValue.Builder newBuilder(com.dortero.avro.telemetry.common.VectorClockValue other) {
		// Delegates to the constructor that copies each field of the record.
		return new com.dortero.avro.telemetry.common.VectorClockValue.Builder(other);
	}

	/**
	 * RecordBuilder for VectorClockValue instances.
	 */
	public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<VectorClockValue>
					implements org.apache.avro.data.RecordBuilder<VectorClockValue> {

		/**
		 * Unset fields hold 0 here, but build() chooses between these values and the defaults by
		 * their flags, not by their contents.
		 */
		private int major;
		private int minor;
		private int order;

		/** Creates a new Builder */
		private Builder() {
			super(VectorClockValue.SCHEMA$);
		}

		/** Creates a Builder by copying an existing Builder */
		private Builder(com.dortero.avro.telemetry.common.VectorClockValue.Builder other) {
			super(other);
			// A boxed int is never null, so isValidValue passes and each field is copied and
			// flagged as set.
			if (isValidValue(fields()[0], other.major)) {
				// deepCopy of an int schema value returns the same number.
				this.major = data().deepCopy(fields()[0].schema(), other.major);
				fieldSetFlags()[0] = true;
			}
			if (isValidValue(fields()[1], other.minor)) {
				this.minor = data().deepCopy(fields()[1].schema(), other.minor);
				fieldSetFlags()[1] = true;
			}
			if (isValidValue(fields()[2], other.order)) {
				this.order = data().deepCopy(fields()[2].schema(), other.order);
				fieldSetFlags()[2] = true;
			}
		}

		/** Creates a Builder by copying an existing VectorClockValue instance */
		private Builder(com.dortero.avro.telemetry.common.VectorClockValue other) {
			// Each of the record's three ints is copied and flagged as set, for the same reason as
			// in the builder-copy constructor.
			super(VectorClockValue.SCHEMA$);
			if (isValidValue(fields()[0], other.major)) {
				this.major = data().deepCopy(fields()[0].schema(), other.major);
				fieldSetFlags()[0] = true;
			}
			if (isValidValue(fields()[1], other.minor)) {
				this.minor = data().deepCopy(fields()[1].schema(), other.minor);
				fieldSetFlags()[1] = true;
			}
			if (isValidValue(fields()[2], other.order)) {
				this.order = data().deepCopy(fields()[2].schema(), other.order);
				fieldSetFlags()[2] = true;
			}
		}

		/** Gets the value of the 'major' field */
		public java.lang.Integer getMajor() {
			return major;
		}

		/** Sets the value of the 'major' field */
		public com.dortero.avro.telemetry.common.VectorClockValue.Builder setMajor(int value) {
			// validate accepts any int for an int schema, so this setter only stores the value and
			// raises its flag.
			validate(fields()[0], value);
			this.major = value;
			fieldSetFlags()[0] = true;
			return this;
		}

		/** Checks whether the 'major' field has been set */
		public boolean hasMajor() {
			return fieldSetFlags()[0];
		}

		/** Clears the value of the 'major' field */
		public com.dortero.avro.telemetry.common.VectorClockValue.Builder clearMajor() {
			// Only the flag is cleared and the stored int remains, but build() ignores it while
			// the flag is false.
			fieldSetFlags()[0] = false;
			return this;
		}

		/** Gets the value of the 'minor' field */
		public java.lang.Integer getMinor() {
			return minor;
		}

		/** Sets the value of the 'minor' field */
		public com.dortero.avro.telemetry.common.VectorClockValue.Builder setMinor(int value) {
			validate(fields()[1], value);
			this.minor = value;
			fieldSetFlags()[1] = true;
			return this;
		}

		/** Checks whether the 'minor' field has been set */
		public boolean hasMinor() {
			return fieldSetFlags()[1];
		}

		/** Clears the value of the 'minor' field */
		public com.dortero.avro.telemetry.common.VectorClockValue.Builder clearMinor() {
			// Clears only the flag, as clearMajor does; build() then needs minor set again.
			fieldSetFlags()[1] = false;
			return this;
		}

		/** Gets the value of the 'order' field */
		public java.lang.Integer getOrder() {
			return order;
		}

		/** Sets the value of the 'order' field */
		public com.dortero.avro.telemetry.common.VectorClockValue.Builder setOrder(int value) {
			validate(fields()[2], value);
			this.order = value;
			fieldSetFlags()[2] = true;
			return this;
		}

		/** Checks whether the 'order' field has been set */
		public boolean hasOrder() {
			return fieldSetFlags()[2];
		}

		/** Clears the value of the 'order' field */
		public com.dortero.avro.telemetry.common.VectorClockValue.Builder clearOrder() {
			// After clearing, build() gives order its schema default of 100.
			fieldSetFlags()[2] = false;
			return this;
		}

		@Override
		public VectorClockValue build() {
			try {
				VectorClockValue record = new VectorClockValue();
				// An unset major or minor has no default and makes the build fail. For example,
				// setMajor(3).setMinor(1).build() gives major 3, minor 1 and order 100.
				record.major = fieldSetFlags()[0] ? this.major : (java.lang.Integer) defaultValue(fields()[0]);
				record.minor = fieldSetFlags()[1] ? this.minor : (java.lang.Integer) defaultValue(fields()[1]);
				record.order = fieldSetFlags()[2] ? this.order : (java.lang.Integer) defaultValue(fields()[2]);
				return record;
			} catch (Exception e) {
				// Wraps any failure, including a missing default, in an unchecked
				// AvroRuntimeException.
				throw new org.apache.avro.AvroRuntimeException(e);
			}
		}
	}
}
