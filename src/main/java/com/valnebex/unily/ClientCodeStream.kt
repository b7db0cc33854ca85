package com.valnebex.unily

import com.valnebex.unily.optional.Optional
import com.valnebex.unily.optional.asOptional
import io.reactivex.Observable

/**
 * Both outputs share one upstream, and each subscriber runs its own map and validate call.
 */
class ClientCodeStream constructor(
    clientCodeValidator: ClientCodeValidator,
    mdmReader: ManagedConfigReader
) {

    /** MDM client codes, each passed through the validator.
     */
    private val clientCodes: Observable<Optional<String>> = mdmReader.managedClientCodes
        .map {
            // A null from the validator becomes an empty Optional, which routes to
            // validationSignals instead of clientCodeValues.
            clientCodeValidator.getCodeOrDefault(it.value).asOptional()
        }

    /** Emits each non-null client code from [clientCodes].
     */
    val clientCodeValues: Observable<String> = clientCodes
        .compose(Optional.NonNullValueTransformer())

    /** Emits a Unit for each null client code in [clientCodes],
     * i.e. a 'missing' signal.
     */
    val validationSignals: Observable<Unit> = clientCodes
        .compose(Optional.NullValueTransformer())
}
