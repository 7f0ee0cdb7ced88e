/*
 * Two ways an item can be seen, as an entry in a scrolling list or as an opened preview. The
 * constant order follows the schema's symbols, and Avro writes each constant by position, so
 * SCROLL_VIEW is 0 and PREVIEW is 1.
 */
package com.dortero.avro.telemetry.core;

import org.apache.avro.Schema;
import org.apache.avro.specific.AvroGenerated;

@AvroGenerated
public enum ImpressionType {
  SCROLL_VIEW, PREVIEW  ;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"ImpressionType\",\"namespace\":\"com.dortero.avro.telemetry.core\",\"doc\":\"Represents different ways that a user may have received an impression of\\n        a store item:\\n        - SCROLL_VIEW: the item was in a scrolling list visible to the user.\\n        - PREVIEW: the user actively clicked on the item to view the preview.\\n\\n        Note that on iOS, preview indicates that the user is viewing the interactive\\n        preview screen for this item ID.\",\"symbols\":[\"SCROLL_VIEW\",\"PREVIEW\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
