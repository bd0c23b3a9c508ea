/*
 * Holds two shared composable lambdas, each a WheelLambda1 picked by selector 0 or 5.
 */
package pl.tornerio.app.ui.common

import androidx.compose.runtime.internal.ComposableLambdaImpl

@JvmField
val lambda_1 = ComposableLambdaImpl(1839094148, WheelLambda1(0), false)

@JvmField
val lambda_2 = ComposableLambdaImpl(221653698, WheelLambda1(5), false)
