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

  public Object all(Continuation<? super List<TaskEntity>> $completion);

  public Object upsert(List<TaskEntity> items, Continuation<? super Unit> $completion);

  public Object delete(TaskEntity item, Continuation<? super Unit> $completion);

  public Object clear(Continuation<? super Unit> $completion);
}
