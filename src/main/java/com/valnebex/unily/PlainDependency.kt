package com.valnebex.unily

/**
 * Built by NewObjectLambda; nothing reads it yet.
 */
class PlainDependency
