/*
 * Holds twenty-seven composable lambdas that are built once, when the file's class loads, so every
 * reader gets the same instance. Each one wraps either DentalLambda1 or TextDialogLambda3 with a
 * selector index. DentalLambda1 uses every index from 0 to 19 exactly once, and TextDialogLambda3
 * uses every index from 0 to 6 exactly once.
 */
package pl.tornerio.app.ui.dental

import androidx.compose.runtime.internal.ComposableLambdaImpl

@JvmField
val lambda_1 = ComposableLambdaImpl(346196754, DentalLambda1(0), false)

/**
 * Field numbers don't follow selector order: lambda_2 takes selector 8, while selectors 1 to 7
 * only appear from lambda_10 onward. Look a lambda up by its selector argument, not by its field
 * name.
 */
@JvmField
val lambda_2 = ComposableLambdaImpl(1937519097, DentalLambda1(8), false)

@JvmField
val lambda_3 = ComposableLambdaImpl(1989652740, DentalLambda1(14), false)

@JvmField
val lambda_4 = ComposableLambdaImpl(-1909929466, DentalLambda1(15), false)

@JvmField
val lambda_5 = ComposableLambdaImpl(-13490296, DentalLambda1(16), false)

/**
 * This is the only TextDialogLambda3 with selector 6; the other TextDialogLambda3 fields use
 * selectors 0 to 5, starting at lambda_13.
 */
@JvmField
val lambda_6 = ComposableLambdaImpl(446479872, TextDialogLambda3(6), false)

@JvmField
val lambda_7 = ComposableLambdaImpl(962406678, DentalLambda1(17), false)

@JvmField
val lambda_8 = ComposableLambdaImpl(857278085, DentalLambda1(18), false)

@JvmField
val lambda_9 = ComposableLambdaImpl(-1309061067, DentalLambda1(19), false)

@JvmField
val lambda_10 = ComposableLambdaImpl(-1449351284, DentalLambda1(1), false)

@JvmField
val lambda_11 = ComposableLambdaImpl(699436069, DentalLambda1(2), false)

@JvmField
val lambda_12 = ComposableLambdaImpl(-1070035545, DentalLambda1(3), false)

@JvmField
val lambda_13 = ComposableLambdaImpl(-1183490580, TextDialogLambda3(0), false)

@JvmField
val lambda_14 = ComposableLambdaImpl(-842976963, TextDialogLambda3(1), false)

@JvmField
val lambda_15 = ComposableLambdaImpl(127350606, DentalLambda1(4), false)

@JvmField
val lambda_16 = ComposableLambdaImpl(472178768, DentalLambda1(5), false)

@JvmField
val lambda_17 = ComposableLambdaImpl(-1183927467, TextDialogLambda3(2), false)

@JvmField
val lambda_18 = ComposableLambdaImpl(1776847049, DentalLambda1(6), false)

@JvmField
val lambda_19 = ComposableLambdaImpl(-2030073141, DentalLambda1(7), false)

@JvmField
val lambda_20 = ComposableLambdaImpl(1863043454, DentalLambda1(9), false)

@JvmField
val lambda_21 = ComposableLambdaImpl(-187365444, DentalLambda1(10), false)

@JvmField
val lambda_22 = ComposableLambdaImpl(1899706652, DentalLambda1(11), false)

@JvmField
val lambda_23 = ComposableLambdaImpl(-1720100518, DentalLambda1(12), false)

@JvmField
val lambda_24 = ComposableLambdaImpl(1890371844, TextDialogLambda3(3), false)

@JvmField
val lambda_25 = ComposableLambdaImpl(-1215423251, TextDialogLambda3(4), false)

@JvmField
val lambda_26 = ComposableLambdaImpl(2042533644, TextDialogLambda3(5), false)

/**
 * Selector 13 is the last DentalLambda1 index to appear, so the fields cover 0 to 19 with no gaps
 * or repeats.
 */
@JvmField
val lambda_27 = ComposableLambdaImpl(-1193730042, DentalLambda1(13), false)
