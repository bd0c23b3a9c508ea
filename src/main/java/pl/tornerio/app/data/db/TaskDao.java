/*
 * Declares the task store's operations: a Flow of all tasks, plus read, upsert, delete and clear
 * calls that each take a Continuation.
 */
package pl.tornerio.app.data.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface TaskDao {
  Flow<List<TaskEntity>> observeAll();

  public Object all(Continuation<? super List<TaskEntity>> continuation);

  public Object upsert(List<TaskEntity> items, Continuation<? super Unit> continuation);

  public Object delete(TaskEntity item, Continuation<? super Unit> continuation);

  public Object clear(Continuation<? super Unit> continuation);
}
