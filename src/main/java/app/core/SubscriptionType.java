/*
 * Constant names keep their capitalised form, so name() gives "Free" or "Premium".
 */
package app.core;

/** The user's plan as tracked (UserData.status 2 is Premium). */
public enum SubscriptionType {
    Free,
    Premium
}
