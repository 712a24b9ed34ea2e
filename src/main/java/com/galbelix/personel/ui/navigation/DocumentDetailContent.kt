/*
 * Draws the document detail destination. It reads the document type from the back stack entry's
 * route arguments and passes it to DocumentDetailScreen, together with a back action that pops
 * this entry.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.documents.DocumentDetailScreen

/**
 * Doküman detay ekranı. `documentType` route parametresini backStackEntry'den okur;
 * parametre yoksa boş string geçer.
 */
internal class DocumentDetailContent(private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // orEmpty covers both a missing arguments bundle and a missing key, so the screen never
        // receives null.
        val documentType = backStackEntry.arguments?.getString("documentType").orEmpty()
        DocumentDetailScreen(
            documentType = documentType,
            onBack = { navController.popBackStack() },
        )
    }
}
