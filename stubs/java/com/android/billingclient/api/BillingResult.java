// Stand-in for Play Billing's result of a call (the billing stand-in answers unpaid).
package com.android.billingclient.api;

public class BillingResult {
}
