/*
 * Three values whose ordinals follow declaration order: Male 0, Female 1, Other 2.
 */
package app.core;

/** The user's gender as tracked (UserData.gender 0, 1, other). */
public enum GenderType {
    Male,
    Female,
    Other
}
