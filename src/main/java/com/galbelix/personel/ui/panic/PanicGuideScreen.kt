package com.galbelix.personel.ui.panic

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.theme.GuardianRed
import com.galbelix.personel.ui.theme.GuardianRedSoft

/** Numbered emergency steps for one category, followed by its help numbers. */
@Composable
fun PanicGuideScreen(category: String, onBack: () -> Unit) {
    val panicCategory = panicCategoryOf(category)
    val steps = PanicCategoryData.guideStepsFor(panicCategory)
    val contacts = PanicCategoryData.contactsFor(panicCategory)

    PanicCategoryList("Panduan Darurat", category, onBack) {
        itemsIndexed(steps) { index, step ->
            GuardianCard {
                Row(verticalAlignment = Alignment.Top) {
                    Surface(shape = CircleShape, color = GuardianRedSoft, modifier = Modifier.size(28.dp)) {
                        Text(
                            "${index + 1}",
                            modifier = Modifier.padding(top = 4.dp).fillMaxWidth(),
                            color = GuardianRed,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelLarge,
                            textAlign = TextAlign.Center,
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    Text(step, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
        item {
            Spacer(Modifier.height(10.dp))
            Text(
                "NOMOR BANTUAN",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(8.dp))
            GuardianCard {
                contacts.forEach { contact ->
                    Row(Modifier.padding(vertical = 6.dp)) {
                        Text(contact.label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                        Text(contact.phoneNumber, color = GuardianRed, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
