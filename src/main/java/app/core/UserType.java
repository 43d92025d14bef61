/*
 * Two kinds of user: employee or customer.
 */
package app.core;

public enum UserType {
  EMPLOYEE, CUSTOMER,}
