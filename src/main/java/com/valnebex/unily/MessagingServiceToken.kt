/*
 * Empty c0 subclass whose signature retains MessagingService as the type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class MessagingServiceToken : c0<MessagingService>()
