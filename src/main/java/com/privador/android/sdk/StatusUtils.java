/*
 * Lookups over status enums. fromValue finds a constant by its ValueProvider value, and two fixed
 * lists say which message types end an exchange (C_RES and ERROR) and which statuses count as
 * authenticated (AUTHENTICATED and NOT_AUTHENTICATED).
 */
package com.privador.android.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class StatusUtils {

    private static final List<AuthenticationStatus> authenticatedStatuses =
        new ArrayList<>(Arrays.asList(
            AuthenticationStatus.AUTHENTICATED,
            AuthenticationStatus.NOT_AUTHENTICATED
        ));

    private static final List<MessageType> terminalResponseTypes =
        new ArrayList<>(Arrays.asList(
            MessageType.C_RES,
            MessageType.ERROR
        ));

    static <E extends Enum<E> & ValueProvider> E fromValue(
        Class<E> enumClass,
        Object value
    ) {
        for (E en : enumClass.getEnumConstants()) {
            // equals also compares type, so a value of another type, such as Integer 1 against
            // "1", matches nothing; with no match the result is null, and if two constants share a
            // value the first one declared wins.
            if (en.getValue().equals(value)) {
                return en;
            }
        }
        return null;
    }

    static boolean isTerminalResponse(MessageType messageType) {
        return terminalResponseTypes.contains(messageType);
    }

    static boolean isAuthenticatedStatus(AuthenticationStatus status) {
        return authenticatedStatuses.contains(status);
    }

}
