package com.zendetra.supers.booster.database;

/**
 * Wraps a failed write, so callers catch one checked type whatever SQLite threw.
 */
public class DatabaseException extends Exception {

    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
