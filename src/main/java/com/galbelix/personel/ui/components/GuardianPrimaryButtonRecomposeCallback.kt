package com.galbelix.personel.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Recompose callback that re-invokes the captured composable with its original arguments. */
class GuardianPrimaryButtonRecomposeCallback(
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
     * Replays the captured arguments through a composable lambda, taking only composer and changed
     * from the recomposition call.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val replay: @Composable () -> Unit = {
            GuardianPrimaryButton(
                label,
                { onClick() },
                modifier,
                enabled,
                isLoading,
                Color(containerColor.toULong()),
                Color(contentColor.toULong()),
            )
        }
        @Suppress("UNCHECKED_CAST") (replay as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
