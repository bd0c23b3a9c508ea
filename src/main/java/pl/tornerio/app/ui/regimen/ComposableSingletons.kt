/*
 * Builds nineteen composables for the regimen dialogs, each a ComposableLambdaImpl wrapping one
 * shared drawing instance under its own fixed key. None of the wrapped instances come from this
 * file. They are taken from the regimen screen's two holders, lambda_1$1 and lambda_4$1. Changing
 * what one of those instances draws therefore also changes the dialog field that wraps it.
 */
package pl.tornerio.app.ui.regimen

import androidx.compose.runtime.internal.ComposableLambdaImpl

// Composable lambdas of the regimen dialogs, created once and shared.
object `ComposableSingletons$RegimenDialogsKt` {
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

  @JvmField
  val lambda_8: ComposableLambdaImpl

  @JvmField
  val lambda_9: ComposableLambdaImpl

  @JvmField
  val lambda_10: ComposableLambdaImpl

  @JvmField
  val lambda_11: ComposableLambdaImpl

  @JvmField
  val lambda_12: ComposableLambdaImpl

  @JvmField
  val lambda_13: ComposableLambdaImpl

  @JvmField
  val lambda_14: ComposableLambdaImpl

  @JvmField
  val lambda_15: ComposableLambdaImpl

  @JvmField
  val lambda_16: ComposableLambdaImpl

  @JvmField
  val lambda_17: ComposableLambdaImpl

  @JvmField
  val lambda_18: ComposableLambdaImpl

  @JvmField
  val lambda_19: ComposableLambdaImpl

  /**
   * Runs once, on first access to the object. Each wrapper is built from the instance read just
   * before it, and all nineteen are in place before a caller can read any field.
   */
  init {
    // Field numbers do not follow instance numbers. For example, lambda_1 takes lambda_4$1's
    // INSTANCE$1, while lambda_11 takes lambda_1$1's INSTANCE$1.
    val tmp0 = `ComposableSingletons$RegimenScreenKt$lambda_4$1`.`INSTANCE$1`
    lambda_1 = ComposableLambdaImpl(2037069550, tmp0, false)
    val tmp1 = `ComposableSingletons$RegimenScreenKt$lambda_4$1`.`INSTANCE$8`
    lambda_2 = ComposableLambdaImpl(1602563952, tmp1, false)
    // From here the source alternates between the two holders. Across the nineteen fields each
    // instance is wrapped exactly once: ten come from lambda_4$1 and nine from lambda_1$1, and
    // neither holder's plain INSTANCE is used.
    val tmp2 = `ComposableSingletons$RegimenScreenKt$lambda_1$1`.`INSTANCE$5`
    lambda_3 = ComposableLambdaImpl(1088286726, tmp2, false)
    val tmp3 = `ComposableSingletons$RegimenScreenKt$lambda_1$1`.`INSTANCE$6`
    lambda_4 = ComposableLambdaImpl(-1113436995, tmp3, false)
    val tmp4 = `ComposableSingletons$RegimenScreenKt$lambda_1$1`.`INSTANCE$7`
    lambda_5 = ComposableLambdaImpl(-618758431, tmp4, false)
    val tmp5 = `ComposableSingletons$RegimenScreenKt$lambda_1$1`.`INSTANCE$8`
    lambda_6 = ComposableLambdaImpl(-761552168, tmp5, false)
    val tmp6 = `ComposableSingletons$RegimenScreenKt$lambda_4$1`.`INSTANCE$9`
    lambda_7 = ComposableLambdaImpl(-1619746401, tmp6, false)
    val tmp7 = `ComposableSingletons$RegimenScreenKt$lambda_1$1`.`INSTANCE$9`
    lambda_8 = ComposableLambdaImpl(-1473896706, tmp7, false)
    val tmp8 = `ComposableSingletons$RegimenScreenKt$lambda_4$1`.`INSTANCE$10`
    lambda_9 = ComposableLambdaImpl(551775339, tmp8, false)
    val tmp9 = `ComposableSingletons$RegimenScreenKt$lambda_4$1`.`INSTANCE$2`
    lambda_10 = ComposableLambdaImpl(-32996311, tmp9, false)
    // lambda_11 and lambda_12 wrap INSTANCE$1 and INSTANCE$2 of lambda_1$1, the lowest-numbered
    // instances taken from that holder.
    val tmp10 = `ComposableSingletons$RegimenScreenKt$lambda_1$1`.`INSTANCE$1`
    lambda_11 = ComposableLambdaImpl(-1894018577, tmp10, false)
    val tmp11 = `ComposableSingletons$RegimenScreenKt$lambda_1$1`.`INSTANCE$2`
    lambda_12 = ComposableLambdaImpl(1204278867, tmp11, false)
    val tmp12 = `ComposableSingletons$RegimenScreenKt$lambda_4$1`.`INSTANCE$3`
    lambda_13 = ComposableLambdaImpl(633472469, tmp12, false)
    val tmp13 = `ComposableSingletons$RegimenScreenKt$lambda_4$1`.`INSTANCE$4`
    lambda_14 = ComposableLambdaImpl(895717578, tmp13, false)
    val tmp14 = `ComposableSingletons$RegimenScreenKt$lambda_4$1`.`INSTANCE$5`
    lambda_15 = ComposableLambdaImpl(-52334388, tmp14, false)
    val tmp15 = `ComposableSingletons$RegimenScreenKt$lambda_1$1`.`INSTANCE$3`
    lambda_16 = ComposableLambdaImpl(-351509534, tmp15, false)
    val tmp16 = `ComposableSingletons$RegimenScreenKt$lambda_4$1`.`INSTANCE$6`
    lambda_17 = ComposableLambdaImpl(-265176849, tmp16, false)
    val tmp17 = `ComposableSingletons$RegimenScreenKt$lambda_4$1`.`INSTANCE$7`
    lambda_18 = ComposableLambdaImpl(-1213228815, tmp17, false)
    // The last field wraps lambda_1$1's INSTANCE$4, which completes that holder's run from
    // INSTANCE$1 through INSTANCE$9.
    val tmp18 = `ComposableSingletons$RegimenScreenKt$lambda_1$1`.`INSTANCE$4`
    lambda_19 = ComposableLambdaImpl(-1512403961, tmp18, false)
  }
}
