/*
 * Maps the challenge completion indicator's one-letter wire values "Y" and "N" to enum constants,
 * read back through getValue.
 */
package com.privador.android.sdk;

/**
 * Challenge completion
 */
enum ChallengeCompletion implements ValueProvider {

    COMPLETED("Y"),
    NOT_COMPLETED("N");

    private final String value;

    ChallengeCompletion(final String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

}
