package com.galbelix.personel.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Recompose callback that re-invokes the captured composable with its original arguments. */
class GuardianComponentsLambda1(
    val label: String,
    val onClick: () -> Any?,
    val modifier: Modifier,
    val enabled: Boolean,
    val isLoading: Boolean,
    val containerColor: Long,
    val contentColor: Long,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Replays the captured arguments and stored flags unchanged, taking only composer and changed
     * from the recomposition call.
     */
    override fun invoke(composer: Composer, changed: Int) { `$r8$lambda$0ynl5yDJD0VQ6a5yHsimQDqkzH0`(label, onClick, modifier, enabled, isLoading, containerColor, contentColor, changedFlags, defaultFlags, composer, changed) }
}
