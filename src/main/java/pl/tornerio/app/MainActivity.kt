/*
 * Hosts the whole Compose UI and gates it behind the phone's own unlock. A coroutine collects the
 * view model's root state: it opens the gate when the saved lock mode is not "bio" and toggles
 * recents screenshots. The content block reads the same state for the theme and for FLAG_SECURE.
 * authenticate picks an authenticator set and then either shows a BiometricPrompt or stores a
 * message in lockIssue, and only a successful prompt clears locked. onStop records the time, and
 * onStart locks again once the configured relock minutes have passed.
 */
package pl.tornerio.app

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.os.ExecutorCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.launch
import pl.tornerio.app.ui.AppRoot
import pl.tornerio.app.ui.AppViewModel
import pl.tornerio.app.ui.RootState
import pl.tornerio.app.ui.theme.AppTheme

class MainActivity : FragmentActivity() {

    /**
     * Elapsed-realtime millis of the last onStop; 0 means the activity never stopped, and onStart
     * then measures no absence.
     */
    var stoppedAt = 0L

    /**
     * The factory takes the repository from the App application object, so the view model is built
     * with it on first access.
     */
    private val vm: AppViewModel by viewModels {
        val repo = (application as App).repository
        viewModelFactory {
            initializer { AppViewModel(repo) }
        }
    }
    private var locked by mutableStateOf(true)   // startowo zamknięte, do sprawdzenia

    private fun authenticate(allowCred: Boolean) {
        val bm = BiometricManager.from(this)
        // True only on API 30+, where the device credential can be checked on its own.
        val credentialReady =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            bm.canAuthenticate(BiometricManager.Authenticators.DEVICE_CREDENTIAL) ==
                BiometricManager.BIOMETRIC_SUCCESS
        // Example: allowCred false on API 30 gives BIOMETRIC_STRONG or DEVICE_CREDENTIAL; below
        // API 30 allowCred has no effect and BIOMETRIC_WEAK or DEVICE_CREDENTIAL is used.
        val authenticators = when {
            allowCred && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                BiometricManager.Authenticators.DEVICE_CREDENTIAL
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                BiometricManager.Authenticators.BIOMETRIC_STRONG or
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL
            else -> BiometricManager.Authenticators.BIOMETRIC_WEAK or
                BiometricManager.Authenticators.DEVICE_CREDENTIAL
        }
        val canAuth = bm.canAuthenticate(authenticators)
        // If the combined set is unavailable but the credential alone is ready, the method calls
        // itself once with allowCred true; that call cannot recurse again because UseCredential
        // requires !allowCred.
        val decision = when {
            canAuth == BiometricManager.BIOMETRIC_SUCCESS -> LockGuard.Decision.Prompt
            !allowCred && credentialReady -> LockGuard.Decision.UseCredential
            else -> LockGuard.Decision.Blocked
        }
        when (decision) {
            LockGuard.Decision.Prompt -> { lockIssue = null }
            // biometria niedostępna, ale blokada ekranu jest → sam PIN/wzór/hasło
            LockGuard.Decision.UseCredential -> { authenticate(true); return }
            LockGuard.Decision.Blocked -> {
                // The message follows canAuth for the set that was actually tried, so a
                // credential-only retry reports its own error.
                lockIssue = when (canAuth) {
                    BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                        "Telefon nie ma ustawionej blokady ekranu. Tornerio otwiera się tylko po odblokowaniu telefonu: ustaw PIN, wzór albo hasło i wróć tutaj. Twoje dane są bezpieczne."
                    BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED ->
                        "Telefon wymaga aktualizacji zabezpieczeń, zanim pozwoli się odblokować. Zainstaluj aktualizację systemu i spróbuj ponownie."
                    else ->
                        "Odblokowanie jest chwilowo niedostępne. Spróbuj ponownie za chwilę albo sprawdź blokadę ekranu w ustawieniach telefonu."
                }
                // No prompt is shown and locked keeps its value; the UI shows lockIssue instead.
                return
            }
        }
        // Callbacks run on the main thread; mainExecutor exists from API 28, and older systems use
        // a Handler on the main looper.
        val executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) mainExecutor
        else ExecutorCompat.create(Handler(mainLooper))
        // Only success is handled, so a failed or cancelled prompt leaves locked true until the
        // user tries again.
        val prompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                locked = false
            }
        })
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("Odblokuj Tornerio")
                .setSubtitle(getString(R.string.brand_slogan))
                .setDescription(
                    if (authenticators == BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                        "Wpisz PIN, wzór lub hasło, którym odblokowujesz telefon."
                    else "Przyłóż palec albo wybierz PIN telefonu: ten sam, którym odblokowujesz ekran."
                )
                .setAllowedAuthenticators(authenticators)
                .build()
        )
    }

    /**
     * Compose state read by AppRoot; set when authentication cannot start and cleared once a
     * prompt is going to be shown.
     */
    private var lockIssue by mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        lifecycleScope.launch {
            // While the state is Loading, nothing changes. After that, any state without mode
            // "bio" opens the gate. This collector never locks; locking comes from the initial
            // value and from onStart.
            vm.state.collect { s ->
                val bio = (s as? RootState.Ready)?.settings?.lock?.mode == "bio"
                val loading = s is RootState.Loading
                if (!loading && !bio) locked = false
                // On API 33+, recents screenshots are turned off while the bio lock is on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !loading)
                    setRecentsScreenshotEnabled(!bio)
            }
        }
        setContent {
            val state by vm.state.collectAsState()
            val theme = (state as? RootState.Ready)?.settings?.theme
            val dark = when (theme) {
                "light" -> false
                "dark" -> true
                else -> isSystemInDarkTheme()
            }
            // The secure setting is separate from the lock mode, and the effect sets or clears
            // FLAG_SECURE each time it changes.
            val secure = (state as? RootState.Ready)?.settings?.secure == true
            LaunchedEffect(secure) {
                if (secure) window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
                else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            // Runs again whenever dark changes, so the icons on the transparent system bars
            // contrast with the theme.
            LaunchedEffect(dark) {
                enableEdgeToEdge(
                    statusBarStyle = if (dark) SystemBarStyle.dark(Color.TRANSPARENT)
                    else SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                    navigationBarStyle = if (dark) SystemBarStyle.dark(Color.TRANSPARENT)
                    else SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                )
            }
            AppTheme(dark) {
                // The unlock action calls authenticate(false), and changing the lock asks for the
                // credential directly. bioDevice is recomputed on recomposition with the same
                // non-credential set authenticate uses. If opening the security settings throws,
                // runCatching swallows the exception.
                AppRoot(vm, locked, { authenticate(false) },
                    onChangeLock = { authenticate(true) }, bioDevice =
                    BiometricManager.from(this).canAuthenticate(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                            BiometricManager.Authenticators.BIOMETRIC_STRONG or
                                BiometricManager.Authenticators.DEVICE_CREDENTIAL
                        else BiometricManager.Authenticators.BIOMETRIC_WEAK or
                            BiometricManager.Authenticators.DEVICE_CREDENTIAL
                    ) == BiometricManager.BIOMETRIC_SUCCESS,
                    lockIssue = lockIssue, onOpenSecurity = {
                        runCatching { startActivity(Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS)) }
                    })
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes, so the
        // measured absence cannot be skewed by the user changing the time.
        stoppedAt = SystemClock.elapsedRealtime()
    }
    override fun onStart() {
        super.onStart()
        // Until the settings are Ready nothing happens here, and skipNext is left unconsumed.
        val lk = (vm.state.value as? RootState.Ready)?.settings?.lock ?: return
        // skipNext działa jednokrotnie: pomija ponowną blokadę, jeśli minęło mniej niż 2 minuty
        val skip = LockGuard.skipNext
        LockGuard.skipNext = false
        if (lk.mode == "bio" && stoppedAt != 0L) {
            val away = SystemClock.elapsedRealtime() - stoppedAt
            if (skip && away < LockGuard.SKIP_MAX_MS) return
            // relock is in minutes. With relock 5 the threshold is 300000 ms, so an absence of
            // 299999 ms stays unlocked. With relock 0, any return locks. A skipped return after 90
            // s exits before this check.
            if (away >= lk.relock * 60_000L) locked = true
        }
    }

}
