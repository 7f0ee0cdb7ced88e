/*
 * Classifies an HTTP status into one of the three outcomes GenericSender reports.
 */
package net.dortero.androidlibs.paperboy.http;

enum ResultType {
    SUCCESS(2),
    TEMPORARY_FAILURE(5),
    PERMANENT_FAILURE(4);

    private static final int STATUS_CODE_MASK = 100;

    private final int mType;

    private ResultType(int type) {
        mType = type;
    }

    static ResultType fromStatusCode(int statusCode) {
        // Integer division keeps the class digit: 503 gives 5, temporary; 302 gives 3, which
        // matches nothing and falls to permanent.
        int typeCode = statusCode / STATUS_CODE_MASK;

        for (ResultType resultType : ResultType.values()) {
            if (resultType.mType == typeCode) {
                return resultType;
            }
        }
        // Unknown status classes are treated as permanent failures
        return PERMANENT_FAILURE;
    }
}
