/*
 * Exception subclass with no message, cause or extra fields.
 */
package com.app.argo.data.remote

class SocketAbortedException() : Exception()
