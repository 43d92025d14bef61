/*
 * Empty subclass of BaseBannerView that inherits all of its behavior unchanged.
 */
package app.core;

public class BaseBannerLayout extends BaseBannerView {

}
