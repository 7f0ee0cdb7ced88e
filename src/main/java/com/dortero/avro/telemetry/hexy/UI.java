/*
 * Enumerates thirteen UI locations as an Avro enum whose symbols list repeats the Java constants
 * in the same order.
 */
package com.dortero.avro.telemetry.hexy;

/** Identify unique classes of locations within our UI - used to track the source
     * of an event, such as an application launch. */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public enum UI {
  /**
   * The order is not grouped by screen area, e.g. APP_GRID_TOGGLE sits after SEARCH; regrouping
   * would change each value's encoded index, and SEARCH is written as 2.
   */
  APP_GRID, APP_GRID_ALPHA, SEARCH, APP_GRID_TOGGLE, SEARCH_CLEAR_BUTTON, VOICE_SEARCH_BUTTON, HOME_TO_CENTER, WIDGET_CONTAINER, WIDGET_EDIT_TOGGLE, WIDGET_DRAWER_BUTTON, WIDGET_PICKER_BUTTON, SETTINGS_DEFAULT_HOME_BUTTON, SETTINGS_FEEDBACK_BUTTON  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"UI\",\"namespace\":\"com.dortero.avro.telemetry.hexy\",\"doc\":\"Identify unique classes of locations within our UI - used to track the source\\n     * of an event, such as an application launch.\",\"symbols\":[\"APP_GRID\",\"APP_GRID_ALPHA\",\"SEARCH\",\"APP_GRID_TOGGLE\",\"SEARCH_CLEAR_BUTTON\",\"VOICE_SEARCH_BUTTON\",\"HOME_TO_CENTER\",\"WIDGET_CONTAINER\",\"WIDGET_EDIT_TOGGLE\",\"WIDGET_DRAWER_BUTTON\",\"WIDGET_PICKER_BUTTON\",\"SETTINGS_DEFAULT_HOME_BUTTON\",\"SETTINGS_FEEDBACK_BUTTON\"]}");
  /**
   * Returns the single SCHEMA$ instance parsed when the enum class initialises.
   */
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
