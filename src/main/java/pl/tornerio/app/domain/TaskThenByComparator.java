/*
 * Sorts tasks in two stages: compare first asks the base comparator, and only when it returns zero
 * does it compare a second key chosen by variant: the due date (3), the manual sort order (4) or
 * the created date, newest first (5). TaskSort picks the variant.
 */
package pl.tornerio.app.domain;

import java.util.Comparator;

import pl.tornerio.app.data.db.TaskEntity;

// Comparator typu "thenBy": najpierw porównuje komparatorem bazowym, a przy
// remisie drugim kluczem wybranym przez wariant.
public final class TaskThenByComparator implements Comparator<TaskEntity> {
    /**
     * Picks the tie-breaker branch; any value other than 3 and 5 falls to the manual order.
     */
    public final int variant;
    public final Comparator<TaskEntity> base;

    public TaskThenByComparator(Comparator<TaskEntity> comparator, int variant) {
        this.variant = variant;
        base = comparator;
    }

    @Override
    public final int compare(TaskEntity o1, TaskEntity o2) {
        int compare = base.compare(o1, o2);
        if (compare != 0) return compare;
        switch (variant) {
            case 3:
                {
                    // Dalej rosnąco po terminie (brak = "").
                    String due1 = o1.getDue();
                    String due2 = o2.getDue();
                    return (due1 == null ? "" : due1).compareTo(due2 != null ? due2 : "");
                }
            case 5:
                {
                    // Dalej malejąco po dacie utworzenia (brak = ""): o2's date is read first.
                    String created2 = o2.getCreated();
                    String created1 = o1.getCreated();
                    return (created2 == null ? "" : created2).compareTo(created1 != null ? created1 : "");
                }
            default:
                // Dalej rosnąco po kolejności ręcznej.
                return Long.compare(o1.getSortOrder(), o2.getSortOrder());
        }
    }
}
