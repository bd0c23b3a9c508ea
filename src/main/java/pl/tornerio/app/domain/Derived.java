/*
 * Immutable pairing of an input list and a two-argument function; both references are stored
 * exactly as passed, without copying.
 */
package pl.tornerio.app.domain;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

// Wartość wyprowadzona: lista wejść i funkcja, która je łączy.
public final class Derived {
    public final List<String> inputs;
    public final Function2<Map<String, Double>, String, Double> f;

    public Derived(List<String> inputs, Function2<Map<String, Double>, String, Double> f) {
        this.inputs = inputs;
        this.f = f;
    }
}
