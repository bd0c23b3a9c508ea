/*
 * Enumerates three backup reminder kinds, declared in the order NoBackup, Old, AutoBroken.
 */
package pl.tornerio.app.domain;

// Rodzaj przypomnienia o kopii zapasowej.
public enum BackupReminder {
    NoBackup,
    Old,
    AutoBroken
}
