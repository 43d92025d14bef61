/*
 * Holds four int values named for card view styles.
 */
package app.core;

public final class CardViewStyles {

   public static final int Base_CardView = 2131886095;
   /**
    * Assigned in the static block, so it is not a compile-time constant.
    */
   public static final int CardView;
   public static final int CardView_Dark = 2131886311;
   public static final int CardView_Light = 2131886312;

   static {
      CardView = 2131886310;
   }
}
