/*
 * Mutable backoff settings; jitter and maxAttempts stay zero until assigned.
 */
package app.core;

public class BackoffConfig {
    public double jitter;
    public long initialDelay = 100;
    public int maxAttempts;
    public long maxDelay = 10000;
    public int multiplier = 2;
}
