/*
 * A no-argument callback that calls the profile view model's submit on every invocation.
 */
package com.galbelix.personel.ui.profile

internal class SubmitHandler(private val receiver: CompleteProfileViewModel) : () -> Unit {
    override fun invoke() {
        this.receiver.submit()
    }
}
