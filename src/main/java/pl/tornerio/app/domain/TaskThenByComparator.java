/*
 * Sorts in two stages: compare first asks the base comparator, and only when it returns zero does
 * it compare a second key chosen by variant. Variants 0, 3, 5 and the default break ties on a
 * TaskEntity's created date, due date or manual sort order. Variants 1 and 2 break ties on a
 * SemanticsNode's layout order or id. Variants 2 and 4 need another TaskThenByComparator as base,
 * so instances chain into multi-key orderings.
 */
package pl.tornerio.app.domain;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.tracing.Trace;

import java.util.Comparator;

import okio.internal.ZipFilesKt$buildIndex$$inlined$sortedBy$1;

import pl.tornerio.app.data.db.TaskEntity;

// Comparator typu "thenBy": najpierw porównuje komparatorem bazowym, a przy
// remisie drugim kluczem wybranym przez wariant.
@SuppressWarnings("rawtypes")
public final class TaskThenByComparator implements Comparator {
    /**
     * Picks the tie-breaker branch; any value outside 0 to 5, including negatives, falls to the
     * default branch.
     */
    public final int variant;
    /**
     * Its required runtime type depends on variant, because most branches cast it, and a mismatch
     * throws ClassCastException inside compare.
     */
    public final Comparator base;

    /**
     * The single-argument form always selects variant 1, the layout-node tie-breaker for
     * SemanticsNode elements.
     */
    public TaskThenByComparator(Comparator comparator) {
        variant = 1;
        base = comparator;
    }

    public TaskThenByComparator(Comparator comparator, int variant) {
        this.variant = variant;
        base = comparator;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (variant) {
            case 0:
                {
                    // Dalej rosnąco po dacie utworzenia (brak = "").
                    int compare = ((ZipFilesKt$buildIndex$$inlined$sortedBy$1) base).compare(o1, o2);
                    if (compare == 0) {
                        String created = ((TaskEntity) o1).getCreated();
                        String s = created == null ? "" : created;
                        String created1 = ((TaskEntity) o2).getCreated();
                        compare = Trace.compareValues(s, created1 != null ? created1 : "");
                    }
                    return compare;
                }
            case 1:
                {
                    // Węzły semantyki: dalej po kolejności węzłów układu.
                    int compare = base.compare(o1, o2);
                    if (compare == 0) {
                        LayoutNode layoutNode = ((SemanticsNode) o1).layoutNode;
                        LayoutNode layoutNode1 = ((SemanticsNode) o2).layoutNode;
                        compare = LayoutNode.ZComparator.compare(layoutNode, layoutNode1);
                    }
                    return compare;
                }
            case 2:
                {
                    // Węzły semantyki: dalej po identyfikatorze.
                    int compare = ((TaskThenByComparator) base).compare(o1, o2);
                    return compare == 0
                            ? Trace.compareValues(Integer.valueOf(((SemanticsNode) o1).id),
                            Integer.valueOf(((SemanticsNode) o2).id)) : compare;
                }
            case 3:
                {
                    // Dalej rosnąco po terminie (brak = "").
                    int compare = ((ZipFilesKt$buildIndex$$inlined$sortedBy$1) base).compare(o1, o2);
                    if (compare == 0) {
                        String due = ((TaskEntity) o1).getDue();
                        String s = due == null ? "" : due;
                        String due1 = ((TaskEntity) o2).getDue();
                        compare = Trace.compareValues(s, due1 != null ? due1 : "");
                    }
                    return compare;
                }
            case 4:
                {
                    // Dalej rosnąco po kolejności ręcznej.
                    int compare = ((TaskThenByComparator) base).compare(o1, o2);
                    return compare == 0
                            ? Trace.compareValues(Long.valueOf(((TaskEntity) o1).getSortOrder()),
                            Long.valueOf(((TaskEntity) o2).getSortOrder())) : compare;
                }
            case 5:
                {
                    // Dalej malejąco po dacie utworzenia (brak = "").
                    int compare = ((ZipFilesKt$buildIndex$$inlined$sortedBy$1) base).compare(o1, o2);
                    if (compare == 0) {
                        // o2's date is read first here, the reverse of variant 0, which flips the
                        // tie-break direction while keeping the same null-to-"" rule.
                        String created = ((TaskEntity) o2).getCreated();
                        String s = created == null ? "" : created;
                        String created1 = ((TaskEntity) o1).getCreated();
                        compare = Trace.compareValues(s, created1 != null ? created1 : "");
                    }
                    return compare;
                }
            default:
                {
                    // Dalej malejąco po kolejności ręcznej.
                    int compare = ((ZipFilesKt$buildIndex$$inlined$sortedBy$1) base).compare(o1, o2);
                    // Also swaps o2 and o1 to reverse the sortOrder tie-break. Unlike variant 4,
                    // the base here is the sortedBy comparator, not a chained
                    // TaskThenByComparator.
                    return compare == 0
                            ? Trace.compareValues(Long.valueOf(((TaskEntity) o2).getSortOrder()),
                            Long.valueOf(((TaskEntity) o1).getSortOrder())) : compare;
                }
        }
    }
}
