/*
 * Declares suspending reads and writes of config entries by string key, plus a Flow that observes
 * one key, all implemented by ConfigDao_Impl.
 */
package pl.tornerio.app.data.db;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ConfigDao {
    Object all(Continuation continuation);

    Object delete(String key, Continuation continuation);

    Object get(String key, Continuation continuation);

    Flow observe(String key);

    Object put(ConfigEntity configEntity, Continuation continuation);
}
