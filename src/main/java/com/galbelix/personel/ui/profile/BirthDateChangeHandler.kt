/*
 * A (String) -> Unit callback that forwards each birth date edit to onBirthDateChange.
 */
package com.galbelix.personel.ui.profile

internal class BirthDateChangeHandler(private val receiver: CompleteProfileViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        this.receiver.onBirthDateChange(value)
    }
}
