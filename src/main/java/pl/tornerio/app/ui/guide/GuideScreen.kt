/*
 * Holds five composable lambdas built once at class load, each wrapping GuideLambda1, with
 * selectors 0 to 4 in field order.
 */
package pl.tornerio.app.ui.guide

import androidx.compose.runtime.internal.ComposableLambdaImpl

@JvmField
val lambda_1 = ComposableLambdaImpl(-1208349012, GuideLambda1(0), false)

@JvmField
val lambda_2 = ComposableLambdaImpl(2016965525, GuideLambda1(1), false)

@JvmField
val lambda_3 = ComposableLambdaImpl(705502403, GuideLambda1(2), false)

@JvmField
val lambda_4 = ComposableLambdaImpl(777678156, GuideLambda1(3), false)

@JvmField
val lambda_5 = ComposableLambdaImpl(-875714544, GuideLambda1(4), false)
