/*
 * Empty c0 subclass that binds OrientationController as its generic superclass argument.
 */
package com.valnebex.unily

import j.b.a.c0

class OrientationControllerToken : c0<OrientationController>()
