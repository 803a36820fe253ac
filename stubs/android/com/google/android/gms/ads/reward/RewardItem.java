/*
 * Stand-in for the ads SDK's reward (the ads SDK is not served here).
 */
package com.google.android.gms.ads.reward;

/**
 * No type or amount, unlike the SDK's reward.
 */
public class RewardItem {
}
