/*
 * Keeps each composable body of the activity screen wrapped once in a ComposableLambda, so every
 * composition reuses the same instance instead of allocating a new lambda. Each field passes
 * composableLambdaInstance an integer key, false for the tracked flag, and a body taken from a
 * singleton on ActivityScreenLambda1 or ActivityScreenLambda6. The fields are built together when
 * the object is first accessed and are never reassigned.
 */
package pl.tornerio.app.ui.activity

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the @Composable lambdas of ActivityScreen, each created once and reused.
 */
object `ComposableSingletons$ActivityScreenKt` {
    /**
     * Field numbers and INSTANCE numbers don't line up, so find a body by its field: lambda_2 uses
     * INSTANCE3, while INSTANCE1 sits behind lambda_10.
     */
    val lambda_1: ComposableLambda = composableLambdaInstance(581127876, false, ActivityScreenLambda1.INSTANCE)

    val lambda_2: ComposableLambda = composableLambdaInstance(1845303613, false, ActivityScreenLambda1.INSTANCE3)

    val lambda_3: ComposableLambda = composableLambdaInstance(433114979, false, ActivityScreenLambda1.INSTANCE4)

    val lambda_4: ComposableLambda = composableLambdaInstance(-760475774, false, ActivityScreenLambda1.INSTANCE5)

    val lambda_5: ComposableLambda = composableLambdaInstance(1611241092, false, ActivityScreenLambda1.INSTANCE6)

    /**
     * From here on the bodies come mostly from ActivityScreenLambda6; only lambda_9, lambda_10 and
     * lambda_16 go back to ActivityScreenLambda1.
     */
    val lambda_6: ComposableLambda = composableLambdaInstance(-249129847, false, ActivityScreenLambda6.INSTANCE)

    val lambda_7: ComposableLambda = composableLambdaInstance(-10275174, false, ActivityScreenLambda6.INSTANCE6)

    val lambda_8: ComposableLambda = composableLambdaInstance(1328217081, false, ActivityScreenLambda6.INSTANCE7)

    val lambda_9: ComposableLambda = composableLambdaInstance(1716265380, false, ActivityScreenLambda1.INSTANCE7)

    val lambda_10: ComposableLambda = composableLambdaInstance(393086434, false, ActivityScreenLambda1.INSTANCE1)

    val lambda_11: ComposableLambda = composableLambdaInstance(1652518440, false, ActivityScreenLambda6.INSTANCE1)

    val lambda_12: ComposableLambda = composableLambdaInstance(1622204812, false, ActivityScreenLambda6.INSTANCE2)

    val lambda_13: ComposableLambda = composableLambdaInstance(1508594317, false, ActivityScreenLambda6.INSTANCE3)

    val lambda_14: ComposableLambda = composableLambdaInstance(-929950754, false, ActivityScreenLambda6.INSTANCE4)

    val lambda_15: ComposableLambda = composableLambdaInstance(1126646645, false, ActivityScreenLambda6.INSTANCE5)

    val lambda_16: ComposableLambda = composableLambdaInstance(748876942, false, ActivityScreenLambda1.INSTANCE2)
}
