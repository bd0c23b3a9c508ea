/*
 * Holds one static snapshot state that starts at null; NeverEqualPolicy makes every write count as
 * a change, even a write of the same value.
 */
package pl.tornerio.app.ui.backup;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

public abstract class BackupReminderDebug {
    public static final ParcelableSnapshotMutableState force$delegate =
            AnchoredGroupPath.mutableStateOf(null, NeverEqualPolicy.INSTANCE$3);
}
