/*
 * Draws the document list destination and connects its two callbacks to the navigation controller.
 * Back pops the current entry, and a document click pushes a detail route.
 */
package com.galbelix.personel.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbelix.personel.ui.documents.DocumentListScreen

/**
 * Doküman liste ekranı. Bir satır tıklanınca detay ekranına
 * (`Routes.documentDetail(type)`) geçer.
 */
internal class DocumentListContent(private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The detail route is given the clicked type's name string, not the type object itself.
        DocumentListScreen(
            onBack = { navController.popBackStack() },
            onDocumentClick = { type ->
                navController.navigate(Routes.documentDetail(type.name))
            },
        )
    }
}
