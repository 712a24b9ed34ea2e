/*
 * A (String) -> Unit callback that forwards each BPJS Ketenagakerjaan edit to
 * onBpjsKetenagakerjaanChange.
 */
package com.galbelix.personel.ui.profile

internal class BpjsKetenagakerjaanChangeHandler(private val receiver: CompleteProfileViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        this.receiver.onBpjsKetenagakerjaanChange(value)
    }
}
