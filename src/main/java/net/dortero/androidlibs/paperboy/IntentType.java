/*
 * Tags a service intent with a string extra naming the enum constant and reads it back. A missing
 * or unrecognised value becomes UNKNOWN.
 */
package net.dortero.androidlibs.paperboy;

import android.content.Intent;

enum IntentType {
    RETRY,
    NEW_MESSAGE_JSON,
    UNKNOWN;

    static final String INTENT_EXTRA_TYPE = "type";

    Intent storeOnIntent(Intent intent) {
        return intent.putExtra(INTENT_EXTRA_TYPE, name());
    }

    protected static IntentType fromIntent(Intent intent) {
        IntentType type;

        try {
            // valueOf throws NullPointerException when the extra is absent and
            // IllegalArgumentException for any other name.
            type = valueOf(intent.getStringExtra(INTENT_EXTRA_TYPE));
        } catch (IllegalArgumentException | NullPointerException iae) {
            type = UNKNOWN;
        }

        return type;
    }
}
