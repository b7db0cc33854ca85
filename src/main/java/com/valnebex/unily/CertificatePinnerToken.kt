package com.valnebex.unily

import okhttp3.CertificatePinner
import j.b.a.c0

/**
 * Subclassing fixes CertificatePinner as the generic superclass argument, readable through reflection.
 */
class CertificatePinnerToken : c0<CertificatePinner>()
