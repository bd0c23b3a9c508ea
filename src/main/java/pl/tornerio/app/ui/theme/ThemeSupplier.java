/*
 * Supplies initial values as a Function0 whose variant, fixed at construction, picks the result.
 * Variant 0 returns the shared ColorKt.LightStatus palette, which is the default for
 * LocalStatusColors. Every other variant builds a new snapshot state with NeverEqualPolicy on each
 * invoke, so the caller decides how long that state lives.
 */
package pl.tornerio.app.ui.theme;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.room.Room;

import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

import pl.tornerio.app.domain.TaskSort;

// Dostawca wartości początkowych; wariant wybiera zwracaną wartość lub stan.
public final class ThemeSupplier implements Function0 {
    public final int variant;

    public ThemeSupplier(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        // One EmptySet instance seeds both empty-set variants, 1 and 12.
        EmptySet set = EmptySet.INSTANCE;
        switch (variant) {
            case 0:
                return ColorKt.LightStatus;
            case 1:
                return AnchoredGroupPath.mutableStateOf(set, NeverEqualPolicy.INSTANCE$3);
            // Variants 2, 3, 4, 9 and 10 start at an empty string, 6 and 8 at false, 7 at true,
            // and 11 at "all".
            case 2:
                return AnchoredGroupPath.mutableStateOf("", NeverEqualPolicy.INSTANCE$3);
            case 3:
                return AnchoredGroupPath.mutableStateOf("", NeverEqualPolicy.INSTANCE$3);
            case 4:
                return AnchoredGroupPath.mutableStateOf("", NeverEqualPolicy.INSTANCE$3);
            case 5:
                // Variant 5 starts with a one-element list holding "wzrok", built by Room.listOf.
                return AnchoredGroupPath.mutableStateOf(Room.listOf("wzrok"), NeverEqualPolicy.INSTANCE$3);
            case 6:
                return AnchoredGroupPath.mutableStateOf(Boolean.FALSE, NeverEqualPolicy.INSTANCE$3);
            case 7:
                return AnchoredGroupPath.mutableStateOf(Boolean.TRUE, NeverEqualPolicy.INSTANCE$3);
            case 8:
                return AnchoredGroupPath.mutableStateOf(Boolean.FALSE, NeverEqualPolicy.INSTANCE$3);
            case 9:
                return AnchoredGroupPath.mutableStateOf("", NeverEqualPolicy.INSTANCE$3);
            case 10:
                return AnchoredGroupPath.mutableStateOf("", NeverEqualPolicy.INSTANCE$3);
            case 11:
                return AnchoredGroupPath.mutableStateOf("all", NeverEqualPolicy.INSTANCE$3);
            case 12:
                return AnchoredGroupPath.mutableStateOf(set, NeverEqualPolicy.INSTANCE$3);
            // Variants 13 and above, and negative variants, land here and start at TaskSort.Order.
            default:
                return AnchoredGroupPath.mutableStateOf(TaskSort.Order, NeverEqualPolicy.INSTANCE$3);
        }
    }
}
