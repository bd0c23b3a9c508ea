/*
 * Checked exception with no message, cause or fields, so callers can only tell it apart by its
 * type.
 */
package pl.tornerio.app.data;

public final class FileTooLarge extends Exception {}
