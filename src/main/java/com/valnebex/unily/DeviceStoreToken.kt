/*
 * Empty c0 subclass whose class signature keeps DeviceStore as the type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class DeviceStoreToken : c0<DeviceStore>()
