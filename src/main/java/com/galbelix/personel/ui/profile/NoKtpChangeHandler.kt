/*
 * A (String) -> Unit callback that forwards each KTP number edit to onNoKtpChange.
 */
package com.galbelix.personel.ui.profile

internal class NoKtpChangeHandler(private val receiver: CompleteProfileViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        this.receiver.onNoKtpChange(value)
    }
}
