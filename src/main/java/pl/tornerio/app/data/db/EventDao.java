/*
 * Declares the suspending operations and an observing Flow over EventEntity rows; each suspending
 * method takes a Continuation and returns Object.
 */
package pl.tornerio.app.data.db;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface EventDao {
    Object all(Continuation<? super List<EventEntity>> continuation);

    Object clear(Continuation<? super kotlin.Unit> continuation);

    Object delete(EventEntity eventEntity, Continuation<? super kotlin.Unit> continuation);

    Flow<List<EventEntity>> observeAll();

    Object reassignKind(String from, String to, Continuation<? super kotlin.Unit> continuation);

    Object upsert(List<EventEntity> list, Continuation<? super kotlin.Unit> continuation);
}
