package pl.tornerio.app.ui.settings

import androidx.compose.ui.graphics.vector.ImageVector

/** A settings category definition (icon + copy). */
data class Cat(val id: String, val title: String, val sub: String, val icon: ImageVector)
