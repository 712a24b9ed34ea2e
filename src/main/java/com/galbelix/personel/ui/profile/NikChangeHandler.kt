/*
 * A (String) -> Unit callback that forwards each NIK edit to the view model's onNikChange.
 */
package com.galbelix.personel.ui.profile

internal class NikChangeHandler(private val receiver: CompleteProfileViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        this.receiver.onNikChange(value)
    }
}
