/*
 * Singleton holding a cross-thread lock-skip flag and its time cap.
 */
package pl.tornerio.app

// Shared flag letting the next lock check be skipped, e.g. while a
// PIN/biometric popup briefly takes the app to the background.
object LockGuard {
    /**
     * Volatile makes writes visible across threads.
     */
    @Volatile var skipNext = false

    // Upper bound, in milliseconds, for a skip window.
    const val SKIP_MAX_MS = 120_000L

    /** What authenticate does next: show the prompt, retry with the phone credential alone, or stop. */
    enum class Decision { Prompt, UseCredential, Blocked }
}
