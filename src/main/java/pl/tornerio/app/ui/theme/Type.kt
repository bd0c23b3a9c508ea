/*
 * Defines the app's text styles through one helper that fixes letter spacing at zero and turns on
 * tabular figures, so the styles differ only in size, weight and line height. AppTypography places
 * them in Material3 roles for MaterialTheme, and NumberLarge is a separate style with the same
 * values as headlineMedium.
 */
package pl.tornerio.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// "tnum" selects tabular figures so digits keep an equal width.
private fun textStyle(
  sizeSP: Int,
  weight: FontWeight,
  lineHeightSP: Int,
): TextStyle = TextStyle(
  fontSize = sizeSP.sp,
  fontWeight = weight,
  lineHeight = lineHeightSP.sp,
  letterSpacing = 0.sp,
  fontFeatureSettings = "tnum",
)

/**
 * Roles that are not passed, such as displayLarge and displayMedium, keep Typography's defaults
 * and so lack tnum and zero spacing. displaySmall equals headlineLarge, and labelMedium equals
 * labelSmall.
 */
public val AppTypography: Typography = Typography(
  displaySmall = textStyle(28, FontWeight.Bold, 34),
  headlineLarge = textStyle(28, FontWeight.Bold, 34),
  headlineMedium = textStyle(26, FontWeight.Bold, 32),
  headlineSmall = textStyle(24, FontWeight.Bold, 30),
  titleLarge = textStyle(22, FontWeight.Bold, 28),
  titleMedium = textStyle(18, FontWeight.SemiBold, 24),
  titleSmall = textStyle(15, FontWeight.SemiBold, 20),
  bodyLarge = textStyle(16, FontWeight.Normal, 22),
  bodyMedium = textStyle(14, FontWeight.Normal, 20),
  bodySmall = textStyle(13, FontWeight.Normal, 18),
  labelLarge = textStyle(14, FontWeight.Medium, 20),
  labelMedium = textStyle(12, FontWeight.Medium, 16),
  labelSmall = textStyle(12, FontWeight.Medium, 16),
)

public val NumberLarge: TextStyle = textStyle(26, FontWeight.Bold, 32)
