/*
 * Wraps the event detail screen's composable bodies, taken from EventUiLambda1 and
 * CalendarScreenLambda1, in ComposableLambda singletons with fixed integer keys and tracking off,
 * so each one is created once and shared by every caller.
 */
package pl.tornerio.app.ui.calendar

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$EventDetailScreenKt` {
    // EventUiLambda1 lambdas
    val lambda_1: ComposableLambda = composableLambdaInstance(-1573314534, false, EventUiLambda1.INSTANCE6)
    val lambda_2: ComposableLambda = composableLambdaInstance(1626664233, false, EventUiLambda1.INSTANCE8)
    val lambda_3: ComposableLambda = composableLambdaInstance(-1524346286, false, EventUiLambda1.INSTANCE9)
    val lambda_4: ComposableLambda = composableLambdaInstance(571489265, false, EventUiLambda1.INSTANCE10)
    val lambda_5: ComposableLambda = composableLambdaInstance(1080562001, false, EventUiLambda1.INSTANCE11)

    // CalendarScreenLambda1 lambdas
    val lambda_6: ComposableLambda = composableLambdaInstance(1726674490, false, CalendarScreenLambda1.INSTANCE6)
    /**
     * Only INSTANCE6 through INSTANCE8 of CalendarScreenLambda1 are wrapped in this object.
     */
    val lambda_7: ComposableLambda = composableLambdaInstance(-935745787, false, CalendarScreenLambda1.INSTANCE7)
    val lambda_8: ComposableLambda = composableLambdaInstance(2084297863, false, CalendarScreenLambda1.INSTANCE8)

    // EventUiLambda1 more lambdas
    val lambda_9: ComposableLambda = composableLambdaInstance(984559308, false, EventUiLambda1.INSTANCE12)
    /**
     * INSTANCE7 comes after INSTANCE12, so the EventUiLambda1 bodies are not in index order across
     * the two groups.
     */
    val lambda_10: ComposableLambda = composableLambdaInstance(-1635070810, false, EventUiLambda1.INSTANCE7)
}
