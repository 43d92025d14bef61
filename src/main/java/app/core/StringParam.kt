package app.core

/** One string analytics parameter (Coroutines.putParam puts it into a Bundle). */
class StringParam(val type: ParamType, val value: String?)
