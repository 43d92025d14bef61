/*
 * Keeps a two-way mapping between Priority constants and integer codes, with checked lookups in
 * each direction.
 */
package app.core;

import android.util.SparseArray;

import java.util.HashMap;

public final class PriorityMapping {

  public static HashMap<Priority, Integer> valueByPriority;
  public static SparseArray<Priority> priorityByValue = new SparseArray<>();

  static {
    valueByPriority = new HashMap<>();
    valueByPriority.put(Priority.DEFAULT, 0);
    valueByPriority.put(Priority.VERY_LOW, 1);
    valueByPriority.put(Priority.HIGHEST, 2);
    // The reverse table is built from the forward map, so the two always agree; a new Priority
    // gets a code only by adding it to valueByPriority.
    for (Priority priority : valueByPriority.keySet()) {
      priorityByValue.append(valueByPriority.get(priority), priority);
    }
  }

  public static Priority fromValue(int value) {
    Priority priority = priorityByValue.get(value);
    if (priority == null) {
      // A code with no entry, such as 3, throws instead of returning null.
      throw new IllegalArgumentException(Strings.concat("Unknown Priority for value ", value));
    }
    return priority;
  }

  public static int toValue(Priority priority) {
    Integer value = valueByPriority.get(priority);
    // Only DEFAULT, VERY_LOW and HIGHEST have codes; any other Priority throws here.
    if (value == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
    return value;
  }

}
