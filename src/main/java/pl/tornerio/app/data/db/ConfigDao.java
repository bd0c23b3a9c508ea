/*
 * Declares suspending reads and writes of config entries by string key, plus a Flow that observes
 * one key, all implemented by ConfigDao_Impl.
 */
package pl.tornerio.app.data.db;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ConfigDao {
    Object all(Continuation<? super List<ConfigEntity>> continuation);

    Object delete(String key, Continuation<? super kotlin.Unit> continuation);

    Object get(String key, Continuation<? super String> continuation);

    Flow<String> observe(String key);

    Object put(ConfigEntity configEntity, Continuation<? super kotlin.Unit> continuation);
}
