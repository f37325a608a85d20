package com.privador.android.sdk;

import java.util.Collections;
import java.util.Set;

/**
 * The outcome of validating an ACS response: without an error code it passed (isValid() is
 * then true); otherwise it carries the error code and the names of the elements at fault.
 */
final class ResponseValidationResult {

    final ErrorCode errorCode;

    final Set<String> fields;

    /**
     * A passing result: no error code and an empty, immutable set of fields.
     */
    ResponseValidationResult() {
        this(null, Collections.<String>emptySet());
    }

    /**
     * A null errorCode makes the result valid, whatever the fields hold.
     */
    ResponseValidationResult(ErrorCode errorCode, Set<String> fields) {
        this.errorCode = errorCode;
        this.fields = fields;
    }

    boolean isValid() {
        return errorCode == null;
    }
}
