/*
 * Defines an Avro record for one install or onboarding progress event. The record holds a nested
 * Metadata header, an installer revision string, an int step number, a step name and a completion
 * flag. SCHEMA$ is parsed once when the class loads, and both the record and its Builder use it.
 * Avro reads and fills instances through the index-based get and put, where indices 0 to 4 follow
 * the field order in the schema. Callers create instances through the public fields, constructors
 * and setters, or through newBuilder. The Builder keeps a set flag per field and, in build, fills
 * any unflagged field from defaultValue.
 */
package com.dortero.avro.telemetry.core.events;

import com.dortero.avro.telemetry.common.Metadata;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.data.RecordBuilder;
import org.apache.avro.specific.AvroGenerated;
import org.apache.avro.specific.SpecificRecord;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;

/**
 * Extending SpecificRecordBase ties equality, hashing and string output to the schema and to the
 * get, put and getSchema methods below.
 */
@AvroGenerated
public class InstallProgressEvent extends SpecificRecordBase implements SpecificRecord {
    /**
     * Parsed once in the static initializer, so a malformed string would make class initialization
     * fail. The field order here fixes the indices that get, put and the Builder use: metadata 0,
     * installerVersion 1, step 2, stepName 3, complete 4. Both string fields carry
     * avro.java.string String, which is why they are typed as java.lang.String. No top-level field
     * declares a default; the only default is 100 on the nested vector clock's order field.
     */
    public static final Schema SCHEMA$ = new Schema.Parser().parse(
            "{\"type\":\"record\",\"name\":\"InstallProgressEvent\",\"namespace\":\"com.swiftkey.avro.telemetry.core" +
                    ".events\",\"doc\":\"This event is logged when a user progresses to a new stage in the " +
                    "product’s\\n        installation / onboarding process. The exact meaning of the fields will be" +
                    "\\n        application and platform specific, but overall format of the information" +
                    "\\n        required for basic reporting is fairly consistent and represented by" +
                    "\\n        this event.\\n\\n        Submit logs ASAP after this event occurs.\",\"fields\":[{\"name\":\"metadata\",\"type\":" +
                    "{\"type\":\"record\",\"name\":\"Metadata\",\"namespace\":\"com.swiftkey.avro.telemetry.common\"" +
                    ",\"doc\":\"Metadata that must be included as part of each specific event. Contains common fields such\\n " +
                    "    as install ID, event timestamp, etc.\",\"fields\":[{\"name\":\"installId\",\"type\":{\"type\":" +
                    "\"fixed\",\"name\":\"UUID\",\"namespace\":\"com.dortero.avro\",\"doc\":\"128-bit UUID represented " +
                    "as 16 bytes in little-endian byte\\n        order. See UUIDUtils class for conversion to/from" +
                    "\\n        java.util.UUID.\",\"size\":16}},{\"name\":\"timestamp\",\"type\":{\"type\":\"record\"," +
                    "\"name\":\"Timestamp\",\"namespace\":\"com.dortero.avro\",\"doc\":\"Represents timestamps with a " +
                    "UTC value in milliseconds and a UTC offset value in minutes.\"," +
                    "\"fields\":[{\"name\":\"utcTimestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}" +
                    "},{\"name\":\"utcOffsetMins\",\"type\":{\"type\":\"int\",\"logicalType\":\"utc-offset-mins\"}}]}}," +
                    "{\"name\":\"vectorClock\",\"type\":{\"type\":\"record\",\"name\":\"VectorClockValue\",\"fields\":" +
                    "[{\"name\":\"major\",\"type\":\"int\"},{\"name\":\"minor\",\"type\":\"int\"},{\"name\":\"order\"," +
                    "\"type\":\"int\",\"doc\":\"For server-side use only\",\"default\":100}]}}]},\"doc\":\"Common event header\"}," +
                    "{\"name\":\"installerVersion\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"A string" +
                    " to identify the revision of the install process being logged.\\n            This effectively identifies the" +
                    " steps below. It is expected that\\n            grouping by this field and ordering by step should produce" +
                    " sensible\\n            reports. Change this value when the install steps change\"},{\"name\":\"step\"," +
                    "\"type\":\"int\",\"doc\":\"An integer representing the “step number”, used to order the" +
                    "\\n            progression through stage\"},{\"name\":\"stepName\",\"type\":{\"type\":\"string\"," +
                    "\"avro.java.string\":\"String\"},\"doc\":\"A meaningful name for this stage in the installer.\"}," +
                    "{\"name\":\"complete\",\"type\":\"boolean\",\"doc\":\"Flag to indicate that the user is finished" +
                    " onboarding, and will never\\n            enter the installer again. This would imply that the " +
                    "stepName\\n            represents something terminal too.\"}]}");

    /**
     * Static access to the same schema instance that getSchema returns, usable without an
     * instance.
     */
    public static Schema getClassSchema() {
        return SCHEMA$;
    }

    /**
     * Common event header
     */
    @Deprecated
    public Metadata metadata;

    /**
     * A string to identify the revision of the install process being logged.
     * This effectively identifies the steps below. It is expected that
     * grouping by this field and ordering by step should produce sensible
     * reports. Change this value when the install steps change
     */
    @Deprecated
    public String installerVersion;

    /**
     * An integer representing the “step number”, used to order the
     * progression through stage
     */
    @Deprecated
    public int step;

    /**
     * A meaningful name for this stage in the installer.
     */
    @Deprecated
    public String stepName;

    /**
     * Flag to indicate that the user is finished onboarding, and will never
     * enter the installer again. This would imply that the stepName
     * represents something terminal too.
     */
    @Deprecated
    public boolean complete;

    /**
     * Default constructor. Note that this does not initialize fields
     * to their default values from the schema. If that is desired then
     * one should use <code>newBuilder()</code>.
     */
    public InstallProgressEvent() {
    }

    /**
     * All-args constructor.
     *
     * @param metadata        Common event header
     * @param installerVersion A string to identify the revision of the install process being logged.
     *                        This effectively identifies the steps below. It is expected that
     *                        grouping by this field and ordering by step should produce sensible
     *                        reports. Change this value when the install steps change
     * @param step            An integer representing the “step number”, used to order the
     *                        progression through stage
     * @param stepName        A meaningful name for this stage in the installer.
     * @param complete        Flag to indicate that the user is finished onboarding, and will never
     *                        enter the installer again. This would imply that the stepName
     *                        represents something terminal too.
     */
    public InstallProgressEvent(Metadata metadata, String installerVersion, Integer step, String stepName, Boolean complete) {
        // step and complete arrive as Integer and Boolean and are unboxed into primitive fields,
        // so null for either throws NullPointerException here. metadata and the two strings are
        // stored by reference without any check.
        this.metadata = metadata;
        this.installerVersion = installerVersion;
        this.step = step;
        this.stepName = stepName;
        this.complete = complete;
    }

    /**
     * Every instance reports the shared SCHEMA$; no per-instance schema is kept.
     */
    public Schema getSchema() {
        return SCHEMA$;
    }

    // Used by DatumWriter.  Applications should not call.
    public Object get(int field$) {
        // Indices follow the schema field order. step and complete are autoboxed, so get(2) on a
        // record whose step is 3 returns Integer 3 and never null. Any index outside 0 to 4 throws
        // AvroRuntimeException.
        switch (field$) {
            case 0:
                return metadata;
            case 1:
                return installerVersion;
            case 2:
                return step;
            case 3:
                return stepName;
            case 4:
                return complete;
            default:
                throw new AvroRuntimeException("Bad index");
        }
    }

    // Used by DatumReader.  Applications should not call.
    @SuppressWarnings(value = "unchecked")
    public void put(int field$, Object value$) {
        // Casts follow the same index order as get. A value of the wrong type throws
        // ClassCastException, and null at index 2 or 4 throws NullPointerException when it is
        // unboxed into the primitive field. For example, put(2, Integer.valueOf(7)) leaves step
        // equal to 7.
        switch (field$) {
            case 0:
                metadata = (Metadata) value$;
                break;
            case 1:
                installerVersion = (String) value$;
                break;
            case 2:
                step = (Integer) value$;
                break;
            case 3:
                stepName = (String) value$;
                break;
            case 4:
                complete = (Boolean) value$;
                break;
            default:
                throw new AvroRuntimeException("Bad index");
        }
    }

    /**
     * Gets the value of the 'metadata' field.
     *
     * @return Common event header
     */
    public Metadata getMetadata() {
        // Returns the stored reference itself, so changes to the returned Metadata show up in this
        // record.
        return metadata;
    }


    /**
     * Sets the value of the 'metadata' field.
     * Common event header
     *
     * @param value the value to set.
     */
    public void setMetadata(Metadata value) {
        // Unlike the Builder's setter, nothing is validated here, so null is accepted and stored.
        this.metadata = value;
    }

    /**
     * Gets the value of the 'installerVersion' field.
     *
     * @return A string to identify the revision of the install process being logged.
     * This effectively identifies the steps below. It is expected that
     * grouping by this field and ordering by step should produce sensible
     * reports. Change this value when the install steps change
     */
    public String getInstallerVersion() {
        return installerVersion;
    }


    /**
     * Sets the value of the 'installerVersion' field.
     * A string to identify the revision of the install process being logged.
     * This effectively identifies the steps below. It is expected that
     * grouping by this field and ordering by step should produce sensible
     * reports. Change this value when the install steps change
     *
     * @param value the value to set.
     */
    public void setInstallerVersion(String value) {
        this.installerVersion = value;
    }

    /**
     * Gets the value of the 'step' field.
     *
     * @return An integer representing the “step number”, used to order the
     * progression through stage
     */
    public Integer getStep() {
        // The primitive is boxed, so the result is never null; a record made with the no-arg
        // constructor reports 0.
        return step;
    }


    /**
     * Sets the value of the 'step' field.
     * An integer representing the “step number”, used to order the
     * progression through stage
     *
     * @param value the value to set.
     */
    public void setStep(Integer value) {
        // The Integer is unboxed on assignment, so passing null throws NullPointerException.
        this.step = value;
    }

    /**
     * Gets the value of the 'stepName' field.
     *
     * @return A meaningful name for this stage in the installer.
     */
    public String getStepName() {
        return stepName;
    }


    /**
     * Sets the value of the 'stepName' field.
     * A meaningful name for this stage in the installer.
     *
     * @param value the value to set.
     */
    public void setStepName(String value) {
        // No validation; null is stored as given.
        this.stepName = value;
    }

    /**
     * Gets the value of the 'complete' field.
     *
     * @return Flag to indicate that the user is finished onboarding, and will never
     * enter the installer again. This would imply that the stepName
     * represents something terminal too.
     */
    public Boolean getComplete() {
        // Boxed from the primitive, so this is never null and is false on a record made with the
        // no-arg constructor.
        return complete;
    }


    /**
     * Sets the value of the 'complete' field.
     * Flag to indicate that the user is finished onboarding, and will never
     * enter the installer again. This would imply that the stepName
     * represents something terminal too.
     *
     * @param value the value to set.
     */
    public void setComplete(Boolean value) {
        // Unboxed on assignment, so null throws NullPointerException.
        this.complete = value;
    }

    /**
     * Creates a new InstallProgressEvent RecordBuilder
     *
     * @return A new InstallProgressEvent RecordBuilder
     */
    public static InstallProgressEvent.Builder newBuilder() {
        // Every set flag starts false, so each field must be set before build, or build falls back
        // to defaultValue for it.
        return new InstallProgressEvent.Builder();
    }

    /**
     * Creates a new InstallProgressEvent RecordBuilder by copying an existing Builder
     *
     * @param other The existing builder to copy.
     * @return A new InstallProgressEvent RecordBuilder
     */
    public static InstallProgressEvent.Builder newBuilder(InstallProgressEvent.Builder other) {
        // Values pass through deepCopy, so the new builder does not share a nested Metadata
        // instance with the source builder.
        return new InstallProgressEvent.Builder(other);
    }

    /**
     * Creates a new InstallProgressEvent RecordBuilder by copying an existing InstallProgressEvent instance
     *
     * @param other The existing instance to copy.
     * @return A new InstallProgressEvent RecordBuilder
     */
    public static InstallProgressEvent.Builder newBuilder(InstallProgressEvent other) {
        // Only fields that pass isValidValue are copied and flagged. A record with null metadata
        // therefore gives a builder whose metadata flag stays false.
        return new InstallProgressEvent.Builder(other);
    }

    /**
     * RecordBuilder for InstallProgressEvent instances.
     */
    public static class Builder extends SpecificRecordBuilderBase<InstallProgressEvent> implements RecordBuilder<InstallProgressEvent> {

        /**
         * Common event header
         */
        private Metadata metadata;

        /**
         * A string to identify the revision of the install process being logged.
         * This effectively identifies the steps below. It is expected that
         * grouping by this field and ordering by step should produce sensible
         * reports. Change this value when the install steps change
         */
        private String installerVersion;

        /**
         * An integer representing the “step number”, used to order the
         * progression through stage
         */
        private int step;

        /**
         * A meaningful name for this stage in the installer.
         */
        private String stepName;

        /**
         * Flag to indicate that the user is finished onboarding, and will never
         * enter the installer again. This would imply that the stepName
         * represents something terminal too.
         */
        private boolean complete;

        /**
         * Creates a new Builder
         */
        private Builder() {
            // Passing the shared schema lines up fields() and the set flag array with the five
            // schema fields, and every flag starts false.
            super(InstallProgressEvent.SCHEMA$);
        }

        /**
         * Creates a Builder by copying an existing Builder
         *
         * @param other The existing Builder to copy.
         */
        private Builder(InstallProgressEvent.Builder other) {
            // super(other) takes the schema and builder state from the source; each check below
            // then deep-copies a valid value against its field schema and sets its flag.
            super(other);
            if (isValidValue(fields()[0], other.metadata)) {
                this.metadata = data().deepCopy(fields()[0].schema(), other.metadata);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.installerVersion)) {
                this.installerVersion = data().deepCopy(fields()[1].schema(), other.installerVersion);
                fieldSetFlags()[1] = true;
            }
            // The int is boxed for isValidValue and is never null, so this branch always runs. The
            // copy always marks step as set and carries the source's current int, which is 0 if
            // the source never set it.
            if (isValidValue(fields()[2], other.step)) {
                this.step = data().deepCopy(fields()[2].schema(), other.step);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.stepName)) {
                this.stepName = data().deepCopy(fields()[3].schema(), other.stepName);
                fieldSetFlags()[3] = true;
            }
            // Like step, the boxed boolean is never null, so complete is always copied and
            // flagged, as false if the source never set it.
            if (isValidValue(fields()[4], other.complete)) {
                this.complete = data().deepCopy(fields()[4].schema(), other.complete);
                fieldSetFlags()[4] = true;
            }
        }

        /**
         * Creates a Builder by copying an existing InstallProgressEvent instance
         *
         * @param other The existing instance to copy.
         */
        private Builder(InstallProgressEvent other) {
            // Starts from the schema rather than from a builder, so every flag begins false and is
            // raised only by the copies below.
            super(InstallProgressEvent.SCHEMA$);
            if (isValidValue(fields()[0], other.metadata)) {
                this.metadata = data().deepCopy(fields()[0].schema(), other.metadata);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.installerVersion)) {
                this.installerVersion = data().deepCopy(fields()[1].schema(), other.installerVersion);
                fieldSetFlags()[1] = true;
            }
            // A boxed int always passes isValidValue, so step and complete are always flagged.
            // metadata and the strings are flagged only when non-null in the source record.
            if (isValidValue(fields()[2], other.step)) {
                this.step = data().deepCopy(fields()[2].schema(), other.step);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.stepName)) {
                this.stepName = data().deepCopy(fields()[3].schema(), other.stepName);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.complete)) {
                this.complete = data().deepCopy(fields()[4].schema(), other.complete);
                fieldSetFlags()[4] = true;
            }
        }

        /**
         * Gets the value of the 'metadata' field.
         * Common event header
         *
         * @return The value.
         */
        public Metadata getMetadata() {
            // Returns the pending value, which is null until set and again after clearMetadata.
            return metadata;
        }


        /**
         * Sets the value of the 'metadata' field.
         * Common event header
         *
         * @param value The value of 'metadata'.
         * @return This builder.
         */
        public InstallProgressEvent.Builder setMetadata(Metadata value) {
            // validate runs before the assignment, so a rejected value leaves both the field and
            // its flag untouched. null is rejected because the metadata schema is a record with no
            // null branch and no default.
            validate(fields()[0], value);
            this.metadata = value;
            fieldSetFlags()[0] = true;
            return this;
        }

        /**
         * Checks whether the 'metadata' field has been set.
         * Common event header
         *
         * @return True if the 'metadata' field has been set, false otherwise.
         */
        public boolean hasMetadata() {
            // Reads the flag only; a flagged field is the one build will copy instead of asking
            // defaultValue.
            return fieldSetFlags()[0];
        }


        /**
         * Clears the value of the 'metadata' field.
         * Common event header
         *
         * @return This builder.
         */
        public InstallProgressEvent.Builder clearMetadata() {
            // Nulls the value and drops the flag, so build will use defaultValue for this field.
            metadata = null;
            fieldSetFlags()[0] = false;
            return this;
        }

        /**
         * Gets the value of the 'installerVersion' field.
         * A string to identify the revision of the install process being logged.
         * This effectively identifies the steps below. It is expected that
         * grouping by this field and ordering by step should produce sensible
         * reports. Change this value when the install steps change
         *
         * @return The value.
         */
        public String getInstallerVersion() {
            return installerVersion;
        }


        /**
         * Sets the value of the 'installerVersion' field.
         * A string to identify the revision of the install process being logged.
         * This effectively identifies the steps below. It is expected that
         * grouping by this field and ordering by step should produce sensible
         * reports. Change this value when the install steps change
         *
         * @param value The value of 'installerVersion'.
         * @return This builder.
         */
        public InstallProgressEvent.Builder setInstallerVersion(String value) {
            // A null string fails validation with AvroRuntimeException, because the string schema
            // has no null branch and no default.
            validate(fields()[1], value);
            this.installerVersion = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /**
         * Checks whether the 'installerVersion' field has been set.
         * A string to identify the revision of the install process being logged.
         * This effectively identifies the steps below. It is expected that
         * grouping by this field and ordering by step should produce sensible
         * reports. Change this value when the install steps change
         *
         * @return True if the 'installerVersion' field has been set, false otherwise.
         */
        public boolean hasInstallerVersion() {
            // True only after setInstallerVersion or a copy constructor flagged it, and until
            // clearInstallerVersion.
            return fieldSetFlags()[1];
        }


        /**
         * Clears the value of the 'installerVersion' field.
         * A string to identify the revision of the install process being logged.
         * This effectively identifies the steps below. It is expected that
         * grouping by this field and ordering by step should produce sensible
         * reports. Change this value when the install steps change
         *
         * @return This builder.
         */
        public InstallProgressEvent.Builder clearInstallerVersion() {
            // Both value and flag are reset, so getInstallerVersion returns null afterward.
            installerVersion = null;
            fieldSetFlags()[1] = false;
            return this;
        }

        /**
         * Gets the value of the 'step' field.
         * An integer representing the “step number”, used to order the
         * progression through stage
         *
         * @return The value.
         */
        public Integer getStep() {
            // Boxes the stored int, so on a fresh builder this returns 0 even though hasStep is
            // false.
            return step;
        }


        /**
         * Sets the value of the 'step' field.
         * An integer representing the “step number”, used to order the
         * progression through stage
         *
         * @param value The value of 'step'.
         * @return This builder.
         */
        public InstallProgressEvent.Builder setStep(int value) {
            // A primitive can't be null, so validation always passes and the flag is always
            // raised.
            validate(fields()[2], value);
            this.step = value;
            fieldSetFlags()[2] = true;
            return this;
        }

        /**
         * Checks whether the 'step' field has been set.
         * An integer representing the “step number”, used to order the
         * progression through stage
         *
         * @return True if the 'step' field has been set, false otherwise.
         */
        public boolean hasStep() {
            // On a fresh builder this is false even though getStep returns 0.
            return fieldSetFlags()[2];
        }


        /**
         * Clears the value of the 'step' field.
         * An integer representing the “step number”, used to order the
         * progression through stage
         *
         * @return This builder.
         */
        public InstallProgressEvent.Builder clearStep() {
            // Only the flag is reset. The int keeps its last value, so after setStep(5) and
            // clearStep, getStep still returns 5, while build ignores it and asks defaultValue
            // instead.
            fieldSetFlags()[2] = false;
            return this;
        }

        /**
         * Gets the value of the 'stepName' field.
         * A meaningful name for this stage in the installer.
         *
         * @return The value.
         */
        public String getStepName() {
            return stepName;
        }


        /**
         * Sets the value of the 'stepName' field.
         * A meaningful name for this stage in the installer.
         *
         * @param value The value of 'stepName'.
         * @return This builder.
         */
        public InstallProgressEvent.Builder setStepName(String value) {
            // null is rejected by validate for the same reason as installerVersion, before the
            // field or flag changes.
            validate(fields()[3], value);
            this.stepName = value;
            fieldSetFlags()[3] = true;
            return this;
        }

        /**
         * Checks whether the 'stepName' field has been set.
         * A meaningful name for this stage in the installer.
         *
         * @return True if the 'stepName' field has been set, false otherwise.
         */
        public boolean hasStepName() {
            return fieldSetFlags()[3];
        }


        /**
         * Clears the value of the 'stepName' field.
         * A meaningful name for this stage in the installer.
         *
         * @return This builder.
         */
        public InstallProgressEvent.Builder clearStepName() {
            // Both value and flag are reset, so a later build asks defaultValue for stepName.
            stepName = null;
            fieldSetFlags()[3] = false;
            return this;
        }

        /**
         * Gets the value of the 'complete' field.
         * Flag to indicate that the user is finished onboarding, and will never
         * enter the installer again. This would imply that the stepName
         * represents something terminal too.
         *
         * @return The value.
         */
        public Boolean getComplete() {
            // Boxed from the stored primitive, so it reads false on a fresh builder even though
            // hasComplete is false.
            return complete;
        }


        /**
         * Sets the value of the 'complete' field.
         * Flag to indicate that the user is finished onboarding, and will never
         * enter the installer again. This would imply that the stepName
         * represents something terminal too.
         *
         * @param value The value of 'complete'.
         * @return This builder.
         */
        public InstallProgressEvent.Builder setComplete(boolean value) {
            // A primitive boolean always passes validation, so the flag is always raised.
            validate(fields()[4], value);
            this.complete = value;
            fieldSetFlags()[4] = true;
            return this;
        }

        /**
         * Checks whether the 'complete' field has been set.
         * Flag to indicate that the user is finished onboarding, and will never
         * enter the installer again. This would imply that the stepName
         * represents something terminal too.
         *
         * @return True if the 'complete' field has been set, false otherwise.
         */
        public boolean hasComplete() {
            return fieldSetFlags()[4];
        }


        /**
         * Clears the value of the 'complete' field.
         * Flag to indicate that the user is finished onboarding, and will never
         * enter the installer again. This would imply that the stepName
         * represents something terminal too.
         *
         * @return This builder.
         */
        public InstallProgressEvent.Builder clearComplete() {
            // As with clearStep, only the flag is reset. getComplete keeps returning the last
            // value, but build no longer uses it.
            fieldSetFlags()[4] = false;
            return this;
        }

        @Override
        @SuppressWarnings(value = "unchecked")
        public InstallProgressEvent build() {
            // Each field takes the builder's value when its flag is set, and otherwise
            // defaultValue for that schema field. No field in SCHEMA$ declares a default, so any
            // unset field makes build fail. For example, newBuilder() with only metadata,
            // installerVersion and stepName set reaches defaultValue for step, which has nothing
            // to supply, and the failure is rethrown below.
            try {
                InstallProgressEvent record = new InstallProgressEvent();
                // The record receives the builder's own Metadata reference, not a copy, so
                // changing that object after build also changes the record.
                record.metadata = fieldSetFlags()[0] ? this.metadata : (Metadata) defaultValue(fields()[0]);
                record.installerVersion = fieldSetFlags()[1] ? this.installerVersion : (String) defaultValue(fields()[1]);
                // For step and complete, the boxed result is unboxed into the primitive field, so
                // a null from defaultValue would fail inside the try as well.
                record.step = fieldSetFlags()[2] ? this.step : (Integer) defaultValue(fields()[2]);
                record.stepName = fieldSetFlags()[3] ? this.stepName : (String) defaultValue(fields()[3]);
                record.complete = fieldSetFlags()[4] ? this.complete : (Boolean) defaultValue(fields()[4]);
                return record;
            } catch (Exception e) {
                // Whatever was thrown, checked or not, leaves build as an AvroRuntimeException
                // with the original exception as its cause.
                throw new org.apache.avro.AvroRuntimeException(e);
            }
        }
    }

}
