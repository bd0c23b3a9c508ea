/*
 * Suspend-style data access for activity records: each method except observeAll takes a
 * Continuation and returns Object, while observeAll returns a Flow of the whole list.
 */
package pl.tornerio.app.data.db;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ActivityDao {
    Flow<List<ActivityEntity>> observeAll();

    Object all(Continuation<? super List<ActivityEntity>> continuation);

    Object upsert(List<ActivityEntity> list, Continuation<? super kotlin.Unit> continuation);

    Object delete(ActivityEntity activityEntity, Continuation<? super kotlin.Unit> continuation);

    Object clear(Continuation<? super kotlin.Unit> continuation);
}
