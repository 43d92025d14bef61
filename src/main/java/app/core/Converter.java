/*
 * Declares a single-method contract that turns an Input and Options2 into a Result2.
 */
package app.core;

public interface Converter
{
    Result2 convert(Input input, Options2 options);
}
