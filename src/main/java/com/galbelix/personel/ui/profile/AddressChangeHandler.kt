/*
 * A (String) -> Unit callback that forwards each address edit to the view model's onAddressChange.
 */
package com.galbelix.personel.ui.profile

internal class AddressChangeHandler(private val receiver: CompleteProfileViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        this.receiver.onAddressChange(value)
    }
}
