/*
 * Contract mapping a view and an Element2 to a resulting Element2.
 */
package app.core;

import android.view.View;

public interface Transform {
  Element2 transform(View view, Element2 element);
}
