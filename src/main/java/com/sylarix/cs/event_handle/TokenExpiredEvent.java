/*
 * Immutable event carrying one message string, fixed at construction.
 */
package com.sylarix.cs.event_handle;

public class TokenExpiredEvent {
    public final String message;

    public TokenExpiredEvent(String message) {
        this.message = message;
    }
}
