/*
 * Wraps a callback that takes a throwable so it runs at most once, even when handle or invoke is
 * called repeatedly or from several threads.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InvokeOnceHandler extends AbstractMarkerBase {
	/**
	 * The updater needs _invoked to be a volatile int field with exactly this name; 0 means not
	 * yet run and 1 means already run.
	 */
	public static final AtomicIntegerFieldUpdater UPDATER =
		AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked");
	@NotNull
	public final Function1<Throwable, Unit> handler;
	@NotNull
	public volatile int _invoked;

	public InvokeOnceHandler(@NotNull Function1<? super Throwable, Unit> function) {
		this.handler = (Function1<Throwable, Unit>) function;
		this._invoked =  0;
	}

	// Runs the wrapped handler at most once
	@Override
	public void handle(@Nullable Throwable throwable) {
		if (UPDATER.compareAndSet(this, 0, 1)) {
			handler.invoke(throwable);
		}
	}

	@Override
	public Object invoke(Object argument) {
		// The argument must be a Throwable or null, or the cast throws before the once-only check.
		handle((Throwable) argument);
		return Unit.INSTANCE ;
	}
}
