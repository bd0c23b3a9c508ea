/*
 * Declares the suspending operations and an observing Flow over EventEntity rows; each suspending
 * method takes a Continuation and returns Object.
 */
package pl.tornerio.app.data.db;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface EventDao {
    Object all(Continuation continuation);

    Object clear(Continuation continuation);

    Object delete(EventEntity eventEntity, Continuation continuation);

    Flow observeAll();

    Object reassignKind(String str, String str2, Continuation continuation);

    Object upsert(List<EventEntity> list, Continuation continuation);
}
