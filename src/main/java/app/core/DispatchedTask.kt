/*
 * Abstract task type that is both an AbstractTask and a ContextElement.
 */
package app.core

internal abstract class DispatchedTask : AbstractTask(), ContextElement
