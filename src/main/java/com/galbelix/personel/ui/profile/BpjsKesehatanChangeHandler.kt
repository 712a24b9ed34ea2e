/*
 * A (String) -> Unit callback that forwards each BPJS Kesehatan edit to onBpjsKesehatanChange.
 */
package com.galbelix.personel.ui.profile

internal class BpjsKesehatanChangeHandler(private val receiver: CompleteProfileViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        this.receiver.onBpjsKesehatanChange(value)
    }
}
