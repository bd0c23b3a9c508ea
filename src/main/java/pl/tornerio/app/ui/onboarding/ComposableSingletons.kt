/*
 * Holds seven onboarding composables, each a ComposableLambdaImpl that wraps one shared drawing
 * instance under its own fixed key. Six of them wrap instances of one class, lambda_1$1, from
 * INSTANCE through INSTANCE$5. Only lambda_2 wraps an instance of lambda_2$1.
 */
package pl.tornerio.app.ui.onboarding

import androidx.compose.runtime.internal.ComposableLambdaImpl

// Composable lambdas of the onboarding screen, created once and shared.
object `ComposableSingletons$OnboardingScreenKt` {
  @JvmField
  val lambda_1: ComposableLambdaImpl

  @JvmField
  val lambda_2: ComposableLambdaImpl

  @JvmField
  val lambda_3: ComposableLambdaImpl

  @JvmField
  val lambda_4: ComposableLambdaImpl

  @JvmField
  val lambda_5: ComposableLambdaImpl

  @JvmField
  val lambda_6: ComposableLambdaImpl

  @JvmField
  val lambda_7: ComposableLambdaImpl

  /**
   * Runs on first access to the object, so all seven fields are assigned before any caller can
   * read one.
   */
  init {
    val tmp0 = `ComposableSingletons$OnboardingScreenKt$lambda_1$1`.INSTANCE
    lambda_1 = ComposableLambdaImpl(-787321103, tmp0, false)
    val tmp1 = `ComposableSingletons$OnboardingScreenKt$lambda_2$1`.INSTANCE
    lambda_2 = ComposableLambdaImpl(-1190731807, tmp1, false)
    val tmp2 = `ComposableSingletons$OnboardingScreenKt$lambda_1$1`.`INSTANCE$1`
    lambda_3 = ComposableLambdaImpl(616821890, tmp2, false)
    val tmp3 = `ComposableSingletons$OnboardingScreenKt$lambda_1$1`.`INSTANCE$2`
    lambda_4 = ComposableLambdaImpl(277567109, tmp3, false)
    val tmp4 = `ComposableSingletons$OnboardingScreenKt$lambda_1$1`.`INSTANCE$3`
    lambda_5 = ComposableLambdaImpl(1389933836, tmp4, false)
    val tmp5 = `ComposableSingletons$OnboardingScreenKt$lambda_1$1`.`INSTANCE$4`
    lambda_6 = ComposableLambdaImpl(-1616603725, tmp5, false)
    val tmp6 = `ComposableSingletons$OnboardingScreenKt$lambda_1$1`.`INSTANCE$5`
    lambda_7 = ComposableLambdaImpl(1146138154, tmp6, false)
  }
}
