package com.privador.android.sdk;

/**
 * Has no members.
 */
class EmptyHolder {

}
