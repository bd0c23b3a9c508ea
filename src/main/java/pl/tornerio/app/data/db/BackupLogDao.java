/*
 * Suspend-style access to backup log entries: a Flow of entries, plus calls that list, insert one
 * entry, clear all, and prune given a keep count.
 */
package pl.tornerio.app.data.db;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface BackupLogDao {
    Flow<List<BackupLogEntity>> flow();

    Object all(Continuation<? super List<BackupLogEntity>> continuation);

    Object insert(BackupLogEntity backupLogEntity, Continuation<? super kotlin.Unit> continuation);

    Object clear(Continuation<? super kotlin.Unit> continuation);

    Object prune(int keep, Continuation<? super kotlin.Unit> continuation);
}
