package com.valnebex.unily

import okhttp3.CertificatePinner
import j.b.a.c0

/**
 * Subclassing keeps CertificatePinner as a type argument retained in the class signature.
 */
class CertificatePinnerTypeToken : c0<CertificatePinner>()
