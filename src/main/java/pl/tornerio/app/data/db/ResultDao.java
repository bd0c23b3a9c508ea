/*
 * Suspend-style access to lab results: a Flow of all results, plus calls that list, upsert a list,
 * delete one result and clear the table, implemented by ResultDao_Impl.
 */
package pl.tornerio.app.data.db;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ResultDao {
    Flow<List<ResultEntity>> observeAll();

    Object all(Continuation<? super List<ResultEntity>> continuation);

    Object upsert(List<ResultEntity> items, Continuation<? super kotlin.Unit> continuation);

    Object delete(ResultEntity item, Continuation<? super kotlin.Unit> continuation);

    Object clear(Continuation<? super kotlin.Unit> continuation);
}
