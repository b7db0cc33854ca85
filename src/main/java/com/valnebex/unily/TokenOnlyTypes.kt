package com.valnebex.unily

// Types that only the type tokens of the same names refer to; nothing binds or reads them.

class AppComponent

class AppService

class BoundDependency

class SharedDependency

class InjectedComponent

class ProvidedComponent

class WebScreenHandler

class WebScreenManager

class WebScreenService
