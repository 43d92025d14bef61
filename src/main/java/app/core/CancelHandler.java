/*
 * Declares an abstract BaseTask subclass that also implements Cancellable and adds nothing.
 */
package app.core;

public abstract class CancelHandler extends BaseTask implements Cancellable {

}
