/*
 * Pairs one month label with an interest rate, both kept as plain strings with no parsing.
 */
package com.lorvirel.eb.policy.entity;

public class MonthInterestRate {
    public String month;
    public String interestRate;

    public MonthInterestRate(String month, String interestRate) {
        this.month = month;
        this.interestRate = interestRate;
    }
}
