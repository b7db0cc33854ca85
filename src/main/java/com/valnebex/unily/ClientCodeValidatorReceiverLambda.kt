/*
 * Function of n<*> that ignores its argument and always returns the ClientCodeValidator given at
 * construction.
 */
package com.valnebex.unily

internal class ClientCodeValidatorReceiverLambda(
    private val clientCodeValidator: ClientCodeValidator
) : (j.b.a.k0.n<*>) -> ClientCodeValidator {
    override fun invoke(receiver: j.b.a.k0.n<*>): ClientCodeValidator {
        return clientCodeValidator
    }
}
