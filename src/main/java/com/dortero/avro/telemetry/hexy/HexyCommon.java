/*
 * Gathers the package's telemetry schemas, together with shared types from other namespaces such
 * as the 16-byte UUID, Timestamp, VectorClockValue and Metadata, into one Avro protocol that
 * declares no messages, so it serves as a type registry rather than an RPC interface. The
 * standalone record and enum classes carry their own literal copies of the same schemas, and an
 * edit to one copy does not reach the other, so both must be changed together to stay alike.
 */
package com.dortero.avro.telemetry.hexy;

@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public interface HexyCommon {
  /**
   * Parsed once when the interface initialises; the Avro parser resolves names in order, so a type
   * must appear before any type that refers to it, e.g. DeviceStateType precedes DeviceState and
   * VectorClockValue precedes Metadata. Short references such as VectorClockValue resolve against
   * the enclosing type's namespace, while UUID and Timestamp are referred to by full name because
   * they live in a different namespace. The order field of VectorClockValue defaults to 100, which
   * a reader fills in when decoding data written without that field.
   */
  public static final org.apache.avro.Protocol PROTOCOL = org.apache.avro.Protocol.parse("{\"protocol\":\"HexyCommon\",\"namespace\":\"com.dortero.avro.telemetry.hexy\",\"doc\":\"Telemetry event data types for Hexy - an Android home screen.\",\"types\":[{\"type\":\"fixed\",\"name\":\"UUID\",\"namespace\":\"com.dortero.avro\",\"doc\":\"128-bit UUID represented as 16 bytes in little-endian byte\\n        order. See UUIDUtils class for conversion to/from\\n        java.util.UUID.\",\"size\":16},{\"type\":\"record\",\"name\":\"Timestamp\",\"namespace\":\"com.dortero.avro\",\"doc\":\"Represents timestamps with a UTC value in milliseconds and a UTC offset value in minutes.\",\"fields\":[{\"name\":\"utcTimestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"utcOffsetMins\",\"type\":{\"type\":\"int\",\"logicalType\":\"utc-offset-mins\"}}]},{\"type\":\"record\",\"name\":\"VectorClockValue\",\"namespace\":\"com.dortero.avro.telemetry.common\",\"fields\":[{\"name\":\"major\",\"type\":\"int\"},{\"name\":\"minor\",\"type\":\"int\"},{\"name\":\"order\",\"type\":\"int\",\"doc\":\"For server-side use only\",\"default\":100}]},{\"type\":\"record\",\"name\":\"Metadata\",\"namespace\":\"com.dortero.avro.telemetry.common\",\"doc\":\"Metadata that must be included as part of each specific event. Contains common fields such\\n     as install ID, event timestamp, etc.\",\"fields\":[{\"name\":\"installId\",\"type\":\"com.dortero.avro.UUID\"},{\"name\":\"timestamp\",\"type\":\"com.dortero.avro.Timestamp\"},{\"name\":\"vectorClock\",\"type\":\"VectorClockValue\"}]},{\"type\":\"enum\",\"name\":\"UI\",\"doc\":\"Identify unique classes of locations within our UI - used to track the source\\n     * of an event, such as an application launch.\",\"symbols\":[\"APP_GRID\",\"APP_GRID_ALPHA\",\"SEARCH\",\"APP_GRID_TOGGLE\",\"SEARCH_CLEAR_BUTTON\",\"VOICE_SEARCH_BUTTON\",\"HOME_TO_CENTER\",\"WIDGET_CONTAINER\",\"WIDGET_EDIT_TOGGLE\",\"WIDGET_DRAWER_BUTTON\",\"WIDGET_PICKER_BUTTON\",\"SETTINGS_DEFAULT_HOME_BUTTON\",\"SETTINGS_FEEDBACK_BUTTON\"]},{\"type\":\"enum\",\"name\":\"UIEventType\",\"doc\":\"Actions that can be performed on various pieces of UI.\",\"symbols\":[\"PRESS\",\"LONG_PRESS\"]},{\"type\":\"enum\",\"name\":\"WidgetEventType\",\"doc\":\"The user explicitly deletes the widget.\",\"symbols\":[\"ALLOCATE_ID\",\"CONFIGURE\",\"CREATE\",\"CANCEL\",\"DELETE\"]},{\"type\":\"record\",\"name\":\"SearchBoxStats\",\"doc\":\"Statistics about activity in a search/filter text box.\",\"fields\":[{\"name\":\"query\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"doc\":\"Final text in the search box at execution time,\\n         * (if any, otherwise the empty string).\"},{\"name\":\"charactersAdded\",\"type\":\"int\",\"doc\":\"Total (gross) number of added characters since the last interaction/RESUME.\"},{\"name\":\"charactersDeleted\",\"type\":\"int\",\"doc\":\"Total (gross) number of deleted characters since the last interaction/RESUME.\"}]},{\"type\":\"enum\",\"name\":\"ActivityEventType\",\"doc\":\"Android activity lifecycle events (see http://developer.android.com/reference/android/app/Activity.html).\\n     * Used to track progress through the UI at a fine-grained level.\",\"symbols\":[\"CREATE\",\"DESTROY\",\"START\",\"STOP\",\"RESUME\",\"PAUSE\"]},{\"type\":\"enum\",\"name\":\"DeviceStateType\",\"doc\":\"Labels for different types of device state information.\\n     * Often these occur in mutually exclusive pairs, e.g. WIFI_ON, WIFI_OFF. The vector clock\\n     * can be used to order these events, and determine the state at any instant.\",\"symbols\":[\"WIFI_ON\",\"WIFI_OFF\",\"WIFI_CONNECTED\",\"WIFI_DISCONNECTED\",\"BLUETOOTH_ON\",\"BLUETOOTH_OFF\",\"BLUETOOTH_CONNECTED\",\"BLUETOOTH_DISCONNECTED\",\"AIRPLANE_MODE_ON\",\"AIRPLANE_MODE_OFF\",\"CHARGING_CONNECTED\",\"CHARGING_DISCONNECTED\",\"HEADSET_CONNECTED\",\"HEADSET_DISCONNECTED\",\"DOCK_CONNECTED\",\"DOCK_DISCONNECTED\"]},{\"type\":\"record\",\"name\":\"DeviceState\",\"doc\":\"Records a snapshot of the device state (for logging when the state is observed,\\n     * or changes.)\",\"fields\":[{\"name\":\"event\",\"type\":\"DeviceStateType\",\"doc\":\"The active state.\"},{\"name\":\"id\",\"type\":[\"null\",\"long\"],\"doc\":\"A unique identifier for the state (e.g. identifying which network is connected).\"}]}],\"messages\":{}}");

  /**
   * Callback inherits from HexyCommon and points its PROTOCOL at the same parsed object, adding no
   * members of its own.
   */
  @SuppressWarnings("all")
  public interface Callback extends HexyCommon {
    public static final org.apache.avro.Protocol PROTOCOL = com.dortero.avro.telemetry.hexy.HexyCommon.PROTOCOL;
  }
}
