/*
 * Names the device state changes that can be logged, as an Avro enum whose sixteen symbols mirror
 * the Java constants in the same order.
 */
package com.dortero.avro.telemetry.hexy;

/** Labels for different types of device state information.
     * Often these occur in mutually exclusive pairs, e.g. WIFI_ON, WIFI_OFF. The vector clock
     * can be used to order these events, and determine the state at any instant. */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public enum DeviceStateType {
  /**
   * Each state comes as an on or connected constant directly followed by its off or disconnected
   * counterpart.
   */
  WIFI_ON, WIFI_OFF, WIFI_CONNECTED, WIFI_DISCONNECTED, BLUETOOTH_ON, BLUETOOTH_OFF, BLUETOOTH_CONNECTED, BLUETOOTH_DISCONNECTED, AIRPLANE_MODE_ON, AIRPLANE_MODE_OFF, CHARGING_CONNECTED, CHARGING_DISCONNECTED, HEADSET_CONNECTED, HEADSET_DISCONNECTED, DOCK_CONNECTED, DOCK_DISCONNECTED  ;
  /**
   * Avro writes an enum as its zero-based index in this symbols list, e.g. BLUETOOTH_ON is written
   * as 4, so new symbols belong at the end to keep older data decoding the same.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"DeviceStateType\",\"namespace\":\"com.dortero.avro.telemetry.hexy\",\"doc\":\"Labels for different types of device state information.\\n     * Often these occur in mutually exclusive pairs, e.g. WIFI_ON, WIFI_OFF. The vector clock\\n     * can be used to order these events, and determine the state at any instant.\",\"symbols\":[\"WIFI_ON\",\"WIFI_OFF\",\"WIFI_CONNECTED\",\"WIFI_DISCONNECTED\",\"BLUETOOTH_ON\",\"BLUETOOTH_OFF\",\"BLUETOOTH_CONNECTED\",\"BLUETOOTH_DISCONNECTED\",\"AIRPLANE_MODE_ON\",\"AIRPLANE_MODE_OFF\",\"CHARGING_CONNECTED\",\"CHARGING_DISCONNECTED\",\"HEADSET_CONNECTED\",\"HEADSET_DISCONNECTED\",\"DOCK_CONNECTED\",\"DOCK_DISCONNECTED\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
